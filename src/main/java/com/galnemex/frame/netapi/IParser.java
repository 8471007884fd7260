/*
 * Turns an HTTP status, headers and body string into a ResponseData.
 */
package com.galnemex.frame.netapi;

import org.apache.http.Header;

/**
 * 自定义json数据解析接口
 */
public interface IParser {

	ResponseData parse(int statusCode, Header[] headers, String pojoStr);
}

package com.galnemex.frame.types;

/**
 * @描述 相关错误代码
 */
public enum ErrorCode {

}

/*
 * Callback that receives the ResponseData once a network request finishes.
 */
package com.galnemex.frame.netapi;

/**
 * 网络请求完成后的回调
 */
public interface INetCallBack {

	void onFinish(ResponseData response);
}

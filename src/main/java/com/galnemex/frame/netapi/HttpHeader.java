/*
 * String constants naming the request header fields for device id, device type and access token.
 */
package com.galnemex.frame.netapi;

/**
 * 请求报文的header部分
 */
public final class HttpHeader {
    public static final String HEADER_DEVICEID = "deviceId";
    public static final String HEADER_DEVICETYPE = "deviceType";

    /**
     * accessToken
     */
    public static final String HEADER_ACCESS_TOKEN = "accessToken";

}

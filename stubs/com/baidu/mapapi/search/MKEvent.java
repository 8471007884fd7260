// Stand-in for the Baidu map SDK (v2) event/error codes.
package com.baidu.mapapi.search;

public class MKEvent {
    /** A route end that could not be placed. */
    public static final int ERROR_ROUTE_ADDR = 4;
}

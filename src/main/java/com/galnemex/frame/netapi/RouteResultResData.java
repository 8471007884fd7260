/*
 * Response type whose result field holds a RouteResult, read through getResult; toString prints
 * only that.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.RouteResult;

public class RouteResultResData extends ResponseData {

    private RouteResult result;

    public RouteResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "RouteResultResData {" +
                "result=" + result +
                '}';
    }
}

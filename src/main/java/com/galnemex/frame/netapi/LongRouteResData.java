/*
 * Response type whose result field holds a single LongDistanceRoute, read through getResult.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.LongDistanceRoute;

public class LongRouteResData extends ResponseData {

    private LongDistanceRoute result;

    public LongDistanceRoute getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "LongRouteResData{" +
                "result=" + result +
                '}';
    }
}

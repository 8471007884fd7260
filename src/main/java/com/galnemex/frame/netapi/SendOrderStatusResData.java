/*
 * Response type whose result field holds a RouteResultStatus, read through getResult; toString
 * prints only that.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.RouteResultStatus;

public class SendOrderStatusResData extends ResponseData {

    private RouteResultStatus result;

    public RouteResultStatus getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "SendOrderStatusResData{" +
                "result=" + result +
                '}';
    }
}

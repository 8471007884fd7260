/*
 * Response type carrying a WorkRoute result, exposed through a getter and included in the toString
 * text.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.WorkRoute;

public class WorkRouteResData extends ResponseData {
    private WorkRoute result;

    public WorkRoute getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "WorkRouteResData{" +
                "result=" + result +
                '}';
    }
}

/*
 * Response type whose result wraps one LongDistanceRoute. The route sits in the inner class's
 * pathid field and is read through getPath.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.LongDistanceRoute;

public class LongRouteObjResData extends ResponseData {

    private LongRouteObjResult result;

    public LongRouteObjResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "LongRouteObjResData{" +
                "result=" + result +
                '}';
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing LongRouteObjResData. pathid
     * holds the route object itself, not a number.
     */
    public class LongRouteObjResult {
        private LongDistanceRoute pathid;

        public LongDistanceRoute getPath() {
            return pathid;
        }

        @Override
        public String toString() {
            return "LongRouteObjResult{" +
                    "pathid=" + pathid +
                    '}';
        }
    }
}

/*
 * Response type whose result carries a route id in pathid together with a list of
 * LongDistanceRoute entries in recommdList.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.LongDistanceRoute;

import java.util.ArrayList;

public class RecommendLongRouteResData extends ResponseData {

    private RecommendLongRouteResult result;

    public RecommendLongRouteResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "RecommendLongRouteResData{" +
                "result=" + result +
                '}';
    }


    public class RecommendLongRouteResult {
        private Long pathid;

        private ArrayList<LongDistanceRoute> recommdList;

        /**
         * Maps a null pathid to 0. recommdList has no such default and stays null unless it is
         * filled.
         */
        public long getPathid() {
            return pathid == null ? 0 : pathid;
        }

        public ArrayList<LongDistanceRoute> getRecommdList() {
            return recommdList;
        }

        @Override
        public String toString() {
            return "RecommendLongRouteResult{" +
                    "pathid=" + pathid +
                    ", recommdList=" + recommdList +
                    '}';
        }
    }
}

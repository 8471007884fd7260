/*
 * Response type whose result carries a route id in pathid together with a list of WorkRoute
 * entries in recommdList.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.WorkRoute;

import java.util.ArrayList;

public class RecommendWorkRouteResData extends ResponseData {

    private RecommendWorkRouteResult result;

    public RecommendWorkRouteResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "RecommendWorkRouteResData{" +
                "result=" + result +
                '}';
    }


    public class RecommendWorkRouteResult {
        private Long pathid;

        private ArrayList<WorkRoute> recommdList;

        /**
         * Maps a null pathid to 0. recommdList has no such default and stays null unless it is
         * filled.
         */
        public long getPathid() {
            return pathid == null ? 0 : pathid;
        }

        public ArrayList<WorkRoute> getRecommdList() {
            return recommdList;
        }

        @Override
        public String toString() {
            return "RecommendWorkRouteResult{" +
                    "pathid=" + pathid +
                    ", recommdList=" + recommdList +
                    '}';
        }
    }
}

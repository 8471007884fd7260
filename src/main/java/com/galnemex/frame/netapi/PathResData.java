/*
 * Response type whose result carries a single route id in a boxed Long named pathid.
 */
package com.galnemex.frame.netapi;

public class PathResData extends ResponseData {

    private PathResult result;

    public PathResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PathResData{" +
                "result=" + result +
                '}';
    }

    public class PathResult {
        private Long pathid;

        /**
         * Copies only pathid from the given result. A null argument throws NullPointerException.
         */
        public void copyJsonFileds(PathResult data) throws NullPointerException {
            if (data == null) {
                throw new NullPointerException();
            }
            this.pathid = data.pathid;
        }

        /**
         * Maps a null pathid to 0, so callers always get a plain long.
         */
        public long getPathid() {
            return pathid==null?0:pathid;
        }

        @Override
        public String toString() {
            return "PathResult{" +
                    "pathid=" + pathid +
                    '}';
        }
    }
}

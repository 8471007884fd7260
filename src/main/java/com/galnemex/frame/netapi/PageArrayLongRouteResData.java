/*
 * Response type for a page of LongDistanceRoute entries. result pairs the list in elements with
 * the count in total.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.LongDistanceRoute;

import java.util.ArrayList;

public class PageArrayLongRouteResData extends ResponseData {

    private PageInfoLongRouteListResult result;

    public PageInfoLongRouteListResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PageArrayLongRouteResData{" +
                "result=" + result +
                '}';
    }

    public class PageInfoLongRouteListResult {
        /**
         * elements has no initializer and stays null unless filled. total is a primitive int that
         * defaults to 0.
         */
        private ArrayList<LongDistanceRoute> elements;
        private int total;

        public ArrayList<LongDistanceRoute> getElements() {
            return elements;
        }

        public int getTotal() {
            return total;
        }

        @Override
        public String toString() {
            return "PageInfoLongRouteListResult{" +
                    "elements=" + elements +
                    ", total=" + total +
                    '}';
        }
    }
}

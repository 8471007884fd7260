/*
 * Response type for a page of Route entries. result pairs the list in elements with the count in
 * total.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.Route;

import java.util.ArrayList;

public class PageArrayRouteResData extends ResponseData {

    private PageInfoRouteListResult result;

    public PageInfoRouteListResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PageArrayRouteResData{" +
                "result=" + result +
                '}';
    }

    public class PageInfoRouteListResult {
        /**
         * elements stays null unless it is filled. total defaults to 0, so an unset page reads as
         * empty by count.
         */
        private ArrayList<Route> elements;
        private int total;

        public ArrayList<Route> getElements() {
            return elements;
        }

        public int getTotal() {
            return total;
        }

        @Override
        public String toString() {
            return "PageInfoRouteListResult{" +
                    "elements=" + elements +
                    ", total=" + total +
                    '}';
        }
    }
}

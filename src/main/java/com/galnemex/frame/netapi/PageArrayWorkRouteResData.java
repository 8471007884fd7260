/*
 * Response type for a page of WorkRoute entries. result pairs the list in elements with the count
 * in total.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.WorkRoute;

import java.util.ArrayList;

public class PageArrayWorkRouteResData extends ResponseData {

    private PageInfoWorkRouteListResult result;

    public PageInfoWorkRouteListResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PageArrayWorkRouteResData{" +
                "result=" + result +
                '}';
    }

    public class PageInfoWorkRouteListResult {
        /**
         * elements has no initializer and stays null unless filled. total is a primitive and
         * defaults to 0. toString prints both.
         */
        private ArrayList<WorkRoute> elements;
        private int total;

        public ArrayList<WorkRoute> getElements() {
            return elements;
        }

        public int getTotal() {
            return total;
        }

        @Override
        public String toString() {
            return "PageInfoWorkRouteListResult{" +
                    "elements=" + elements +
                    ", total=" + total +
                    '}';
        }
    }
}

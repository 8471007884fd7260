/*
 * Response type for a page of RouteOrderSnippet entries. result pairs the list in elements with
 * the count in total.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.RouteOrderSnippet;

import java.util.ArrayList;

public class PageArrayLongOrderSnippetResData extends ResponseData {

    private PageInfoLongOrderSnippetListResult result;

    public PageInfoLongOrderSnippetListResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PageArrayLongOrderSnippetResData{" +
                "result=" + result +
                '}';
    }

    public class PageInfoLongOrderSnippetListResult {
        /**
         * elements stays null unless it is filled, while the primitive total defaults to 0.
         * toString prints both fields.
         */
        private ArrayList<RouteOrderSnippet> elements;
        private int total;

        public ArrayList<RouteOrderSnippet> getElements() {
            return elements;
        }

        public int getTotal() {
            return total;
        }

        @Override
        public String toString() {
            return "PageInfoLongOrderListResult{" +
                    "elements=" + elements +
                    ", total=" + total +
                    '}';
        }
    }
}

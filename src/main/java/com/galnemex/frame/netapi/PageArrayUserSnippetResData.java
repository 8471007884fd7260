/*
 * Response type for a page of UserSnippet entries. result pairs the list in elements with the
 * count in total.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.UserSnippet;

import java.util.ArrayList;

public class PageArrayUserSnippetResData extends ResponseData {

    /**
     * The outer class defines no toString of its own, so only the inner result prints its elements
     * and total.
     */
    private PageInfoUserSnippetResult result;

    public PageInfoUserSnippetResult getResult() {
        return result;
    }

    public class PageInfoUserSnippetResult {
        private ArrayList<UserSnippet> elements;
        private int total;

        public ArrayList<UserSnippet> getElements() {
            return elements;
        }

        public int getTotal() {
            return total;
        }

        @Override
        public String toString() {
            return "PageInfoUserSnippetResult{" +
                    "elements=" + elements +
                    ", total=" + total +
                    '}';
        }
    }
}

/*
 * Response type for a page of FollowUser entries. result pairs the list in elements with the count
 * in total.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.FollowUser;

import java.util.ArrayList;

public class PageArrayFollowUserResData extends ResponseData {

    private PageInfoUserListResult result;

    public PageInfoUserListResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PageArrayUserResData{" +
                "result=" + result +
                '}';
    }

    public class PageInfoUserListResult {
        /**
         * elements has no initializer, so it stays null unless it is filled. total is an int and
         * defaults to 0.
         */
        private ArrayList<FollowUser> elements;
        private int total;

        public ArrayList<FollowUser> getElements() {
            return elements;
        }

        public int getTotal() {
            return total;
        }

        @Override
        public String toString() {
            return "PageArrayUserResData{" +
                    "elements=" + elements +
                    ", total=" + total +
                    '}';
        }
    }
}

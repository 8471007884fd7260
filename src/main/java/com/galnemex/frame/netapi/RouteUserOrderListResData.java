/*
 * Response type whose result is a bare list of UserSnippet entries, with no total or paging fields
 * around it.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.UserSnippet;

import java.util.ArrayList;

public class RouteUserOrderListResData extends ResponseData {

    private ArrayList<UserSnippet> result;

    public ArrayList<UserSnippet> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "RouteUserOrderListResData{" +
                "result=" + result +
                '}';
    }
}

/*
 * Response type whose result field holds an OrderInfo, read through getResult; toString prints
 * only that.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.OrderInfo;

public class LongOrderResData extends ResponseData {

    private OrderInfo result;

    public OrderInfo getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "LongOrderResData{" +
                "result=" + result +
                '}';
    }
}

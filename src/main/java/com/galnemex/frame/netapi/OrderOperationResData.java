/*
 * Response type whose result field holds an OrderOperation, read through getResult; toString
 * prints only that.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.OrderOperation;

public class OrderOperationResData extends ResponseData {

    private OrderOperation result;

    public OrderOperation getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "OrderOperationResData{" +
                "result=" + result +
                '}';
    }
}

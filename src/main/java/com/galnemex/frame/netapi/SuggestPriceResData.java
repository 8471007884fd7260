/*
 * Response type carrying a Price result, exposed through a getter and included in the toString
 * text.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.Price;

public class SuggestPriceResData extends ResponseData {
    private Price result;

    public Price getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "SuggestPriceResData{" +
                "result=" + result +
                '}';
    }
}

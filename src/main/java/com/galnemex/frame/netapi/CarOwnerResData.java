/*
 * Response type whose result field holds a CarOwnerMainInfo, read through getResult; toString
 * prints only that field.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.CarOwnerMainInfo;

public class CarOwnerResData extends ResponseData {

    private CarOwnerMainInfo result;

    public CarOwnerMainInfo getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "CarOwnerResData{" +
                "result=" + result +
                '}';
    }
}

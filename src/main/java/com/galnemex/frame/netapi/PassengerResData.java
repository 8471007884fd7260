/*
 * Response type whose result field holds a PassengerMainInfo, read through getResult; toString
 * prints only that.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.PassengerMainInfo;

public class PassengerResData extends ResponseData {

    private PassengerMainInfo result;

    public PassengerMainInfo getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PassengerMainInfo{" +
                "result=" + result +
                '}';
    }
}

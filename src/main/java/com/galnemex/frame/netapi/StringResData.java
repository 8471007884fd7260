/*
 * Response type whose own field is a string result, exposed through a getter and shown quoted in
 * toString.
 */
package com.galnemex.frame.netapi;

public class StringResData extends ResponseData {
    private String result;

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "StringResData{" +
                "result='" + result + '\'' +
                '}';
    }
}

/*
 * Response type whose result is a plain String, read through getResult.
 */
package com.galnemex.frame.netapi;

public class RefreshTokenResData extends ResponseData {

    private String result;

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "RefreshTokenResData{" +
                "result='" + result + '\'' +
                '}';
    }
}

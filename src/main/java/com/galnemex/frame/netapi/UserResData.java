/*
 * Response type carrying a User result, exposed through a getter and included in the toString
 * text.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.User;

public class UserResData extends ResponseData {
    private User result;

    public User getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "UserResData{" +
                "result=" + result +
                '}';
    }
}

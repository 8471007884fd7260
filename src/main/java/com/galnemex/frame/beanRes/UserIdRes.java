/*
 * Reply holding one public user id field, shown by toString.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.netapi.ResponseData;

public class UserIdRes extends ResponseData {

    public String usrId;

    @Override
    public String toString() {
        return "UserIdRes [usrId=" + usrId + "]";
    }

}

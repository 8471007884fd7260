// Stand-in for Getui's PushConsts: the extras keys and command code of a pushed payload.
package com.igexin.sdk;

public class PushConsts {
    public static final String CMD_ACTION = "action";
    public static final int GET_MSG_DATA = 10001;
}

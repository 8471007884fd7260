/*
 * Response type whose result carries the user's unread message count in a boxed Integer.
 */
package com.galnemex.frame.netapi;

/**
 * 未读信息数量
 */
public class MessageUnReadCountResData extends ResponseData {
    private CountResult result;

    public CountResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "MessageUnReadCountResData{" +
                "result=" + result +
                '}';
    }

    public class CountResult {
        private Integer userMsgCount;

        /**
         * Maps a null userMsgCount to 0, so callers always get a plain int.
         */
        public int getUserMsgCount() {
            return userMsgCount==null?0:userMsgCount;
        }

        @Override
        public String toString() {
            return "CountResult{" +
                    "userMsgCount=" + userMsgCount +
                    '}';
        }
    }

}

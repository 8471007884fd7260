/*
 * Response type for a page of Message entries. Besides elements and total, result also carries an
 * UnReadMessage in objectData.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.Message;
import com.galnemex.frame.model.UnReadMessage;

import java.util.ArrayList;

/**
 * 消息类
 */
public class PageArrayMessageResData extends ResponseData {
    private PageInfoMessageListResult result;

    public PageInfoMessageListResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PageArrayMessageResData{" +
                "result=" + result +
                '}';
    }

    public class PageInfoMessageListResult {
        private ArrayList<Message> elements;
        private int total;
        /**
         * getObjectData exposes this field, but toString leaves it out, so logged output does not
         * show it.
         */
        private UnReadMessage objectData;

        public ArrayList<Message> getElements() {
            return elements;
        }

        public UnReadMessage getObjectData() {
            return objectData;
        }

        public int getTotal() {
            return total;
        }

        @Override
        public String toString() {
            return "PageInfoMessageListResult{" +
                    "elements=" + elements +
                    ", total=" + total +
                    '}';
        }
    }
}

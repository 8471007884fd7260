package com.galnemex.frame.netapi;

import com.galnemex.frame.model.OrderMessage;
import com.galnemex.frame.model.UnReadMessage;

import java.util.ArrayList;

/**
 * 订单消息
 */
public class PageArrayOrderMessageResData extends ResponseData {

    private PageInfoOrderMessageListResult result;

    public PageInfoOrderMessageListResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PageArrayOrderMessageResData {" +
                "result=" + result +
                '}';
    }

    /**
     * Carries a page of OrderMessage entries plus an UnReadMessage in objectData. elements and
     * objectData may be null; total defaults to 0. A non-static inner class, tied to its enclosing
     * response.
     */
    public class PageInfoOrderMessageListResult {

        private int total;
        private ArrayList<OrderMessage> elements;
        private UnReadMessage objectData;

        public ArrayList<OrderMessage> getElements() {
            return elements;
        }

        public int getTotal() {
            return total;
        }

        public UnReadMessage getObjectData() {
            return objectData;
        }

        @Override
        public String toString() {
            return "PageInfoOrderMessageListResult {" +
                    "result=" + result +
                    ", total=" + total +
                    ", objectData=" + objectData +
                    '}';
        }
    }

}

/*
 * Response type for a list of QuoteTalk entries. Next to the list, the result carries route
 * details: pathId, shareType, periodic, priceFactor, mileage, and the depart and destination
 * addresses and coordinates. It also carries phone, nextInvocationInterval, isPromised and
 * isRefused. Every getter returns its field unchanged.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.QuoteTalk;

import java.util.ArrayList;

/**
 * 线路询价资源数据类
 */
public class PageArrayQuoteTalkResData extends ResponseData {

    private PageInfoQuoteTalkListResult result;

    public PageInfoQuoteTalkListResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PageArrayQuoteTalkResData {" +
                "result=" + result +
                '}';
    }

    public class PageInfoQuoteTalkListResult {

        /**
         * Every field here is an object type with no initializer, so each one is null unless it is
         * set.
         */
        private ArrayList<QuoteTalk> elements;

        /**
         * The Integer, Long and Double getters return boxed values. Assigning a null one to a
         * primitive throws NullPointerException, so check for null first.
         */
        private Integer nextInvocationInterval;

        private Integer isPromised;

        private String phone;

        private Long pathId;

        private Integer shareType;

        private Integer periodic;

        private Double priceFactor;

        private Integer mileage;

        private String departAddrs;

        private String destAddrs;

        private Double departLat;

        private Double departLon;

        private Double destLat;

        private Double destLon;

        /**
         * isRefused has a getter but is the only field toString leaves out.
         */
        private Integer isRefused;


        public Integer getIsRefused() {
            return isRefused;
        }

        public String getDepartAddrs() {
            return departAddrs;
        }

        public String getDestAddrs() {
            return destAddrs;
        }

        public ArrayList<QuoteTalk> getElements() {
            return elements;
        }

        public String getPhone() {
            return phone;
        }

        public Integer getNextInvocationInterval() {
            return nextInvocationInterval;
        }

        public Integer getIsPromised() {
            return isPromised;
        }

        public Long getPathId() {
            return pathId;
        }

        public Integer getShareType() {
            return shareType;
        }

        public Integer getPeriodic() {
            return periodic;
        }

        public Double getPriceFactor() {
            return priceFactor;
        }

        public Integer getMileage() {
            return mileage;
        }

        public Double getDepartLat() {
            return departLat;
        }

        public Double getDepartLon() {
            return departLon;
        }

        public Double getDestLat() {
            return destLat;
        }

        public Double getDestLon() {
            return destLon;
        }

        /**
         * Prints every field except isRefused, in declaration order apart from phone, which is
         * moved before nextInvocationInterval.
         */
        @Override
        public String toString() {
            return "PageInfoQuoteTalkListResult [elements=" + elements
                    + ", phone=" + phone + ", nextInvocationInterval="
                    + nextInvocationInterval + ", isPromised=" + isPromised
                    + ", pathId=" + pathId + ", shareType=" + shareType
                    + ", periodic=" + periodic + ", priceFactor=" + priceFactor
                    + ", mileage=" + mileage + ", departAddrs=" + departAddrs
                    + ", destAddrs=" + destAddrs + ", departLat=" + departLat
                    + ", departLon=" + departLon + ", destLat=" + destLat
                    + ", destLon=" + destLon + "]";
        }


    }
}

/*
 * Holds a seat request against a shared route (route id, seat count, pick-up choice and place,
 * price and remark) and builds the JSON sent to the server. Set the maximum first: setSeatCount
 * clamps against the maximum held at that moment, and setMaxSeatCount does not re-clamp a seat
 * count set earlier. price and maxSeatCount are kept on the object, but genJSON does not send
 * them.
 */
package com.galnemex.frame.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 路线订单申请内容
 */
@Deprecated
public class LongOrderReq extends Base {

    public static final int SEAT_WANTED_COUNT = 1;
    public static final int SEAT_EMPTY_COUNT = 4;

    @Override //Base
    public JSONObject genJSON() {

        // pickUpDistrict, pickUpAddrs and remark are always present in the output, written as
        // empty strings when null or empty, as their field comments require. A failing put prints
        // the stack trace, and the fields added so far are returned.
        JSONObject data = new JSONObject();
        try {
            data.put("pathId", this.pathId);
            data.put("seatCount", this.seatCount);
            data.put("pickUp", this.pickUp);
            if (!TextUtils.isEmpty(this.pickUpDistrict)) {
                data.put("pickUpDistrict", this.pickUpDistrict);
            }
            else {
                data.put("pickUpDistrict", "");
            }
            if (!TextUtils.isEmpty(this.pickUpAddrs)) {
                data.put("pickUpAddrs", this.pickUpAddrs);
            }
            else {
                data.put("pickUpAddrs", "");
            }
            data.put("pickUpLat", this.pickUpLat);
            data.put("pickUpLon", this.pickUpLon);
            if (!TextUtils.isEmpty(this.remark)) {
                data.put("remark", this.remark);
            }
            else {
                data.put("remark", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public long getPathId() {
        return this.pathId;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public int getSeatCount() {
        return this.seatCount;
    }

    private int setSeats(int num, int max) {

        // Values of 0 or less become one seat, then anything at or above max becomes max. With max
        // 6, an input of 0 gives 1, 9 gives 6 and 3 stays 3. With a max of 0 or less the second
        // step wins, so max 0 yields 0.
        if (num <= 0) num = LongOrderReq.SEAT_WANTED_COUNT;
        if (num >= max) {
            num = max;
        }

        return num;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = this.setSeats(seatCount, this.maxSeatCount);
    }

    public void setMaxSeatCount(int count) {
        this.maxSeatCount = count;
    }

    public boolean isPickup() {

        try {
            // A null pickUp throws NullPointerException on unboxing, which is caught, so an unset
            // value reads as no pick-up.
            return this.pickUp == 1;
        } catch (Exception e) {

        }
        return false;

    }

    public void setPickup(boolean isPickup) {

        // 1 means pick-up and 2 means none, matching the codes in the pickUp field comment.
        if (isPickup) {
            this.pickUp = new Integer(1);
        } else {
            this.pickUp = new Integer(2);
        }
    }

    public String getPickUpDistrict() {
        return pickUpDistrict;
    }

    public void setPickUpDistrict(String pickUpDistrict) {
        this.pickUpDistrict = pickUpDistrict;
    }

    public String getPickUpAddrs() {
        return pickUpAddrs;
    }

    public void setPickUpAddrs(String pickUpAddrs) {
        this.pickUpAddrs = pickUpAddrs;
    }

    public double getPickUpLat() {
        return pickUpLat;
    }

    public void setPickUpLat(double pickUpLat) {
        this.pickUpLat = pickUpLat;
    }

    public double getPickUpLon() {
        return pickUpLon;
    }

    public void setPickUpLon(double pickUpLon) {
        this.pickUpLon = pickUpLon;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        String str = "LongOrderReq{" +
                "pathId=" + pathId +
                ", seatCount=" + seatCount +
                ", pickUp=" + pickUp +
                ", pickUpDistrict='" + pickUpDistrict + '\'' +
                ", pickUpAddrs='" + pickUpAddrs + '\'' +
                ", pickUpLat=" + pickUpLat +
                ", pickUpLon=" + pickUpLon +
                ", price=" + price +
                ", remark='" + remark + '\'' +
                '}';
        return str;
    }

    //[注意] 禁止修改，关联服务器jason数据交互
    private long pathId; // 共享路线 ID

    //[注意] 禁止修改，关联服务器jason数据交互
    private int seatCount = SEAT_WANTED_COUNT; // 本次订单的座位数量，最多 maxSeatCount 限制

    //[注意] 禁止修改，关联服务器jason数据交互
    private int maxSeatCount = 6; // 最大座位数量

    //[注意] 禁止修改，关联服务器jason数据交互
    private Integer pickUp; // 1:是 2:否

    //[注意] 禁止修改，关联服务器jason数据交互
    // 必填项,无则传空串(上车) 地点所在区
    private String pickUpDistrict;

    //[注意] 禁止修改，关联服务器jason数据交互
    private String pickUpAddrs; // 必填项,无则传空串

    //[注意] 禁止修改，关联服务器jason数据交互
    private double pickUpLat;

    //[注意] 禁止修改，关联服务器jason数据交互
    private double pickUpLon;

    //[注意] 禁止修改，关联服务器jason数据交互
    private Integer price; // 出价

    //[注意] 禁止修改，关联服务器jason数据交互
    private String remark; // 备注
}

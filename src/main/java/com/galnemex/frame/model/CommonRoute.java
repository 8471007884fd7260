/*
 * Holds one user's frequent route (a departure and a destination, each with longitude, latitude,
 * address, district and city, plus a share type and a departure time) and turns it into the JSON
 * object sent to the server. Screens fill it through setters, may swap the two ends, and check
 * isValidRoute before sending. The share type set through setIsWorkRoute decides how strict that
 * check is, and whether getUIDepartTime shows only the time or the month and day too. A positive
 * id inherited from Base marks an existing route, and only then is id written to the JSON.
 */
package com.galnemex.frame.model;

import android.text.TextUtils;

import com.galnemex.frame.utils.DateTime;

import org.json.JSONObject;

/**
 * 用户常用路线，数据和服务器交互都是 JSON 格式封、解装
 * [注意] 禁止修改成员变量名称，以及数据类型，关联服务器 JSON 数据交互
 */
public class CommonRoute extends Base  {

    /**
     * Builds a new JSONObject on each call. Coordinates and shareType are put without a check. The
     * address, district, city and time strings are added only when non-empty, so the server gets
     * no key rather than an empty value. If a put throws, the stack trace is printed and the
     * fields added so far are returned.
     */
    public JSONObject genCommonRouteJSON() {
        JSONObject data = new JSONObject();
        try {
            // An id of 0 or less marks a route not yet published (see isPublish), so no id key is
            // sent.
            if (this.id > 0) {
                data.put("id", this.id);
            }

            data.put("shareType", this.shareType);
            data.put("departLon", this.departLon);
            data.put("departLat", this.departLat);

            if (!TextUtils.isEmpty(this.departAddrs)) {
                data.put("departAddrs", this.departAddrs);
            }
            if (!TextUtils.isEmpty(this.departDistrict)) {
                data.put("departDistrict", this.departDistrict);
            }
            if (!TextUtils.isEmpty(this.departCity)) {
                data.put("departCity", this.departCity);
            }

            data.put("destLon", this.destLon);
            data.put("destLat", this.destLat);

            if (!TextUtils.isEmpty(this.destAddrs)) {
                data.put("destAddrs", this.destAddrs);
            }
            if (!TextUtils.isEmpty(this.destDistrict)) {
                data.put("destDistrict", this.destDistrict);
            }
            if (!TextUtils.isEmpty(this.destCity)) {
                data.put("destCity", this.destCity);
            }

            if (!TextUtils.isEmpty(this.departTime)) {
                data.put("departTime", this.departTime);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return data;
    }

    /**
     * Copies every JSON-mapped field except id, so the target keeps its own identity. A null
     * argument throws before any field is changed.
     */
    public void copyJsonFileds(CommonRoute data) throws NullPointerException{
        if (null == data) throw new NullPointerException();
        this.shareType = data.shareType;
        this.departLon = data.departLon;
        this.departLat = data.departLat;
        this.departAddrs = data.departAddrs;
        this.departDistrict = data.departDistrict;
        this.departCity = data.departCity;
        this.destLon = data.destLon;
        this.destLat = data.destLat;
        this.destAddrs = data.destAddrs;
        this.destDistrict = data.destDistrict;
        this.destCity = data.destCity;
        this.departTime = data.departTime;
    }

    /**
     * 交换出发地和终点地
     */
    public void swapDepartDest(){
        // Swaps the coordinates, address, city and district of the two ends. shareType and
        // departTime stay as they are.
        double lon = this.departLon;
        double lat = this.departLat;
        this.departLon = this.destLon;
        this.departLat = this.destLat;
        this.destLon = lon;
        this.destLat = lat;

        String addr = departAddrs;
        this.departAddrs = this.destAddrs;
        this.destAddrs = addr;

        String city = this.departCity;
        this.departCity = this.destCity;
        this.destCity = city;

        String district = this.departDistrict;
        this.departDistrict = this.destDistrict;
        this.destDistrict = district;
    }

    /**
     * 出发地和终点地是否都已填写
     */
    public boolean isValidRoute() {

        // Commute routes, and routes whose shareType is unset, need city, district, address and
        // non-zero latitude and longitude at both ends. Other routes need only the two cities, so
        // a long-distance route with both cities set but no coordinates passes.
        if ( this.isWorkRoute()) {
            return  !TextUtils.isEmpty(this.departCity) &&
                    !TextUtils.isEmpty(this.departDistrict) &&
                    !TextUtils.isEmpty(this.departAddrs) &&
                    this.departLat != 0 &&
                    this.departLon != 0 &&

                    !TextUtils.isEmpty(this.destCity) &&
                    !TextUtils.isEmpty(this.destDistrict) &&
                    !TextUtils.isEmpty(this.destAddrs)   &&
                    this.destLat != 0&&
                    this.destLon != 0;
        }

        return  !TextUtils.isEmpty(this.departCity) &&
                !TextUtils.isEmpty(this.destCity) ;
    }

    /**
     * 判断是否是发布动作
     * @return true 是发布动作
     */
    public boolean isPublish(){
       // A route without a server id (0 or less) is being published. A positive id means an
       // existing route.
       return this.id <= 0;
    }

    // shareType 未设置时视为通勤路线
    public boolean isWorkRoute() {
        // When shareType is null, unboxing it for the comparison throws NullPointerException,
        // which is caught so the method returns true.
        try {
            return this.shareType == 1;
        } catch(Exception ex) {}
        return true;
    }

    public void setIsWorkRoute(boolean isWorkRoute){
        this.setShareType(isWorkRoute ? 1:2); // 1:每天通勤  2:长途
    }

    private void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public double getDepartLon() {
        return departLon;
    }

    public void setDepartLon(double departLon) {
        this.departLon = departLon;
    }

    public double getDepartLat() {
        return departLat;
    }

    public void setDepartLat(double departLat) {
        this.departLat = departLat;
    }

    public String getDepartAddrs() {
        return departAddrs;
    }

    public void setDepartAddrs(String departAddrs) {
        this.departAddrs = departAddrs;
    }

    public String getDepartDistrict() {
        return departDistrict;
    }

    public void setDepartDistrict(String departDistrict) {
        this.departDistrict = departDistrict;
    }

    public String getDepartCity() {
        return departCity;
    }

    /**
     * 获取出发地城市
     */
    public String getUIDepartCity() {
        // Passes both city and district to Area.getShowCity and returns its result unchanged.
        return Area.getShowCity(this.departCity, this.departDistrict);
    }

    public void setDepartCity(String departCity) {
        this.departCity = departCity;
    }

    public double getDestLon() {
        return destLon;
    }

    public void setDestLon(double destLon) {
        this.destLon = destLon;
    }

    public double getDestLat() {
        return destLat;
    }

    public void setDestLat(double destLat) {
        this.destLat = destLat;
    }

    public String getDestAddrs() {
        return destAddrs;
    }

    public void setDestAddrs(String destAddrs) {
        this.destAddrs = destAddrs;
    }

    public String getDestDistrict() {
        return destDistrict;
    }

    public void setDestDistrict(String destDistrict) {
        this.destDistrict = destDistrict;
    }

    public String getDestCity() {
        return destCity;
    }

    /**
     * 获取UI终点地显示的城市
     */
    public String getUIDestCtiy(){
        return Area.getShowCity(this.destCity, this.destDistrict);
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public String getDepartTime() {
        return this.departTime;
    }

    public boolean isSetDepartTime() {
        // True for any non-empty departTime. The string's format is not checked here.
        return !TextUtils.isEmpty(this.getDepartTime());
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    /**
     * 获取出发时间
     */
    public String getUIDepartTime() {

        // departTime is parsed as yyyy-MM-dd HH:mm:ss. Commute routes (shareType 1) show only
        // hours and minutes, while other routes also show month and day.
        DateTime time = new DateTime(this.departTime, "yyyy-MM-dd HH:mm:ss");
        return this.isWorkRoute()?
                time.getStringDate("HH:mm") :
                time.getStringDate("MM-dd HH:mm");
    }

    @Override
    public String toString() {
        // id is left out of the text.
        String str = "CommonRoute {" +
                "shareType=" + shareType +
                ", departLon=" + departLon +
                ", departLat=" + departLat +
                ", departAddrs=" + departAddrs +
                ", departDistrict=" + departDistrict +
                ", departCity=" + departCity +
                ", destLon=" + destLon +
                ", destLat=" + destLat +
                ", destAddrs=" + destAddrs +
                ", destDistrict=" + destDistrict +
                ", destCity=" + destCity +
                ", departTime=" + departTime +
                '}';
        return str;
    }

    //[注意] 禁止修改,关联服务器jason数据交互
    private Integer shareType; // 1:每天通勤  2:长途

    //[注意] 禁止修改，关联服务器jason数据交互
    private double departLon; // 出发地经度

    //[注意] 禁止修改，关联服务器jason数据交互
    private double departLat; // 出发地纬度

    //[注意] 禁止修改，关联服务器jason数据交互
    private String departAddrs; // 出发地详细地址

    //[注意] 禁止修改，关联服务器jason数据交互
    private String departDistrict;

    //[注意] 禁止修改，关联服务器jason数据交互
    private String departCity; // 出发地市名

    //[注意] 禁止修改，关联服务器jason数据交互
    private double destLon; // 终点经度

    //[注意] 禁止修改，关联服务器jason数据交互
    private double destLat; // 终点纬度

    //[注意] 禁止修改，关联服务器jason数据交互
    private String destAddrs; // 终点详细地址

    //[注意] 禁止修改，关联服务器jason数据交互
    private String destDistrict; // 终点地所在区

    //[注意] 禁止修改，关联服务器jason数据交互
    private String destCity; // 终点地所在市

    //[注意] 禁止修改，关联服务器jason数据交互
    private String departTime; // 出发地时间 yyyy-MM-dd HH:mm:ss
}

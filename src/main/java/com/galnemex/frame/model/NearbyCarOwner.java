/*
 * Holds a nearby car owner as received from the server (gender, avatar, short name, car plate,
 * route type, and departure point with its addresses) and turns the raw values into display
 * values. These are avatar URLs at thumbnail or original quality, a masked plate, and non-null
 * name and plate strings. A null gender or route type code reads as true in isMale and isRoute.
 * copyJsonFileds copies another instance wholesale.
 */
package com.galnemex.frame.model;

import android.text.TextUtils;

import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.utils.FrameHelp;

/**
 * 附近的车主对象
 */
public class NearbyCarOwner extends Base {

    /**
     * 拷贝数据
     * @param data  :原始数据
     * @throws NullPointerException
     */
    public void copyJsonFileds(NearbyCarOwner data) throws NullPointerException{
        // Copies every field including id. A null argument throws before anything is changed.
        if (null == data) throw new NullPointerException();
        this.id = data.id;
        this.avatar = data.avatar;
        this.briefName = data.briefName;
        this.carPlate = data.carPlate;
        this.gender = data.gender;
        this.routeType = data.routeType;
        this.departAddrs = data.departAddrs;
        this.destAddrs = data.destAddrs;
        this.departLat = data.departLat;
        this.departLon = data.departLon;
    }

    /**
     * 获取destAddrs
     */
    public String getDestAddrs() {
        return this.destAddrs;
    }

    /**
     * 获取 departAddrs
     */
    public String getDepartAddrs() {
        return this.departAddrs;
    }

    /**
     * 获取头像URL
     */
    public String getAvatar() {
        return this.avatar;
    }

    /**
     * 获取缩略头像URL
     */
    public String getThumbAvatarURL() {
        return FrameHelp.getURL(this.avatar, ImageQuality.eQualityThumb160x160);
    }

    /**
     * 获取原图头像
     */
    public String getOrignalAvatarURL() {
        // Same avatar path as the thumbnail, requested at original quality.
        return FrameHelp.getURL(this.avatar, ImageQuality.eQualityOrignal);
    }

    /**
     * 是否是男性
     */
    public boolean isMale() {
        try {
            // Unboxing a null gender throws NullPointerException, which is caught, so the default
            // is male.
            return this.gender == 1;
        } catch(Exception ex) {}
        return true;
    }

    /**
     * 是否是线路
     */
    public boolean isRoute() {
        try {
            // routeType 1 gives true and other codes false. A null code throws on unboxing, which
            // is caught, so it also gives true.
            return this.routeType == 1;
        } catch(Exception ex) {}
        return true;
    }

    /**
     * 获取出发地经度
     */
    public double getDepartLon() {
        return this.departLon;
    }

    /**
     * 获取出发地纬度
     */
    public double getDepartLat() {
        return this.departLat;
    }

    /**
     * 获取车牌
     */
    public String getCarPlate() {
        // A null plate is returned as an empty string.
        String carPlate = this.carPlate == null ? "" : this.carPlate;
        return carPlate;
    }

    /**
     * 获取UI显示的车牌
     */
    public String getUICarPlate() {

        String str = "";
        // No plate gives an empty string, as the too-short cases below do.
        if (this.carPlate == null) {
            return str;
        }

        // Plates shorter than 7 characters, or shorter than 6 once spaces are removed, show
        // nothing. Otherwise spaces are removed and the characters at index 3 to 5 become ***,
        // so "ABC1234" gives "(ABC***4)".
        String carPlate = this.carPlate.replaceAll(" ", "");
        if (this.carPlate.length() >= 7 && carPlate.length() >= 6) {
            String begin = carPlate.substring(0, 3);
            String end = carPlate.substring(6);
            str = "(" + begin + "***" + end + ")";
        }

        return str;
    }

    /**
     * 获取昵称
     */
    public String getBriefName() {
        // Null and empty names both become "".
        return TextUtils.isEmpty(this.briefName) ? "" : this.briefName;
    }

    // 性别(1:男)
    private Integer gender;

    // 头像
    private String avatar;

    // 昵称
    private String briefName;

    // 车牌
    private String carPlate;

    // 线路类型
    private Integer routeType;

    // 出发地经度
    private Double departLon;

    // 出发地纬度
    private Double departLat;

    // 出发地详细地址
    private String departAddrs;

    // 终点详细地址
    private String destAddrs;
}

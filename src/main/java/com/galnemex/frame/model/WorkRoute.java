/*
 * Extends BaseRoute with a periodic flag that genJSON adds to the JSON and that decides how
 * departTime is formatted for display. setPeriodic stores 1 for a periodic route and 2 otherwise.
 * The deprecated weekDays, returnTime and oneWayTrip fields are still copied by copyJsonFileds.
 * They also still back isOneWayTrip, getUIWeekDays and getUIReturnTime.
 */
package com.galnemex.frame.model;

import android.text.TextUtils;

import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.FrameHelp;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 上班路线(订单路线）
 */
public class WorkRoute extends BaseRoute {

    // 以前遗留的一些,暂时不要
    @Deprecated
    private String weekDays;
    @Deprecated
    private String returnTime;
    @Deprecated
    private Integer oneWayTrip = 1; // 1：单程，2：往返


    /**
     * 是否是定期
     */
    private Integer periodic;

    @Override
    public JSONObject genJSON() {
        JSONObject root = super.genJSON();
        try {
            // A null periodic leaves the key out, because org.json's put removes the mapping when
            // the value is null.
            root.put("periodic", this.periodic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    public void copyJsonFileds(WorkRoute data) throws NullPointerException {
        super.copyJsonFileds(data);
        if (data == null) {
            throw new NullPointerException();
        }

        this.weekDays = data.weekDays;
        this.returnTime = data.returnTime;
        this.oneWayTrip = data.oneWayTrip;
        this.periodic = data.periodic;
        reset();
    }

    private void reset() {

    }

    /**
     * 判断为定期线路
     */
    public boolean isPeriodic() {
        try {
            // A null periodic throws NullPointerException on unboxing, and the catch turns that
            // into false. Any value other than 1, including 2, counts as not periodic.
            return this.periodic == 1 ? true : false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 设置是否为定期线路
     */
    public void setPeriodic(boolean isPeriodic) {
        if (isPeriodic) {
            this.periodic = new Integer(1);
        } else {
            this.periodic = new Integer(2);
        }
    }

    public String getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public ArrayList<Integer> getUIWeekDays() {
        return FrameHelp.getDateArray(weekDays);
    }

    public String getReturnTime() {
        return returnTime;
    }

    @Deprecated
    public String getUIReturnTime() {
        return TextUtils.isEmpty(returnTime) ? returnTime : new DateTime(returnTime, "yyyy-MM-dd HH:mm:ss").getStringDate("HH:mm");
    }

    @Override
    public String getUIDepartTime() {
        if (TextUtils.isEmpty(departTime)) {
            return departTime;
        } else {
            // departTime is parsed with seconds. A periodic route shows only hour and minute; a
            // one-off route shows the date plus hour and minute. A null or empty departTime is
            // returned unchanged.
            DateTime datetime = new DateTime(departTime, "yyyy-MM-dd HH:mm:ss");
            if (isPeriodic()) {
                return datetime.getStringDate("HH:mm");
            } else {
                return datetime.getStringDate("yyyy-MM-dd HH:mm");
            }
        }
    }

    /**
     * These two methods apply the same formats as the two branches of getUIDepartTime, but the
     * caller picks the format instead of periodic.
     */
    public String getUIPeriodicTime() {
        return TextUtils.isEmpty(departTime) ? departTime : new DateTime(departTime, "yyyy-MM-dd HH:mm:ss").getStringDate("HH:mm");
    }

    public String getUIOnceDepartTime() {
        return TextUtils.isEmpty(departTime) ? departTime : new DateTime(departTime, "yyyy-MM-dd HH:mm:ss").getStringDate("yyyy-MM-dd HH:mm");
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public boolean isOneWayTrip() {
        // oneWayTrip starts at 1. If it is null, unboxing fails and the route counts as one-way
        // only when returnTime is null or empty.
        boolean is = false;
        try {
            is = oneWayTrip == 1 ? true : false;
        } catch (Exception e) {
            is = TextUtils.isEmpty(returnTime);
        }
        return is;
    }

    public void setOneWayTrip(boolean isOneWay) {
        if (isOneWay) {
            this.oneWayTrip = 1;
        } else {
            this.oneWayTrip = 2;
        }
    }
}

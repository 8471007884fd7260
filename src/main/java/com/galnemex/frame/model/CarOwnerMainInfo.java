/*
 * Holds a car owner's home-screen counters and two authentication codes on top of the shared main
 * info. It is filled from a parsed copy and written to the local database. copyJsonFileds copies
 * the base fields first and then the owner fields, and the getters turn null counters into 0 and
 * null codes into "not submitted". save stores the counters in one row keyed by the current user's
 * id, replacing any earlier row for that user.
 */
package com.galnemex.frame.model;

import android.database.sqlite.SQLiteDatabase;

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DaoMaster;
import com.galnemex.frame.dao.DaoSession;
import com.galnemex.frame.dao.DbCarOwnerMainInfo;
import com.galnemex.frame.dao.DbCarOwnerMainInfoDao;
import com.galnemex.frame.types.AuthStatus;
import com.galnemex.frame.utils.EnumHelp;

public class CarOwnerMainInfo extends BaseMainInfo {
    // 是否已经设置了常用地址
    private Integer taskSetCommomAddr;
    // 正在关注的路线
    private Integer pingPathCount;
    // 关注的用户数量
    private Integer pingUserCount;
    // 路线消息数量
    private Integer pathMessageCount;

    // 车辆认证
    private Integer carAuthentication;

    // 驾驶证认证
    private Integer  drivingAuthentication;

    /**
     * JSON数据填充
     *
     * @param data
     * @throws NullPointerException
     */
    public void copyJsonFileds(CarOwnerMainInfo data) throws NullPointerException {
        // The base-class copy runs before this null check, so the base method receives the
        // argument first.
        super.copyJsonFileds(data);
        if (data == null) {
            throw new NullPointerException();
        }

        this.carAuthentication = data.carAuthentication;
        this.drivingAuthentication = data.drivingAuthentication;
        this.pingPathCount = data.pingPathCount;
        this.pingUserCount = data.pingUserCount;
        this.pathMessageCount = data.pathMessageCount;
        this.taskSetCommomAddr = data.taskSetCommomAddr;
    }

    /**
     * 是否已经设置路线
     * @return
     */
    public boolean isSetCommonRouteOrAddrs(){
        boolean ret = true;
        try{
            // Only 1 means set; a null value throws on unboxing and is caught, giving false.
            ret = ( this.taskSetCommomAddr == 1);
        }catch(Exception e){
            ret = false;
        }

        return ret;
    }

    /**
     * 获取车主关注的路线数量
     * @return
     */
    public int getFollowRouteCount(){
        return this.pingPathCount == null ? 0 : this.pingPathCount;
    }

    /**
     * 获取路线消息的数量
     * @return
     */
    public int getPathMessageCount(){
        return this.pathMessageCount == null ? 0 : this.pathMessageCount;
    }

    /**
     * 获取关注用户的数量
     * @return
     */
    public int getFollowUserCount(){
        return this.pingUserCount == null ? 0 : this.pingUserCount;
    }

    /**
     * 获取车辆认证
     * @return
     */
    public AuthStatus getCarAuthentication(){
        // This mapping goes through EnumHelp; a null code still reads as not submitted.
        return this.carAuthentication == null ? AuthStatus.eStatusUnSubmit : EnumHelp.getAuthStatus(this.carAuthentication);
    }

    /**
     * 获取驾驶证认证
     * @return
     */
    public AuthStatus getDrivingAuthentication(){
        return this.drivingAuthentication == null  ? AuthStatus.eStatusUnSubmit : EnumHelp.getAuthStatus(this.drivingAuthentication);
    }

    public int getCarLicenceAuthentication() {
        // Returns the raw code of the same field, with null read as 0.
        return this.carAuthentication == null  ? 0 : this.carAuthentication;
    }

    public Integer getDrivingLicenceAuthentication() {
        return this.drivingAuthentication == null  ? 0 : this.drivingAuthentication;
    }


    public void save(){

        // Each call opens the writable database and creates a new DaoMaster and session; nothing
        // is cached between saves.
        SQLiteDatabase database = Frame.getInstance().getDbHelp().getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        DbCarOwnerMainInfoDao carOwnerMainInfoDao = daoSession.getDbCarOwnerMainInfoDao();

        // The row key comes from the logged-in user held by GlobalInfo, not from this object, so
        // GlobalInfo must hold a user when this runs.
        DbCarOwnerMainInfo carOwnerMainInfo = new DbCarOwnerMainInfo(GlobalInfo.getInstance().getUser().getId());
        carOwnerMainInfo.setOrderCount(getOrderCount());
        carOwnerMainInfo.setCollectRouteCount(this.getFollowRouteCount());
        carOwnerMainInfo.setFollowUserCount(this.getFollowUserCount());

        carOwnerMainInfo.setMessageCount(this.getMessageCount());
        carOwnerMainInfo.setNewMessageCount(this.getNewMessageCount());

        carOwnerMainInfo.setOrderMessageUnReadCount(this.getOrderMesageCount());
        carOwnerMainInfo.setSysMessageUnReadCount(this.getSysMessageCount());
        carOwnerMainInfo.setRouteMessageUnReadCount(this.getPathMessageCount());

        // insertOrReplace overwrites any row with the same key, so repeated saves leave one row
        // per user. Only the counters are stored; the address flag and the authentication codes
        // are not written.
        carOwnerMainInfoDao.insertOrReplace(carOwnerMainInfo);
    }


}

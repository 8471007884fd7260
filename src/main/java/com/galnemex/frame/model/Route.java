package com.galnemex.frame.model;

import android.text.TextUtils;

import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.FrameHelp;

//线路信息 
public class Route extends com.galnemex.frame.model.Base{
	private String departDistrict;
	private String departCity;
	private String destDistrict;
	private String destCity;

	private String departAddrs;
	private String destAddrs;

	private String dbDepartDistrict;
	private String dbDepartCity;
	private String dbDestDistrict;
	private String dbDestCity;

	private String dbDepartAddrs;
	private String dbDestAddrs;

	private String departTime;
	private String nickName;
	private String avatar;
	//出发时间
	private final static String TIME＿TIP_ZH = "出发时间：";
	private final static String TIME＿PROBABLE_TIP_ZH = " 左右";

	/**
	 * Reads only the argument, never this instance. Addresses come from the db* fields, not the
	 * display ones, and the id is fixed at -2.
	 */
	public WorkRoute copyWorkRoute(Route route){
		WorkRoute workRoute = new WorkRoute();
		workRoute.setId(BaseRoute.PUBLISH_AGAIN_ID);

		workRoute.setNickName(route.getNickName());
		workRoute.setAvatar(route.getAvatar());
		workRoute.setIsMale(route.isMale());

		workRoute.setDepartAddrs(route.getDbDepartAddrs());
		workRoute.setDepartCity(route.getDbDepartCity());
		workRoute.setDepartDistrict(route.getDbDepartDistrict());
		workRoute.setDepartLat(route.getDepartLat());
		workRoute.setDepartLon(route.getDepartLon());
		workRoute.setDepartTime(route.getDepartTime());

		workRoute.setDestAddrs(route.getDbDestAddrs());
		workRoute.setDestCity(route.getDbDestCity());
		workRoute.setDestDistrict(route.getDbDestDistrict());
		workRoute.setDestLat(route.getDestLat());
		workRoute.setDestLon(route.getDestLon());

		workRoute.setRemarks(route.getRemarks());
		workRoute.setWantedCount(route.getWantedCount());
		workRoute.setPeriodic(route.isPeriodic());
		return workRoute;
	}

	/**
	 * Built like copyWorkRoute, but nickname, avatar, gender and the periodic flag are not carried
	 * over.
	 */
	public LongDistanceRoute copyLongRoute(Route route){
		LongDistanceRoute longRoute = new LongDistanceRoute();
		longRoute.setId(BaseRoute.PUBLISH_AGAIN_ID);
		
		longRoute.setDepartAddrs(route.getDbDepartAddrs());
		longRoute.setDepartCity(route.getDbDepartCity());
		longRoute.setDepartDistrict(route.getDbDepartDistrict());
		longRoute.setDepartLat(route.getDepartLat());
		longRoute.setDepartLon(route.getDepartLon());
		longRoute.setDepartTime(route.getDepartTime());

		longRoute.setDestAddrs(route.getDbDestAddrs());
		longRoute.setDestCity(route.getDbDestCity());
		longRoute.setDestDistrict(route.getDbDestDistrict());
		longRoute.setDestLat(route.getDestLat());
		longRoute.setDestLon(route.getDestLon());

		longRoute.setRemarks(route.getRemarks());
		longRoute.setWantedCount(route.getWantedCount());
		return longRoute;
	}

	public String getDbDepartCity() {
		return dbDepartCity;
	}
	public String getDbDepartDistrict() {
		return dbDepartDistrict;
	}
	public String getDbDepartAddrs() {
		return dbDepartAddrs;
	}
	public String getDbDestCity() {
		return dbDestCity;
	}
	public String getDbDestDistrict() {
		return dbDestDistrict;
	}
	public String getDbDestAddrs() {
		return dbDestAddrs;
	}
	public String getThumbAvatarURL(){
		return FrameHelp.getURL(avatar, ImageQuality.eQualityThumb160x160);
	}

	private String remarks;      // 备注
	public String getRemarks() {
		return remarks;
	}

	//路线类型
	private Integer shareType;// 路线类型 1:上下班 2:长途 3:加班
	/**
	 * Null reads as 1, which isWorkRoute treats as a work route.
	 */
	public int getShareType() {
		if (this.shareType == null){
			return 1;
		}else{
			return this.shareType;
		}
	}

	@Deprecated
	private Integer tradeType; // 用户类型，1：车主，2：乘客

	/**
	 *  用户类型
	 */
	@Deprecated
	public Integer getTradeType() {
		return tradeType;
	}

	// 用户性别
	private Integer gender;

	/**
	 * Null reads as 1, matching isMale, which returns true for a null gender.
	 */
	public int getGender() {
		if (this.gender == null){
			return 1;
		}else{
			return this.gender;
		}
	}


	@Deprecated
	private Integer source;

	/**
	 * 数据来源
	 */
	@Deprecated
	public Integer getSource() {
		return source;
	}

	@Deprecated
	private Integer cityPickUp;

	/**
	 * 是否为要接城市间乘客，1接单时会去其他城市接乘客
	 */
	@Deprecated
	public Integer getCityPickUp() {
		return cityPickUp;
	}

	//是否单程 1:是
	@Deprecated
	private Integer oneWayTrip;
	public Integer getOneWayTrip() {
		return oneWayTrip;
	}

	private double destLon;    // 目的地经度
	private double destLat;    // 目的地纬度
	private double departLon;  // 发车点经度
	private double departLat;   // 发车点纬度

	public double getDestLon() {
		return destLon;
	}

	public double getDestLat() {
		return destLat;
	}

	public double getDepartLon() {
		return departLon;
	}

	public double getDepartLat() {
		return departLat;
	}

	private Integer hasOrder;// 1：有订单

	/**
	 * 是否有订单
	 */
	@Deprecated
	public Integer getHasOrder() {
		return this.hasOrder;
	}

	// 车主想要的乘客数
	private Integer wantedCount;

	/**
	 * Null count reads as 0.
	 */
	public int getWantedCount(){
		int iCount = 0;

		if (wantedCount != null){
			iCount = wantedCount;
		}

		return iCount;
	}
	private Integer periodic;

	/**
	 *路线是否周期 1是定时路线，2是实时路线
	 */
	public boolean isPeriodic() {
		// Only 1 counts as periodic; null or any other value gives false. setPeriodic writes 1 or
		// 2 to match.
		boolean bPeriodic = true;

		try {
			if (this.periodic == 1){
				bPeriodic = true;
			}else{
				bPeriodic = false;
			}
		} catch (Exception e) {
			bPeriodic = false;
		}
		return bPeriodic;
	}

	private Integer isExpire;//是否过期 1是
	/**
	 * Only 1 counts as expired; null gives false.
	 */
	public boolean isExpire(){
		boolean bResult = true;
		try {
			if (this.isExpire == 1){
				bResult = true;
			}else{
				bResult = false;
			}
		} catch (Exception e) {
			bResult = false;
		}

		return bResult;
	}
	public void setPeriodic(boolean bPeriodic){
		if (bPeriodic){
			this.periodic = new Integer(1);
		}else{
			this.periodic = new Integer(2);
		}
	}
	/**
	 * setOpen writes only 0 or 2, and isOpen treats any value other than 0 as closed.
	 */
	private Integer status;//0:正常（开放中 状态），2：暂停接单（暂停状态）
	
	
	// 返回时间
	@Deprecated
	private String returnTime;

	@Deprecated
	public String getReturnTime() {
		return this.returnTime;

	}

	public boolean isWorkRoute() {
		// Starts true and the empty catch keeps it, so a null shareType reports a work route;
		// otherwise only 1 and 3 do.
		boolean bWork = true;

		try {
			if (this.shareType == 1
					|| this.shareType == 3) {
				bWork = true;
			} else {
				bWork = false;
			}
		} catch (Exception e) {
		}
		return bWork;
	}
	/**
	 * 是否开放中
	 */
	public boolean isOpen(){
			// A null status throws on unboxing, the exception is swallowed and true remains, so a
			// route with no status reads as open.
			boolean bOpen = true;
		try {
			if (this.status == 0)
				{
					bOpen = true;
				}
			else {
					bOpen = false;
				}
				} catch (Exception e) {
			}
		return bOpen;
	}
	public void setOpen(boolean bOpen){
		if (bOpen){
			this.status = new Integer(0);
		}else{
			this.status = new Integer(2);
		}
	}
	/**
	 * 是否提供乘车
	 */
	@Deprecated
	public boolean isPassenger(){
		// Null tradeType reads as passenger; otherwise only 2 does.
		boolean bPassenger = true;
		try {
			if (this.tradeType == 2){
				bPassenger = true;
			}else{
				bPassenger = false;
			}
		} catch (Exception e) {
		}
		return bPassenger;
	}
	/**
	 * 是否是男性
	 */
	public boolean isMale() {
		// Null gender reads as male.
		boolean bOpen = true;
		try {
			if (this.gender == 1)
				bOpen = true;
			else
				bOpen = false;
		} catch (Exception e) {
		}
		return bOpen;
	}

	/**
	 * 是否来至于系统
	 */
	public boolean isDataSourceFromSystem(){
		// Null source reads as from the system; otherwise only 2 does.
		boolean bSystem = true;
		try {
			if (this.source == 2){
				bSystem = true;
			}else{
				bSystem = false;
			}
		} catch (Exception e) {
		}
		return bSystem;
	}
	public boolean isHasOrder() {
		// Null hasOrder reads as no order.
		boolean bHasOrder = true;
		try {
			if (this.hasOrder == 1){
				bHasOrder = true;
			}else{
				bHasOrder = false;
			}
		} catch (Exception e) {
			bHasOrder = false;
		}
		return bHasOrder;
	}

	/**
	 * 是否需要接其他城市的乘客
	 */
	public boolean isCityPickup(){
		// Null cityPickUp reads as false.
		boolean bCityPickup = true;

		try {
			if (this.cityPickUp==1) {
				bCityPickup = true;
			} else {
				bCityPickup = false;
			}
		}catch (Exception e){
			bCityPickup = false;
		}
		return bCityPickup;
	}
	@Deprecated
	public boolean isOneWayTrip(){
		// With oneWayTrip null, falls back to the return time: no return time means one way.
		boolean bOneWayTrip = true;
		try {
			if (this.oneWayTrip == 1){
				bOneWayTrip = true;
			}else{
				bOneWayTrip = false;
			}
		} catch (Exception e) {
			bOneWayTrip = TextUtils.isEmpty(this.returnTime);
		}
		return bOneWayTrip;
	}
	@Deprecated
	private Integer sharePrice;
	@Deprecated
	public  int getSharePrice(){
		int iPrice = 0;
		if (this.sharePrice != null){
			iPrice = this.sharePrice;
		}
		return iPrice;
	}
	public String getDestAddrs() {
		return destAddrs;
	}
	public String getDestDistrict() {
		return destDistrict;
	}
	public String getDestCity() {
		return destCity;
	}
	public String getDepartCity() {
		return departCity;
	}

	public String getDepartAddrs(){
		return  departAddrs;
	}

	public String getDepartDistrict(){
		return departDistrict;
	}
	
	public String getNickName(){
		return nickName;
	}
	public String getAvatar(){
		return avatar;
	}
	public String getDepartTime(){
		return departTime;
	}
	
	@Deprecated
	public String getUIReturnTime() {
		// An empty or null returnTime is returned unchanged, so callers may get null.
		if (TextUtils.isEmpty(this.returnTime)){
			return this.returnTime;
		}else{
			DateTime dt = new DateTime(this.returnTime, "yyyy-MM-dd HH:mm:ss");
			return dt.getStringDate("HH:mm");
		}
	}
	public String getUIDepartTime(){
		String sTime ="";
		// An empty or null departTime is returned as is, with no label. Otherwise periodic routes
		// show only the time, e.g. label + "08:30" + suffix, and others the full date.
		if (TextUtils.isEmpty(this.departTime)){
			sTime = this.departTime;
		}else{
			DateTime dt = new DateTime(this.departTime, "yyyy-MM-dd HH:mm:ss");
			if (isPeriodic() == true){
				sTime =  TIME＿TIP_ZH + dt.getStringDate("HH:mm") + TIME＿PROBABLE_TIP_ZH;
			}else {
				sTime = TIME＿TIP_ZH + dt.getStringDate("yyyy-MM-dd HH:mm") + TIME＿PROBABLE_TIP_ZH;
			}
		}
		return  sTime;
	}
}

/*
 * Builds the loopj RequestParams form bodies for the app's HTTP calls, with one static factory per
 * server operation. Each factory puts fixed keys filled from its arguments and from the shared
 * GlobalInfo singleton: the stored user id, the cached User, device ids, channel and the last GPS
 * record. Most factories start from the private getIdParams helper, directly or through the
 * getUserIdParams family, and then add keys. Most wrap their work in a try/catch that turns any
 * exception, such as a missing User or GPS record, into a null return, so callers must check for
 * null before sending; a few have no catch and let the exception reach the caller. Apart from
 * getDriverEasyAccessParams and addImageParam, which add to a params object they are handed, each
 * call builds a new RequestParams, and no state is kept here between calls.
 */
package com.galnemex.frame.netapinew;

import android.os.Build;
import android.text.TextUtils;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.beanMode.BankCardInfo;
import com.galnemex.frame.beanMode.CommonRoute;
import com.galnemex.frame.beanMode.EasyAccessParams;
import com.galnemex.frame.beanMode.NearByCarerParams;
import com.galnemex.frame.beanMode.OrderRoute;
import com.galnemex.frame.beanType.AccountFlowType;
import com.galnemex.frame.beanType.CreditFlowType;
import com.galnemex.frame.beanType.PathDetailsLookBy;
import com.galnemex.frame.beanType.PayType;
import com.galnemex.frame.beanType.RouteType;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.model.User;
import com.galnemex.frame.types.IMMessageType;
import com.galnemex.frame.types.MapType;
import com.galnemex.frame.types.VoiceCodeType;
import com.galnemex.frame.utils.MD5;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;

/**
 * 所有的网络参数 
 *
 */
public final class HttpRequestParams {	
	/** 司机端填写简历 **/
	public static RequestParams getDriverEasyAccessParams(EasyAccessParams esPatams){
		RequestParams params = null;
		try{
			// The params object comes from the caller's EasyAccessParams and gets usrId added in
			// place, so whatever that object already holds is sent as well. A null esPatams or a
			// null getParams result throws, and the catch turns that into a null return.
			params = esPatams.getParams();
			params.put("usrId",String.valueOf(GlobalInfo.getInstance().getUserId()));
		}catch(Exception e){
			params = null;
		}
		return params;
	}
		
	/** 乘客 填写简历 **/
	public static RequestParams getPassengerEasyAccessParams(String realName,boolean isMale,String idCard){
		RequestParams params = null;
		try{
			// Starts from the current user's usrId params. sex is encoded as "1" when isMale is
			// true and "0" otherwise, so a call with isMale false sends sex=0.
			params = getUserIdParams();
			params.put("realName",realName);
			params.put("sex",isMale?"1":"0");
			params.put("idNo",idCard);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**获取投诉数据**/
	public static RequestParams getReportParams(long msgId,String orderNo){
		RequestParams params = null;
		try{
			// Keys and arguments are paired as follows: reportId takes the stored user id, content
			// takes the orderNo argument, and usrId takes the msgId argument, a long put without
			// String conversion.
			params = new RequestParams();
			params.put("reportId",String.valueOf(GlobalInfo.getInstance().getUserId()));
			params.put("content",orderNo);
			params.put("usrId",msgId);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**加为黑名单**/
	public static RequestParams getDeFriendDriver(long driverId,boolean isDeFriend){
		RequestParams params = null;
		try{
			// The current user goes under careeId and the driverId argument under carerId.
			// isReject is "1" when isDeFriend is true and "0" otherwise. If getIdParams returns
			// null, the next put throws and the catch returns null.
			params = getIdParams("careeId",GlobalInfo.getInstance().getUserId());
			params.put("carerId",String.valueOf(driverId));
			params.put("isReject",isDeFriend?"1":"0");
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/** 投诉接口参数**/
	public static RequestParams getComplainParams(int complainId,String orderNo,String complainContent){
		 RequestParams params  = null;
		try{
		    params = getUserIdParams();
	    	 params.put("msgId", String.valueOf(complainId));
			 params.put("orderNo", orderNo);
			 // msg is left out entirely when complainContent is null or empty, and the request
			 // then carries only usrId, msgId and orderNo.
			 if(!TextUtils.isEmpty(complainContent)){
				 params.put("msg", complainContent);
			 }
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**我要修改手机号**/
	public static RequestParams getModifyMobileParams(String mobile,String vericode){
		RequestParams params = null;
		try{
			params = getUserIdParams();
			// mobile carries the number passed in and omobile the number already stored on the
			// cached User. With no cached User, getUser().getMobile() throws and the method
			// returns null.
			params.put("mobile", mobile);
			params.put("omobile", GlobalInfo.getInstance().getUser().getMobile());
			params.put("vcode", vericode);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**获取语音验证码**/
	public static RequestParams getVoiceCodeParams(String mobile,VoiceCodeType type){
		RequestParams params = null;
		try{
			params = new RequestParams();
			params.put("mobile", mobile);
			params.put("type", String.valueOf(type.getValue()));
			// usrId is added only for eModifyMoibleVoiceCode; for every other type the request
			// holds just mobile and type. A null type fails at getValue and yields null.
			if(type == VoiceCodeType.eModifyMoibleVoiceCode){
				params.put("usrId", GlobalInfo.getInstance().getUserId());
			}
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 获取uupdatedata的接口
	 * @return
	 */
	public static RequestParams getUpdateDataParams(){
		RequestParams params = null;
		try{
			params = getUserIdParams();
			// imgName is always the fixed string "3". lastModifiedTime is whatever GlobalInfo
			// currently stores; this method only reads it and never updates it.
			params.put("imgName", "3");
			params.put("lastModifiedTime", GlobalInfo.getInstance().getLastUpdateTime());
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 获取 融云的token
	 * @return
	 */
	public static RequestParams getRongYunImTokenParam(){
		RequestParams params = null;
		try{
			// All three values come from the cached User. If GlobalInfo has no user, the first
			// getter throws a NullPointerException, which the catch converts into a null return.
			User user = GlobalInfo.getInstance().getUser();
			params = new RequestParams();
			params.put("mobile", user.getMobile());
			params.put("realName", user.getName());
			params.put("imgUsr", user.getThumbAvatarUrl());
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * Returns a params object with no keys; addImageParam can then attach a file to it.
	 */
	public static RequestParams doUploadPic(){
		RequestParams params = new RequestParams();
		return params;
	}
	
	public static RequestParams addImageParam(RequestParams params,String filePath){
			// The file is attached under myFile on the object passed in, and that same object is
			// returned. If put throws (loopj raises FileNotFoundException, an IOException, for a
			// missing file) or memory runs out, the error is printed and the params come back
			// without the file, so the return value alone does not show whether the file was
			// added. params must not be null, because the logging line after the try is outside
			// every catch.
			try {
				File f = new File(filePath);
				params.put("myFile",f);
			} catch (IOException e) {
				e.printStackTrace();
			} catch(OutOfMemoryError e){
				e.printStackTrace();
			}catch(Exception e){}
			Logger.i(params.toString());
			return params;
	}
	
	/**App开启后操作**/
	 public static RequestParams getOpenAppParams(){
		 RequestParams params = null;
		 try{
			params = new RequestParams();
			getUserIdParams();
			// usrId is sent only when the stored id is positive, so a request made without a
			// positive stored id still carries the device and location fields. A null Long throws
			// when it is unboxed for the comparison, and the method then returns null.
			Long userId = GlobalInfo.getInstance().getUserId();
			if(userId > 0){
				params.put("usrId", String.valueOf(userId));
			}
			params.put("devId",   	GlobalInfo.getInstance().getDeviceId());
			params.put("devType", 	GlobalInfo.getInstance().getDeviceType());
			params.put("devToken", 	GlobalInfo.getInstance().getClientId());
			params.put("channelId",GlobalInfo.getInstance().getChannelId());
			
			// The GPS record is used without a null check. When GlobalInfo has none, the first
			// getter throws, and the whole method logs and returns null instead of sending a
			// request without location. mapType is always the eGaoDeMap value.
			DbGPSInfo gpsInfo 	  = GlobalInfo.getInstance().getGpsInfo();
			params.put("lon", 	  String.valueOf(gpsInfo.getLongitude()));
			params.put("lat", 	  String.valueOf(gpsInfo.getLatitude()));
			params.put("city", 	  gpsInfo.getCity());
			params.put("cityId",  gpsInfo.getCityId());
			params.put("mapType", String.valueOf(MapType.eGaoDeMap.getValue()));
		}catch(Exception e){
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	 }
	
	/**  网络请求参数，封装请求数据的   **/
	private static RequestParams getIdParams(String JSONKey,long Id){
		// Every caller that starts here gets a new object holding one key, with the id converted
		// to text; for example ("usrId", 42) gives usrId=42. On any exception it logs and returns
		// null instead of throwing.
		RequestParams params = new RequestParams();
		try {
			params.put(JSONKey, String.valueOf(Id));
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	public static RequestParams getPhoneNumParams(String PhoneNum){
		RequestParams params = new RequestParams();
		try {
			params.put("mobile",PhoneNum);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		} 
		return params;
	}
	
	public static RequestParams getModifyPhoneNumParams(String PhoneNum){
		RequestParams params = null;
		try {
			// Same mobile key as getPhoneNumParams, but it starts from the current user's usrId
			// params, so both keys are sent.
			params = getCurrentUserIdParams();
			params.put("mobile",PhoneNum);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		} 
		return params;
	}
	
	public static RequestParams CheckRegCodeParams(String PhoneNum,String VerificationCode){
		// Only mobile and vcode are sent. Unlike getLoginParams, no device or location fields are
		// added.
		RequestParams params  = new RequestParams();
		try {
			params.put("mobile",PhoneNum);
			params.put("vcode",VerificationCode);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	public static RequestParams checkInvitaCodeParams(String inviteCode){
		RequestParams params  = new RequestParams();
		try {
			params.put("inviteCode",inviteCode);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	/**检测昵称是否可用**/
	public static RequestParams getNickNameParams(String nickName){
		RequestParams params = new RequestParams();
		 try {
			params.put("name", nickName);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		 return params;
	}
	
	public static RequestParams getNearyByCarParams(NearByCarerParams byParams){
		RequestParams params = new RequestParams();
		try{
			params.put("LonL", String.valueOf(byParams.getLonL()));
			params.put("LatL", String.valueOf(byParams.getLatL()));
			params.put("LonR", String.valueOf(byParams.getLonR()));
			params.put("LatR", String.valueOf(byParams.getLatR()));
			params.put("mapType", String.valueOf(MapType.eGaoDeMap.getValue()));
			params.put("returnMapType", String.valueOf(MapType.eGaoDeMap.getValue()));
		}catch(Exception e){
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	/**
	 * 获取乘客最近订单
	 * @param lat
	 * @param lon
	 */
	public static RequestParams getPassagerLastOrder(double lat,double lon){
		// Built outside the try. A null result from the usrId helper makes the first put inside
		// the try throw, and the method then returns null.
		RequestParams params = getCurrentUserIdParams();
		try{
			params.put("lat",String.valueOf(lat));
			params.put("lon",String.valueOf(lon));
		}catch(Exception e){
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	
	/** 获取注册的请求参数   **/
	 public static RequestParams getRegisterParams(User user){
		 RequestParams params = null;
		 try {
			params = new RequestParams();
			// The password is sent only as the MD5.toMD5 result of the User's password; no other
			// key carries it. age is put as the User returns it, while sex is converted with
			// String.valueOf.
			params.put("vcode", user.getVeriCode());
			params.put("mobile", user.getMobile());
			params.put("name",user.getName());
			params.put("age", user.getAge());
			params.put("sex", String.valueOf(user.getSex()));
			params.put("imgUsr", user.getImgUsr());
			params.put("passwd",MD5.toMD5(user.getPassword()));
			params.put("inviteCode", user.getInvatiCode());
			params.put("devId",GlobalInfo.getInstance().getDeviceId());
			params.put("devType",GlobalInfo.getInstance().getDeviceType());
			params.put("devToken",GlobalInfo.getInstance().getClientId());
			
			// The GPS record is not null-checked here, so a missing record gives a null return.
			// Registration and login send the city under cityName, while getOpenAppParams sends it
			// under city.
			DbGPSInfo gpsInfo = GlobalInfo.getInstance().getGpsInfo();
			params.put("lon", String.valueOf(gpsInfo.getLongitude()));
			params.put("lat", String.valueOf(gpsInfo.getLatitude()));
			params.put("mapType", String.valueOf(MapType.eGaoDeMap.getValue()));
			params.put("cityName", gpsInfo.getCity());
			params.put("cityId", gpsInfo.getCityId());
			params.put("channelId",GlobalInfo.getInstance().getChannelId());
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	 }
	 
	 /** 获取登录的请求参数   **/
	 public static RequestParams getLoginParams(String mobile,String verificationCode){
		 RequestParams params = new RequestParams();
		try {
			// Login sends mobile and the verification code and no password. Device ids, channel
			// and the last GPS fix are then attached in the same way as in registration.
			params.put("mobile", mobile);
			params.put("vcode", verificationCode);
			
			params.put("devId",GlobalInfo.getInstance().getDeviceId());
			params.put("devType",GlobalInfo.getInstance().getDeviceType());
			params.put("devToken",GlobalInfo.getInstance().getClientId());
			
			DbGPSInfo gpsInfo = GlobalInfo.getInstance().getGpsInfo();
			params.put("cityName", gpsInfo.getCity());
			params.put("cityId", gpsInfo.getCityId());
			params.put("lon", String.valueOf(gpsInfo.getLongitude()));
			params.put("lat", String.valueOf(gpsInfo.getLatitude()));
			params.put("mapType", String.valueOf(MapType.eGaoDeMap.getValue()));
			
			params.put("channelId",GlobalInfo.getInstance().getChannelId());
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	 }
	 
	 /** 成为司机    **/
	 public static RequestParams getBecomeDriverParams(User user){
		 RequestParams params = null;
		try {
			params = new RequestParams();
			// usrId is read from GlobalInfo rather than from the User argument, and carId is taken
			// from getCarType. The four image fields are passed exactly as the User holds them.
			params.put("usrId",String.valueOf(GlobalInfo.getInstance().getUserId()));
			params.put("imgUsr", user.getImgUsr());
			params.put("imgDriver", user.getImgDriver());
			params.put("imgDriving", user.getImgDriving());
			params.put("imgCar", user.getImgCar());
			params.put("carId", user.getCarType());
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	 }
	
	 /** userid params     **/
	private static RequestParams getUserIdParams(long userid){
		// Every factory that sends only usrId ends up here, so the key name usrId is set in one
		// place for all of them.
		RequestParams params = getIdParams("usrId",userid);
		return params;
	}
	
	/** 获取用户ID的参数 **/
	public static RequestParams getUserIdParams(){
		// getUserIdParams(), getLogoutParams, getCurrentUserIdParams and getUserCommonRouteParams
		// all produce the same single-key params from the stored user id; for example, stored id
		// 42 gives usrId=42.
		RequestParams params =  getUserIdParams(GlobalInfo.getInstance().getUserId());
		return params;
	}
	
	 /** logout   **/
	public static RequestParams getLogoutParams(){
		RequestParams params =  getUserIdParams(GlobalInfo.getInstance().getUserId());
		return params;
	}
	
	/** 当前用户的usreid **/
	public static RequestParams getCurrentUserIdParams(){
		RequestParams params = getUserIdParams(GlobalInfo.getInstance().getUserId());
		return params;
	}
	
	/** 获取用户详细信息的参数   **/
	public static RequestParams getUserDetailParams(long usrId){
		// Unlike the four methods above, the id comes from the argument rather than from the
		// stored user.
		RequestParams params = getUserIdParams(usrId);
		return params;
	}
	
	/** 获取司机认证相关信息 **/
	public static RequestParams getDriverAuthorParams(long userId){
		RequestParams params = getUserIdParams(userId);
		return params;
	}
	
	/** 获取用户常用路线  **/
	public static RequestParams getUserCommonRouteParams(){
		RequestParams params = getUserIdParams(GlobalInfo.getInstance().getUserId());
		return params;
	}
	
	/** 获取用户可用的优惠券 **/
	public static RequestParams getUserCouponListOrderParams(String orderNo){
		RequestParams params = null;
		try{
			params = getUserIdParams();
			// Both usrId and the cached User's mobile are sent. With no cached User, the getMobile
			// call throws and null is returned.
			params.put("mobile",GlobalInfo.getInstance().getUser().getMobile());
			params.put("orderNo",orderNo);
		}catch(Exception e){
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	/** 获取用户优惠券列表 **/
	public static RequestParams getUserCouponListParams(PageInfo info){
		RequestParams params = null;
		try{
			params = getUserIdParams();
			params.put("mobile",GlobalInfo.getInstance().getUser().getMobile());
			// pageIndex and pageCount are copied from PageInfo's page and size. Every paged
			// request in this class uses these same two keys.
			params.put("pageIndex",String.valueOf(info.getPage()));
			params.put("pageCount",String.valueOf(info.getSize()));
		}catch(Exception e){
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	
	/** 上传身份证的url **/
	public static RequestParams getUserIdCardParams(String url){
		RequestParams params = null;
		try{
			// imgCard carries only the url string given; no file is attached by this method.
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			params.put("imgCard",url);
		}catch(Exception e){
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	/** 获取修改用户信息的参数   **/
	public static RequestParams getMofityParams(User user){
		RequestParams params = null;
		try{
			params = new RequestParams();
			params.put("usrId",String.valueOf(GlobalInfo.getInstance().getUserId()));
			// Each profile field is added only when it holds a value: imgUsr, name, homeAddr and
			// company when non-empty, sex when it is not -1, and age when it is not the string
			// "80". For example, a User with sex 1, age "80" and every text field empty produces
			// only usrId and sex=1. A null age throws at equals, and the method returns null.
			if(!TextUtils.isEmpty(user.getImgUsr()))
				params.put("imgUsr", user.getImgUsr());
			if(user.getSex() !=  -1)
				params.put("sex", String.valueOf(user.getSex()));
			if(!user.getAge().equals("80"))
				params.put("age", user.getAge());
			if(!TextUtils.isEmpty(user.getName())){
				params.put("name", user.getName());
			}
			if(!TextUtils.isEmpty(user.getHomeAddr())){
				params.put("homeAddr", user.getHomeAddr());
			}
			if(!TextUtils.isEmpty(user.getCompany())){
				params.put("company",user.getCompany());
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	/** 获取修改密码的参数   **/
	public static RequestParams getResetPassWordParams(String mobile,String vericode,String password){
		RequestParams params = new RequestParams();
		try {
			params.put("mobile", mobile);
			params.put("vcode", vericode);
			// The new password is sent hashed with MD5.toMD5, together with device id and type but
			// without devToken, channel or location.
			params.put("passwd",MD5.toMD5(password));
			params.put("devId",GlobalInfo.getInstance().getDeviceId());
			params.put("devType",GlobalInfo.getInstance().getDeviceType());
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	/** 获取乘客发布订单的参数**/
	public static RequestParams getPassengerPublishRouteParams(OrderRoute route){
		RequestParams params = new RequestParams();
		try {
				// departCountry is always "CN". careeCount comes from getPassengerCount, carLevel
				// from getCarType and topicId from getCouponEventId. couponId and topicId are put
				// without String conversion.
				params.put("usrId",    String.valueOf(GlobalInfo.getInstance().getUserId()));
				params.put("departCountry",  "CN");
				params.put("departCity",route.getDepartCity());
				params.put("departAddr",route.getDepartAddr());
				params.put("departLon",String.valueOf(route.getDepartLon()));
				params.put("departLat",String.valueOf(route.getDepartLat()));
				params.put("destCity", route.getDestCity());
				params.put("destAddr",route.getDestAddr());
				params.put("destLon",String.valueOf(route.getDestLon()));
				params.put("destLat",String.valueOf(route.getDestLat()));
				params.put("departTime",String.valueOf(route.getDepartTime()));
				params.put("careeCount",String.valueOf(route.getPassengerCount()));
				params.put("carLevel", String.valueOf(route.getCarType()));
				params.put("meterCount", String.valueOf(route.getMeterCount()));
				params.put("orderAmount",String.valueOf(route.getOrderAmount()));
				params.put("couponId",route.getCouponId());
				params.put("topicId",route.getCouponEventId());
				
				params.put("mapType", String.valueOf(MapType.eGaoDeMap.getValue()));
				// The user's own position is optional: usrLon and usrLat are added only when
				// GlobalInfo holds a GPS record, and otherwise the request goes without them.
				DbGPSInfo gpsInfo = GlobalInfo.getInstance().getGpsInfo();
				if(gpsInfo != null){
					params.put("usrLon",String.valueOf(gpsInfo.getLongitude()));
					params.put("usrLat",String.valueOf(gpsInfo.getLatitude()));
				}
		} 
		catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	public static RequestParams getPassengerPublishRouteDisCount(){
		RequestParams params = new RequestParams();
		try{
			params.put("usrId",    String.valueOf(GlobalInfo.getInstance().getUserId()));
		}catch(Exception e){
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	/**  设置路线计算和订单预估参数  **/
	public static RequestParams setDistanceAndMoneyParams(OrderRoute route){
		RequestParams params = new RequestParams();
		try {
			// Unlike getRouteCalculate, the coordinates, mapType and carLevel are put as their
			// getters return them rather than as strings, so the RequestParams put overload that
			// matches each value's type is used. No city is sent.
			params.put("departAddr",route.getDepartAddr());
			params.put("departLon",route.getDepartLon());
			params.put("departLat",route.getDepartLat());
			
			params.put("destAddr",route.getDestAddr());
			params.put("destLon",route.getDestLon());
			params.put("destLat",route.getDestLat());
			
			params.put("mapType",MapType.eGaoDeMap.getValue());
			params.put("carLevel",route.getCarType()); 
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	/** 获取 路线计算的参数    **/
	public static RequestParams getRouteCalculate(OrderRoute route){
		RequestParams params = new RequestParams();
		try {
			// city is taken from the departure city, and every value, destAddr included, passes
			// through String.valueOf before it is put.
			params.put("city", route.getDepartCity());
			params.put("departAddr",route.getDepartAddr());
			params.put("departLon",String.valueOf(route.getDepartLon()));
			params.put("departLat",String.valueOf(route.getDepartLat()));
			
			params.put("destAddr",String.valueOf(route.getDestAddr()));
			params.put("destLon",String.valueOf(route.getDestLon()));
			params.put("destLat",String.valueOf(route.getDestLat()));
			
			params.put("mapType",String.valueOf(MapType.eGaoDeMap.getValue()));
			params.put("carLevel",String.valueOf(route.getCarType()));
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
			params = null;
		}
		return params;
	}
	
	/** 获取用户评论语参数    **/
	public static RequestParams getUserCommentParams(long userId,boolean isForPassenger,PageInfo info){
		// filter is "1" when isForPassenger is true and "2" otherwise. There is no try here, so a
		// null PageInfo throws to the caller instead of yielding null.
		RequestParams params =  getCommentParams(userId,info);
		params.put("filter",String.valueOf(isForPassenger?1:2));
		return params;
	}
	
	public static RequestParams getSelfCommentParams(long userId,PageInfo info){
		// The same request as getUserCommentParams, without the filter key.
		return  getCommentParams(userId,info);
	}
	
	private static RequestParams getCommentParams(long userId,PageInfo info){
		// Shared base for the two comment-list factories: usrId from the argument plus the paging
		// keys. If getIdParams returns null, the first put throws to the caller.
		RequestParams params  =  getIdParams("usrId",(userId));
		params.put("pageIndex",String.valueOf(info.getPage()));
		params.put("pageCount",String.valueOf(info.getSize()));
		return params;
	}

	
	/**
	 * 司机端获取订单列表
	 * @param filter 筛选类型，-1 时不传
	 * @param lon    经度
	 * @param lat    纬度
	 * @param info   翻页信息
	 * @return
	 */
	public static RequestParams getDriverOrderNearyByParams(int filter,double lon,double lat,PageInfo info){
		RequestParams params = null;
		try{
			params = new RequestParams();
			// usrId is given null instead of an id when the stored user id is zero or negative.
			// filter is omitted when it is -1; for example, filter 2 on page 1 sends filter=2 with
			// pageIndex=1.
			long userId = GlobalInfo.getInstance().getUserId();
			String usrid =  userId> 0?String.valueOf(userId) : null;
			params.put("usrId",usrid);
			if(filter != -1){
				params.put("filter",String.valueOf(filter));
			}
			params.put("lon",String.valueOf(lon));
			params.put("lat",String.valueOf(lat));
			params.put("mapType", String.valueOf(MapType.eGaoDeMap.getValue()));
			params.put("pageIndex",String.valueOf(info.getPage()));
			params.put("pageCount",String.valueOf(info.getSize()));
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	
	/**
	 * 获取历史订单
	 * @param filter
	 * @param lon
	 * @param lat
	 * @param status
	 * @param departCity
	 * @param destCity
	 * @param info
	 * @return
	 */
	public static RequestParams getOrderHistoryParams(int filter,double lon,double lat,String status,String departCity,String destCity,PageInfo info){
		RequestParams params = null;
		try{
			// Reuses the nearby-orders params and adds three keys, so filter -1 also drops filter
			// here. status is sent under the key subId. A null from the base builder makes the
			// next put throw, and the catch returns null.
			params = getDriverOrderNearyByParams(filter,lon,lat,info);
			params.put("subId",status);
			params.put("departCity",departCity);
			params.put("destCity",destCity);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 抢单
	 * @param orderNo
	 * @return
	 */
	public static RequestParams getGrabOneParams(String orderNo){
		RequestParams params = null;
		// There is no try/catch, so a failure in GlobalInfo or getIdParams reaches the caller as
		// an exception. usrLon and usrLat are added only when a GPS record exists.
		params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
		params.put("orderNo",orderNo);
		DbGPSInfo gpsInfo = GlobalInfo.getInstance().getGpsInfo();
		if(gpsInfo != null){
			params.put("usrLon",String.valueOf(gpsInfo.getLongitude()));
			params.put("usrLat",String.valueOf(gpsInfo.getLatitude()));
		}
		return params;
	}
	
	/**
	 * 删除司机自带路线
	 * @param orderNo
	 * @return
	 */
	public static RequestParams getDriverDeleteRouteParams(String orderNo){
		RequestParams params = null;
		// Sends usrId with orderNo. Like the other route factories below, it has no catch, so
		// exceptions reach the caller.
		params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
		params.put("orderNo",orderNo);
		return params;
	}
	
	/**
	 * 司机修改常用路线 和 乘客修改
	 * @param route
	 * @param type
	 * @return
	 */
	public static RequestParams getModifyCommonRountParams(CommonRoute route,RouteType type){
		RequestParams params = null;
		params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
		// pathId is sent only when the route already holds a non-empty one. pathType comes from
		// the RouteType value and departTime from getPushTime. The GPS record is read with no null
		// check and no catch, so a missing record throws to the caller. city and cityName both
		// carry the same GPS city name.
		if(!TextUtils.isEmpty(route.getPathId()))
			params.put("pathId",route.getPathId());
		
		params.put("pathType",String.valueOf(type.getValue()));
		params.put("departCity",route.getDepartCity());
		params.put("departAddr",route.getDepartAddr());
		params.put("departLon",String.valueOf(route.getDepartLon()));
		params.put("departLat",String.valueOf(route.getDepartLat()));
		params.put("destAddr",String.valueOf(route.getDestAddr()));
		params.put("destCity",route.getDestCity());
		params.put("destLon",String.valueOf(route.getDestLon()));
		params.put("destLat",String.valueOf(route.getDestLat()));
		params.put("departTime",String.valueOf(route.getPushTime()));
		
		params.put("mapType",String.valueOf(MapType.eGaoDeMap.getValue()));
		DbGPSInfo gpsInfo = GlobalInfo.getInstance().getGpsInfo();
		params.put("city",gpsInfo.getCity());
		params.put("cityName",gpsInfo.getCity());
		params.put("cityId",gpsInfo.getCityId());
		return params;
	}
	
	/**
	 * 删除常用路线
	 * @param routeId
	 * @return
	 */
	public static RequestParams getDeleteCommonRountParams(String routeId){
		RequestParams params = null;
		params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
		// routeId goes under pathId, the same key that getModifyCommonRountParams uses.
		params.put("pathId",routeId);
		return params;
	}
	
	
	/**
	 * 查询常用路线或者 推送时间 参数
	 * @param type
	 * @return
	 */
	public static RequestParams getQueryCommonRountParams(RouteType type){
		RequestParams params = null;
		params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
		// pathType is the numeric RouteType value; it is the only key besides usrId.
		params.put("pathType",String.valueOf(type.getValue()));
		return params;
	}
	
	/**
	 * 订单评论
	 * @param msgId
	 * @param orderNo
	 * @param content
	 * @param commentPoint
	 * @return
	 */
	public static RequestParams getCommentParams(long msgId,String orderNo,String content,int commentPoint){
		RequestParams params = null;
		try{
			// The current user is sent as usrFrom and the msgId argument as usrTo. score is
			// commentPoint converted to text.
			params = getIdParams("usrFrom",GlobalInfo.getInstance().getUserId());
			params.put("orderNo",orderNo);
			params.put("usrTo",String.valueOf(msgId));
			params.put("comment",content);
			params.put("score",String.valueOf(commentPoint));
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 取消订单
	 * @param orderNo
	 * @param reason
	 * @return
	 */
	public static RequestParams getCancelOrderParams(String orderNo,int reason){
		RequestParams params = null;
		
		try{
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			params.put("orderNo",orderNo);
			// reasonId is omitted only when reason is -1; any other value, 0 included, is sent.
			if(reason != -1){
				params.put("reasonId",String.valueOf(reason));
			}
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 取消订单接受
	 * @param orderNo
	 * @param isAgree false 不同意
	 * @return
	 */
	public static RequestParams getCancelOrderAcceptParams(String orderNo,boolean isAgree){
		RequestParams params = null;
		try{
			// No user id is sent. agree is "1" when isAgree is true and "0" when it is false.
			params = new RequestParams();
			params.put("orderNo",orderNo);
			if(isAgree){
				params.put("agree",String.valueOf(1));
			}else{
				params.put("agree",String.valueOf(0));
			}
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
/*	获取订单的状态**/
	
	/**
	 * 获取 订单状态的url
	 * @param isFinish
	 * @param info
	 * @return
	 */
	public static RequestParams getUserOrderListStatusParams(boolean isFinish,PageInfo info){
		RequestParams	params = null;
		try{
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			params.put("pageIndex", String.valueOf(info.getPage()));
			params.put("pageCount", String.valueOf(info.getSize()));
			// odFnh is "1" when isFinish is true and "0" otherwise, sent beside the paging keys.
			if(isFinish){
				params.put("odFnh",String.valueOf(1));
			}else{
				params.put("odFnh",String.valueOf(0));
			}
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	//	  删除订单
	/**
	 * 删除乘客端订单
	 * @return
	 */
	public static RequestParams getDeltePassagerOrderListParams(String orderNo){
		RequestParams	params = null;
		try{
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			params.put("orderNo",orderNo);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 删除司机端列表
	 * @param pathId
	 * @return
	 */
	public static RequestParams getDelteUserOrderListParams(String pathId){
		RequestParams	params = null;
		try{
			// Same shape as the passenger delete above, but keyed by pathId instead of orderNo.
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			params.put("pathId",pathId);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * orderNo相关接口
	 * @param orderNo
	 * @return
	 */
	public static RequestParams getOrderNoParams(String orderNo){
		RequestParams params = null;
		try{
			params = new RequestParams();
			// Sends only orderNo, with no user id.
			params.put("orderNo", orderNo);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 订单支付
	 * @param orderNo
	 * @return
	 */
	public static RequestParams getOrderPayOffParams(String orderNo){
		RequestParams params = null;
		try{
			params = new RequestParams();
			// usrId is read from the cached User object rather than from GlobalInfo's stored id,
			// so a missing User makes this method return null.
			params.put("usrId",String.valueOf(GlobalInfo.getInstance().getUser().getUserId()));
			params.put("orderNo", orderNo);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 根据订单号查询路线详情或者订单详情
	 * @param orderNo
	 * @param lookBy
	 * @return
	 */
	public static RequestParams getRouteDetailParams(String orderNo,PathDetailsLookBy lookBy){
		RequestParams params  = null;
		try{
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			params.put("orderNo",orderNo);
			// isCaree carries the numeric PathDetailsLookBy value next to usrId and orderNo.
			params.put("isCaree",String.valueOf(lookBy.getValue()));
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 获取订单详情
	 * @param orderNo
	 * @return
	 */
	public static RequestParams getOrderDetailParams(String orderNo){
		RequestParams params = null;
		try{
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			params.put("orderNo",orderNo);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 获取TN 支付请求参数
	 * @param orderNo
	 * @param payProjectId
	 * @param type
	 * @return
	 */
	public static RequestParams getGenerateTNParams(String orderNo, int payProjectId, PayType type, int payMoney,String couponId){
		RequestParams params = null;
		try{
			params = new RequestParams();
			// payAccount is payProjectId and payAmount is payMoney, both as text. couponId is
			// added only when non-empty, location only when a GPS record exists, and usrId only
			// when a cached User exists, taken from that User rather than from GlobalInfo's stored
			// id.
			params.put("orderNo",orderNo);
			params.put("payAccount",String.valueOf(payProjectId));
			params.put("payType",String.valueOf(type.getValue()));
			params.put("payAmount",String.valueOf(payMoney));
			if(!TextUtils.isEmpty(couponId)){
				params.put("couponId", couponId);
			}
			
			DbGPSInfo gpsInfo = GlobalInfo.getInstance().getGpsInfo();
			if(gpsInfo != null){
				params.put("usrLon",String.valueOf(gpsInfo.getLongitude()));
				params.put("usrLat",String.valueOf(gpsInfo.getLatitude()));
			}
			User user = GlobalInfo.getInstance().getUser();
			if(user != null){
				params.put("usrId",String.valueOf(user.getUserId()));
			}
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	
	public static RequestParams getGenerateTNParams3_5_0(String orderNo, int type){
		RequestParams params = null;
		try{
			// Takes the pay type as a raw int instead of a PayType and sends no amount, account or
			// coupon. It starts from the current user's usrId params.
			params = getCurrentUserIdParams();
			params.put("orderNo",orderNo);
			params.put("payType",String.valueOf(type));
			
			DbGPSInfo gpsInfo = GlobalInfo.getInstance().getGpsInfo();
			if(gpsInfo != null){
				params.put("usrLon",String.valueOf(gpsInfo.getLongitude()));
				params.put("usrLat",String.valueOf(gpsInfo.getLatitude()));
			}
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 通知服务器支付结果
	 * @param orderNo
	 * @param orderStatus
	 * @return
	 */
	public static RequestParams getPayResultNofiServerParams(String orderNo,int orderStatus){
		RequestParams params = null;
		try{
			// orderStatus is sent as the caller's int converted to text, with no checks.
			params = getCurrentUserIdParams();
			params.put("orderNo",orderNo);
			params.put("orderStatus", String.valueOf(orderStatus));
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	
	/**
	 * 发送单条消息
	 * @param userId
	 * @param type
	 * @param message
	 * @return
	 */
	public static RequestParams getIMMessageParams(long userId,IMMessageType type,String message){
		RequestParams params = null;
		try{
			// The current user is sent as usrId and the userId argument as usrTo. msgType is the
			// numeric IMMessageType value.
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			params.put("usrTo",String.valueOf(userId));
			params.put("msgType",String.valueOf(type.getValue()));
			params.put("msgContent", message);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 获取消息列表
	 * @param info
	 * @return
	 */
	public static RequestParams getMainMessagerListParams(PageInfo info){
		RequestParams params = null;
		try{
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			params.put("pageIndex", String.valueOf(info.getPage()));
			params.put("pageCount", String.valueOf(info.getSize()));
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 更新消息
	 * @return
	 */
	public static RequestParams getUpdateMessagePagrams(String msgId,int type){
		RequestParams params = null;
		try{
			// msgId is passed as the string given, and msgStatus carries the type argument as
			// text.
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			params.put("msgId", msgId);
			params.put("msgStatus", String.valueOf(type));
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	
	public static RequestParams getIMMessageListParams(String msgGid,PageInfo pageInfo){
		RequestParams params = null;
		try{
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			// msgGid is passed through as given, together with the paging keys.
			params.put("msgGid", msgGid);
			params.put("pageIndex", String.valueOf(pageInfo.getPage()));
			params.put("pageCount", String.valueOf(pageInfo.getSize()));
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 根据ID修改消息状态
	 * @param msgIdArray
	 * @return
	 */
	public static RequestParams getUpdateIMMessageStatusByIdParams(long[] msgIdArray){
		RequestParams params = null;
		try{
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			// msgStatus is always "1". The ids are joined with commas and no trailing comma: [3,
			// 7, 11] gives msgId "3,7,11", and [5] gives "5". A null array throws at length, and
			// the method returns null.
			params.put("msgStatus", String.valueOf(1));
		
			
			StringBuilder sb = new StringBuilder();
			for(int i = 0;i< msgIdArray.length;i++){
				long id = msgIdArray[i];
				sb.append(id);
				if(i < msgIdArray.length -1)
					sb.append(",");
			}
			params.put("msgId",sb.toString());
			
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 根据类型修改消息状态
	 * @param type
	 * @param orderNo
	 * @return
	 */
	public static RequestParams getUpdateIMMessageStatusByTypeParams(IMMessageType type,String orderNo){
		RequestParams params = null;
		try{
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			// Uses the same fixed msgStatus "1" as the by-id variant, but picks messages by type
			// and sends orderNo as msgGid.
			params.put("msgStatus", String.valueOf(1));
			params.put("msgType", String.valueOf(type.getValue()));
			params.put("msgGid",orderNo);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	
	/**
	 * 意见反馈相关
	 * @return
	 */
	public static RequestParams getFeedBackParams(String title,String imgUrls){
		RequestParams params = null;
		try{
			params = getIdParams("usrId",GlobalInfo.getInstance().getUserId());
			params.put("content",title);
			// content takes the title argument and version comes from GlobalInfo.getAppBbVersion.
			// img is added only when imgUrls is non-empty.
			params.put("version",GlobalInfo.getInstance().getAppBbVersion());
			if(!TextUtils.isEmpty(imgUrls))
				params.put("img",imgUrls);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	
	/**
	 * 获取用户账户流水,type 的值不大于0时不传 flowType
	 * @param type
	 * @param info
	 * @return
	 */
	public static RequestParams getUserAccountFlowParams(AccountFlowType type,PageInfo info){
		RequestParams params = null;
		try{
			params = getCurrentUserIdParams();
			// flowType is omitted when the type's value is zero or negative, and such a request
			// carries only usrId and paging.
			if(type.getValue() > 0){
				params.put("flowType",String.valueOf(type.getValue()));
			}
			params.put("pageIndex",String.valueOf(info.getPage()));
			params.put("pageCount",String.valueOf(info.getSize()));
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 信用等级流水
	 * @param type
	 * @param info
	 * @return
	 */
	public static RequestParams getUserCreditFlowParams(CreditFlowType type,PageInfo info){
		RequestParams params = null;
		try{
			params = getCurrentUserIdParams();
			// The credit flow type is sent under usrType, not under flowType as in the account
			// flow request.
			params.put("usrType",String.valueOf(type.getValue()));
			params.put("pageIndex",String.valueOf(info.getPage()));
			params.put("pageCount",String.valueOf(info.getSize()));
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	
	/**
	 * 绑定银行卡
	 * @param info
	 * @return
	 */
	public static RequestParams getBindBankCardParams(BankCardInfo info){
		RequestParams params = null;
		try{
			params = getCurrentUserIdParams();
			// The four card fields are passed exactly as BankCardInfo returns them, next to usrId.
			params.put("cardNo",info.getCardNo());
			params.put("cardUsr",info.getCardUsr());
			params.put("cardBank",info.getCardBank());
			params.put("branchBank",info.getBranchBank());
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 绑定优惠券
	 * @param coupon
	 * @return
	 */
	public static RequestParams getBindCouponParams(String coupon){
		RequestParams params = null;
		try{
			params = new RequestParams();
			// No usrId is sent; only the cached User's mobile is sent with the coupon, so a
			// missing User gives null.
			params.put("mobile",GlobalInfo.getInstance().getUser().getMobile());
			params.put("coupon",coupon);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	
	/**
	 * 删除银行卡
	 * @param cardId
	 * @return
	 */
	public static RequestParams getDelBankCardParams(String cardId){
		RequestParams params = null;
		try{
			params = getCurrentUserIdParams();
			params.put("cardId",cardId);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 提现
	 * @param money
	 * @return
	 */
	public static RequestParams getOutMoneyBankCardParams(String money,String vercode,String cardId){
		RequestParams params = null;
		try{
			// cardId, vcode and amount are passed unchanged; amount is the money string as given.
			params = getCurrentUserIdParams();
			params.put("cardId",cardId);
			params.put("vcode",vercode);
			params.put("amount",money);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	
	/**
	 * 发送验证码
	 * @return
	 */
	public static RequestParams getOutMoneyBankCardParamsPreSendVercide(){
		RequestParams params = null;
		try{
			params = getCurrentUserIdParams();
			// Sends usrId together with the cached User's mobile. A missing User throws at
			// getMobile, and the method returns null.
			params.put("mobile",GlobalInfo.getInstance().getUser().getMobile());
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 设置推送时间
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static RequestParams setDriverNoPushTime(int startTime,int endTime){
		RequestParams params = null;
		try{
			params = getCurrentUserIdParams();
			// startHour and endHour are the two int arguments as text. This method does not check
			// that they lie within 0 to 23 or that start comes before end.
			params.put("startHour",String.valueOf(startTime));
			params.put("endHour",String.valueOf(endTime));
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	/**
	 * 上传位置数据
	 * @param jsonArray
	 * @return
	 */
	public static RequestParams setUpLoadLoacationsParasm(String jsonArray){
		RequestParams params = null;
		try{
			params = getCurrentUserIdParams();
			params.put("devId",GlobalInfo.getInstance().getDeviceId());
			params.put("devType",GlobalInfo.getInstance().getDeviceType());
			params.put("devToken",GlobalInfo.getInstance().getClientId());
			// mobileInfo joins Build.MODEL and the package version with "::". locations is the
			// caller's JSON array text, sent as it is without being parsed.
			params.put("mobileInfo",Build.MODEL + "::" + GlobalInfo.getInstance().getPackageVern());
			params.put("locations", jsonArray);
		}catch(Exception e){
			params = null;
		}
		return params;
	}
	
	

}

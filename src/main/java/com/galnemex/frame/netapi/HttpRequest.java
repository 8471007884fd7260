/*
 * Builds the loopj RequestParams payload for each network call the app makes. Most builders fill a
 * JSONObject and store its text under the single form key "params". A few put plain form fields
 * ("phoneNum", "id", "memberId", "pathId", "resPath") instead. The route and order publish
 * builders also add an "auth" JSON holding apiKey and sessionKey. Many public methods only
 * delegate to a shared private builder, so several endpoints send identical shapes. Values come
 * from the arguments and from the GlobalInfo and Frame singletons; any exception inside a
 * builder's try block is printed, logged through Logger.e and turned into a null return, which
 * callers must check before sending.
 */
package com.galnemex.frame.netapi;

import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.model.CommonAddress;
import com.galnemex.frame.model.CommonRoute;
import com.galnemex.frame.model.LongDistanceRoute;
import com.galnemex.frame.model.LongOrderReq;
import com.galnemex.frame.model.OrderQuote;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.model.PriceInfo;
import com.galnemex.frame.model.User;
import com.galnemex.frame.model.WorkRoute;
import com.galnemex.frame.types.AuthType;
import com.galnemex.frame.types.IdentityType;
import com.galnemex.frame.types.OrderStatus;
import com.galnemex.frame.types.QueryMessageType;
import com.galnemex.frame.types.QueryPeriodic;
import com.galnemex.frame.utils.MD5;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls do not depend on each other; the only shared
 * inputs are the GlobalInfo and Frame singletons read by some builders.
 */
public final class HttpRequest {
	//--------------------------------------------------------------------------------------------------
	//获取验证码参数
    private static RequestParams getCheckCode(String num){
          // Shared by the registration, binding and password-recovery code requests, which
          // therefore send exactly the same payload for the same number.
          RequestParams params = new RequestParams();
          try {    
              // The phone number goes out as a plain form field "phoneNum", not wrapped in the
              // "params" JSON that most other builders use.
              params.put("phoneNum", num);
           }catch (Exception e) {
               e.printStackTrace();
               Logger.e(e.getMessage());
               // Replacing params with null on any exception is the failure signal used throughout
               // this class; a partly filled RequestParams is never returned from a failed try
               // block.
               params = null;
           }
        
          return params;
    }
    
    //通用ＩＤ参数
    private static RequestParams getIdParams(long id){
        // Sends the id as a plain form field. For example, 42 becomes id=42 in the form.
        // getCommonPlaceId, getWorkRouteDetail, getLongRouteDetail, deleteRoute and
        // getRecommedList all reuse this builder.
        RequestParams params = new RequestParams();
        try {    
            params.put("id", String.valueOf(id));
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
      
        return params;
    }
    
    /*
     *获取注册验证码参数 
     */
    public static RequestParams getRegCheckCode(String num){
        // The three public check-code wrappers return identical payloads, so only the endpoint the
        // caller sends the result to tells them apart.
        return getCheckCode(num);
    }
    
    /**
     * 获取绑定验证码参数 
     */
    public static RequestParams getBindCheckCode(String num){
        return getCheckCode(num);
    }
    
    /**
     * 获取找回密码验证码参数 
     */
    public static RequestParams getFindPasswordCheckCode(String num){
        return getCheckCode(num);
    }
    
    /**
     * 获取消息标识参数 
     */
    public static RequestParams getMessageId(long id){
        RequestParams params = new RequestParams();
        try {  
            JSONObject json = new JSONObject();
            // Unlike getIdParams, the id is wrapped in JSON as a string value. For example, id 7
            // yields params={"id":"7"}.
            json.put("id", String.valueOf(id));
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
      
        return params;
    }
    
    //--------------------------------------------------------------------------------------------------   
    /**
     * 校验验证码参数 
     */
    private static RequestParams doVerCheckCode(String num, String code){
        // Builds {"phoneNum":...,"verCode":...} for doRegCheckCode, doBindCheckCode and
        // doFindPasswordCheckCode, which differ only by endpoint.
        RequestParams params = new RequestParams();
        try {  
            JSONObject json = new JSONObject();
            // Android's JSONObject.put removes the key when the value is null, so a null num or
            // code yields a payload without that field rather than an exception.
            json.put("phoneNum", num);
            json.put("verCode", code);
            
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
      
        return params;
    }
    
    public static RequestParams doRegCheckCode(String num, String code){
        return doVerCheckCode(num, code);
    }
    
    public static RequestParams doBindCheckCode(String num, String code){
        return doVerCheckCode(num, code);
    }
    
    public static RequestParams doFindPasswordCheckCode(String num, String code){
        return doVerCheckCode(num, code);
    }
    
    //--------------------------------------------------------------------------------------------------
    /**
     * 检测昵称是否存在 
     * @param nickName
     * @return
     */
    public static RequestParams doCheckNick(String nickName){
        RequestParams params = new RequestParams();
        try {  
            JSONObject json = new JSONObject();
            // A null nickName removes the key under JSONObject.put's null rule, leaving params={}.
            json.put("nickName", nickName);
            params.put("params", json.toString());
        }catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
            params = null;
        }
        
        return params;
    }
    //--------------------------------------------------------------------------------------------------
    public static RequestParams doRegister(User user){
        RequestParams params = new RequestParams();
        try {  
            // The whole payload comes from User.genJSON. If user is null or genJSON throws, the
            // exception is caught and the method returns null.
            params.put("params", user.genJSON().toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        return params;
    }
    //--------------------------------------------------------------------------------------------------
    public static RequestParams doCarOwnerRegister(User user){
        RequestParams params = new RequestParams();
        try {  
            // Same shape as doRegister, but the body is whatever genCarOwnerJSON serializes.
            params.put("params", user.genCarOwnerJSON().toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
      
        return params;
    }
    //--------------------------------------------------------------------------------------------------
    public static RequestParams getCommonRoute(CommonRoute route){
        RequestParams params = new RequestParams();
        try {  
            // addCommonRoute and modifyCommonRoute both return this builder's result, so adding
            // and modifying the same route produce identical payloads.
            params.put("params", route.genCommonRouteJSON().toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
      
        return params;
    }
    
    public static RequestParams addCommonRoute(CommonRoute route){
        return getCommonRoute(route);
    }
    
    public static RequestParams modifyCommonRoute(CommonRoute route){
        return getCommonRoute(route);
    }
    
    public static RequestParams getCommonPlaceId(long id){
        // Goes through getIdParams, so the id is a plain form field; getCommonIdParams below wraps
        // it in JSON instead.
        return getIdParams(id);
    }
    
    public static RequestParams getCommonIdParams(long id){
        // json is created outside the try but only filled inside it.
        JSONObject json = new JSONObject();
        RequestParams params = new RequestParams();
        try {  
            
            // The id stays a JSON number here. For example, 15 gives params={"id":15}, whereas
            // getMessageId would send "15" as a string.
            json.put("id", id);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
      
        return params;
    }
    //--------------------------------------------------------------------------------------------------
    public static RequestParams getCommonAddrs(CommonAddress addrs){
        RequestParams params = new RequestParams();
        try {  
            // addCommonAddrs and modifyCommonAddrs reuse this builder, in the same way the
            // common-route trio above does.
            params.put("params", addrs.genCommonAddressJSON().toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
      
        return params;
    }
    
    public static RequestParams addCommonAddrs(CommonAddress addrs){
        return getCommonAddrs(addrs);
    }
    
    public static RequestParams modifyCommonAddrs(CommonAddress addrs){
        return getCommonAddrs(addrs);
    }
    //--------------------------------------------------------------------------------------------------
    public static RequestParams doSwitchCarOwner(User user){
        RequestParams params = new RequestParams();
        try {  
            // The body is produced entirely by User.genSwitchCarJSON.
            params.put("params", user.genSwitchCarJSON().toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
      
        return params;
    }
    //--------------------------------------------------------------------------------------------------
    public static RequestParams doCommonAddrs(User user){
        RequestParams params = new RequestParams();
        try {  
            // The body is produced entirely by User.genCommonAddrsJSON.
            params.put("params", user.genCommonAddrsJSON().toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        return params;
    }
    //--------------------------------------------------------------------------------------------------
    public static RequestParams doSwitchRole(boolean toCarOwner){
        RequestParams params = new RequestParams();
        try {  
            JSONObject json = new JSONObject();
            // Role codes go out as strings: true sends "1" and false sends "2". doLogin uses the
            // same codes, while getOrderMsgListParams sends them as JSON numbers.
            if (toCarOwner){
                json.put("isDriver", String.valueOf(1));
            }else{
                json.put("isDriver", String.valueOf(2));
            }
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        return params;
    }
    
    
    //--------------------------------------------------------------------------------------------------
    public static RequestParams doLogin(String num, String pwd, IdentityType type){
        RequestParams params = new RequestParams();
        try {  
            JSONObject json = new JSONObject();
            json.put("phoneNum", num);
            // Only the value returned by MD5.toMD5 is placed in the payload, not pwd as given.
            json.put("pwd", MD5.toMD5(pwd));
            // Device identity comes from the GlobalInfo singleton at call time. doResetPassword
            // and doSendDeviceInfo send the same pair of fields.
            json.put("deviceId", GlobalInfo.getInstance().getClientId());
            json.put("deviceType", GlobalInfo.getInstance().getDeviceType());
            // Role is chosen by comparing getValue results. eIdentityTypeCarOwner sends isDriver
            // "1", and any other identity sends "2". A null type throws inside the try, so the
            // method returns null.
            if (type.getValue() == IdentityType.eIdentityTypeCarOwner.getValue()){
                json.put("isDriver", String.valueOf(1));
            }else{
                json.put("isDriver", String.valueOf(2));
            }
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        return params;
    }
    
    //--------------------------------------------------------------------------------------------------
    private static RequestParams getDefaultParams(){
        // Returns a new empty instance on each call, so fields a caller adds to one result never
        // leak into another request. doLogout, getUserInfo(), getCommonAddrList and
        // getMsgUnReadCount use it.
        RequestParams params = new RequestParams();
        return params;
    }
    
    public static RequestParams doLogout(){
        return getDefaultParams();
    }
    
    //--------------------------------------------------------------------------------------------------
    public static RequestParams doResetPassword(String mobile, String pwd, String checkCode){ 
        RequestParams params = new RequestParams();
        try {  
            JSONObject json = new JSONObject(); 
            json.put("phoneNum", mobile);
            // The new password goes through MD5.toMD5 like the login password. The check code is
            // sent as given under "code", not "verCode" as in doVerCheckCode.
            json.put("newPassword", MD5.toMD5(pwd));
            json.put("code", checkCode);
            json.put("deviceId", GlobalInfo.getInstance().getClientId());
            json.put("deviceType", GlobalInfo.getInstance().getDeviceType());
            
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
      
        return params;
    }
    
    //--------------------------------------------------------------------------------------------------
    /**
     * 获取用户信息
     */
    public static RequestParams getUserInfo(){
        return getDefaultParams();
    }
    
    public static RequestParams getCarOwnerMainInfo(){
        RequestParams params = new RequestParams();
        try {     
            JSONObject json = new JSONObject(); 
            // Sends a fixed "version" of 250 as a JSON number. getPassengerMainInfo builds the
            // identical payload, so the two differ only by endpoint.
            json.put("version", 250);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    public static RequestParams getPassengerMainInfo(){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject(); 
            json.put("version", 250);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    public static RequestParams getCommonAddrList(){
        return getDefaultParams();
    }
    
    public static RequestParams getUserInfo(long userId){
        // Overload of the no-argument getUserInfo. With an id, it sends "memberId" as a plain form
        // string instead of empty params.
        RequestParams params = new RequestParams();
        try {     
            params.put("memberId", String.valueOf(userId));
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }        
        return params;
    }
    
    /**
     * 更新用户信息
     */
    public static RequestParams modifyUserInfo(User user){
        RequestParams params = new RequestParams();
        try {            
            // The body is produced entirely by User.genModifyJSON.
            params.put("params", user.genModifyJSON().toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        return params;
    }
    
    /**
     * 发送deviceId到用户中心  
     */
    public static RequestParams doSendDeviceInfo(){
        RequestParams params = new RequestParams();
        try { 
            JSONObject json = new JSONObject(); 
            // Sends only the device identity pair, with no other fields.
            json.put("deviceId", GlobalInfo.getInstance().getClientId());
            json.put("deviceType", GlobalInfo.getInstance().getDeviceType());
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        return params;
    }
    
    /**
     * 修改车辆信息
     */
    public static RequestParams modifyCarInfo(String model, String color, String number){
        RequestParams params = new RequestParams();
        try {  
            JSONObject json = new JSONObject(); 
            // Each of the three fields falls back to "" when null or empty, so all three keys are
            // always present. For example, model "X", color null and number "" give mycarModel
            // "X", mycarColor "" and mycarLicensePlate "".
            if (!TextUtils.isEmpty(model)){
                json.put("mycarModel", model);
            }else{
                json.put("mycarModel", "");
            }
            
            if (!TextUtils.isEmpty(color)){
                json.put("mycarColor", color);
            }else{
                json.put("mycarColor", "");
            }
            
            if (!TextUtils.isEmpty(number)){
                json.put("mycarLicensePlate", number);
            }else{
                json.put("mycarLicensePlate", "");
            }
            
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        return params;
    }
    
    /**
     * 获取指定用户常用路线列表
     */
    public static RequestParams getRouteList(long id, PageInfo pageInfo){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // memberId stays a JSON number. This builder sends a fixed version of 200, while the
            // main-info and order builders send 250. A null pageInfo throws inside the try and
            // yields null.
            json.put("memberId", id);
            json.put("pageSize", pageInfo.getSize());
            json.put("page", pageInfo.getPage());
            json.put("version", 200);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    

    
    public static RequestParams getPageInfoParams(PageInfo pageInfo){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // Minimal paging body; page size 20 and page 1 give the keys pageSize=20 and page=1.
            json.put("pageSize", pageInfo.getSize());
            json.put("page", pageInfo.getPage());
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 获取订单消息列表
     * @param isDriver
     * @param pageInfo
     * @return
     */
    public static RequestParams getOrderMsgListParams(boolean isDriver, PageInfo pageInfo){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            json.put("pageSize", pageInfo.getSize());
            json.put("page", pageInfo.getPage());
            // The role is sent as a JSON number here, 1 for driver and 2 otherwise, not as the
            // strings used by doSwitchRole.
            int role = isDriver ? 1 : 2;
            json.put("isDriver", role);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }

    /**
     * 获取收藏列表  //暂时无用
     * @param pageInfo
     * @return
     */
    @Deprecated
    public static RequestParams getCollectList(PageInfo pageInfo){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // Produces the same payload as getPageInfoParams.
            json.put("pageSize", pageInfo.getSize());
            json.put("page", pageInfo.getPage());
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    
    }
    
    /**
     * 获取常用路线详情
     * @param id
     * @return
     */
    public static RequestParams getRouteId(long id){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // The route id stays a JSON number under "id".
            json.put("id", id);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 获取常用路线列表 //暂时无用了
     * @param pageInfo
     * @return
     */
    @Deprecated
    public static RequestParams getRouteList(PageInfo pageInfo){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            json.put("pageSize", pageInfo.getSize());
            // Produces the same payload as getPageInfoParams.
            json.put("page", pageInfo.getPage());
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    public static RequestParams getCenterBox(Double longitude, Double latitude){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // Boxed Doubles resolve to JSONObject.put(String, Object). A null coordinate therefore
            // drops its key, and a NaN or infinite value throws JSONException, making the result
            // null.
            json.put("lon", longitude);
            json.put("lat", latitude);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 获取开往特定城市的跨城线路列表
     * @param departCity	出发城市
     * @param destCity		到达城市
     * @return
     */
    public static RequestParams getLongRouteList(String departCity, String destCity, PageInfo pageInfo){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // Each city falls back to "" when null or empty, so both keys are always present. For
            // example, departCity "A" and destCity null send destCity "".
            if (!TextUtils.isEmpty(departCity)){
                json.put("departCity", departCity);
            }else{
                json.put("departCity", "");
            }

            if (!TextUtils.isEmpty(destCity)){
                json.put("destCity", destCity);
            }else{
                json.put("destCity", "");
            }

            json.put("pageSize", pageInfo.getSize());
            json.put("page", pageInfo.getPage());

            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 根据多种条件获取长期线路列表
     * @param query
     * @param departLon
     * @param departLat
     * @param destLon
     * @param destLat
     * @param pageInfo
     * @return
     */
    public static RequestParams getWorkRouteList(QueryPeriodic query, Double departLon, 
                                                 Double departLat, Double destLon, 
                                                 Double destLat, PageInfo pageInfo){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // "periodic" is omitted entirely when the query is ePeriodicAll. Otherwise its
            // getValue is sent as a string, so a value of 3 goes out as "3".
            if (query.getValue() != QueryPeriodic.ePeriodicAll.getValue()){
                json.put("periodic", String.valueOf(query.getValue()));      
            }
            
            // The four coordinates follow the boxed-Double rules described in getCenterBox.
            json.put("departLon", departLon);
            json.put("departLat", departLat);
            json.put("destLon", destLon);
            json.put("destLat", destLat);
            json.put("pageSize", pageInfo.getSize());
            json.put("page", pageInfo.getPage());
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 点到排班查询
     * @param longitude
     * @param latitude
     * @param pageInfo
     * @return
     */
    public static RequestParams getPointWorkList(Double longitude, Double latitude, PageInfo pageInfo){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // Uses the keys longitude/latitude and "size", unlike the lon/lat and "pageSize" keys
            // used by other coordinate and paging builders.
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            json.put("size", pageInfo.getSize());
            json.put("page", pageInfo.getPage());
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        return params;
    }
    
    //--------------------------------------------------------------------------------------------------
    private static RequestParams getWorkRouteParams(WorkRoute route, String api, String sessionKey){
        RequestParams params = new RequestParams();
        try {  
            // The "params" form field carries the route JSON from WorkRoute.genJSON.
            params.put("params", route.genJSON().toString());
            
            JSONObject json = new JSONObject();
            // apiKey is the refresh token joined directly to api. For example, token "abc" and api
            // "publish" give "abcpublish". A null token would be joined as the text "null".
            json.put("apiKey", GlobalInfo.getInstance().getRefreshToken() + api);
            // sessionKey is passed through MD5.toMD5 before sending. If this auth step throws
            // after "params" was already added, the whole object is still discarded as null.
            json.put("sessionKey", MD5.toMD5(sessionKey));
            params.put("auth", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
      
        return params;
    }
    
    public static RequestParams publishWorkRoute(WorkRoute route, String api, String sessionKey){
        // Publish and modify share one builder, so their payloads differ only in the api string
        // the caller passes into apiKey.
        return getWorkRouteParams(route, api, sessionKey);
    }
    
    public static RequestParams modifyWorkRoute(WorkRoute route, String api, String sessionKey){
        return getWorkRouteParams(route, api, sessionKey);
    }
    
    public static RequestParams getWorkRouteDetail(long id){
        return getIdParams(id);
    }
    
    //--------------------------------------------------------------------------------------------------
    private static RequestParams getLongRouteParams(LongDistanceRoute route, String api, String sessionKey){
        RequestParams params = new RequestParams();
        try {  
            // Same two-field structure as getWorkRouteParams, but the body comes from
            // LongDistanceRoute.genJSON.
            params.put("params", route.genJSON().toString());
            
            JSONObject json = new JSONObject();
            json.put("apiKey", GlobalInfo.getInstance().getRefreshToken() + api);
            json.put("sessionKey", MD5.toMD5(sessionKey));
            params.put("auth", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }        
      
        return params;
    }
    
    public static RequestParams publishLongRoute(LongDistanceRoute route, String api, String sessionKey){
        return getLongRouteParams(route, api, sessionKey);
    }
    
    public static RequestParams modifyLongRoute(LongDistanceRoute route, String api, String sessionKey){
        return getLongRouteParams(route, api, sessionKey);
    }
    
    public static RequestParams getLongRouteDetail(long id){
        return getIdParams(id);
    }
    
    //--------------------------------------------------------------------------------------------------
    public static RequestParams getPathId(long pathId){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // pathId is a JSON number inside "params", whereas getRouteUserOrderList sends pathId
            // as a plain form string.
            json.put("pathId", pathId);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    public static RequestParams getCollectUser(long userId){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // userId is sent as a JSON number under "userId".
            json.put("userId", userId);
            
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 删除路线
     */
    public static RequestParams deleteRoute(long routeId){
        // Goes through getIdParams, so the route id is a plain form field "id".
        return getIdParams(routeId);
    }
    
    /**
     * 获取路线关联的用户订单列表
     */
    public static RequestParams getRouteUserOrderList(long routeId){
        RequestParams params = new RequestParams();
        try {      
            // Sent as a plain form field, not wrapped in "params".
            params.put("pathId", String.valueOf(routeId));
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    //--------------------------------------------------------------------------------------------------
    public static RequestParams doUploadPic(){
        // Returns empty params with no fields; any upload content must be added by the caller.
        RequestParams params = new RequestParams();
        
        return params;
    }
    
    public static RequestParams doVerification(AuthType type, String path){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // The AuthType object itself is stored, so the text sent is whatever its toString
            // returns (for an enum without an override, the constant name).
            json.put("verType", type);
            // A null or empty path is sent as "", so realFilePath is always present.
            if (TextUtils.isEmpty(path)){
                json.put("realFilePath", "");
            }else{
                json.put("realFilePath", path);
            }
            
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 更新用户头像
     * @param realFilePath
     * @return
     */
    public static RequestParams updateAvatar(String realFilePath){
        RequestParams params = new RequestParams();
        try {    
            new JSONObject();
            // resPath is a plain form field here, as in updateCarImages, while updateBackground
            // wraps it in the "params" JSON; null or empty paths become "".
            if (TextUtils.isEmpty(realFilePath)){
                params.put("resPath", "");
            }else{
                params.put("resPath", realFilePath);
            }
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 更新背景图片
     * @param realFilePath
     * @return
     */
    public static RequestParams updateBackground(String realFilePath){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // Unlike updateAvatar, resPath goes inside JSON under "params", again defaulting to ""
            // for a null or empty path.
            if (TextUtils.isEmpty(realFilePath)){
                json.put("resPath", "");
            }else{
                json.put("resPath", realFilePath);
            }
            
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 更新车辆照片
     * @param realFilePath
     * @return
     */
    public static RequestParams updateCarImages(String realFilePath){
        RequestParams params = new RequestParams();
        try {
            new JSONObject();
            
            // resPath is a plain form field, defaulting to "" for a null or empty path.
            if (TextUtils.isEmpty(realFilePath)){
                params.put("resPath", "");
            }else{
                params.put("resPath", realFilePath);
            }
            
            
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    //--------------------------------------------------------------------------------------------------
    public static RequestParams getOrderList(PageInfo pageInfo){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // Paging plus a fixed version of 250 for the caller's own order list.
            json.put("pageSize", pageInfo.getSize());
            json.put("page", pageInfo.getPage());
            json.put("version", 250);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    public static RequestParams getOrderList(long userId, PageInfo pageInfo){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // The other-member order list uses "memberId" and "size", not "pageSize", and sends no
            // version.
            json.put("memberId", userId);
            json.put("size", pageInfo.getSize());
            json.put("page", pageInfo.getPage());
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    //--------------------------------------------------------------------------------------------------
    /**
     * 乘客提交订单请求
     * @param request
     */
    @Deprecated
    public static RequestParams doOrderReq(LongOrderReq request, String sessionKey){
        RequestParams params = new RequestParams();
        try {  
            // "params" carries the LongOrderReq JSON.
            params.put("params", request.genJSON().toString());
            
            JSONObject json = new JSONObject();
            // Unlike the route builders, the apiKey suffix is fixed to "orderReq" rather than
            // supplied by the caller.
            json.put("apiKey", GlobalInfo.getInstance().getRefreshToken() + "orderReq");
            json.put("sessionKey", MD5.toMD5(sessionKey));
            params.put("auth", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }      
        
        return params;
    }
    
    public static RequestParams getOrderQuoteParams(OrderQuote request){
        RequestParams params = new RequestParams();
        try {  
            // The body comes from OrderQuote.genJSON; doOrderNewReq builds the identical payload.
            params.put("params", request.genJSON().toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }      
        
        return params;
    }
	
	public static RequestParams getDiscussParams(OrderQuote request){
        RequestParams params = new RequestParams();
        try {  
            // Same OrderQuote input as getOrderQuoteParams, but serialized through genDiscussJSON.
            params.put("params", request.genDiscussJSON().toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }      
        
        return params;
    }
    
    
    
    @Deprecated
    public static RequestParams doOrderNewReq(OrderQuote request){
        RequestParams params = new RequestParams();
        try {  
            // Produces the same payload as getOrderQuoteParams.
            params.put("params", request.genJSON().toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }      
        
        return params;
    }
    
    
    public static RequestParams getOrderId(long orderId){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // orderId stays a JSON number, unlike getOrderDetail, which sends it as a string.
            json.put("orderId", orderId);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 接受报价
     */
    public static RequestParams doAgreeOrder(long id, int price){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            json.put("orderId", id);
            // The int price is multiplied by 100 before boxing, so 35 sends 3500. Because the
            // product is computed in int, prices above 21474836 wrap around before reaching the
            // JSON.
            json.put("price", price * 100);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 乘客拒绝抢单，拒绝就是放弃报价，把原因传给车主
     */
    public static RequestParams getRefuseReason(PriceInfo info){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // All three values are stored as PriceInfo returns them. The price gets no ×100
            // scaling here, and a null message removes its key.
            json.put("orderId", info.getOrderId());
            json.put("message", info.getMessage());
            json.put("price", info.getPrice());
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 获取建议价 的参数
     */
    public static RequestParams getSuggestPrice(long pathId, long mileage){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();           
            // pathId and mileage are both sent as JSON numbers.
            json.put("pathId", pathId);
            json.put("mileage", mileage);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 司机/乘客 对抢单报价的二次、多次沟通
     * @param priceInfo
     * @return
     */
    public static RequestParams doDiscussPice(PriceInfo priceInfo){
    	RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // orderId, price and pathId come straight from PriceInfo, unscaled.
            json.put("orderId", priceInfo.getOrderId());
            json.put("price", priceInfo.getPrice());
            json.put("message", priceInfo.getMessage());
            json.put("pathId", priceInfo.getPathId());
            
            // JSONObject.NULL keeps "latestPrice" as an explicit JSON null. Storing a Java null
            // would instead remove the key, so the payload always carries latestPrice.
            if (priceInfo.getLatestPrice() != null){
                json.put("latestPrice", priceInfo.getLatestPrice());
            }else{
                json.put("latestPrice", JSONObject.NULL);
            }
            
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 更改订单状态
     * @param id
     * @param cur
     * @param target
     * @param description
     * @return
     */
    @Deprecated
    public static RequestParams doUpdateOrderStatus(long id, OrderStatus cur, OrderStatus target, String description){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            json.put("orderId", id);
            // The OrderStatus objects are stored directly, so each is sent as its toString text.
            json.put("nowStatus", cur);
            json.put("toStatus", target);
            // A null or empty description is sent as memo "".
            if (!TextUtils.isEmpty(description)){
                json.put("memo", description);
            }else{
                json.put("memo", "");
            }
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 查询详细订单信息
     * @param orderId
     * @return
     */
    public static RequestParams getOrderDetail(long orderId){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // orderId is a string here, with a fixed version of 250. For example, 88 gives
            // {"orderId":"88","version":250}.
            json.put("orderId", String.valueOf(orderId));
            json.put("version", 250);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    public static RequestParams getMesList(QueryMessageType type, PageInfo pageInfo){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            // "type" is left out for eTypeAll and otherwise sent as getValue. The check compares
            // references with !=, unlike getWorkRouteList, which compares getValue results.
            if (QueryMessageType.eTypeAll != type){
                json.put("type", type.getValue());
            }           
            json.put("pageSize", pageInfo.getSize());
            json.put("page", pageInfo.getPage());      
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        return params;
    }
    
    public static RequestParams modifyMesStatus(long mesId){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            json.put("mesId", mesId);
            // mesStatus is always 2, whatever the current status is; the caller chooses only the
            // message id.
            json.put("mesStatus", 2);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    
    /**
     * 更改语音消息状态
     * @param orderId
     * @param id
     * @param messageId
     * @return
     */
    public static RequestParams modifyAudioMesStatus(long orderId, long id, long messageId){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            json.put("id", id);
            json.put("messageId", messageId);
            // status is always 2; the three ids are JSON numbers.
            json.put("status", 2);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }

    
    public static RequestParams getMsgUnReadCount(){
        return getDefaultParams();
    }
    //--------------------------------------------------------------------------------------------------
    public static RequestParams getRecommedList(long id){
        // Goes through getIdParams, so the id is a plain form field.
        return getIdParams(id);
    }
    
    //--------------------------------------------------------------------------------------------------
    public static RequestParams submitFeedBack(String content){
        RequestParams params = new RequestParams();
        try {    
            JSONObject json = new JSONObject();
            json.put("content", content);
            // A null package version throws on the replace call below, which makes the method
            // return null.
            String str = Frame.getInstance().getAppPackageVersion();
            // String.replace with a CharSequence removes every dot literally, with no regex, so
            // "1.4.2" becomes "142" before it is stored as a string.
            str = str.replace(".", "");
            json.put("version", str);
            params.put("params", json.toString());
         }catch (Exception e) {
             e.printStackTrace();
             Logger.e(e.getMessage());
             params = null;
         }
        
        return params;
    }
    //--------------------------------------------------------------------------------------------------
}

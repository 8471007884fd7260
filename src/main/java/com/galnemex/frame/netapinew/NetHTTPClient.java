package com.galnemex.frame.netapinew;

import android.content.Context;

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
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.BaseHTTPClient;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.types.IMMessageType;
import com.galnemex.frame.types.VoiceCodeType;

/**Http请求类*/
public class NetHTTPClient extends BaseHTTPClient {
	/**
	 * There is a single HttpParser per client. Each method builds a new inner parser with
	 * parser.new, so every request gets its own parser object, and all of them are tied to this
	 * one outer instance.
	 */
	private HttpParser parser = new HttpParser();
	
	private static NetHTTPClient sTaskFactory;
	/**
	 * This is a lazy singleton. It is synchronized on the class so that two threads asking at the
	 * same moment cannot each build an instance. All callers of getInstance then share one parser
	 * field.
	 */
	public static synchronized NetHTTPClient getInstance() {
		if (sTaskFactory == null) {
			sTaskFactory = new NetHTTPClient();
		}
		return sTaskFactory;
	}
	
	/********************注册登录模块**************************/
	
	/***
	 * 乘客一键注册登录
	 * @param mobile 真实姓名
	 * @param gender 性别，true：男
	 * @param idCardNo 身份证号
	 * @param callback
	 */
	public void doPassengerEasyAccess(Context context,boolean showWaiteDialog, String waiteMeg, String mobile, boolean gender, String idCardNo, INetCallBack callback) {
		// The passenger builds its params from separate fields and uses the /usr/caree path. The
		// driver method below passes a whole EasyAccessParams and uses /usr/carer. Both use
		// DefaultParser.
		post(context,showWaiteDialog,waiteMeg,"/usr/caree/green",
				HttpRequestParams.getPassengerEasyAccessParams(mobile, gender, idCardNo), 
				parser.new DefaultParser(), callback);
	}
	
	/**
	 * 司机一键注册登录
	 * @param params 请求参数
	 * @param callback
	 */
	public void doDriverEasyAccess(Context context,boolean showWaiteDialog, String waiteMeg, EasyAccessParams params, INetCallBack callback){
		post(context,showWaiteDialog,waiteMeg,"/usr/carer/green",
				HttpRequestParams.getDriverEasyAccessParams(params), 
				parser.new DefaultParser(), callback);
	}

	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param mobile 举报id
	 * @param reportContent 被举报内容
	 * @param callback 网络请求回调
	 */
	public void doReport(Context context,boolean showWaiteDialog, String waiteMeg, long mobile,
			String reportContent, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/common/report",
				HttpRequestParams.getReportParams(mobile,reportContent), 
				parser.new DefaultParser(), callback);
	}
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param isGetDriverCommont 是拉取司机还是乘客的评论信息
	 * @param usrId 拉取对应司机或者乘客的id
	 * @param isGetAll 是否拉取全部评论信息
	 * @param pageInfo 分页信息
	 * @param callback 网络请求回调
	 */
	public void queryUserComments(Context context,boolean showWaiteDialog, String waiteMeg, boolean isGetDriverCommont, long usrId,
			boolean isGetAll, PageInfo pageInfo, INetCallBack callback) {
		// When true, comments are fetched from the /usr/carer path; when false, from /usr/caree.
		// The params and the parser are the same for both.
		post(context,showWaiteDialog,waiteMeg,(isGetDriverCommont ? "/usr/carer/qrycmt":"/usr/caree/qrycmt"),
				HttpRequestParams.getUserCommentParams(usrId,isGetAll, pageInfo), 
				parser.new CommentListParser(), callback);
	}

	/***********************删除司机模块 *****************************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param driverId 被拒绝的司机id
	 * @param isDeFriend 是否删除
	 * @param callback 网络请求回调
	 */
	public void doDefriendDriver(Context context,boolean showWaiteDialog, String waiteMeg, long driverId, boolean isDeFriend, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/caree/rejectCarer",
				HttpRequestParams.getDeFriendDriver(driverId,isDeFriend),
				parser.new DefaultParser(), callback);
	}
	/******************投诉模块 *****************************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param isDriverComplain true：投诉司机，false：投诉乘客
	 * @param complainId 投诉id
	 * @param orderNo 订单号
	 * @param message 投诉备注信息
	 * @param callback 网络请求回调
	 */
	public void doComplain(Context context,boolean showWaiteDialog, String waiteMeg, boolean isDriverComplain, int complainId, String orderNo,
			String message, INetCallBack callback) {
		// This flag maps the opposite way from queryUserComments. Here true posts to the
		// /usr/caree path and false to /usr/carer, while queryUserComments sends true to
		// /usr/carer. Keep the two mappings separate when editing, because the two methods look
		// alike but send the same boolean to opposite sides.
		post(context,showWaiteDialog,waiteMeg,(isDriverComplain ? "/usr/caree/complain":"/usr/carer/complain"),
				HttpRequestParams.getComplainParams(complainId,orderNo,message),
				parser.new DefaultParser(), callback);
	}
	
	/****************************短信验证码**************************************/
	/**
	 * 获取注册的验证码
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param context
	 * @param mobile 手机号
	 * @param callback 网络请求回调
	 */
	public void getRegCheckCode(Context context,boolean showWaiteDialog, String waiteMeg, String mobile,
			INetCallBack callback) {
		// Only this code request is parsed with VCodeParser. The login, reset, change-number and
		// voice code requests use DefaultParser, so their callbacks should not expect the same
		// result as this one.
		post(context,showWaiteDialog,waiteMeg,"/msg/common/getvc",
				HttpRequestParams.getPhoneNumParams(mobile), 
				parser.new VCodeParser(), callback);
	}
	
	/** 获取登录的验证码
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param context
	 * @param mobile 手机号
	 * @param callback 网络请求回调
	 */
	public void getLoginCheckCode(Context context,boolean showWaiteDialog, String waiteMeg, String mobile,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/msg/common/getlivc",
				HttpRequestParams.getPhoneNumParams(mobile), 
				parser.new DefaultParser(), callback);
	}
	
	/**
	 * 获取重置的验证码
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param context
	 * @param mobile 手机号
	 * @param callback 网络请求回调
	 */
	public void getResetCheckCode(Context context,boolean showWaiteDialog, String waiteMeg, String mobile,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/msg/common/getmvc",
				HttpRequestParams.getPhoneNumParams(mobile), 
				parser.new DefaultParser(), callback);
	}
	
	/**
	 * 检查注册验证码
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param context
	 * @param mobile 手机号
	 * @param code 验证码
	 * @param callback 网络请求回调
	 */
	public void checkRegCode(Context context,boolean showWaiteDialog, String waiteMeg, String mobile, String code,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/common/chkm",
				HttpRequestParams.CheckRegCodeParams(mobile, code), 
				parser.new DefaultParser(), callback);
	}
	
	/**
	 * 检查邀请码
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param context
	 * @param invitaCode 邀请码
	 * @param callback 网络请求回调
	 */
	public void checkInvitaCode(Context context,boolean showWaiteDialog, String waiteMeg, String invitaCode,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/common/chkicode",
				HttpRequestParams.checkInvitaCodeParams(invitaCode), 
				parser.new DefaultParser(), callback);
	}
	
	/*************************修改手机号码***********/
	/**
	 * 修改手机号码
	 * @param context
	 * @param showWaiteDialog
	 * @param waiteMeg
	 * @param mobile
	 * @param vCode
	 * @param callback
	 */
	public void doModifyMobileInfo(Context context,boolean showWaiteDialog, String waiteMeg, String mobile,String vCode, INetCallBack callback){
		// The change request and the history query below both parse with ModifyMobileParser. Their
		// callbacks receive results from the same parser class.
		post(context,showWaiteDialog,waiteMeg,"/usr/common/chgmb",
				HttpRequestParams.getModifyMobileParams(mobile, vCode), 
				parser.new ModifyMobileParser(), callback);
	}
	/**
	 * 查询修改的手机号
	 * @param context
	 * @param showWaiteDialog
	 * @param waiteMeg
	 * @param callback
	 */
	public void queryPreviousModifyMobileInfo(Context context,boolean showWaiteDialog, String waiteMeg, INetCallBack callback){
		// This query sends only what getUserIdParams builds; no mobile number or code goes with
		// it.
		post(context,showWaiteDialog,waiteMeg,"/usr/common/qrychghis",
				HttpRequestParams.getUserIdParams(), 
				parser.new ModifyMobileParser(), callback);
	}
	/**
	 * 获取修改的验证码
	 * @param context
	 * @param showWaiteDialog
	 * @param waiteMeg
	 * @param mobile
	 * @param callback
	 */
	public void getModifyCheckCode(Context context,boolean showWaiteDialog, String waiteMeg, String mobile,
			INetCallBack callback){
		// The change-number code uses its own builder, getModifyPhoneNumParams, not the
		// getPhoneNumParams shared by the register, login and reset code requests.
		post(context,showWaiteDialog,waiteMeg,"/msg/common/getchgmbvc",
				HttpRequestParams.getModifyPhoneNumParams(mobile), 
				parser.new DefaultParser(), callback);
	}
	
	
	/**
	 * 获取语音验证码
	 * @param context
	 * @param showWaiteDialog
	 * @param waiteMeg
	 * @param mobile 手机号码
	 * @param vercodeTypeInt 验证码类型
	 * @param callback
	 */
	public void getVoiceVCode(Context context,boolean showWaiteDialog, String waiteMeg, String mobile,VoiceCodeType vercodeTypeInt,
			INetCallBack callback){
		post(context,showWaiteDialog,waiteMeg,"/msg/common/getvoice",
				HttpRequestParams.getVoiceCodeParams(mobile,vercodeTypeInt), 
				parser.new DefaultParser(), callback);
	}
	
	/*************************配置更新**********************/
	/**
	 * 更新配置信息
	 * @param context
	 * @param showWaiteDialog
	 * @param waiteMeg
	 * @param callback
	 */
	public void doUpdateData(Context context,boolean showWaiteDialog, String waiteMeg, INetCallBack callback){
		post(context,showWaiteDialog,waiteMeg,"/app/conf/update",
				HttpRequestParams.getUpdateDataParams(),
				parser.new DataUpdataParser(), callback);
	}
	/**
	 * 获取融云Im token
	 * @param context
	 * @param showWaiteDialog
	 * @param waiteMeg
	 * @param callback
	 */
	public void getRongYunImToken(Context context,boolean showWaiteDialog, String waiteMeg, INetCallBack callback){
		post(context,showWaiteDialog,waiteMeg,"/msg/common/token",
				HttpRequestParams.getRongYunImTokenParam(),
				parser.new RongYunImTokenParser(), callback);
	}
	/**
	 * 上传图片
	 * @param context
	 * @param showWaiteDialog
	 * @param waiteMeg
	 * @param filePath
	 * @param callback
	 */
	public void doUploadPic(Context context,boolean showWaiteDialog, String waiteMeg, String filePath,INetCallBack callback){
		// addImageParam adds the file to the base upload params from doUploadPic. filePath is
		// passed as given, with no check in this method.
		post(context,showWaiteDialog,waiteMeg,"/img/common/up",
				HttpRequestParams.addImageParam(HttpRequestParams.doUploadPic(),filePath),
				parser.new UploadPicParser(), callback);
	}
	

	/**********************App启动/业务模块********************/
	/**
	 * 打开app接口
	 * @param context
	 * @param showWaiteDialog
	 * @param waiteMeg
	 * @param callback
	 */
	public void openApp(Context context,boolean showWaiteDialog, String waiteMeg, INetCallBack callback){
		post(context,showWaiteDialog,waiteMeg,"/usr/common/opnApp",
				HttpRequestParams.getOpenAppParams(),
				parser.new DefaultParser(), callback);
	}
	/******************注册登录模块******************/
	/**
	 * 注册用户
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param user 用户信息
	 * @param callback 网络请求回调
	 */
	public void doUserRegister(Context context,boolean showWaiteDialog, String waiteMeg, User user,
			INetCallBack callback) {
		// Registration parses its response with UserParser in eLogin mode and hands it the passed
		// User, the same as doLogin and doResetPasswd. A change to that parse mode affects all
		// three requests.
		post(context,showWaiteDialog,waiteMeg,"/usr/caree/reg",
				HttpRequestParams.getRegisterParams(user), 
				parser.new UserParser(user,HttpParser.UserParseType.eLogin), 
					callback);
	}
	/**
	 * 成为车主
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param user 成为车主的 用户信息
	 * @param callback 网络请求回调
	 */
	public void doBecomeDriver(Context context,boolean showWaiteDialog, String waiteMeg, User user, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/carer/reg",
				HttpRequestParams.getBecomeDriverParams(user),
				parser.new DefaultParser(), callback);
	}
	
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param mobile 手机号
	 * @param vercode 验证码
	 * @param user 用户信息。用户所持有的帐号信息
	 * @param callback 网络请求回调
	 */
	public void doLogin(Context context,boolean showWaiteDialog, String waiteMeg, String mobile,
			String vercode, User user, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/common/lgi",
				HttpRequestParams.getLoginParams(mobile,vercode), 
				parser.new UserParser(user,HttpParser.UserParseType.eLogin),
				callback);
	}
	
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void doLogOut(Context context,boolean showWaiteDialog, String waiteMeg, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/common/lgo", 
				HttpRequestParams.getLogoutParams(),
				parser.new DefaultParser(), callback);
	}
	
	/**
	 * 忘记密码
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param mobile 手机号
	 * @param vercode 验证码
	 * @param md5Passwd 新密码的md5值
	 * @param user 用户信息。
	 * @param callback 网络请求回调
	 */
	public void doResetPasswd(Context context,boolean showWaiteDialog, String waiteMeg,
			String mobile,String vercode, String md5Passwd, User user, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/common/fgtpw",
				HttpRequestParams.getResetPassWordParams(mobile,vercode,md5Passwd), 
				parser.new UserParser(user,HttpParser.UserParseType.eLogin),
				callback);
	}
	
	/**
	 * 查询车主认证
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param userId 用户id
	 * @param callback 网络请求回调
	 */
	public void queryDriverAuthor(Context context,boolean showWaiteDialog, String waiteMeg, long userId,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/auth/carer/queryStatus",
				HttpRequestParams.getDriverAuthorParams(userId),
				parser.new DriverAuthorParser(),callback);
	}
	
	
	/**************************乘客首页模块******************************/
	
	/**
	 * 获取附近司机
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param nearByParams
	 * @param callback 网络请求回调
	 */
	public void getNearByDriver(Context context,boolean showWaiteDialog, String waiteMeg,
			NearByCarerParams nearByParams, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/common/qrync",
				HttpRequestParams.getNearyByCarParams(nearByParams), 
				parser.new NearByCarCarerParser(), callback);
	}
	
	/**
	 * 乘客查询上次有效的订单信息
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param currentLat 当前lat
	 * @param currentLon 当前lon
	 * @param callback 网络请求回调
	 */
	public void doPassagerSeeLastOrder(Context context,boolean showWaiteDialog, String waiteMeg,
			double currentLat, double currentLon, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/order/caree/rtOd",
				HttpRequestParams.getPassagerLastOrder(currentLat, currentLon),
				parser.new PassagerLastOrderParser(),callback);
	}
	
	/**************************发单模块******************************/
	/**
	 * 乘客发布路线
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param orderRoute 路线信息
	 * @param callback 网络请求回调
	 */
	public void doPassengerPublishRoute(Context context,boolean showWaiteDialog, String waiteMeg, OrderRoute orderRoute,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/caree/pubp",
				HttpRequestParams.getPassengerPublishRouteParams(orderRoute), 
				parser.new PublishRouteParser(),callback);
	}
	
	
	/**
	 * 获取乘客发布路线的优惠信息
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void doPassengerPublishDisCount(Context context,boolean showWaiteDialog, String waiteMeg,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/coupon/caree/getcouevtlist",
				HttpRequestParams.getPassengerPublishRouteDisCount(), 
				parser.new PublishDiscountParser(),callback);
	}
	
	/****************************我的模块**********************************/
	/*************************个人资料模块**************************/
	/**
	 * 查询个人信息
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void getUserInfo(Context context,boolean showWaiteDialog, String waiteMeg, long userId,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/common/qryu",
				HttpRequestParams.getUserDetailParams(userId), 
				parser.new UserInfoParser(), callback);
	}
	
	/**
	 * 修改个人信息
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param user
	 * @param callback 网络请求回调
	 */
	public void motifyUserInfo(Context context,boolean showWaiteDialog, String waiteMeg, User user,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/caree/modify", 
				HttpRequestParams.getMofityParams(user),
				parser.new UserIdParser(), callback);
	}
	
	/**********************近期路线模块*************************/
	/** 获取我的常用路线
	 * @param userId
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void queryUserCommonRoutes(Context context,boolean showWaiteDialog, String waiteMeg, long userId,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/path/query",
				HttpRequestParams.getUserCommonRouteParams(),
				parser.new CommonRouteListParser(), callback);
	}
	/**********************证件模块*******************************/
	/** 
	 * 提交证件
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param cardUrl 证件url
	 * @param callback 网络请求回调
	 */
	public void doUploadUserIdCard(Context context,boolean showWaiteDialog, String waiteMeg, String cardUrl,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/caree/upcd",
				HttpRequestParams.getUserIdCardParams(cardUrl),
				parser.new DefaultParser(), callback);
	}
	
	/*************************查询评论******************************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param usrId 用户id
	 * @param pageInfo 分页信息
	 * @param callback 网络请求回调
	 */
	public void queryUserComments(Context context,boolean showWaiteDialog, String waiteMeg, long usrId,
			PageInfo pageInfo, INetCallBack callback) {
		// This overload shares its name with the queryUserComments above. Java picks between them
		// only by the argument list. This one has no side flag and no isGetAll, posts to the
		// common /usr/common/qrycmt path, and builds its params with getSelfCommentParams. Adding
		// or removing a parameter on either overload can make existing calls bind to the other
		// one.
		post(context,showWaiteDialog,waiteMeg,"/usr/common/qrycmt",
				HttpRequestParams.getSelfCommentParams(usrId, pageInfo), 
				parser.new CommentListParser(), callback);
	}
	
	/************************司机端增加/修改常用路线*****************************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param route 常用路线
	 * @param pathType 路线类型
	 * @param callback 网络请求回调
	 */
	public void doDriverAddModifyCommonRoute(Context context,boolean showWaiteDialog, String waiteMeg, CommonRoute route,RouteType pathType,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/carer/upcp",
				HttpRequestParams.getModifyCommonRountParams(route,pathType),
				parser.new RouteIdParser(), callback);
	}
	
	/************************司机端删除常用路线*****************************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param pathId 常用路线id
	 * @param callback 网络请求回调
	 */
	public void doDriverDeleteCommonRoute(Context context,boolean showWaiteDialog, String waiteMeg, String pathId,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/carer/delcp",
				HttpRequestParams.getDeleteCommonRountParams(pathId),
				parser.new DefaultParser(), callback);
	}
	/************************查询司机常用路线*****************************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param pathType 路线类型
	 * @param callback 网络请求回调
	 */
	public void queryDriverCommonRoute(Context context,boolean showWaiteDialog, String waiteMeg, RouteType pathType, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/carer/qrycp",
				HttpRequestParams.getQueryCommonRountParams(pathType),
				parser.new CommonRouteListParser(), callback);
	}
	
	/***********************用户评论**************************/
	/**
	 * 请求用户评论
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param beUsrId 被评论用户id
	 * @param orderNo 订单号
	 * @param commentText 评论内容
	 * @param commentScore 评分
	 * @param callback 网络请求回调
	 */
	public void doComment(Context context,boolean showWaiteDialog, String waiteMeg, long beUsrId,
			String orderNo, String commentText, int commentScore,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/common/cmtsr",
				HttpRequestParams.getCommentParams(beUsrId, orderNo, commentText, commentScore),
				parser.new DefaultParser(), callback);
	}
	
	/************************账户明细*****************************/
	/*************账户***************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void queryUserAccount(Context context,boolean showWaiteDialog, String waiteMeg, 
			INetCallBack callback) {
		// The account query sends getCurrentUserIdParams. The same builder is used by
		// getUserMessageList but not by the getUserIdParams calls elsewhere.
		post(context,showWaiteDialog,waiteMeg,"/usr/common/qryac",
				HttpRequestParams.getCurrentUserIdParams(), 
				parser.new AccountParser(), callback);
	}
	
	/******* 账户明细*************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param flowStatus 流水类型
	 * @param pageInfo 分页信息
	 * @param callback 网络请求回调
	 */
	public void queryUserAccountFlow(Context context,boolean showWaiteDialog, String waiteMeg,
			AccountFlowType flowStatus,
			PageInfo pageInfo, INetCallBack callback) {
		// flowStatus and pageInfo go to the builder together, and UserAccountDetails parses the
		// page. The credit flow method below follows the same pattern with its own type and
		// parser.
		post(context,showWaiteDialog,waiteMeg,"/usr/common/qryaf",
				HttpRequestParams.getUserAccountFlowParams(flowStatus, pageInfo), 
				parser.new UserAccountDetails(), callback);
	}
	/************信用明细**********/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param creditType 信用流水类型
	 * @param pageInfo
	 * @param callback 网络请求回调
	 */
	public void queryUserCreditFlow(Context context,boolean showWaiteDialog, String waiteMeg, CreditFlowType creditType,
			PageInfo pageInfo, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/usr/common/qrycredit",
				HttpRequestParams.getUserCreditFlowParams(creditType, pageInfo), 
				parser.new UserCreditDetails(), callback);
	}
	
	
	/******************app 端取消订单**********************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param orderNo 订单号
	 * @param isDriver 车主还是乘客
	 * @param reason 取消原因
	 * @param callback 网络请求回调
	 */
	public void doDriverOrPassengerCancelOrder(Context context,boolean showWaiteDialog, String waiteMeg, String orderNo, 
			boolean isDriver,int reason, INetCallBack callback) {
		// The passenger path is the default, and only isDriver switches it to the /order/carer
		// path. Both sides send the same cancel params.
		String url = "/order/caree/cclod"; 
		if(isDriver)
			url = "/order/carer/cclod";
		post(context,showWaiteDialog,waiteMeg,url, HttpRequestParams.getCancelOrderParams(orderNo,reason),
				parser.new DefaultParser(), callback);
	}
	/******************cancel order accept   ********************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param orderNo 订单号
	 * @param isDriver 车主还是乘客
	 * @param agree 是否同意
	 * @param callback 网络请求回调
	 */
	public void doDriverOrPassengerCancelOrderAccept(Context context,boolean showWaiteDialog, String waiteMeg, String orderNo, 
			boolean isDriver,boolean agree, INetCallBack callback) {
		// This follows the same rule as the cancel request: the passenger path unless isDriver,
		// with the same params either way.
		String url = "/order/caree/cclodag"; 
		if(isDriver)
			url = "/order/carer/cclodag";
		post(context,showWaiteDialog,waiteMeg,url, HttpRequestParams.getCancelOrderAcceptParams(orderNo,agree),
				parser.new DefaultParser(), callback);
	}
	
	/******************订单查询列表  历史订单**********************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 *@param isFinished 是否属于已经完成的订单 true:已结束 false:未结束
	 * @param pageInfo
	 * @param callback 网络请求回调
	 */
	public void queryPassengerOrderList(Context context,boolean showWaiteDialog, String waiteMeg, boolean isFinished,
			PageInfo pageInfo, INetCallBack callback) {
		// The passenger and driver order lists share getUserOrderListStatusParams. The isFinished
		// flag and the page travel the same way for both, and only the path and the list parser
		// differ.
		post(context,showWaiteDialog,waiteMeg,"/order/caree/qryod",
				HttpRequestParams.getUserOrderListStatusParams(isFinished, pageInfo), 
				parser.new PassengerOrderListParser(),callback);
	}
	
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 *@param orderNo 订单号
	 * @param callback 网络请求回调
	 */
	public void deletePassagerOrderList(Context context,boolean showWaiteDialog, String waiteMeg, String orderNo,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/order/caree/finishoddel",
				HttpRequestParams.getDeltePassagerOrderListParams(orderNo),
				parser.new DefaultParser(),callback);
	}
	
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 *@param pathId 路线id
	 * @param callback 网络请求回调
	 */
	public void deleteMineOrder(Context context,boolean showWaiteDialog, String waiteMeg, String pathId,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/order/caree/delmyp",
				HttpRequestParams.getDelteUserOrderListParams(pathId),
				parser.new DefaultParser(), callback);
	}
	
	/******************司机 订单查询列表  附近出行 已发出单**********************/
	/**
	 * 历史订单
	 * @param showWaiteDialog 是否显示等待对话框
	 *@param isFinished 是否属于已经完成的订单 true:已结束 false:未结束
	 * @param pageInfo
	 * @param callback 网络请求回调
	 */
	public void queryDriverOrderList(Context context,boolean showWaiteDialog, String waiteMeg, boolean isFinished,
			PageInfo pageInfo, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/order/carer/qryod",
				HttpRequestParams.getUserOrderListStatusParams(isFinished, pageInfo), 
				parser.new DriverOrderListParser(), callback);
	}
	
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 *@param orderNo 订单号
	 * @param callback 网络请求回调
	 */
	public void deleteDriverOrderList(Context context,boolean showWaiteDialog, String waiteMeg, String orderNo,
			INetCallBack callback) {
		// This reuses the passenger builder getDeltePassagerOrderListParams. Both finished-order
		// deletes therefore send the same parameters and differ only in path.
		post(context,showWaiteDialog,waiteMeg,"/order/carer/finishoddel",
				HttpRequestParams.getDeltePassagerOrderListParams(orderNo),
				parser.new DefaultParser(),callback);
	}
	/**
	 * 附近线路查询
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void getDriverNearbyRoute(Context context,boolean showWaiteDialog, String waiteMeg, int userFlow,double current_lat,double current_lng,
			PageInfo pageInfo, INetCallBack callback) {
		// The coordinates go on as current_lng then current_lat, which is the reverse of this
		// method's own parameter order. Callers pass latitude first, and the swap happens on this
		// line. Changing either order without the other puts each value in the other's place.
		post(context,showWaiteDialog,waiteMeg,"/order/carer/qryuod", 
				HttpRequestParams.getDriverOrderNearyByParams(userFlow,current_lng,current_lat,pageInfo),
				parser.new DriverOrderListParser(), callback);
	}
	
	/**
	 * 订单礼券描述
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void getDriverTaskDesc(Context context,boolean showWaiteDialog, String waiteMeg,INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/order/carer/prize", 
				HttpRequestParams.getUserIdParams(),
				parser.new DriverOrderPrizeParser(), callback);
	}
	
	
	/**
	 * 主题路线
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void getDriverSubjectRoute(Context context,boolean showWaiteDialog, String waiteMeg, int userFlow,double current_lng,double current_lat,String subjectId,String sDetailId,String eDetialId,
			PageInfo pageInfo, INetCallBack callback) {
		// Unlike getDriverNearbyRoute, this method takes current_lng before current_lat and passes
		// them on in that same order. Callers switching between the two methods must swap their
		// arguments.
		post(context,showWaiteDialog,waiteMeg,"/order/carer/subuod", 
				HttpRequestParams.getOrderHistoryParams(userFlow,current_lng,current_lat,subjectId,sDetailId,eDetialId,pageInfo),
				parser.new DriverOrderListParser(), callback);
	}
	/**
	 * 司机删除订单
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param orderNo 订单号
	 * @param callback 网络请求回调
	 */
	public void doDriverDeleteRoute(Context context,boolean showWaiteDialog, String waiteMeg,String orderNo,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/order/carer/delod",
				HttpRequestParams.getDriverDeleteRouteParams(orderNo),
				parser.new DefaultParser(),callback);
	}

	/**
	 * 检查抢单接口
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void doDriverGrabOneCheck(Context context,boolean showWaiteDialog, String waiteMeg,String orderNo,
			INetCallBack callback) {
		// The check and the grab both build their params through getGrabOneParams and differ only
		// in path. A change to that builder changes both requests.
		post(context,showWaiteDialog,waiteMeg,"/order/carer/chkod", 
				HttpRequestParams.getGrabOneParams(orderNo),
				parser.new DefaultParser(), callback);
	}
	/**
	 * 车主抢单
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void doDriverGrabOne(Context context,boolean showWaiteDialog, String waiteMeg,String orderNo,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/order/carer/gbod", 
				HttpRequestParams.getGrabOneParams(orderNo),
				parser.new DefaultParser(), callback);
	}
	/**
	 * 司机发起催乘客付款
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void doDriverRemindPay(Context context,boolean showWaiteDialog, String waiteMeg,String orderNo,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/order/carer/rmdpay", 
				HttpRequestParams.getOrderNoParams(orderNo),
				parser.new DefaultParser(), callback);
	}
	
	/**
	 * 乘客对司机的线下付款
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void payForOffLine(Context context,boolean showWaiteDialog, String waiteMeg,String orderNo,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/order/caree/payoff", 
				HttpRequestParams.getOrderPayOffParams(orderNo),
				parser.new DefaultParser(), callback);
	}
	
	/*******************付款**************************/
	/*****************生成TN *****************************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param orderNo 订单号
	 * @param payAccount 支付账户
	 * @param payType 支付方式
	 * @param payAmount 支付金额
	 * @param couponId 优惠券id
	 * @param callback 网络请求回调
	 */
	public void doGenerateTN(Context context,boolean showWaiteDialog, String waiteMeg, String orderNo,
			int payAccount, PayType payType,int payAmount, String couponId,
			INetCallBack callback) {
		// The two doGenerateTN overloads share a name and TNParser but post to different paths.
		// This one sends the account, pay type, amount and coupon to /order/caree/payod. The
		// shorter one sends only the order number and an int pay way to /order/caree/npayod. Which
		// one runs depends only on the arguments.
		post(context,showWaiteDialog,waiteMeg,"/order/caree/payod",
				HttpRequestParams.getGenerateTNParams(orderNo,payAccount,payType, payAmount, couponId), 
				parser.new TNParser(), callback);
	}
	
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param orderNo 订单号
	 * @param pay_way 支付方式
	 * @param callback 网络请求回调
	 */
	public void doGenerateTN(Context context,boolean showWaiteDialog, String waiteMeg, String orderNo,
			int pay_way, INetCallBack callback) {
		// Here pay_way is a plain int, while the longer overload takes a PayType. The compiler
		// therefore does not limit which values can be sent.
		post(context,showWaiteDialog,waiteMeg,"/order/caree/npayod",
				HttpRequestParams.getGenerateTNParams3_5_0(orderNo,pay_way), 
				parser.new TNParser(), callback);
	}
	/****************通知服务器支付结果*******************/
	/**
	 * 通知服务器支付结果
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void doPayResultNotifiServer(Context context,boolean showWaiteDialog, String waiteMeg,String orderNo,int payStatus,
			INetCallBack callback) {
		// Reporting the client's pay status and querying the result are separate requests on
		// different paths. This one is parsed by DefaultParser, and doCheckPayResult below is
		// parsed by PayStatusParser.
		post(context,showWaiteDialog,waiteMeg,"/order/caree/clientStatus", 
				HttpRequestParams.getPayResultNofiServerParams(orderNo, payStatus),
				parser.new DefaultParser(), callback);
	}
	
	/**
	 * 查询支付结果
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param orderId 订单号
	 * @param callback 网络请求回调
	 */
	public void doCheckPayResult(Context context,boolean showWaiteDialog, String waiteMeg,String orderId,
			INetCallBack callback) {
		// This shares getOrderNoParams with doDriverRemindPay. Only the path and the parser
		// differ.
		post(context,showWaiteDialog,waiteMeg,"/order/status/query", 
				HttpRequestParams.getOrderNoParams(orderId),
				parser.new PayStatusParser(), callback);
	}
	
	/*******************司机端查询乘客发起的订单详情**************************/
	/**
	 * 查询 路线详情
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param orderId 订单号
	 * @param lookBy 查看方式
	 * @param callback 网络请求回调
	 */
	public void getRouteDetail(Context context,boolean showWaiteDialog, String waiteMeg,String orderId,
			PathDetailsLookBy lookBy,INetCallBack callback) {
		// This also parses with OrderDetailParser, but it sends lookBy along with the order number
		// and uses its own path.
		post(context,showWaiteDialog,waiteMeg,"/order/carer/qrypde",
				HttpRequestParams.getRouteDetailParams(orderId, lookBy),
				parser.new OrderDetailParser(), callback);
	}
	
	/**
	 * 查询司机端订单详情
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param orderId 订单号
	 * @param callback 网络请求回调
	 */
	public void getDriverOrderDetail(Context context,boolean showWaiteDialog, String waiteMeg,String orderId,
			INetCallBack callback) {
		// The driver and passenger order detail requests send the same getOrderDetailParams and
		// use OrderDetailParser. Only the carer or caree path differs.
		post(context,showWaiteDialog,waiteMeg,"/order/carer/qryde", 
				HttpRequestParams.getOrderDetailParams(orderId),
				parser.new OrderDetailParser(), callback);
	}
	
	/**
	 * 查询乘客端订单详情
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param orderId 订单号
	 * @param callback 网络请求回调
	 */
	public void getPassengerOrderDetail(Context context,boolean showWaiteDialog, String waiteMeg,String orderId,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/order/caree/qryde",
				HttpRequestParams.getOrderDetailParams(orderId),
				parser.new OrderDetailParser(), callback);
	}
	/*******************发送消息**************************/
	/**
	 * 发送消息
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param toGuId 对方用户id
	 * @param msgType 消息类型
	 * @param msgContent 消息内容或url
	 * @param callback 网络请求回调
	 */
	public void doSendIMMessage(Context context,boolean showWaiteDialog, String waiteMeg, long toGuId,IMMessageType msgType, String msgContent
			, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/msg/im/send", 
				HttpRequestParams.getIMMessageParams(toGuId, msgType,msgContent),
				parser.new DefaultParser(), callback);
	}
	/**
	 * 拉取消息列表
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param toGuId 消息组id
	 * @param pageInfo 分页信息
	 * @param callback 网络请求回调
	 */
	public void getIMMessageList(Context context,boolean showWaiteDialog, String waiteMeg,String toGuId,
			PageInfo pageInfo, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/msg/im/query", 
				HttpRequestParams.getIMMessageListParams(toGuId, pageInfo),
				parser.new IMMessageParser(),  callback);
	}
	
	/**
	 * 更新消息：根据消息id更新消息为已读
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param msgIdArr 多个消息的id
	 * @param callback 网络请求回调
	 */
	public void doUpdateIMMessageStatusById(Context context,boolean showWaiteDialog, String waiteMeg,long[] msgIdArr,
			INetCallBack callback) {
		// All ids in msgIdArr go out in a single request; nothing here splits or filters the
		// array.
		post(context,showWaiteDialog,waiteMeg,"/msg/status/updateById", 
				HttpRequestParams.getUpdateIMMessageStatusByIdParams(msgIdArr),
				parser.new DefaultParser(), callback);
	}
	
	/**
	 * 将类型消息的所有消息更新为已读
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param msgType 消息类型
	 * @param toGuId 消息组id
	 * @param callback 网络请求回调
	 */
	public void doUpdateIMMessageStatusByType(Context context,boolean showWaiteDialog, String waiteMeg,IMMessageType msgType,
			String toGuId, INetCallBack callback) {
		// This marks messages read by type and group instead of by id. It takes toGuId as a String
		// here, while doSendIMMessage takes it as a long.
		post(context,showWaiteDialog,waiteMeg,"/msg/status/updateByType", 
				HttpRequestParams.getUpdateIMMessageStatusByTypeParams(msgType,toGuId),
				parser.new DefaultParser(), callback);
	}
	
/*******************拉取消息列表**************************/
	
	/** 使用10秒超时拉取用户状态消息 */
	public void getUserMessageList(Context context,boolean showWaiteDialog, String waiteMeg, INetCallBack callback) {
		// This is the only call in this class that passes its own timeout, in milliseconds, ahead
		// of the usual arguments. Every other method uses the post overload without one.
		post(10000L,context,showWaiteDialog,waiteMeg,"/auth/common/qryStatus", 
				HttpRequestParams.getCurrentUserIdParams(),
				parser.new MessageCenterParser(), callback);
	}
	/**
	 * 获取消息中心离列表
	 * @param context
	 * @param showWaiteDialog
	 * @param waiteMeg
	 * @param pageInfo 分页信息
	 * @param callback
	 */
	public void getMainUserMessageList(Context context,boolean showWaiteDialog, String waiteMeg, PageInfo pageInfo, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/msg/common/qrymsgs", 
				HttpRequestParams.getMainMessagerListParams(pageInfo),
				parser.new MainMessageParser(), callback);
	}
	
	/**
	 * 删除消息中心离列表
	 * @param context
	 * @param showWaiteDialog
	 * @param waiteMeg
	 * @param messageId 消息id
	 * @param callback
	 */
	public void deletedMainUserMessageList(Context context,boolean showWaiteDialog, String waiteMeg, String messageId, INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/msg/common/upmid", 
				HttpRequestParams.getUpdateMessagePagrams(messageId,2),
				parser.new DefaultParser(), callback);
	}
	
	
	/************************反馈和意见**************************************/
	/**
	 * 意见反馈
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param content 反馈内容
	 * @param imgsJson 反馈图片url的json数组
	 * @param callback 网络请求回调
	 */
	public void doFeedBack(Context context,boolean showWaiteDialog, String waiteMeg, String content, String imgsJson,
			INetCallBack callback) {
		post(context,showWaiteDialog,waiteMeg,"/msg/common/bk", 
				HttpRequestParams.getFeedBackParams(content, imgsJson),
				parser.new DefaultParser(), callback);
	}
	
	
	
	
	
	/*******************请求计算费用 **************************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param theOrdRoute 路线信息
	 * @param callback 网络请求回调
	 */
	public void doRouteCalculate(Context context,boolean showWaiteDialog,String waiteMeg, OrderRoute theOrdRoute, INetCallBack callback) {
		// The fee calculation sends the whole route through getRouteCalculate.
		// doPassengerPublishRoute uses the same OrderRoute type but a different builder.
		post(context,showWaiteDialog,waiteMeg,"/order/common/calp",
				HttpRequestParams.getRouteCalculate(theOrdRoute), 
				parser.new RouteCalculateParser(), callback);
	}
	
	
	/*********************添加银行卡接口******************************/
	
	public void bindOneBankCard(Context context,boolean waiteDialog,String waiteMeg,BankCardInfo theBankCardInfo,INetCallBack callback){
		// Unlike most methods in this class, the dialog flag here is named waiteDialog, but it is
		// passed to post in the same position as showWaiteDialog.
		post(context,waiteDialog,waiteMeg,"/usr/common/addCard",
				HttpRequestParams.getBindBankCardParams(theBankCardInfo), 
				parser.new DefaultParser(), callback);
	}

	/*********************删除卡信息******************************/
	
	public void deleteOneBankCard(Context context,boolean waiteDialog,String waiteMeg, String cardid ,INetCallBack callback){
		post(context,waiteDialog,waiteMeg,"/usr/common/delCard",
				HttpRequestParams.getDelBankCardParams(cardid),
				parser.new DefaultParser(), callback);
	}

	/*********************提现接口******************************/
	
	public void outMoneyOneBankCard(Context context,boolean waiteDialog,String waiteMeg,String amount, String checkCode,String cardId,INetCallBack callback){
		// amount is a String, not a number, so this method does no numeric check or rounding. The
		// value reaches getOutMoneyBankCardParams as given, together with checkCode and cardId.
		post(context,waiteDialog,waiteMeg,"/usr/common/dwac",
				HttpRequestParams.getOutMoneyBankCardParams(amount, checkCode, cardId),
				parser.new DefaultParser(), callback);
	}
	

	/*********************提现接口 预发送验证码接口******************************/
	
	public void outMoneyOneBankCardPreSendCode(Context context,boolean waiteDialog,String waiteMeg,INetCallBack callback){
		// This takes no card, amount or mobile number. The request carries only what
		// getOutMoneyBankCardParamsPreSendVercide builds.
		post(context,waiteDialog,waiteMeg,"/msg/common/getdwvc",
				HttpRequestParams.getOutMoneyBankCardParamsPreSendVercide(),
				parser.new DefaultParser(), callback);
	}
	
	
	
	
	/**********************绑定优惠券**********************************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param couponCode
	 * @param callback
	 */
	public void addOneCoupon(Context context,boolean showWaiteDialog, String waiteMeg, String couponCode,INetCallBack callback){
		// Binding a coupon has its own BindOneCouponParser. Both coupon list queries below share
		// CouponListParser.
		post(context,showWaiteDialog,waiteMeg,"/coupon/caree/add",
				HttpRequestParams.getBindCouponParams(couponCode),
				parser.new BindOneCouponParser(),callback);
	}
	
	/**********************查询优惠券接口**********************************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void queryUserCounpon(Context context,boolean showWaiteDialog, String waiteMeg, PageInfo pageInfo,INetCallBack callback){
		post(context,showWaiteDialog,waiteMeg,"/coupon/caree/listac",
				HttpRequestParams.getUserCouponListParams(pageInfo),
				parser.new CouponListParser(),callback);
	}
	
	/**********************查询订单可用优惠券接口**********************************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param callback 网络请求回调
	 */
	public void queryUserCounponOrder(Context context,boolean showWaiteDialog, String waiteMeg, String orderId,INetCallBack callback){
		post(context,showWaiteDialog,waiteMeg,"/coupon/caree/listod",
				HttpRequestParams.getUserCouponListOrderParams(orderId),
				parser.new CouponListParser(),callback);
	}
	
	/**********************司机端设置不接单时间**********************************/
	/**
	 * @param showWaiteDialog 是否显示等待对话框
	 * @param startTim
	 * @param endTime
	 * @param callback 网络请求回调
	 */
	public void setDriverNoPushTime(Context context,boolean showWaiteDialog, String waiteMeg, int startTim,int endTime,INetCallBack callback){
		// startTim and endTime are passed as given. This method does not compare them or check
		// their range.
		post(context,showWaiteDialog,waiteMeg,"/usr/common/nopush",
				HttpRequestParams.setDriverNoPushTime(startTim,endTime),
				parser.new DefaultParser(),callback);
	}
	
	
	/**
	 * 上传用户当前位置
	 * @param loctionArray 用户当前位置信息的json数组
	 * @param callback 网络请求回调
	 */
	public void uploadUseCurrentLocations(Context context,boolean showWaiteDialog, String waiteMeg, String loctionArray,INetCallBack callback){
		// loctionArray is a JSON array string. It is passed through as one value and is not built
		// or checked in this method.
		post(context,showWaiteDialog,waiteMeg,"/usr/common/track",
				HttpRequestParams.setUpLoadLoacationsParasm(loctionArray),
				parser.new DefaultParser(),callback);
	}
	
}

/*
 * Holds the server endpoint addresses as public static final String constants, with no methods or
 * state. Most values are relative paths that begin with a slash and name no host, grouped by a
 * first segment such as /usr, /msg, /order or /coupon. The rest are complete http URLs that carry
 * their own host. API_RELEASE_DOMAIN ends without a slash, so plain concatenation of it with a
 * relative path gives exactly one separator. Every value is a compile-time constant, which Java
 * inlines into the classes that read it, so a changed value takes effect there only after those
 * classes are recompiled.
 */
package com.galnemex.frame.netapinew;

/**
 * @Description: 接口地址
 * 
 */
public final class HttpApis {

	// 发布域名
	public static final String API_RELEASE_DOMAIN = "http://api.share.carshare.example";

	/**
	 * Both account paths share /usr/common/ and differ only in the last letter of the final
	 * segment (qryac versus qryaf), so a one-character typo silently targets the other endpoint.
	 */
	public static final String API_QUERY_USER_ACCOUNT = "/usr/common/qryac"; 		// 查询用户账户余额
	public static final String API_QUERY_USER_ACCOUNT_FLOW = "/usr/common/qryaf"; 	// 查询用户账户明细

	public static final String API_UPDATE_MAIN_MESSAGE_STATUS = "/msg/common/upmid"; //更新订单未读消息状态

	/**
	 * Unlike most paths here this one mixes upper and lower case (qryStatus); URL paths are
	 * case-sensitive, so the capital S must be kept as written.
	 */
	public static final String API_QUERY_USER_MESSAGE = "/auth/common/qryStatus"; //查询用户订单完结及未读消息列表

	/**
	 * One of several SMS code endpoints under /msg/common whose final segments differ by a letter
	 * or two (getmvc, getvc, getlivc, getchgmbvc, getdwvc); compare the whole string when picking
	 * one.
	 */
	public static final String API_GET_VCODE_REST_PWD = "/msg/common/getmvc"; //获取重置密码短信验证码
	
	public static final String API_QUERY_DRIVER_ATHOR_STATUS = "/auth/carer/queryStatus"; //司机功能权限
	
	public static final String API_QUERY_COUPON_LIST = "/coupon/caree/listac"; // [用优惠券]优惠券列表

	/**
	 * Shares /coupon/caree/ with the list constant above and differs only in the suffix, listod
	 * versus listac.
	 */
	public static final String API_QUERY_COUPON_LIST_ORDER = "/coupon/caree/listod"; // [用优惠券]优惠券列表//支付时

	public static final String API_ADD_ONE_COUPON = "/coupon/caree/add"; // 領取優惠券

	public static final String API_COMMENT = "/usr/common/cmtsr"; // 评论

	public static final String API_PASSENGER_DELETED_ORDER_LIST = "/order/caree/finishoddel"; // 删除已经结束的订单

	/**
	 * A full URL on a host other than API_RELEASE_DOMAIN; prefixing it with the domain would
	 * produce a malformed address.
	 */
	public static final String API_SHARE_ROUTE = "http://act.carshare.example/event/phoneShare/index.html"; // 分享路径链接

	public static final String API_CHECK_INVITA_VCODE = "/usr/common/chkicode"; // 验证邀请码

	public static final String API_SETTING_SRIVER_NOPUSH = "/usr/common/nopush"; // 设置司机免打扰

	public static final String API_QUERY_USER_COMMENTS = "/usr/common/qrycmt"; // [乘客和司机共用]查看用户的评论订单信息

	/**
	 * Like qryStatus, addCard and delCard are mixed case and must keep their capital C.
	 */
	public static final String API_BIND_ONE_CARD = "/usr/common/addCard"; // 添加用戶儲蓄卡

	public static final String API_DELETED_ONE_CARD = "/usr/common/delCard"; // 刪除一張用戶儲蓄卡

	public static final String API_MODIFY_MOBILE_VCODE = "/msg/common/getchgmbvc"; //获取原手机号短信验证码

	public static final String API_MODIFY_MOBILE = "/usr/common/chgmb";//修改手机号
	public static final String API_PREVIOUS_MODIFY_MOBILE = "/usr/common/qrychghis";//查询手机号记录
	
	// 支付宝和微信支付 ---------------------------P----------------------------

	public static final String API_GENERATEPAYTN = "/order/caree/payod"; // 生成订单获取支付宝支付的交易凭证legacy

	/**
	 * Differs from API_GENERATEPAYTN only by the leading n in npayod; both constants remain, and
	 * the endpoint a caller reaches depends on which constant it references.
	 */
	public static final String API_GENERATEPAYTN_V350 = "/order/caree/npayod"; // 生成订单获取支付宝支付的交易凭证v3.5.0

	public static final String API_GENERATEPAYTN_NOTIFI_SERVER = "/order/caree/clientStatus"; // 通知服务器客户端支付状态

	// 支付宝和微信支付 ---------------------------P----------------------------

	public static final String API_DRIVER_CANCEL_ORDER_ACCEPT = "/order/carer/cclodag";// 取消已抢的订单

	/**
	 * This driver path and the passenger path below are identical apart from the carer and caree
	 * segment, and the same pairing holds for the two cclodag accept-cancel paths.
	 */
	public static final String API_DRIVER_CANCEL_ORDER_SUBMIT = "/order/carer/cclod";// 取消刚刚提交的订单

	public static final String API_PASSAGER_CANCEL_ORDER_SUBMIT = "/order/caree/cclod";// 乘客取消刚刚提交的订单

	// 掌中钱包提现请求
	public static final String API_OUTMONEY_TO_USER_BANKCARD_PRE_SEND_CODE = "/msg/common/getdwvc"; // 发送银行卡提现短信Code

	// 发送获取验证码 快速注册接口地址
	public static final String API_REG_VCODE = "/msg/common/getvc"; // 获取短信验证码(非语音)

	public static final String API_VOICE_VCODE = "/msg/common/getvoice";// 获取语音短信验证码

	public static final String API_LOGIN_VCODE = "/msg/common/getlivc";// 获取登入的短信验证码

	// 验证短信码是否正确 忘记密码借口地址
	public static final String API_CHECK_REG_VCODE = "/usr/common/chkm";// 验证短信码是否正确

	public static final String API_USER_REGISTER = "/usr/caree/reg"; // 用户未登陆 注册使用

	// 修改用户个人信息接口
	public static final String API_MOTIFY_USER_INFO = "/usr/caree/modify"; // 修改用户个人信息

	// 猜你所想
	public static final String API_QUERY_USER_COMMON_ROUTE = "/usr/path/query"; // [乘客端方法]查询用户设置的常用路线

	// ----------------------------------------------------乘客接口------------------------------------------------------------------

	// 上传图片接口
	public static final String API_UPLOAD_PIC = "/img/common/up"; // 上传图片

	public static final String API_UPLOAD_USER_IDCARD = "/usr/caree/upcd"; // 上传用户身份证

	// 乘客api
	public static final String API_PASSENGER_PUBLISH_ROUTE = "/usr/caree/pubp"; // [乘客端方法]发起一个新的路线

	public static final String API_PASSENGER_PUBLISH_DISCOUNT = "/coupon/caree/getcouevtlist"; // [乘客端方法]发布路线时的优惠活动列表

	public static final String API_QUERY_USER_INFO = "/usr/common/qryu"; // 查询用户信息

	public static final String API_RONGYUN_IM_TOKEN = "/msg/common/token";// 查询融云token

	public static final String API_QUERY_USER_CREDIT_FLOW = "/usr/common/qrycredit"; // 查询用户信用

	public static final String API_DRIVER_PASSENGER_REPORT = "/usr/common/report"; // 被举报接口

	/**
	 * This path and API_QUERY_PASSENGER_COMMENT differ only in the final letter of the middle
	 * segment (carer versus caree); /usr/common/qrycmt in API_QUERY_USER_COMMENTS is a third,
	 * separate endpoint.
	 */
	public static final String API_QUERY_DRIVER_COMMENT = "/usr/carer/qrycmt"; // [司机端方法]评论列表

	public static final String API_QUERY_PASSENGER_COMMENT = "/usr/caree/qrycmt"; // [乘客端方法]评论列表

	public static final String API_USER_RESET_PASSWORD = "/usr/common/fgtpw"; // 用户修改忘记密码

	// 获取附近的司机
	public static final String API_NEARBY_DRIVER = "/usr/common/qrync"; // [乘客端方法]查询周边司机数量,订单常用此接口

	// 获取行程时间和路程
	public static final String API_GETDISTANCE_AND_MONEY = "/common/path/calc"; // 获取行程时间和路程

	public static final String API_UP_USER_LOCATION = "/usr/common/track"; // 用户上报经纬度

	/**
	 * The values from here through API_USER_CREDIT are full page URLs spread over two hosts, not
	 * paths relative to API_RELEASE_DOMAIN.
	 */
	public static final String API_OBTAIN_COUPONS = "http://act.ridepool.example/doc/coupons.html"; // 优惠券
	public static final String API_PINCHE_XIEYI = "http://act.ridepool.example/xieyi.html"; // 服务协议
	public static final String API_CONTACT_WOMEN = "http://act.ridepool.example/fire.html"; // 联系我们(现在变为官方第一次声明)
	public static final String API_JIAGE_JISUAN = "http://act.ridepool.example/why.html"; // 诚信公约
	public static final String API_GUANYU_WOMEN = "http://act.ridepool.example/about.html"; // 关于我们
	public static final String API_USER_HELP = "http://act.carshare.example/help.html"; // 用户帮助

	public static final String API_ACTION_DRIVER = "http://act.carshare.example/Drivers/index.html"; // 司机活动页

	public static final String API_ACTION_PASSAGE = "http://act.carshare.example/Passenger/index.html"; // 乘客活动页

	public static final String API_USER_HELP_TOBE_CORE_DRIVER = "http://act.carshare.example/doc/hcdrivers.html"; // 如何成为核心司机

	public static final String API_USER_DRIVER_TASK = "http://img.carshare.example/htm/prizeCarer.html"; // 司机任务说明

	/**
	 * The value ends in a #pricetag fragment, and anything appended to the string lands inside
	 * that fragment, so query parameters would have to go before the #.
	 */
	public static final String API_USER_SYS_ADDED = "http://act.carshare.example/doc/help_faq.html#pricetag";

	public static final String API_USER_CREDIT = "http://act.carshare.example/doc/CreditPoint.html"; // 乘客信用
	/**
	 * This path and API_DRIVER_EASY_ACCESS end in the same green segment and differ only by caree
	 * versus carer.
	 */
	public static final String API_PASSENGER_EASY_ACCESS = "/usr/caree/green"; // 用户设置乘客安心关系

	public static final String API_DRIVER_EASY_ACCESS = "/usr/carer/green"; // 用户设置司机安心关系

	public static final String API_ROUTE_DETAIL = "/order/carer/qrypde"; // 路线详情

	public static final String API_FEEDBACK = "/msg/common/bk";

	// 订单列表
	public static final String API_PASSENGER_ORDER_LIST = "/order/caree/qryod"; // [乘客端方法]查询订单列表
	public static final String API_DRIVER_ORDER_LIST = "/order/carer/qryod"; // [司机端方法]查询已经抢的乘客订单
	public static final String API_DRIVER_GRAB_ONE_CHECK = "/order/carer/chkod"; // [司机端][普通/极速]路线抢单预判，该接口只判断用户是否具备抢单能力，不执行真正的抢单
	/**
	 * Another mixed-case path (rtOd); the capital O is significant.
	 */
	public static final String API_PASSAGE_SEE_LAST_ORDER = "/order/caree/rtOd";
	public static final String API_PASSENGER_ORDER_DETAILS = "/order/caree/qryde"; // [订单详情]查看一个订单的详细信息
	public static final String API_PASSENGER_CANCEL_ORDER_ACCEPT = "/order/caree/cclodag";// [取消已经被抢的订单]

	// 删除乘客订单接口
	public static final String API_DELETE_MINE_ORDER_LIST = "/order/caree/delmyp";

	// 司机端接口
	public static final String API_DRIVER_COMPLAIN = "/usr/carer/complain"; // 投诉一个乘客

	public static final String API_DRIVER_DEFRIEND = "/usr/caree/rejectCarer"; // 拉黑司机

	public static final String API_OPEN_APP = "/usr/common/opnApp"; // Splash界面调用后
																	// 我们针对这个上报统计

	public static final String API_OPEN_UPDATE_DATA = "/app/conf/update"; // 打开自动调用
																			// 获取这个数据可用else版本更新

	public static final String API_DRIVER_GRAB_ONE = "/order/carer/gbod"; // [抢单]接单

	// 删除司机订单的接口
	public static final String API_DRIVER_DELETED_ORDER_LIST = "/order/carer/finishoddel";

	/**
	 * The delete paths are easy to confuse: delod sits under /order/carer, delcp under /usr/carer,
	 * and delmyp under /order/caree.
	 */
	public static final String API_DRIVER_DELETE_ROUTE = "/order/carer/delod"; // [司机端方法]删除路线

	public static final String API_DRIVER_ADD_MODIFY_COMMON_ROUTE = "/usr/carer/upcp"; // [司机端方法]常用路线保存，支持更新

	public static final String API_DRIVER_DELETE_COMMON_ROUTE = "/usr/carer/delcp"; // [司机端方法]删除常用路线

	public static final String API_DRIVER_CAR_NEEDS = "/order/carer/qryuod"; // [司机端方法]查询乘客端已经发起的订单
	public static final String API_DRIVER_SUBJECT_ROUTE = "/order/carer/subuod"; // [司机端方法]主动搭起路线
	public static final String API_DRIVER_TASK_DECS = "/order/carer/prize"; // [司机端方法]查询任务Desc

	public static final String API_DRIVER_REMING_PAY = "/order/carer/rmdpay"; // [司机端方法]提醒乘客付款

	/**
	 * A full URL on the img host also used by API_USER_DRIVER_TASK, unlike the relative
	 * /img/common/up path in API_UPLOAD_PIC.
	 */
	public static final String API_ONLINE_UPLOAD_PIC = "http://img.carshare.example/img/up";// [通用接口]图片上传

	public static final String API_DRIVER_ORDER = "/usr/carer/qryOrder"; // [司机端方法]订单总数与新申请数

	public static final String API_DRIVER_QUREY_COMMON_ROUTE = "/usr/carer/qrycp"; // 查询司机设置的常用线路

	/*
	 * 乘客端和司机端共用接口
	 */
	public static final String API_SEND_IM_MESSAGE = "/msg/im/send"; // 发送监护消息

	public static final String API_IM_MESSAGE_LIST = "/msg/im/query"; // 查看监护详情

	/**
	 * Carries the same trailing comment as the next constant; the two differ only in the final
	 * segment, updateById versus updateByType.
	 */
	public static final String API_UPDATE_IM_MESSAGE_STATUS_BYID = "/msg/status/updateById"; // 更新消息监护状态

	public static final String API_UPDATE_IM_MESSAGE_STATUS_BYTYPE = "/msg/status/updateByType"; // 更新消息监护状态

	/**
	 * Calculates under /order/common, while API_GETDISTANCE_AND_MONEY calculates under
	 * /common/path; they are distinct endpoints.
	 */
	public static final String API_ROUTE_CALCULATE = "/order/common/calp"; // 路线的价格计算
	public static final String API_GET_MAIN_MESSAGE_LIST = "/msg/common/qrymsgs"; // 获取消息列表

	public static final String API_USER_LOGOUT = "/usr/common/lgo";

	// 线上提现接口
	public static final String API_OUTMONEY_TO_USER_BANKCARD = "/usr/common/dwac"; // #线上提现接口

	/**
	 * Differs from API_USER_LOGOUT by a single letter (lgi versus lgo), so a typo swaps login for
	 * logout without any compile error.
	 */
	public static final String API_USER_LOGIN = "/usr/common/lgi";

	// 成为司机 用户修改个人信息
	public static final String API_USER_BECOME_DRIVER = "/usr/carer/reg";

	/**
	 * The only constant under /order/status; its trailing comment describes polling, so callers
	 * repeat this request rather than calling it once.
	 */
	public static final String API_CHECK_PAY_RESULT = "/order/status/query"; // 检查订单支付结果(轮询)

	// 路线详情
	public static final String API_DRIVER_ORDER_DETAILS = "/order/carer/qryde"; // #

	public static final String API_PAY_OFFLINE = "/order/caree/payoff"; // 司机确认乘客已经线下支付

	// 乘客投诉
	public static final String API_PASSENGER_COMPLAIN = "/usr/caree/complain";

}

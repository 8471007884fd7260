/*
 * Holds event string constants in two groups. Keys starting with lv1_ name counted events and
 * successes for trips, payments, login, registration, withdrawal and sharing. Package-prefixed
 * action strings announce list refresh, timer ticks, order and route changes, car-owner
 * authentication, chat message counts, profile edits and logout.
 */
package com.galnemex.shareCar.app;

public class AppEvent {
    /** 新建行程publish数据源(拼车、顺风车新建行程success） */
    public static final String ROUTE_PUBLISH_SUCCESS = "lv1_route_publish_suss";

    /** 拼车抢单(拼车、司机抢拼车单) */
    public static final String ROUTE_GRABED_SUCCESS = "lv1_route_grabed_suss";

    /** 微信支付次数 */
    public static final String PAY_WEIXIN_COUNT = "lv1_pay_weixin_count";

    /** 支付宝支付次数 */
    public static final String PAY_ZHIFUBAO_COUNT = "lv1_pay_zhifubao_count";

    /** 银联支付次数 */
    public static final String PAY_UNION_COUNT = "lv1_pay_union_count";

    /** 微信支付成功(乘客付款微信success） */
    public static final String PAY_WEIXIN_SUCCESS = "lv1_pay_weixin_suss";

    /** 支付宝支付成功(乘客付款支付宝success） */
    public static final String PAY_ZHIFUBAO_SUCCESS = "lv1_pay_zhifubao_suss";

    /** 银联支付数据源 */
    public static final String PAY_UNION_SUCCESS = "lv1_pay_union_suss";

    /** 乘客余额支付成功（余额支付数据源） */
    public static final String PAY_AMOUNT_SUCCESS = "lv1_pay_account_suss";

    /** 乘客线下支付数据源 */
    public static final String PAY_OFFLINE_SUCCESS = "lv1_pay_off_line_suss";

    /** 普通用户登录成功数据源 */
    public static final String USER_LOGIN_SUCCESS = "lv1_user_login_suss";

    /** 普通用户注册成功 */
    public static final String USER_REGISTER_SUCCESS = "lv1_user_register_suss";

    /** 提现(账号金额提现) */
    public static final String ACCOUNT_COUPON_SUCCESS = "lv1_account_out_success";

    /** 司机分享次数 */
    public static final String SHARE_DRIVER_CLICK = "lv1_driver_share_sucess";

    /** 乘客分享次数 */
    public static final String SHARE_PASSAGE_CLICK = "lv1_passager_share_sucess";

    /** app内H5网站跳转分享 */
    public static final String WEB_URLS_IN_APP = "lv1_app_web_urls";

    /** 司机分享跟passage分享链接 */
    public static final String ACTION_URL_DRIVER = "lv1_action_click_driver";

    /**
     * Passenger counterpart of ACTION_URL_DRIVER, kept as a separate key so the two link clicks
     * are counted apart.
     */
    public static final String ACTION_URL_PASSAGE = "lv1_action_click_passager";

    /**
     * From here on the values carry the app package name as a prefix instead of lv1_. They are
     * action names rather than counted event keys, so a sender and its receiver must use the same
     * constant.
     */
    public static final String REFRESH_LIST = "com.galnemex.shareCar.refresh";

    public static final String TIMER_ACTION = "com.galnemex.shareCar.timer";

    public static final String ORDER_MODIFIED = "com.galnemex.shareCar.order";

    public static final String ROUTE_MODIFIED = "com.galnemex.shareCar.route";

    public static final String AUTH_CAR_OWNER = "com.galnemex.shareCar.auth_carowner";

    public static final String IM_MESSAGE_COUNT = "com.galnemex.shareCar.im";

    public static final String PROFILE_MODIFIED = "com.galnemex.shareCar.profile_modified";
    
    /**
     * The value ends in "loginOutSus" and does not follow the pattern of the constant name, so use
     * the constant and not a typed literal.
     */
    public static final String ACTION_USER_LOGIN_OUT = "com.galnemex.shareCar.loginOutSus";
}

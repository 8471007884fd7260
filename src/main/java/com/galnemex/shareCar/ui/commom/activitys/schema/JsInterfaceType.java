/*
 * Integer codes whose comments label them as app screens, such as splash, home, login,
 * verification, order and route pages. Each value is distinct, -1 marks splash, and 9 is not used.
 */
package com.galnemex.shareCar.ui.commom.activitys.schema;

public class JsInterfaceType {
    public static final int GO_SPLASH = -1;//闪屏
    public static final int GO_HOME = 1;  //首页
    public static final int GO_LOGIN_MAIN = 2; //登录注册
    public static final int GO_AUTHOR_PASSAGER = 3;//乘客认证
    public static final int GO_AUTHOR_DRIVER = 4; //车主认证
    public static final int GO_AUTHOR_DRIVRING = 5;//驾车
    public static final int GO_ORDER_DETAILS = 6;//订单详情
    public static final int GO_CARNEEDS_MAIN = 7; //拼车需求列表
    public static final int GO_ROUTE_DETAILS = 8; //线路详情
    public static final int GO_AUTHOR_DRIVERS = 12;

    public static final int GO_ROUTE_COMMON = 11; //常用线路
    public static final int GO_CARNEEDS_PUBLISH = 10; //发布拼车需求
    public static final int GO_SHOW_IN_WEB_VIEW = 13;


}

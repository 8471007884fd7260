/*
 * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
 * screen is returning. The values run from 4097 to 4132 with 4113 not assigned, and every one fits
 * in the lower 16 bits, as support-library fragments require. A new code must differ from all
 * listed values, because two equal codes cannot be told apart when the result comes back.
 */
package com.galnemex.shareCar.app;

public final class IntentResult {

	public static final int RS_GPSINFO = 4097;

	public static final int RS_DEPART_PLACE = 4098;

	public static final int RS_DEST_PLACE = 4099;

	public static final int RS_CROP = 4100;

	public static final int RS_GALLERY = 4101;

	public static final int RS_CAMERA = 4102;

        public static final int RS_UPDATEUSER = 4103;

	public static final int RS_GALLERY_FRONT = 4104;
	public static final int RS_CAMERA_FRONT = 4105;
	public static final int RS_GALLERY_BACK = 4106;
	public static final int RS_CAMERA_BACK = 4107;
	public static final int RS_LOGIN = 4108;
	public static final int RS_ROUTE = 4109;
	public static final int RS_MESSAGE = 4110;
	public static final int RS_REFUSE_ORDER = 4111;
	public static final int RS_COMMON_ROUTE = 4112;
	/**
	 * 4113 is skipped between RS_COMMON_ROUTE and this code, so the codes are not contiguous here.
	 */
	public static final int RS_COMMON_ADDR = 4114;
	public static final int RS_CAR = 4115;
	public static final int RS_BID = 4116;

	public static final int RS_FEEDBACK = 4117;
	public static final int RS_UPDATE = 4118;

	public static final int RS_UPDATE_CACHED = 4119;

	public static final int RS_SWITCH_CITY = 4120;

	public static final int RS_CROP_BACK = 4121;
	public static final int RS_DEPART_TIME = 4122;
    public static final int RS_PICKER_IMAGE = 4123;
    
    /** 拒绝原因 */
    public static final int RS_REFUSE_REASON = 4124;
    /** 选择优惠券 */
    public static final int RS_CHOOSE_COUPON = 4125;
    /** 更新列表 */
    public static final int RS_UPDATA_LIST = 4126;

	/**
	 * Numbering continues directly from RS_UPDATA_LIST (4126), and the codes below go up to 4132.
	 */
	public static final int RS_REPUBLISH_ROUTE = 4127;
	/** 设置预约时间 */
    public static final int RS_SET_PUSH_TIME = 4128;
    /** 选择支付方式 */
    public static final int RS_CHOOSE_PAYTYPE = 4129;
    /** 地图更改路线 */
    public static final int RS_UPDATE_PATH = 4130;
    /** 用户举报 */
    public static final int RS_USER_COMPLAIN = 4131;
    
    /** 
     * 下单完成后继续发布 
     * */
    public static final int RS_PUBLISH_CALL_NEXT = 4132;
}

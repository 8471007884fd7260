package com.galnemex.frame.beanType;

/**
 * 认证资料类型
 */
public enum AuthorType {
	eTypeUserIdCard, // 用户身份证
	eTypeDriverAndHeard, // 司机资格证/风采照
	eTypeDriveringCarPic, // 车辆照
	eTypeOldDriver // 残障车照
}

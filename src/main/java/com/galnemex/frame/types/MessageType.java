package com.galnemex.frame.types;

/**
 * 消息类型(mesType/msgcategory)
 */
public enum MessageType {
	eMesNot(0), // 无
	eMesOrderDetail(1), // 订单详情
	eMesOrderDiscuss(2), // 订单议价
	eMesOrderRided(3), // 订单被抢
	eMesNoteDisscusPrice(4), // 司机通知议价
	eMesNotRes(5), // 取消应答
	eMesNoteArrived(6), // 司机已到
	eMesNotePassenger(7), // 乘客取消
	eMesWorkNotRes(8), // 上下班线路
	eMesLongNotRes(9), // 长途线路
	eMesWorkDetail(10), // 推荐上下班线路
	eMesLongDistanceDetail(11), // 推荐长途线路
	eMesAuth(12), // 认证
	eMesPersonCenter(13), // 个人中心
	eMesEvent(14), // 活动
	eMesFeedBack(15), // 反馈
	eMesDefaultUrl(16);

	private int value;

	private MessageType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}

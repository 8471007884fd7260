/*
 * Each trailing number equals the constant's ordinal, so inserting or reordering constants shifts
 * them; sStatusNoStatus, at ordinal 15, has no numbered code.
 */
package com.galnemex.frame.beanType;

/**
 * 订单状态，代码见EnumHelp.getOrdersStatus
 */
public enum OrdersStatus {
	eStatusWaitDriverAccept, // 0
	eStatusPayForWait, // 1
	eStatusePayForSuccess, // 2
	eStatuseOrderHasCaceled, // 3
	eStatuseCommentDoneByPassager, // 4
	eStatuseCommentDoneByDriver, // 5
	eStatuseNeedPayFor, // 6
	eStatusePayForFailed, // 7
	eStatuseCommentDoneByAllRole, // 8
	eStatuseCaceledNoPay, // 9
	eStatuseCaceledHasPay, // 10
	eStatusTimeOutCacel, // 11
	eStatusCaceledByPassager, // 12
	eStatusCaceledByDriver, // 13
	eStatusCaceledByMine, // 14
	sStatusNoStatus
}

/*
 * Driver-side brief order that adds the passenger and decides from the inherited status code
 * whether the order can still be grabbed.
 */
package com.galnemex.frame.beanMode;

import com.galnemex.frame.model.User;

/**司机端-简化订单列表*/
public class DriverBriefOrder extends BaseBriefOrder {

	private User caree;
	public User getUserInfo(){
		// Never returns null: a missing passenger yields a fresh empty User, which is not stored.
		return caree == null ? new User() : caree;
	}
	/** 乘客信息*/
	public void setCarer(User caree) {
		this.caree = caree;
	}
	/**是否能抢单。<br/>
	 * invalid = -1<br/>
	 * overPublishTime, 特定于随叫随到 = 0 <br/>
	 * */
	public boolean isCarCanBeGrabed() {
		int status = getIntStatus();
		if (status == -1
				|| status == 0) {
			return true;
		}
		return false;
	}

}

package com.galnemex.frame.model;

import java.io.Serializable;

/**
 * 路线状态
 */
public class RouteResultStatus implements Serializable {
	private Integer status; //状态 1:无订单 2.乘车中 3.失效， 10480：撮合成功，10483：打烊中，10484：发布时间过期，10485：已删除
	/**
	 * The constants carry the codes from the status comment, but getStatus maps by switch, not by
	 * value. A new constant needs its own case there.
	 */
	public enum RouteStatus{
		eRouteStatusConfirmed(10480),
		eRouteStatusClose(10483),
		eRouteStatusTimeOut(10484),
		eRouteStatusDeleted(10485),

		eRouteRide((2)),
		eRouteUneffect((3)),
		eRouteNormal((1));

		private int value;
		private RouteStatus(int value) {
			this.value = value;
		}
		public int getValue(){
			return this.value;
		}
	}
	public void copyJsonFiled(RouteResultStatus data) throws NullPointerException{
		if (data == null){
			throw new NullPointerException();
		}

		this.status = data.status;
	}
	/**
	 * A null status and code 1 both give eRouteNormal.
	 */
	public RouteStatus getStaus(){
		RouteStatus eStatus = RouteStatus.eRouteNormal;

		if (this.status == null){
			eStatus = RouteStatus.eRouteNormal;
		}else{
			eStatus = getStatus(this.status);
		}
		return eStatus;
	}
	private RouteStatus getStatus(int setVlue){
		RouteStatus status = RouteStatus.eRouteNormal;
		switch (setVlue){
			case 2:
				status = RouteStatus.eRouteRide;
				break;
			case 10480:
				status = RouteStatus.eRouteStatusConfirmed;
				break;
			case 10483:
				status = RouteStatus.eRouteStatusClose;
				break;
			case 10484:
				status = RouteStatus.eRouteStatusTimeOut;
				break;
			case 10485:
				status = RouteStatus.eRouteStatusDeleted;
				break;
			case 3:
				status = RouteStatus.eRouteUneffect;
				break;
			// Every unlisted code, 1 included, ends here as eRouteNormal.
			default:
				status = RouteStatus.eRouteNormal;
				break;
		}
		return  status;
	}
}

/*
 * Shows a passenger's order detail screen. It starts from a brief order passed in the intent and
 * displays its driver and car right away. It then fetches the full detail over the network and
 * renders it. After each successful load it writes the latest status back into the brief order,
 * which finish returns to the caller. For replies that did not come from the network,
 * comparisonData replaces the cached status with the one the caller passed in.
 */
package com.galnemex.shareCar.ui.passenger.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.frame.beanRes.OrderRouteDetailRes;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.ui.commom.details.OrderDetailBaseActivity;

/**
 * 乘客——订单详情
 */
public class PassagerOrderDetails extends OrderDetailBaseActivity{
	
	/**
	 * Set once from the intent in initData. It is updated after each successful load and returned
	 * to the caller in finish.
	 */
	private PassengerBriefOrder passagerOrder; // 用户订单简短对象（轻量）
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
	}
	@Override
	protected void initData() {
		super.initData();
		iamDriver  = false;
		
		// Needs a serializable extra under the key "passagerOrderInfo". If the extra is missing or
		// its order number is empty, the screen shows a toast and closes.
		passagerOrder = (PassengerBriefOrder) getIntent().getSerializableExtra("passagerOrderInfo");
		if(null != passagerOrder && !TextUtils.isEmpty(passagerOrder.getOrderNo())){
			// 显示车主信息
			showDriverInfo(passagerOrder.getUserInfo(), passagerOrder.getCarInfo());
		}else{
			showToast("订单不存在!");
			finish();
		}
	}
	@Override
	protected void loadData() {
		super.loadData();
		// Takes the order number from the brief order that initData read.
		loadData(passagerOrder.getOrderNo());
	}
	@Override
	public void finish() {
		// 用户可能对订单进行了操作，
		Intent retIntent = new Intent();
		// Returns the brief order under the same key it arrived with, carrying the status written
		// by the last successful load.
		retIntent.putExtra("passagerOrderInfo", passagerOrder);
		setResult(RESULT_OK, retIntent);
		super.finish();
	}
	
	/**
	 * 将比较前后的数据进行比较，目的是没有网络的情况下，显示最新的状态
	 */
	protected OrderRouteDetailRes comparisonData(ResponseData responseData,
			OrderRouteDetailRes orderRouteDetailRes) {
		// Only responses not taken from the network are patched, because the caller's status is
		// treated as newer than cached detail. For example, a cached status of 1 with a
		// brief-order status of 3 displays 3. A brief-order status of -1 leaves the cached value
		// as it is.
		if(!responseData.isNetResponse()){
			if(null != passagerOrder && passagerOrder.getIntStatus() != -1){
				orderRouteDetailRes.getOrder().setIntStatus(passagerOrder.getIntStatus());
			}
		}
		return orderRouteDetailRes;
	}

	/**
	 * 获取订单详情
	 * @param strOrderNumber
	 */
	private void loadData(String strOrderNumber) {
		// When there is no network, nothing is requested and the screen keeps the driver info
		// shown from the intent.
		if (isNetWorkAvailable()) {
			NetHTTPClient.getInstance().getPassengerOrderDetail(this, true,"", strOrderNumber, new INetCallBack() {
						@Override
						public void onFinish(ResponseData data) {
							if (data.isSuccess()) {
								if (data instanceof OrderRouteDetailRes) {
									OrderRouteDetailRes tDetailData = (OrderRouteDetailRes) data;
									// 先比较下
									tDetailData = comparisonData(data, tDetailData);
									Order order = tDetailData.getOrder();
									// The red-packet fields arrive on the response rather than on
									// the order. They are copied onto the order before
									// showOrderDetails reads it.
									order.setRedAmount(tDetailData.getRedAmount());
									order.setRedContent(tDetailData.getRedContent());
									order.setRedUrl(tDetailData.getRedUrl());
									
									userAccount = tDetailData.getAccount();

									showDriverInfo(order.getUserInfo(), order.getCarInfo());
									showOrderDetails(order);

									// 刷新当前最新状态，若继续修改状态时使用到的参数是从这里获取
									passagerOrder.setIntStatus(order.getIntStatus());// 状态int
									passagerOrder.setStrStatus(order.getStrStatus());// 状态str
									passagerOrder.setCancelStatus(order.getCancelIntStaus());// 取消状态
								}
							} else {
								// 获取失败
								showToast(data.getRspDesc());
								// A failed load shows its description both as a toast and in the
								// tip text.
								tipText.setText(data.getRspDesc());
							}
						}
					});
		}
	}
}

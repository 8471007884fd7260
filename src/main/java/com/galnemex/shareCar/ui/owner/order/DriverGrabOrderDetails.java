/*
 * Shows a grabbed order and plays the grab animation once its details load. initData switches the
 * base screen to driver and grab mode and reads the brief order from the intent; it closes at once
 * if the order or its number is missing. loadData fetches the full order. On success it shows the
 * passenger and order details, updates the brief order's status and launches DriverGrabAnimation.
 * finish always returns the brief order with RESULT_OK, so the caller receives it on every exit,
 * as null when the intent carried none.
 */
package com.galnemex.shareCar.ui.owner.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.beanRes.OrderRouteDetailRes;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.details.OrderDetailBaseActivity;

public class DriverGrabOrderDetails extends OrderDetailBaseActivity {
	private DriverBriefOrder briefOrder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void initData(){
		super.initData();
		iamDriver 	= true;
		isGrabOrder	= true;
		
		briefOrder = (DriverBriefOrder)getIntent().getSerializableExtra("driverOrderInfo");
		
		// 防止订单不存在，直接返回
		if(briefOrder == null || TextUtils.isEmpty(briefOrder.getOrderNo())){
			showToast("订单不存在!");
			finish();
			return;
		}
		
		loadData( briefOrder.getOrderNo());
	}
	
	private void loadData(String orderNo){
		// isOnCreate is passed through to the request unchanged.
		NetHTTPClient.getInstance().getDriverOrderDetail(this, isOnCreate, "", orderNo,
				new INetCallBack() {
			@Override
			public void onFinish(ResponseData response) {
				if (response.isSuccess()) {
					if (response instanceof OrderRouteDetailRes) {
						
						OrderRouteDetailRes result = (OrderRouteDetailRes)response;
						// A successful response can still carry no order; in that case the screen
						// closes.
						Order order = result.getOrder();
						if(order == null){
							showToast("订单不存在");
							finish();
						}else{
							// 显示 
							showPassagerInfo( order.getUserInfo());
							showGrabOrderDetails( order);
							
							// 记录到上级去，然后方便查询
							briefOrder.setIntStatus( 1);
							// intStatus is set to the fixed value 1, while the string and cancel
							// statuses are copied from the fetched order.
							briefOrder.setStrStatus( order.getStrStatus());
							briefOrder.setCancelStatus( order.getCancelIntStaus());
							
							
							// 抢单成功，执行动画
							doMobileAgentent(getActivity(), "lv1_route_grabed_suss");
							
							// The animation opens over this screen, which stays open underneath
							// it.
							Intent intent = new Intent(DriverGrabOrderDetails.this, DriverGrabAnimation.class);
				            startActivity(intent);
				            overridePendingTransition(R.anim.slide_in_from_top,R.anim.slide_out_bottom);
						}
					}
				} else {
					showToast(response.getRspDesc());
					// On failure the screen stays open and shows the not-found tip.
					tipText.setText("订单不存在");
				}
			}
		});
	}
	
	
	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("driverOrderInfo", briefOrder);
		// The result is RESULT_OK whatever path led here.
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}
}

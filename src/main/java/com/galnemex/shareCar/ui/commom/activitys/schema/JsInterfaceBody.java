/*
 * Bridge object whose @JavascriptInterface methods let page scripts open native screens. Actions
 * that need a signed-in user open the login screen instead when nobody is logged in. Every launch
 * goes through the private startActivity, which starts the screen and then reports true back
 * through JsInterfaceHtml.notifyResult. The context is the one given to the constructor, or the
 * application context from Frame when none was given.
 */
package com.galnemex.shareCar.ui.commom.activitys.schema;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.shareCar.ui.commom.details.RouteDetailsBaseActivity;
import com.galnemex.shareCar.ui.commom.login.LoginFromOldDriver;
import com.galnemex.shareCar.ui.commom.login.LoginWellcomeActivity;
import com.galnemex.shareCar.ui.commom.profile.UserCenterActivity;
import com.galnemex.shareCar.ui.commom.route.AddDriverCommonRoutes;
import com.galnemex.shareCar.ui.owner.main.MainDriverGrabFragmentManager;
import com.galnemex.shareCar.ui.owner.order.DriverOrderDetails;
import com.galnemex.shareCar.ui.owner.steup.ToBeOwerUploadDriver;
import com.galnemex.shareCar.ui.owner.steup.ToBeOwerUploadDrivring;
import com.galnemex.shareCar.ui.passenger.order.PassagerOrderDetails;
import com.galnemex.shareCar.ui.passenger.profile.PassagerAuthor;

/**
 * js调用接口
 *
 */
public class JsInterfaceBody extends JsInterfaceBase
{
	private Context mContext;
	public JsInterfaceBody(Context mContext) {
		this.mContext = mContext;
	}
	
	public JsInterfaceBody() {
	}
	
	/**
	 * The no-argument constructor leaves mContext null, so the application context is fetched on
	 * first use and kept.
	 */
	private Context getActivity()
	{
		if(null == mContext){
			mContext = Frame.getInstance().getAppContext();
		}
		return mContext;
	}
	
	private void startActivity(Intent intent)
	{
		getActivity().startActivity(intent);
		// A result is reported only after a screen starts; calls that start nothing report
		// nothing.
		result_response(true);
	}
	
	private boolean isLogin()
	{
		return GlobalInfo.getInstance().isLogin();
	}
	
	@JavascriptInterface
	@Override
	public void result_response(boolean result) {
		JsInterfaceHtml.notifyResult(result);
	}

	@JavascriptInterface
	@Override
	public void login_register() {
		Intent intent = new Intent(getActivity(), LoginWellcomeActivity.class);
		startActivity(intent);
	}

	@JavascriptInterface
	@Override
	public void author_user(int authorType, int authResult)
	{
		// authorType is never read; only authResult values 1 to 6 choose a screen, and any other
		// value starts nothing.
		if (!isLogin()) {
			login_register();
		}
		else {
			Intent intent = null;
			switch (authResult) {
				case 1:
					intent = new Intent(getActivity(), UserCenterActivity.class);
					break;
				case 2:
					intent = new Intent(getActivity(), PassagerAuthor.class);
					break;
				case 3:
					intent = new Intent(getActivity(), AddDriverCommonRoutes.class);
					break;
				case 4:
					intent = new Intent(getActivity(), ToBeOwerUploadDriver.class);
					break;
				case 5:
					intent = new Intent(getActivity(), ToBeOwerUploadDrivring.class);
					break;
				case 6:
					intent = new Intent(getActivity(), LoginFromOldDriver.class);
					break;
				default:
					break;
			}
			if(null != intent){
				// Every author screen gets isAuthorResufse set to true.
				intent.putExtra("isAuthorResufse", true);
				startActivity(intent);
			}
		}
	}

	@JavascriptInterface
	@Override
	public void order_details_passager(String orderNo) 
	{
		if (!isLogin()) {
			login_register();
		} else {
			PassengerBriefOrder passagerOrderInfo = new PassengerBriefOrder();
			passagerOrderInfo.setOrderNo(orderNo);
			Intent intent = new Intent();
			intent.setClass(getActivity(), PassagerOrderDetails.class);
			intent.putExtra("passagerOrderInfo", passagerOrderInfo);
			startActivity(intent);
		}
	}
	
	@JavascriptInterface
	@Override
	public void order_details_driver(String orderNo) 
	{
		if (!isLogin()) {
			login_register();
		} else {
			DriverBriefOrder driverOrder = new DriverBriefOrder();
			driverOrder.setOrderNo(orderNo);
			Intent intent = new Intent(getActivity(), DriverOrderDetails.class);
			intent.putExtra("driverOrderInfo", driverOrder);
			startActivity(intent);
		}
	}
	
	@JavascriptInterface
	@Override
	public void route_details(String orderNo) 
	{
		// Unlike the order-detail actions, this one has no login check.
		DriverBriefOrder driverOrder = new DriverBriefOrder();
		driverOrder.setOrderNo(orderNo);
		Intent intent = new Intent();
		intent.setClass(getActivity(), RouteDetailsBaseActivity.class);
		intent.putExtra("driverOrderInfo", driverOrder);
		startActivity(intent);
	}
	
	@JavascriptInterface
	@Override
	public void carneeds_list_main() 
	{
		Intent intent = new Intent(getActivity(), MainDriverGrabFragmentManager.class);
		// Opens the car-needs list with isMenu false, so it is not shown as the menu root.
		intent.putExtra("isMenu", false);
		startActivity(intent);
	}
}

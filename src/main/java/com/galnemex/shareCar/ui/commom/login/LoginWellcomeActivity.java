/*
 * Welcome screen that takes a mobile number, requests a registration check code for it and then
 * sends the user to login or registration. The inherited screen supplies the number input, the
 * countdown timer and the obtain/retry button. This class decides when that button is usable, sets
 * the timer limit and performs the request itself in getVCode. The server reply decides the next
 * screen, and the number travels on under the "mobile" extra.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.galnemex.frame.beanRes.VCodeRes;
import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.types.VoiceCodeType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.toolactivity.BaseVCodeActivity;

/**
 * 
 * 引导注册登陆界面
 *
 */
public class LoginWellcomeActivity extends BaseVCodeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the number field and
		// button stay visible above it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		setContentView(R.layout.vcode_activity);
		initUI();
		initData();
		setTitle("使用爱拼车");
	}

	@Override
	protected void initUI() {
		super.initUI();
		super.initActionBar();
		initCommonUI();
		initCommonInput();
		
	}

	@Override
	protected void checkValue() {
		// isCanDoNext records the outcome for the base class; the retry button is enabled with
		// ButtonType.eTypeNo only while the mobile is ready, and is disabled otherwise.
		if (isMobileReady()) {
			isCanDoNext = true;
			setButtonCanUse(getObtainRetry(), ButtonType.eTypeNo);
		} else {
			isCanDoNext = false;
			setButtonCanNotUse(getObtainRetry());
		}
	}

	@Override
	public VoiceCodeType getVoiceCodeType() {
		
		return VoiceCodeType.eRegisterVoiceCode;
	}

	@Override
	public int getMaxMills() {
		
		// Countdown limit handed to the base timer; 30000 here.
		return 30000;
	}

	@Override
	protected boolean onlyTimer() {
		// 该界面下 只启动定时器,不主动调用verifyCheckCode ; 
		return true;
	}

	@Override
	protected void getVCode(final String mobile) {

		NetHTTPClient.getInstance().getRegCheckCode(getActivity(), true,
				"", mobile, new INetCallBack() {
					@Override
					public void onFinish(ResponseData response) {
						if (response.isSuccess()) {

							// A successful reply that is not a VCodeRes starts no screen, but the
							// toast below is still shown.
							if (response instanceof VCodeRes) {
								VCodeRes v = (VCodeRes) response;
								Intent intent;
								if (v.registered()) { 
									//已经注册,引导至登录
									intent = new Intent(getActivity(),
											UserLogin.class);
								} else {
									//进入注册界面
									intent = new Intent(getActivity(),
											RegisterActivity.class);
								}
								// 跳转
								intent.putExtra("mobile", mobile);
								// Both target screens receive the number as the "mobile" extra.
								startActivity(intent);
							}

							showToast("验证码已发送,请注意查收");
						} else {
							showToast(response.getRspDesc());
							// On failure the server's description is shown and the running timer
							// is stopped, so the user can ask again.
							stopTimer();
						}
					}
				});

	}

}

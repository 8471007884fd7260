/*
 * Login screen: the user requests a login check code, enters it and submits it together with the
 * mobile. getVCode sends the code request and stops the timer on failure. doNextStep calls doLogin
 * and branches on the returned user: no user shows an error, a user without an image goes to
 * LoginFormOldPassager, and any other user opens MainSlideContent. Both navigating branches finish
 * the activities held by ActivityStackManager before starting the next screen.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnemex.frame.beanType.MainStartType;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpResponse;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.types.VoiceCodeType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.login.base.BaseLoginActivity;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.uiframe.ActivityStackManager;

/**
 * <登陆 >
 * 
 */
public class UserLogin extends BaseLoginActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_login); 
		
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		initActionBar();
	}

	@Override
	protected void initData() {
		super.initData();
		setTitle(R.string.login);
		setNextText(R.string.login);
		setMobileCodeText("验证码已发送至");
	}
	
	@Override
	protected void doNextStep() {
		if (isNetWorkAvailable() && isCanDoNext) {
			// A null User is passed to doLogin; the logged-in user is read from the response
			// instead.
			User user = null;
			NetHTTPClient.getInstance().doLogin(getActivity(), true, "",
					getMobile(), getVCode(), user, new INetCallBack() {
						@Override
						public void onFinish(ResponseData response) {
							if (response.isSuccess()) {
									// A successful response of any other type is treated like a
									// failure and only shows its description.
									if (response instanceof HttpResponse.UserRes) {
										// 登陆成功 
										doMobileAgentent(getActivity(),"lv1_user_login_suss");
										
										HttpResponse.UserRes userRes = (HttpResponse.UserRes) response;
										User user = userRes.getUsr();
										// With no user data the screen stays open and only a toast
										// is shown.
										if (user == null) {
											showToast("没有此用户数据");
										} else if (TextUtils.isEmpty(userRes
												.getUsr().getImgUsr())) {
											// TextUtils.isEmpty counts both null and "" as a
											// missing image, so either case takes this branch.
											showToast("数据升级,请完善您的信息!");
											ActivityStackManager.getInstance()
													.finishAllActivity();
											Intent intent = new Intent(
													getActivity(),
													LoginFormOldPassager.class);
											startActivity(intent);
										} else { 
											showToast("登录成功");
											ActivityStackManager.getInstance()
													.finishAllActivity();
											Intent intent = new Intent();
											intent.setClass(UserLogin.this,MainSlideContent.class);
											// MainSlideContent receives
											// MainStartType.eTypeLoginOrRegester under
											// "mainSlideType".
											intent.putExtra("mainSlideType",MainStartType.eTypeLoginOrRegester);
											startActivity(intent); 
										}
									}else{
										showToast(response.getRspDesc());
									}
							} else {
								showToast(response.getRspDesc());
							}
						}
					});
		}
	}


	@Override
	public VoiceCodeType getVoiceCodeType() {
		
		return VoiceCodeType.eLoginVocieCode;
	}


	@Override
	protected void getVCode(String mobile) {

		// The request uses getMobile() from the input field, not the mobile parameter.
		NetHTTPClient.getInstance().getLoginCheckCode(getActivity(), true, "",
				getMobile(), new INetCallBack() {
					@Override
					public void onFinish(ResponseData response) {
						if (response.isSuccess()) {
							showToast("验证码已发送,请注意查收");
						} else {
							showToast(response.getRspDesc()); 
							// Stopping the timer on failure lets the user request a new code right
							// away.
							stopTimer();
						}
					}
				});
	}
	
	
}

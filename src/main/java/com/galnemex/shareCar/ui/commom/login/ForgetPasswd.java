/*
 * Runs the first step of a password reset on the shared login screen. It hides the login-only
 * controls and asks the server to send a reset code to the entered phone number. Once the server
 * accepts that code, it opens ForgetPasswd2 with the number and code as extras. Moving on depends
 * on the server's check of the code, not on whether the send succeeded.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;

/**
 * 忘记密码 —— 第一步
 */
public class ForgetPasswd extends LoginWellcome {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("忘记密码(1/2)");
		hideButton();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		Utility.showKeyBoard(edPhoneNum.getEditText());
	}
	
	// 隐藏一些按钮
	private void hideButton() {
		findViewById(R.id.linear_label_login).setVisibility(View.GONE);
		findViewById(R.id.tv_license_read).setVisibility(View.GONE);
		cbLicence.setChecked(true);
		cbLicence.setVisibility(View.GONE);
		tvLicence.setText("");
		tvLicence.setEnabled(false);
		btnLogin.setVisibility(View.GONE);
	}
	
	@Override
	protected void getVCode(String phoneNum) {
		if (isNetWorkAvailable()) {
			String phone = edPhoneNum.getText().toString();
			NetHTTPClient.getInstance().getResetCheckCode(getActivity(), true, "", phone, new INetCallBack() {

				@Override
				public void onFinish(ResponseData response) {

					if (response.isSuccess()) {
						showToast("验证码已发送,请注意查收");
					} else {
						showToast(response.getRspDesc());
						// Only the failure path calls stopTimer; after a successful send the timer
						// keeps running.
						stopTimer();
					}
				}
			});
		}
	}
	
	@Override
	protected void doNextStep() {
		if (isNetWorkAvailable() && isCanDoNext) {
			NetHTTPClient.getInstance().checkRegCode(getActivity(), true, "", edPhoneNum.getText().toString(),
					edCheckCode.getText().toString(), new INetCallBack() {

						@Override
						public void onFinish(ResponseData response) {

							if (response.isSuccess()) {
								// isCanDoNext is read again here because the response arrives
								// later, and the flag may have changed while the request was
								// pending.
								if (isCanDoNext) {
									showToast("请在验证码有效期内完成密码修改!");
									// 跳转到第二步
									Intent intent = new Intent(ForgetPasswd.this, ForgetPasswd2.class);
									// The extra keys "mobile" and "VCode" must match the keys
									// ForgetPasswd2 reads back.
									intent.putExtra("mobile", edPhoneNum.getText().toString());
									intent.putExtra("VCode", edCheckCode.getText().toString());
									startActivity(intent);
								}
							} else {
								showToast(response.getRspDesc());
							}
						}
					});
		}
	}
}

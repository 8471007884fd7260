package com.galnemex.shareCar.ui.commom.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.utils.Utility;

/** 忘记密码 —— 第二步 */
public class ForgetPasswd2 extends UserLogin {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("忘记密码(2/2)");
		hideButton();
	}
	
	@Override
	protected boolean isCanDoNext() {
		// Here phoneNum holds the new password and password holds the confirmation; both must pass
		// isPassword and be exactly equal.
		return Utility.isPassword(phoneNum.getText().toString()) &&
		       Utility.isPassword(password.getText().toString()) &&
		       phoneNum.getText().toString().equals(password.getText().toString());
	}

	// 隐藏一些按钮
	private void hideButton() {
		btnNext.setText("确定");
		tvForget.setText("");
		tvForget.setEnabled(false);
		phoneNum.setHintText("输入新的密码");
		password.setHintText("再次确认密码");
		// Both fields are masked, since neither holds a phone number in this step.
		phoneNum.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
	
	@Override
	protected void doNextStep() {
		if (isNetWorkAvailable() && isCanDoNext) {
			
			// 发送请求给服务器
			String mobile = getIntent().getStringExtra("mobile");
			// Set by ForgetPasswd under these keys; a missing extra gives null.
			String vcode = getIntent().getStringExtra("VCode");
			NetHTTPClient.getInstance().doResetPasswd(this, true, "", mobile, vcode, password.getText().toString(), new INetCallBack() {

				@Override
				public void onFinish(ResponseData response) {
					if (response.isSuccess()) {
						showToast("修改成功,请牢记您的密码!");
						
						// 跳转到登录界面
						Intent intent = new Intent(ForgetPasswd2.this,UserLogin.class);
						startActivity(intent);
						// Every other activity is closed after the login screen starts, so back
						// cannot return into the reset flow.
						ActivityStackManager.getInstance().finishAllActivityExcept(UserLogin.class);
						
					} else {
						showToast(response.getRspDesc());
					}
				}
			});
		}
	}
}

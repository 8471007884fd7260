/*
 * Runs the second step of a password reset. It reuses the login layout, shows the two password
 * fields under new hints, and sends the new password to the server along with the phone number and
 * code that ForgetPasswd passed in. On success it opens UserLogin and then calls
 * finishAllActivityExcept with UserLogin.class.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.widget.WithClearEditText;

/** 忘记密码 —— 第二步 */
public class ForgetPasswd2 extends UserLogin {
	// The new password and its confirmation, in the fields of the login layout that only this step shows.
	private WithClearEditText phoneNum, password;
	private Button btnNext;
	private TextView tvForget;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("忘记密码(2/2)");
		hideButton();
	}
	
	@Override
	protected boolean isCanDoNext() {
		return Utility.isPassword(phoneNum.getText().toString()) &&
		       Utility.isPassword(password.getText().toString()) &&
		       phoneNum.getText().toString().equals(password.getText().toString());
	}

	// 隐藏一些按钮
	private void hideButton() {
		// The views are looked up here, after super.onCreate, because findViewById can only find
		// them once the layout has been set.
		phoneNum = (WithClearEditText) findViewById(R.id.ed_password);
		password = (WithClearEditText) findViewById(R.id.ed_password_again);
		btnNext = (Button) findViewById(R.id.btn_next_step);
		tvForget = (TextView) findViewById(R.id.tv_forget);
		phoneNum.setVisibility(View.VISIBLE);
		password.setVisibility(View.VISIBLE);
		btnNext.setText("确定");
		tvForget.setText("");
		tvForget.setEnabled(false);
		phoneNum.setHintText("输入新的密码");
		password.setHintText("再次确认密码");
		// The password variation makes both fields mask the characters typed.
		phoneNum.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
	
	@Override
	protected void doNextStep() {
		if (isNetWorkAvailable() && isCanDoNext) {
			
			// 发送请求给服务器
			String mobile = getIntent().getStringExtra("mobile");
			String vcode = getIntent().getStringExtra("VCode");
			NetHTTPClient.getInstance().doResetPasswd(this, true, "", mobile, vcode, password.getText().toString(), new User(), new INetCallBack() {

				@Override
				public void onFinish(ResponseData response) {
					if (response.isSuccess()) {
						showToast("修改成功,请牢记您的密码!");
						
						// 跳转到登录界面
						Intent intent = new Intent(ForgetPasswd2.this,UserLogin.class);
						startActivity(intent);
						// UserLogin is started before finishAllActivityExcept is called, so an
						// instance of it exists for that call to keep.
						ActivityStackManager.getInstance().finishAllActivityExcept(UserLogin.class);
						
					} else {
						showToast(response.getRspDesc());
					}
				}
			});
		}
	}
}

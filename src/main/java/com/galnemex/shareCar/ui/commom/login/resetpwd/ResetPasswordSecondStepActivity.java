/*
 * Finishes a password reset: reads the User passed from step one, checks that the two password
 * fields are filled and equal, and sends mobile, new password and the step-one code to the server.
 * On success it opens the car-owner or passenger main screen, chosen by the role flag in
 * GlobalInfo. Failures at any point are shown as toasts.
 */
package com.galnemex.shareCar.ui.commom.login.resetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.owner.MainCarOwnerActivity;
import com.galnemex.shareCar.ui.passenger.MainPassengerActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;

public class ResetPasswordSecondStepActivity extends BaseActivity{
	private EditText pwd;
	private EditText confirmPwd;
	/**
	 * Taken from the "user" extra in initData; it carries the mobile and code that step one
	 * stored. It is null if the activity starts without that extra.
	 */
	private User user;
	
	View.OnClickListener listener = new View.OnClickListener(){
		@Override 
		public void onClick(View v) {		
	        switch (v.getId()) 
	        {                
	        case R.id.btn_finish:
	        	next();
	        	break;
	        }	
		}    	
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_resetpwd_second_step);
		initUI();
		initData();
	}
	
	@Override
	protected void initUI() {
		super.initUI();	
		// The back action returns to step one; the next action in the action bar is left empty, so
		// finishing goes only through the btn_finish button.
		preListener = new View.OnClickListener() {
			@Override
			public void onClick(View view){
				onBackPressed();
			}
		};
		nextListener = new View.OnClickListener() {
			@Override
			public void onClick(View view){
				
			}
		};
		initActionBar();
		setTitle(R.string.title_reset_password_second_step);
		setNextTitle(R.string.two);
		setTotalStepTitle(R.string.total_two);
		pwd = (EditText)findViewById(R.id.et_password);
		confirmPwd = (EditText)findViewById(R.id.et_confirm_password);
		pwd.requestFocus();
	}
	
	@Override
	protected void initData() {
		super.initData();
		// The extra must hold a User; any other Serializable would fail this cast.
		user = (User)getIntent().getSerializableExtra("user");	
		findViewById(R.id.btn_finish).setOnClickListener(listener);
	}
			 
	/**
	 * Checks run in order and only the first failure is shown. Example: "abc" and "" toasts the
	 * second-field tip; "abc" and "abd" passes both emptiness checks and toasts the mismatch tip;
	 * equal non-empty texts return true.
	 */
	private boolean isPwdReady(){
		boolean ready = false;
		String tmpPwd = pwd.getText().toString();
		String tmpConfirmPwd = confirmPwd.getText().toString();
		
		if (TextUtils.isEmpty(tmpPwd)){
			showToast(R.string.tip_input_password);
		} else if(TextUtils.isEmpty(tmpConfirmPwd)){
			showToast(R.string.tip_input_password_again);
		} else if(!tmpPwd.equals(tmpConfirmPwd)){
			showToast(R.string.tip_input_password_error);
		} else {
			ready = true;
		}
		
		return ready;
	}
	
	private void next(){
		if (!isPwdReady()){
			return;
		}
		
		if (Utility.isNetWorkOffAndNotify()){
			return;
		}
		
		// The password sent comes from the first field, which matches the second once isPwdReady
		// has passed. The mobile and code come unchanged from the user built in step one.
		NetHTTPClient.getInstance().doResetPassword(this, false, "", 
				user.getMobile(), pwd.getText().toString(), user.getUiVerCode(), new User(), new INetCallBack() {				
					@Override
					public void onFinish(ResponseData rspData) {
						if(rspData.isSuccess()){
							Intent intent = new Intent();
							// The destination depends only on the role flag in GlobalInfo at the
							// moment the reply arrives.
							if(GlobalInfo.getInstance().isCarOwner()){
								intent.setClass(ResetPasswordSecondStepActivity.this, MainCarOwnerActivity.class);
							} else {
								intent.setClass(ResetPasswordSecondStepActivity.this, MainPassengerActivity.class);
							}
							startActivity(intent);
						} else {
							showToast(rspData.getErrorText());
						}
					}
				});
	}
}

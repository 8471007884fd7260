/*
 * Runs the first of two password-reset steps on top of the inherited phone-check screen, with the
 * license and has-account rows hidden. The retry button asks the server to send a verification
 * code for the typed phone number. On success it disables retry, hands the button to timeCount and
 * copies the code from the VerCode object into the code field. The next button checks the code's
 * format locally and then checks phone and code with the server. Only after that passes are both
 * values stored on the inherited user, which goes to the second step in the "user" extra.
 */
package com.galnemex.shareCar.ui.commom.login.resetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnemex.frame.model.VerCode;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.login.checkPhone.CheckPhoneActivity;
import com.galnemex.shareCar.utils.Utility;

public class ResetPasswordFirstStepActivity extends CheckPhoneActivity{

	/**
	 * Attached to the retry and next-step buttons in initData; clicks from any other id fall
	 * through the switch and do nothing.
	 */
	View.OnClickListener listener = new View.OnClickListener(){
		@Override 
		public void onClick(View v) {			
            switch (v.getId()) {                
            case R.id.btn_retry:
                isGetVerCheckSuc();
                break;              
            case R.id.btn_next_step:
            	next();
            	break;
            }	
		}    	
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
			
	@Override
	protected void initUI() {
		super.initUI();
        initCommonUI();
		setNextTitle(R.string.one);	
		setTotalStepTitle(R.string.total_two);	
		setTitle (R.string.title_reset_password_first_step);
		// Rows that the reset flow does not use are hidden, so only the phone and code inputs stay
		// on screen.
		findViewById(R.id.ll_license).setVisibility(View.GONE);
		findViewById(R.id.ll_has_account).setVisibility(View.GONE);
		phoneNum.requestFocus();
	}

	@Override
	protected void initData() {
		super.initData();
		retry.setOnClickListener(listener);
		nextStep.setOnClickListener(listener);
	}
			 
	/**
	 * Returns false when the inherited input check fails or the network is off, so no request is
	 * sent. True means the request was sent, not that it succeeded. The click handler ignores the
	 * result.
	 */
	private boolean isGetVerCheckSuc(){				
		if (!isReadyForGetVerCheck()){
			return false;
		} 
		
		if (Utility.isNetWorkOffAndNotify()){
			return false;
		}
		
		String phone = phoneNum.getText().toString();
		final VerCode verCode = new VerCode();
		NetHTTPClient.getInstance().getFindPasswordCheckCode(this, true, getResources().getString(R.string.summit), 
	    		phone , verCode, new INetCallBack() {				
				@Override
				public void onFinish(ResponseData rspData) {
					if(!rspData.isSuccess()) {
						showToast(rspData.getErrorText());
					} else {
					    showToast(R.string.tip_auth_code);
						// Retry is disabled before timeCount receives the button, so a second
						// request cannot be started from here while the success branch runs.
						retry.setEnabled(false);
						timeCount(retry);
						// The field is filled with whatever the request wrote into verCode, so the
						// user does not have to type the code.
						checkCode.setText(verCode.getVerCode());
					}
					
				}
			});
		
		return true;
	}
	
	private void next() {
		if (!isReadyForGetVerCheck()) {
			return;
		}
		
		String tmpCode = checkCode.getText().toString();
		
		// A malformed code stops here with a tip toast, before the network check or any request.
		if(!Utility.isVerCheckCode(tmpCode)){
			showToast(R.string.tip_input_correct_code);
			return;
		} 
		
		if (Utility.isNetWorkOffAndNotify()){
			return;
		}
		
		final String phone = phoneNum.getText().toString();
		// This reads the same text as tmpCode; it is final so the callback below can store it.
		final String verCode = checkCode.getText().toString();
		
		NetHTTPClient.getInstance().doFindPasswordCheckCode(this, true, getResources().getString(R.string.summit), 
				phone, verCode, new INetCallBack() {
				@Override
				public void onFinish(ResponseData rspData) {
					if(rspData.isSuccess()){
						Intent intent = new Intent(ResetPasswordFirstStepActivity.this, ResetPasswordSecondStepActivity.class);
						// The phone and code are kept on user because the second step reads them
						// back for the reset request.
						user.setMobile(phone);
						user.setUiVerCode(verCode);
						intent.putExtra("user", user);
						startActivity(intent);
					} else {
						showToast(rspData.getErrorText());
					}	
				}
			});
	}
}

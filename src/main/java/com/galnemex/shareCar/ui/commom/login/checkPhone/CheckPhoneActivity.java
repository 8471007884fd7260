/*
 * Provides a phone-verification form that other screens build on, with a phone field and clear
 * icon, a code field, a retry button and a next button. onCreate loads the layout and calls initUI
 * and then initData. initCommonUI finds the views, focuses the phone field and opens the keyboard.
 * initData uses the clear icon and phone field, so those views must be found by then.
 * isReadyForGetVerCheck validates the phone number, and timeCount runs a 60-second countdown on
 * the retry button.
 */
package com.galnemex.shareCar.ui.commom.login.checkPhone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnemex.frame.model.User;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;

/**
 * 手机验证页面
 */
public class CheckPhoneActivity extends BaseActivity implements View.OnClickListener {
	
	
	protected EditText phoneNum;
	protected ImageView clear;
	
	protected EditText checkCode;
	protected Button retry;
	protected Button nextStep;
	
	protected User user = new User();
	
	/**
	 * Seconds left in the countdown; it is shared with the runnables in timeCount and reset to 60
	 * at each start.
	 */
	private int left = 60;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_phone);
		initUI();
		initData();
	}
	
	@Override
	protected void initData() {
		super.initData();
		clear.setOnClickListener(this);
		phoneNum.addTextChangedListener(watcher);
	}
	
	protected void initCommonUI() {
		
		preListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		};
		// The next action gets an empty handler here.
		nextListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		
		initActionBar();
		phoneNum = (EditText) findViewById(R.id.et_phone);
		phoneNum.requestFocus();
		Utility.showKeyBoard(phoneNum);
		clear = (ImageView) findViewById(R.id.phone_clear);
		checkCode = (EditText) findViewById(R.id.et_checkcode);
		retry = (Button) findViewById(R.id.btn_retry);
		nextStep = (Button) findViewById(R.id.btn_next_step);
	}
	
	TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			String result = s.toString();
			
			if (TextUtils.isEmpty(result)) {
				clear.setVisibility(View.INVISIBLE);
			}
			else {
				clear.setVisibility(View.VISIBLE);
			}
		}
	};
	
	/**
	 * Ticks run on the main looper one second apart. The label shows 60 at once, 59 after one
	 * second, and 0 after 60 seconds; on the next tick the button is enabled again with its
	 * default label. This method never disables the button itself.
	 */
	protected void timeCount(final Button retry) {
		
		retry.post(new Runnable() {
			@Override
			public void run() {
				left = 60;
				retry.setText(left + "秒重新获取");
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (left > 0) {
							left--;
							retry.setText(left + "秒重新获取");
							
							handler.postDelayed(this, 1000);
						}
						else {
							retry.setEnabled(true);
							retry.setText("获取验证码");
						}
					}
				}, 1000);
				
			}
		});
		
	}
	
	
	/**
	 * Returns true only for a non-empty number that passes Utility.isMobileNO; otherwise it shows
	 * a toast for the check that failed and returns false.
	 */
	protected boolean isReadyForGetVerCheck() {
		
		boolean ready = false;
		
		if (TextUtils.isEmpty(phoneNum.getText().toString())) {
			
			showToast("请输入手机号码");
		}
		else {
			if (!Utility.isMobileNO(phoneNum.getText().toString())) {
				showToast("错误的手机号码");
			}
			else
				ready = true;
		}
		
		
		return ready;
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			
			case R.id.phone_clear:
				// Emptying the field also fires the watcher, so the icon ends INVISIBLE either
				// way.
				phoneNum.setText("");
				clear.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
		
	}
	
	
}

/*
 * Shows the login screen where a phone number and password are both typed, reusing the shared
 * layout and login logic of its base class. initUI hides the last-user block and the register
 * button, shows the phone field and caches views. initData then wires the login and clear buttons,
 * plus a watcher that shows the phone clear icon only while the field has text. A login tap passes
 * both typed values to the inherited login method, and the form scrolls to a fixed offset while
 * the password field is focused with the keyboard up.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.shareCar.R;

/**
 * 登陆输入密码页
 */
public class LoginActivity extends LoginBaseActivity {
	
	
	private ImageView avatar;
	private TextView nickName;
	protected EditText phoneNum;
	private ImageView phoneClear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		
		initCommonUI();
		// initCommonUI must run first: it sets up the shared password field, scroll view and
		// keyboard hooks that dealWithLayout and the login tap rely on.
		findViewById(R.id.ll_user).setVisibility(View.GONE);
		findViewById(R.id.btn_register).setVisibility(View.GONE);
		findViewById(R.id.et_phone).setVisibility(View.VISIBLE);
		avatar = ((ImageView) findViewById(R.id.avatar));
		nickName = ((TextView) findViewById(R.id.tv_nickname));
		phoneNum = ((EditText) findViewById(R.id.et_phone));
		phoneClear = ((ImageView) findViewById(R.id.phone_clear));
	}
	
	@Override
	protected void initData() {
		super.initData();
		findViewById(R.id.btn_login).setOnClickListener(listener);
		findViewById(R.id.phone_clear).setOnClickListener(listener);
		phoneNum.addTextChangedListener(watcher);
		avatar.setBackgroundResource(R.drawable.logo);
		nickName.setText(R.string.share_car);
	}
	
	@Override
	protected void dealWithLayout() {
		
		// Scrolls only forward: if the view is already at or past the offset, nothing moves.
		if (isFocus && isModeKeyboard) {
			
			int y = scrollView.getScrollY();
			int requestY = (int) getResources().getDimension(R.dimen.login_y_offset);
			
			if (y < requestY) {
				scrollView.smoothScrollTo(0, requestY);
			}
		}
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
				phoneClear.setVisibility(View.INVISIBLE);
			}
			else {
				phoneClear.setVisibility(View.VISIBLE);
			}
		}
	};
	
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
				case R.id.phone_clear:
					phoneNum.setText("");
					// Setting empty text already makes the icon INVISIBLE through the watcher;
					// this line then makes it GONE.
					findViewById(R.id.phone_clear).setVisibility(View.GONE);
					break;
				case R.id.btn_login:	//登录
					login(phoneNum.getText().toString(), password.getText().toString());
					break;
				default:
					break;
			}
		}
	};
	
	
}

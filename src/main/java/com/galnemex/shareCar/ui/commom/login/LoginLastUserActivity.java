/*
 * Shows the last logged-in user, read from GlobalInfo, with nickname and avatar, so only the
 * password has to be typed. Login sends the stored mobile number with the typed password through
 * the inherited login method, and the register button opens registration. The action bar's next
 * button opens the full LoginActivity for a result; when that returns RESULT_OK this screen
 * finishes. Back exits the app instead of returning.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.User;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.login.reg.RegisterFirstStepActivity;
import com.galnemex.shareCar.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 上次登陆用户页面
 */
public class LoginLastUserActivity extends LoginBaseActivity {

	private User user;
	private ImageView avatar;
	private TextView nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();

		// Set before initCommonUI, like the base class's back handler, so it is already in place
		// when initActionBar runs.
		nextListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				next();
			}
		};
		initCommonUI();

		setNextTitle(R.string.change_user);
		findViewById(R.id.btn_previous).setVisibility(View.GONE);
		findViewById(R.id.rl_phone).setVisibility(View.GONE);
		findViewById(R.id.ll_user).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_register).setVisibility(View.VISIBLE);
		avatar = (ImageView) findViewById(R.id.avatar);
		nickName = (TextView) findViewById(R.id.tv_nickname);
	}

	@Override
	protected void initData() {
		super.initData();
		user = GlobalInfo.getInstance().getUser();
		nickName.setText(user.getNickName());

		// The display options come from Utility.getLoginAvatar and are chosen by the stored user's
		// gender.
		ImageLoader.getInstance().displayImage(user.getThumbAvatarURL(), avatar, Utility.getLoginAvatar(user.isMale()));
		findViewById(R.id.btn_login).setOnClickListener(listener);
		findViewById(R.id.btn_register).setOnClickListener(listener);
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_login:
				login(user.getMobile(), password.getText().toString());
				break;
			case R.id.btn_register:
				Intent intent = new Intent(LoginLastUserActivity.this, RegisterFirstStepActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	private void next() {
		// Hides the soft keyboard tied to the password field before opening the phone login
		// screen.
		Utility.hideSoftInput(password);
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, IntentResult.RS_LOGIN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both the request code and RESULT_OK must match; a cancelled or other result leaves this
		// screen open.
		if (resultCode == RESULT_OK && requestCode == IntentResult.RS_LOGIN) {
			finish();
		}
	}

	@Override
	protected void dealWithLayout() {

		if (isFocus && isModeKeyboard) {

			int y = scrollView.getScrollY();
			int requestY = (int) getResources().getDimension(R.dimen.login_last_y_offset);

			if (y < requestY) {
				scrollView.smoothScrollTo(0, requestY);
			}
		}
	}

	@Override
	public void onBackPressed() {
		onExitApp();
	}
}

/*
 * First registration step: the user enters the voice verification code and must tick the licence
 * checkbox before Next is enabled. checkValue combines both conditions and runs again each time
 * the checkbox changes. doNextStep asks the server to check the code; on success a User holding
 * the mobile and code is passed to FillInformation. Tapping the licence text hides the keyboard
 * and opens ReadUserLicense as a fragment.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.types.VoiceCodeType;
import com.galnemex.frame.widget.MyToast;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.login.base.BaseLoginActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;

/**
 * 
 * 注册界面
 */
public class RegisterActivity extends BaseLoginActivity {

	protected CheckBox cbLicence;

	/**
	 * Only the licence text is handled; clicks on other ids do nothing.
	 */
	private View.OnClickListener viewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_license:
				Utility.hideSoftInput(v);
				startFragment(null, new ReadUserLicense(), true);
				break;
			}
		}
	};

	/**
	 * Re-checks on every toggle, so unticking the box disables Next again.
	 */
	private CheckBox.OnCheckedChangeListener cbListener = new CheckBox.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			checkValue();
			
		}};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login_main);
		initUI();
		initData();
		setTitle("注册(1/2)");
		showTips();
	}

	private void showTips() {
		MyToast.showToast(this, "本号码将收到呼入电话\n请注意接听并记住验证码");
	}
	
	
	@Override
	protected void initUI() {
		super.initUI();
		super.initActionBar(); 
		setNextText("只有一步了");

		cbLicence = (CheckBox) findViewById(R.id.cb_license);

		// Next starts disabled until checkValue sees both a code and a ticked box.
		setButtonCanNotUse(next);
		cbLicence.setOnCheckedChangeListener(cbListener);
		
		findViewById(R.id.tv_license).setOnClickListener(viewListener);

	}

	@Override
	protected void initData() { 
		
		super.initData();
		setMobileCodeText("语音验证码已呼至");  
	}

	@Override
	protected void checkValue() { 
		// Example: code entered but box unticked gives true && false = false, so Next stays
		// disabled.
		changeNextStatu(isVCodeReady()&&isCanDoNext());
	}
	
	@Override
	protected boolean isCanDoNext(){
		return cbLicence.isChecked();
	}
	
	@Override
	protected void doNextStep() {

		// The request goes out only when the network is available and the inherited isCanDoNext
		// field is true.
		if (isNetWorkAvailable() && isCanDoNext) { 
			
			// Both values are final so the callback builds the User from exactly the values that
			// were sent.
			final String mobile = getMobile();
			final String vCode = getVCode(); 
			NetHTTPClient.getInstance().checkRegCode(getActivity(), true, "",
					mobile, vCode, new INetCallBack() {
						@Override
						public void onFinish(ResponseData response) {
							if (response.isSuccess()) {

								// The User is built locally; the server reply is used only for its
								// success flag.
								User userInfo = new User();
								userInfo.setMobile(mobile);
								userInfo.setVeriCode(vCode);

								Intent intent = new Intent(getActivity(),
										FillInformation.class);
								// putExtra with an object requires User to be Serializable or
								// Parcelable.
								intent.putExtra("user", userInfo);
								startActivity(intent);

							} else {
								showToast(response.getRspDesc());
							}
						}
					});
		}
	}

	@Override
	public BaseActivity getActivity() {

		return this;
	}

	@Override
	public VoiceCodeType getVoiceCodeType() {

		return VoiceCodeType.eRegisterVoiceCode;
	}

	@Override
	protected void getVCode(String mobile) {
		
		// Delegates to the base class getVcode with true; the mobile argument is not used here.
		super.getVcode(true);
	}
	
}

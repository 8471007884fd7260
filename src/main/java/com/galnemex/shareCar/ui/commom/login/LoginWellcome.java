/*
 * First registration step: collects a phone number and a code typed into a grid, and requires the
 * licence checkbox. On next it sends both values to checkRegCode and, on success, opens
 * FillInformation with a User holding them. It declares its own edPhoneNum, edCheckCode and
 * btnRetry, which initUI fills from etMobile, getObtainRetry() and the layout's GridEditView. Any
 * change to the number, the code or the checkbox runs checkValue, which relies on the overridden
 * isCanDoNext. The login button and the licence text open UserLogin or a ReadUserLicense fragment.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.types.VoiceCodeType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.uiframe.toolactivity.BaseVCodeActivity;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.widget.WithClearEditText;
import com.galnemex.shareCar.widget.view.GridEditView;

/**
 * 注册第一步
 */
public class LoginWellcome extends BaseVCodeActivity {
    protected TextView tvLicence;
    protected Button btnLogin;
    protected CheckBox cbLicence;
    protected LinearLayout linearicense;
    /**
     * Names in this class resolve to these fields, so isCanDoNext and doNextStep read the views
     * assigned in initUI.
     */
    protected WithClearEditText edPhoneNum;
    protected GridEditView edCheckCode;
    protected Button btnRetry;

    private View.OnClickListener viewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_login:
                    Intent intent = new Intent(getActivity(), UserLogin.class);
                    // Passes the number typed so far under the "text" key.
                    intent.putExtra("text", edPhoneNum.getText().toString());
                    startActivity(intent);
                    break;
                case R.id.tv_license:
                    // Hides the keyboard before the licence fragment opens over the form.
                    Utility.hideSoftInput(edPhoneNum.getEditText());
                    startFragment(null, new ReadUserLicense(), true);
                    break;
            }
        }
    };
    private CompoundButton.OnCheckedChangeListener cbListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            checkValue();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initUI because initUI looks up views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login_main);
        initUI();
        initData();
        setTitle("注册爱拼车(1/3)");
    }

    @Override
    protected void initUI() {
        super.initUI();
        super.initActionBar();
        initCommonUI();
        initCommonInput();
        edPhoneNum = etMobile;
        btnRetry = getObtainRetry();
        edCheckCode = (GridEditView) findViewById(R.id.ed_checkcode);
        // Any edit in the code grid re-runs checkValue. Reaching the maximum length triggers
        // nothing extra.
        edCheckCode.setOnTextChangedListener(new GridEditView.OnTextChangedListener() {
            @Override
            public void onMaxLength(String text) {
            }

            @Override
            public void onChanged(String text) {
                checkValue();
            }
        });
        linearicense = (LinearLayout) findViewById(R.id.linear_license);
        cbLicence = (CheckBox) findViewById(R.id.cb_license);
        tvLicence = (TextView) findViewById(R.id.tv_license);
        // Next starts disabled until checkValue passes.
        setButtonCanNotUse(next);

        // Toggling the checkbox re-validates, because its state is part of isCanDoNext.
        cbLicence.setOnCheckedChangeListener(cbListener);
        tvLicence.setOnClickListener(viewListener);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(viewListener);
        Utility.showKeyBoard(edPhoneNum.getEditText());
    }

    @Override
    protected boolean isCanDoNext() {
        boolean flag = false;
        if (!Utility.isMobieNum(edPhoneNum.getText())) {
            // An invalid number turns the retry text white and disables the code buttons.
            btnRetry.setTextColor(Color.WHITE);// 文本字色
            enabled(false);
        } else {
            if (!isOnCountDown()) {
                enabled(true);
                setButtonCanUse(btnRetry, ButtonType.eTypeNo);

            }
            // For example, a valid number with a valid code but an unchecked box returns false.
            // The code buttons stay enabled while next stays disabled.
            if (Utility.isVerCheckCode(edCheckCode.getText())
                    && cbLicence.isChecked())

                flag = true;
        }
        return flag;
    }

    @Override
    protected void doNextStep() {
        // isCanDoNext without parentheses is the boolean field cached by the last checkValue, not
        // the method. Both it and network availability must hold.
        if (isNetWorkAvailable() && isCanDoNext) {
            NetHTTPClient.getInstance().checkRegCode(getActivity(), true, "",
                    edPhoneNum.getText().toString(),
                    edCheckCode.getText().toString(), new INetCallBack() {

                        @Override
                        public void onFinish(ResponseData response) {
                            // The server checks the code only here. On success, the User passed on
                            // carries the mobile number and the code.
                            if (response.isSuccess()) {
                                User userInfo = new User();
                                userInfo.setMobile(edPhoneNum.getText()
                                        .toString());
                                userInfo.setVeriCode(edCheckCode.getText()
                                        .toString());
                                Intent intent = new Intent(getActivity(),
                                        FillInformation.class);
                                intent.putExtra("user", userInfo);
                                startActivity(intent);
                            } else {
                                // On failure the server's description is shown and the user stays
                                // on this step.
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
        // Voice-code requests from this screen are tagged as registration.
        return VoiceCodeType.eRegisterVoiceCode;
    }

    @Override
    protected void getVCode(String phoneNum) {
        // On an SMS failure the countdown is stopped, so retry becomes available again.
        NetHTTPClient.getInstance().getRegCheckCode(getActivity(), true, "", phoneNum, new INetCallBack() {

            @Override
            public void onFinish(ResponseData response) {
                if (response.isSuccess()) {
                    showToast("验证码已发送,请注意查收");
                } else {
                    showToast(response.getRspDesc());
                    stopTimer();
                }
            }
        });

    }
}

/*
 * Lets the user change the account's mobile number after checking a verification code, building on
 * a base activity that supplies getMobile, the timer and the next-step checks. On start it loads
 * and shows when the number was last changed. The entered code and new number go to modifyMobile,
 * which on success writes the new number into the global user and shows the new change time.
 */
package com.galnemex.shareCar.ui.commom.profile.setting;

import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanRes.ModifyMobileRes;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.types.VoiceCodeType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.toolactivity.BaseVCodeActivity;
import com.galnemex.shareCar.widget.WithClearEditText;

/**修改手机号码 （业务需要验证码校验）
 * */
public class ChangeMobileActivity extends BaseVCodeActivity {
    private TextView modifyInfo;
    private WithClearEditText vcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_change_mobile);
        initUI();
        initData();

        setTitle(R.string.title_modify_mobile);
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        initCommonUI();
        initCommonInput();
        modifyInfo = (TextView) findViewById(R.id.tv_modify_info);
        vcode = (WithClearEditText) findViewById(R.id.ed_checkcode);
        // The phone input type brings up a numeric keypad for the code. Every text change re-runs
        // the inherited checkValue.
        vcode.setInputType(InputType.TYPE_CLASS_PHONE);
        vcode .setOnTextChangedListener(new WithClearEditText.WithClearEditTextChangedCallBack() {
            @Override
            public void watchBack(WithClearEditText edit, CharSequence s, CharSequence count) {
                checkValue();
            }
        });
    }
    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    public String getVCode() {
        return vcode.getText();
    }

    /**
     * Proceeds only when the network is up and the inherited isCanDoNext flag is set.
     */
    @Override
    protected void doNextStep() {
        if(isNetWorkAvailable() && isCanDoNext){
            modifyMobile();
        }
    }

    public void modifyMobile(){
        if(isNetWorkAvailable()) {
            // Captured as final so that the callback stores the number that was actually
            // submitted, even if the field changes while the request runs.
            final String newMobile = getMobile();
            String vCode = getVCode();
            NetHTTPClient.getInstance().doModifyMobileInfo(getActivity(), true, "", newMobile, vCode, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        // A successful response of any other type is ignored; only ModifyMobileRes
                        // carries the change time to display.
                        if (response instanceof ModifyMobileRes) {
                            showToast("更换手机号成功！");
                            ModifyMobileRes data = (ModifyMobileRes) response;
                            // The stored user is updated and then set back, so GlobalInfo holds
                            // the new number.
                            User user = GlobalInfo.getInstance().getUser();
                            user.setMobile(newMobile);
                            GlobalInfo.getInstance().setUser(user);
                            modifyInfo.setText(Html.fromHtml(getResources().getString(R.string.setting_change_mobile, data.getUIModifyTime())));
                        }
                    } else showToast(response.getRspDesc());
                }
            });
        }
    }
    @Override
    public int getObtainRetryColor(){
        return R.color.color_orange;
    }
    /**
     * Supplies the voice-code type that the base class uses for this screen.
     */
    @Override
    public VoiceCodeType getVoiceCodeType(){
        return VoiceCodeType.eModifyMoibleVoiceCode;
    }

    /**
     * Fetches when the number was last changed. The info view is made visible only after a
     * successful ModifyMobileRes; otherwise the server's message is shown as a toast. Nothing is
     * requested while the network is down.
     */
    public void loadData(){
        if(isNetWorkAvailable()) {
            NetHTTPClient.getInstance().queryPreviousModifyMobileInfo(getActivity(), true, "", new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        if (response instanceof ModifyMobileRes) {
                            modifyInfo.setVisibility(View.VISIBLE);
                            ModifyMobileRes data = (ModifyMobileRes)response;
                            modifyInfo.setText(Html.fromHtml(getResources().getString(R.string.setting_change_mobile,data.getUIModifyTime())));

                        }
                    } else showToast(response.getRspDesc());
                }
            });
        }
    }


    /**
     * Overload that requests a code for the given number. On failure it shows the reason in a
     * toast and stops the base class timer.
     */
    @Override
    protected void getVCode(String mobile) {
        NetHTTPClient.getInstance().getModifyCheckCode(getActivity(), true, "", mobile, new INetCallBack() {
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

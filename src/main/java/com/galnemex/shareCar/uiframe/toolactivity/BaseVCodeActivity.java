/*
 * Base for screens where the user types a mobile number, asks for an SMS or voice verification
 * code, and goes on with a next button. initCommonUI and initCommonInput look up optional buttons
 * and the phone field in the subclass layout and send all their clicks to one listener. Each text
 * change checks the number and the code again and enables or disables the next button and the code
 * buttons. Asking for a code starts the TimerActivity countdown: its ticks relabel the retry
 * button, and its finish restores that button through reset. SMS requests go to the subclass's
 * getVCode(String); voice requests go through NetHTTPClient, and a failed voice request ends the
 * countdown early.
 */
package com.galnemex.shareCar.uiframe.toolactivity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.types.VoiceCodeType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.widget.WithClearEditText;

/**
 * @描述 验证码获取activity
 */
public abstract class BaseVCodeActivity extends TimerActivity {

    protected WithClearEditText etMobile;

    protected Button next;
    /**
     * Mirrors the state last applied to the next button by changeNextStatu.
     */
    protected boolean isCanDoNext;
    private Button btnObtainRetry;// 获取验证码
    protected Button btnVoiceCheckCode;// 语音验证码

    protected void initCommonUI() {
        this.btnObtainRetry = (Button) findViewById(R.id.btn_retry);
        if (btnObtainRetry != null) {
            btnObtainRetry.setOnClickListener(listener);
        }

        this.btnVoiceCheckCode = (Button) findViewById(R.id.btn_voice_checkcode);
        if (btnVoiceCheckCode != null) {
            btnVoiceCheckCode.setOnClickListener(listener);
        }

        // Code buttons start disabled until isMobileReady sees a valid number.
        enabled(false);
    }

    protected void initCommonInput() {
        this.etMobile = (WithClearEditText) findViewById(R.id.ed_phone_num);
        if (etMobile != null) {
            // Every edit of the number triggers checkValue, which refreshes both the code buttons
            // and the next button.
            etMobile.setOnTextChangedListener(editCallBack);
            etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        this.next = (Button) findViewById(R.id.btn_next_step);
        if (next != null) {
            next.setOnClickListener(listener);
        }
    }

    public final void setNextText(int resId) {
        setNextText(getString(resId));
    }

    public final void setNextText(String text) {
        if (next != null) {
            next.setText(text);
        }
    }

    /**
     * One listener serves the retry, voice and next buttons; clicks on any other id do nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_retry:
                    doVerfCode(false);
                    break;
                case R.id.btn_voice_checkcode:
                    doVerfCode(true);
                    break;
                case R.id.btn_next_step:
                    doNextStep();
                    break;
            }
        }
    };

    /**
     * Hook for the next button; empty unless overridden.
     */
    protected void doNextStep() {

    }

    @Override
    public void onTicking(int time) {
        // Unless onlyTimer is true, shows the seconds left; for example, 42 gives "重新发送(42s)".
        if (!onlyTimer()) {
            if (btnObtainRetry != null) {
                btnObtainRetry.setText(getTimeText(time));
            }
        }
    }

    /**
     * Lets a subclass supply a retry button that is not found by id, and gives it the shared click
     * listener.
     */
    public void setBtnRetry(Button btnRetry) {
        this.btnObtainRetry = btnRetry;
        if (btnObtainRetry != null) {
            btnObtainRetry.setOnClickListener(listener);
        }
    }

    public void setBtnVoiceCheckCode(Button btnVoiceCheckCode) {
        this.btnVoiceCheckCode = btnVoiceCheckCode;
        if (this.btnVoiceCheckCode != null) {
            this.btnVoiceCheckCode.setOnClickListener(listener);
        }
    }

    /**
     * Affects only the two code buttons, never the next button.
     */
    protected final void enabled(boolean enabled) {
        if (btnVoiceCheckCode != null) {
            btnVoiceCheckCode.setEnabled(enabled);
        }

        if (btnObtainRetry != null) {
            btnObtainRetry.setEnabled(enabled);
        }
    }

    private WithClearEditText.WithClearEditTextChangedCallBack editCallBack = new WithClearEditText.WithClearEditTextChangedCallBack() {
        @Override
        public void watchBack(WithClearEditText edit, CharSequence s, CharSequence start) {
            checkValue();
        }
    };

    public boolean isMobileReady() {
        boolean result = false;
        String mMobile = getMobile();
        // An invalid number disables the code buttons. A valid one enables them only when no
        // countdown is running, so typing during a countdown does not unlock them early.
        if (!Utility.isMobieNum(mMobile)) {
            enabled(false);
        } else {
            if (btnObtainRetry != null || btnVoiceCheckCode != null) {
                if (!isOnCountDown()) {
                    enabled(true);
                }
            }
            result = true;
        }
        return result;
    }

    public boolean isVCodeReady() {
        return Utility.isVerCheckCode(getVCode());
    }

    protected boolean isCanDoNext() {
        // isMobileReady always runs first, for its button side effects. isVCodeReady is checked
        // only when the number is valid.
        return isMobileReady() && isVCodeReady();
    }

    public void changeNextStatu(boolean ready) {
        if (ready) {
            isCanDoNext = true;
            // Both the flag and the button's look are updated together in each branch.
            setButtonCanUse(next, ButtonType.eTypeNo);
        } else {
            isCanDoNext = false;
            setButtonCanNotUse(next);
        }
    }

    protected void checkValue() {
        changeNextStatu(isCanDoNext());
    }

    /**
     * 倒计时期间按钮背景颜色.
     *
     * @return 颜色
     */
    protected int getDisabledCheckCodeButtonColor() {
        // Returns 0, so disabledCheckCodeButton leaves the background alone unless a subclass
        // returns a color resource above 0.
        return 0;
    }

    public int getObtaingColor() {
        return R.color.color_gray_9;
    }

    public int getObtainRetryColor() {
        return R.color.color_blue;
    }

    private void disabledCheckCodeButton() {
        if (btnObtainRetry != null) {
            if (getObtaingColor() > 0) {
                btnObtainRetry.setTextColor(getColor(getObtaingColor()));
            }

            if (getDisabledCheckCodeButtonColor() > 0) {
                btnObtainRetry.setBackgroundColor(getColor(getDisabledCheckCodeButtonColor()));
            }
            // Runs just after super.startTimer has set the countdown flag, so both buttons end up
            // disabled here.
            btnObtainRetry.setEnabled(!isOnCountDown());
        }

        if (btnVoiceCheckCode != null) {
            btnVoiceCheckCode.setEnabled(!isOnCountDown());
        }

    }

    @Override
    public final void startTimer() {
        // The superclass must start first, because disabledCheckCodeButton reads isOnCountDown to
        // disable the buttons.
        super.startTimer();
        if (!onlyTimer()) {
            disabledCheckCodeButton();
        }
    }

    protected void doVerfCode(boolean isVocieCode) {
        // Without network nothing starts. Otherwise the countdown starts before the request, so
        // repeat taps are blocked while the request is still pending.
        if (isNetWorkAvailable()) {
            startTimer();
            getVcode(isVocieCode);
        }
    }

    protected boolean onlyTimer() {
        // Returning true keeps the countdown running but leaves the buttons' text, colors and
        // state untouched.
        return false;
    }

    public String getRetryText() {
        return "重新发送";
    }

    public String getTimeText(int time) {
        return "重新发送" + "(" + time + "s" + ")";
    }

    public int getBackgroundColor() {
        return 0;
    }

    @Override
    public void reset() {
        if (!onlyTimer()) {
            // Called from the timer's onFinish; each button is updated only if present.
            if (btnObtainRetry != null) {
                btnObtainRetry.setText(getRetryText());
                if (getBackgroundColor() > 0) {
                    btnObtainRetry.setBackgroundColor(getResources().getColor(getBackgroundColor()));
                }

                if (getObtainRetryColor() > 0) {
                    btnObtainRetry.setTextColor(getColor(getObtainRetryColor()));
                }
                btnObtainRetry.setEnabled(true);
            }

            if (btnVoiceCheckCode != null) {
                btnVoiceCheckCode.setEnabled(true);
            }

        }
    }

    @Override
    public void finish() {
        super.finish();
        // clear schedules the timer teardown one second later, after the activity has been asked
        // to finish.
        clear();
    }

    public String getMobile() {
        // Returns null when the layout has no phone field; getVcode then sends nothing.
        return etMobile != null ? etMobile.getText().toString() : null;
    }

    public String getVCode() {
        // Returns null unless overridden, and isVCodeReady checks this value.
        return null;
    }

    public Button getObtainRetry() {
        return btnObtainRetry;
    }

    /**
     * Receives a non-empty number after the countdown has already started.
     */
    protected abstract void getVCode(String mobile);

    protected final void getVcode(final boolean isVoiceCode) {
        String mobile = getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            if (!isVoiceCode) {
                // 发送验证码
                getVCode(mobile);
            } else {
                // 语音验证码
                NetHTTPClient.getInstance().getVoiceVCode(getActivity(), true, "", mobile,
                        getVoiceCodeType(), new INetCallBack() {
                            @Override
                            public void onFinish(ResponseData responseData) {
                                if (responseData.isSuccess()) {
                                    showToast("本号码将收到呼入电话\n请注意接听并记住验证码");
                                } else {
                                    showToast(responseData.getRspDesc());
                                    // Stopping runs the timer's onFinish, which calls reset and
                                    // re-enables the code buttons.
                                    stopTimer();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Passed along with every voice code request.
     */
    public abstract VoiceCodeType getVoiceCodeType();
}

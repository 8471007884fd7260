/*
 * Base screen for flows that need a phone number plus a verification code. Subclasses call
 * initCommonUI and initCommonInput to bind the SMS retry button, the voice-code button, the two
 * input fields and the next button. Every text change runs checkValue, which enables the code
 * buttons once the number is valid and enables next once the code is valid too. Pressing retry or
 * voice starts a 60-second CountDownTimer that disables both code buttons, then requests the code:
 * SMS through the subclass's getVCode, voice through NetHTTPClient tagged with getVoiceCodeType. A
 * failed request ends the countdown early, and finish clears the timer one second later.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.types.VoiceCodeType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.widget.WithClearEditText;

/**
 * 注册或忘记密码 基类
 *
 */
public abstract class BaseVCodeActivity extends BaseActivity {

    protected WithClearEditText edPhoneNum, edCheckCode;
    protected Button btnVoiceCheckCode, btnRetry;
    protected Button next;
    /**
     * True from a code request until the timer's onFinish. While it is set, isCanDoNext cannot
     * re-enable the code buttons.
     */
    protected boolean isOnCountDown = false;
    protected CountDownTimer timer;
    /**
     * Cached result of the last checkValue. doNextStep implementations read this field rather than
     * re-running the check.
     */
    protected boolean isCanDoNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化一些操作
     */
    protected void initCommonUI() {
        btnRetry = (Button) findViewById(R.id.btn_retry);
        btnRetry.setTextColor(Color.WHITE);
        btnRetry.setOnClickListener(listener);

        btnVoiceCheckCode = (Button) findViewById(R.id.btn_voice_checkcode);
        btnVoiceCheckCode.setOnClickListener(listener);

        // The code buttons start disabled until a valid phone number is typed.
        enabled(false);


    }


    /***
     * 文本控件处理
     */
    protected void initCommonInput() {

        edPhoneNum = (WithClearEditText) findViewById(R.id.ed_phone_num);// 手机
        edCheckCode = (WithClearEditText) findViewById(R.id.ed_checkcode);// 验证码
        edPhoneNum.setOnTextChangedListener(editCallBack);
        edCheckCode.setOnTextChangedListener(editCallBack);
        edPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        edCheckCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        next = (Button) findViewById(R.id.btn_next_step);
        next.setOnClickListener(listener);

    }



    /**
     * Clicks are dispatched by view id, so a replacement button only requests a code if its id is
     * btn_retry.
     */
    public void setBtnRetry(Button btnRetry) {
        this.btnRetry = btnRetry;
        if (this.btnRetry != null)
            this.btnRetry.setOnClickListener(listener);
    }

    public void setBtnVoiceCheckCode(Button btnVoiceCheckCode) {
        this.btnVoiceCheckCode = btnVoiceCheckCode;
        if (this.btnVoiceCheckCode != null)
            this.btnVoiceCheckCode.setOnClickListener(listener);
    }

    /**
     * 设置按钮是否可以点击
     *
     * @param enabled
     */
    protected final void enabled(boolean enabled) {
        if (btnVoiceCheckCode != null)
            btnVoiceCheckCode.setEnabled(enabled);

        if (btnRetry != null)
            btnRetry.setEnabled(enabled);

    }

    /***
     * 下一步
     */
    protected void doNextStep() {


    }

    /***
     * 是否可以点击下一步
     *
     * @return
     */
    protected boolean isCanDoNext() {

        boolean flag = false;
        // An invalid number disables both code buttons, even during a countdown.
        if (!Utility.isMobieNum(edPhoneNum.getText())) {
            btnRetry.setTextColor(Color.WHITE);// 文本字色
            enabled(false);
        } else {
            // During a countdown the code buttons stay disabled, but the code field is still
            // checked so next can become usable.
            if (!isOnCountDown) {
                enabled(true);
                setButtonCanUse(btnRetry, ButtonType.eTypeNo);
            }
            if (Utility.isVerCheckCode(edCheckCode.getText()))
                flag = true;
        }
        return flag;
    }

    /***
     * 界面上的值进行判断
     */
    protected void checkValue() {
        if (isCanDoNext()) {
            isCanDoNext = true;
            setButtonCanUse(next, ButtonType.eTypeNo);
        } else {
            isCanDoNext = false;
            setButtonCanNotUse(next);
        }
    }

    /**
     * Subclasses may override this to change the countdown background. onFinish always restores
     * orange_yellow.
     */
    protected int getDisabledCheckCodeButtonColor() {
        return R.color.orange_yellow;
    }

    /**
     * 禁用按钮
     */
    private void disabledCheckCodeButton() {
        // The flag is set first so that both setEnabled calls below receive false.
        isOnCountDown = true;
        btnRetry.setTextColor(Color.WHITE);// 文本字色
        btnRetry.setBackgroundColor(getResources().getColor(getDisabledCheckCodeButtonColor()));
        btnRetry.setEnabled(!isOnCountDown);
        btnVoiceCheckCode.setEnabled(!isOnCountDown);

    }

    protected void doVerfCode(boolean isVocieCode) {
        if (isNetWorkAvailable()) {
            if (timer == null)
                timer = getTimer();
            // Buttons are disabled before the request goes out, so a second tap cannot send a
            // duplicate while the countdown runs.
            disabledCheckCodeButton();//禁用按钮，倒计时
            timer.start();
            getVcode(isVocieCode);
        }
    }

    /***
     * 构建一个倒计时时间，秒数
     *
     * @return
     */
    private final CountDownTimer getTimer() {
        // 60,000 ms in total with 1,000 ms ticks. onTick shows whole seconds left, so 59,400 ms
        // displays 59s后重试.
        return new CountDownTimer(60 * 1000, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {
                btnRetry.setText(new StringBuilder().append(millisUntilFinished / 1000).append("s后重试").toString());
            }

            @Override
            public void onFinish() {
                btnRetry.setText("重试");
                isOnCountDown = false;
                btnVoiceCheckCode.setEnabled(true);
                btnRetry.setBackgroundColor(getResources().getColor(R.color.orange_yellow));
                setButtonCanUse(btnRetry,ButtonType.eTypeNo);
                // Calling cancel here lets stopTimer, which invokes onFinish directly, also halt a
                // countdown that is still running.
                cancel();
            }
        };
    }

    protected void stopTimer(){
        // Calls onFinish directly, so the buttons reset at once and the timer object is kept for
        // the next request.
        if(timer != null)
            timer.onFinish();
    }

    protected void clearTimer(){
        // Runs a second later on the calling thread's looper. It finishes, cancels and drops the
        // timer so nothing ticks against a closed screen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(timer != null){
                    timer.onFinish();
                    timer.cancel();
                    timer = null;
                }
            }
        }, 1000);

    }

    @Override
    public void finish() {
        clearTimer();
        super.finish();
    }

    protected String getMobile(){
        // Returns an empty string if initCommonInput has not bound the field yet.
        return edPhoneNum != null ? edPhoneNum.getText().toString() : "";
    }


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

    private WithClearEditText.WithClearEditTextChangedCallBack editCallBack = new WithClearEditText.WithClearEditTextChangedCallBack() {
        @Override
        public void watchBack(WithClearEditText edBase, CharSequence s, CharSequence cs) {
            checkValue();
        }
    };

    /***
     * 获取短信验证码
     */

    protected abstract void getVCode(String phone);

    public abstract VoiceCodeType getVoiceCodeType();

    /**
     * getVcode, with a lowercase c, is the final dispatcher. getVCode, with a capital C, is the
     * subclass's SMS request.
     */
    protected final void getVcode(boolean isVoiceCode) {
        String phone =getMobile();

        if (!isVoiceCode) {
            getVCode(phone);

        } else {

            // On failure the server's description is shown and the countdown ends, so the user can
            // request again at once.
            NetHTTPClient.getInstance().getVoiceVCode(getActivity(), true, "", phone, getVoiceCodeType(), new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        showToast("本号码将收到呼入电话\n请注意接听并记住验证码");
                    } else {
                        showToast(response.getRspDesc());
                        stopTimer();
                    }
                }
            });

        }

    }


}

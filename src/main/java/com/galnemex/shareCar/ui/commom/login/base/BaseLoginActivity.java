/*
 * Abstract base for login screens that check a verification code. On creation it makes the window
 * resize for the soft keyboard and calls startTimer. Every edit to the grid code input calls
 * checkValue, which enables or disables the next step through isVCodeReady. The entered code is
 * read back from that grid view, and the phone number comes from the launching intent's "mobile"
 * extra.
 */
package com.galnemex.shareCar.ui.commom.login.base;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.toolactivity.BaseVCodeActivity;
import com.galnemex.shareCar.widget.view.GridEditView;

/**
 * Description 登录基类
 */

public abstract class BaseLoginActivity extends BaseVCodeActivity {

    //控件
    private GridEditView edCheckCode;
    private TextView mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizing instead of panning keeps the code input and next button above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        startTimer();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initCommonUI();
        initCommonInput();
        mobile = (TextView) findViewById(R.id.tv_mobile);
    }

    @Override
    protected void initData() {
        super.initData();
        // Looked up in initData rather than initUI, and null-checked, so a subclass layout without
        // this view still loads.
        edCheckCode = (GridEditView) findViewById(R.id.ed_checkcode);
        if(edCheckCode != null){
            edCheckCode.setOnTextChangedListener(new GridEditView.OnTextChangedListener() {
                @Override
                public void onMaxLength(String text) {
                }

                @Override
                public void onChanged(String text) {
                    // Each change re-runs checkValue, so the next button follows the code as it is
                    // typed or deleted.
                    checkValue();
                }
            });
        }
    }

    public void setMobileCodeText(String mobileStr){
        // The given label comes before the number, so setMobileCodeText("Sent to ") shows "Sent to
        // " followed by the intent's "mobile" extra.
        mobile.setText(mobileStr + getMobile());
    }

    /**
     * @Description 获取手机号
     */
    public final String getMobile(){
        return this.getIntent().getStringExtra("mobile");
    }

    @Override
    public int getObtaingColor() {
        return R.color.color_blue;
    }


    @Override
    protected void checkValue() {
        // getVCode is read from edCheckCode, so edCheckCode must already be set by initData before
        // this runs.
        changeNextStatu(isVCodeReady());
    }

    @Override
    public String getVCode() {
        return edCheckCode.getText();
    }
}

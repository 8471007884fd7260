/*
 * Shows the mobile number bound to the current user and opens the rebinding flow from the
 * next-step button. The number is read from the global user in onResume rather than onCreate, so
 * it is read again each time the screen returns to the front, including after a rebind.
 */
package com.galnemex.shareCar.ui.commom.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.login.rebind.BindPhoneFirstStepActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;

/**
 * 手机验证：显示已绑定的手机号，可以换绑（换绑完成后由 BindPhoneFirstStepActivity 关闭本界面）
 */
public class PhoneAuthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_auth);
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        setTitle("手机验证");
        // The listener is only registered for btn_next_step; the rebinding flow that starts here
        // is responsible for closing this screen when it finishes.
        setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhoneAuthActivity.this, BindPhoneFirstStepActivity.class));
            }
        }, R.id.btn_next_step);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so if the number was changed in the global user
        // while this screen was hidden, the new one replaces the old without recreating the
        // activity.
        super.onResume();
        ((TextView) findViewById(R.id.tv_mobile)).setText(GlobalInfo.getInstance().getUser().getMobile());
    }
}

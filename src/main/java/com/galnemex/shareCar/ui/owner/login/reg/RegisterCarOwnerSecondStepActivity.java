/*
 * Second step of car owner registration: collects a nickname and password, checks them locally,
 * then asks the server to check the nickname before storing both on the User passed in from the
 * previous step and handing it on to AuthDrivingActivity. GlobalInfo holds a step counter that
 * next() raises by one on success and onBackPressed lowers by one, so the counter follows the
 * screen the user is on. initUI must run before initData, because initData attaches listeners and
 * the watcher to the views that initUI looks up.
 */
package com.galnemex.shareCar.ui.owner.login.reg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.widget.WithClearEditText;
import com.lotuseed.android.Lotuseed;

/**
 * 车主注册 第二步
 */
public class RegisterCarOwnerSecondStepActivity extends BaseActivity {
    /**
     * Nickname input with its own clear control; its inner EditText gets Utility.filtersEmpty
     * applied in initData.
     */
    private WithClearEditText nickName;
    private EditText password;
    /**
     * Clear button for the password; the watcher keeps it visible only while the password field
     * holds text.
     */
    private ImageView passwordClear;
    /**
     * Registration data carried between steps; read from the "user" extra, filled with nickname
     * and password in next(), then passed on under the same key.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_carowner_second_step);
        // Records an analytics event when the screen opens; the next button records a second event
        // just before next() runs.
        Lotuseed.onEvent(AppLotuseed.lotuseed[7], AppLotuseed.lotuseed[7], true);
        initUI();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Undoes the increment made in next() when leaving this step, so if the counter reads 2
        // here, going back leaves it at 1.
        GlobalInfo.getInstance().setCurrentStep(GlobalInfo.getInstance().getCurrentStep() - 1);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The action bar back control goes through onBackPressed, so it lowers the step counter
        // the same way the hardware back key does.
        preListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        };
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
        initActionBar();
        setNextTitle(R.string.two);
        setTitle(R.string.title_register_carowner);
        nickName = (WithClearEditText) findViewById(R.id.et_nickname);
        password = (EditText) findViewById(R.id.et_password);
        passwordClear = (ImageView) findViewById(R.id.password_clear);
    }

    @Override
    protected void initData() {
        super.initData();
        user = (User) getIntent().getSerializableExtra("user");
        // The header shows the total number of steps taken from GlobalInfo next to this step's own
        // number.
        setTotalStepTitle(String.valueOf(GlobalInfo.getInstance().getTotalStep()));
        findViewById(R.id.btn_next1).setOnClickListener(listener);
        password.setOnClickListener(listener);
        password.addTextChangedListener(watcher);
        passwordClear.setOnClickListener(listener);
        Utility.filtersEmpty(nickName.getEditText());
    }

    /**
     * Checks fields in a fixed order and shows a toast only for the first failure. The trimmed
     * nickname must be non-empty with a Utility.textLength from 4 to 24 inclusive, so a length of
     * 3 gets the minimum tip and 25 the maximum tip. The password is not trimmed and must be
     * non-empty with a length of at least 4.
     */
    private boolean isInputIsValidate() {
        boolean isValid = false;
        if (TextUtils.isEmpty(nickName.getText().toString().trim()))
            showToast(R.string.tip_input_nickname);
        else if (Utility.textLength(nickName.getText().toString().trim()) < 4)     // 4-24
            showToast(R.string.tip_input_lowest_1);
        else if (Utility.textLength(nickName.getText().toString().trim()) > 24)
            showToast(R.string.tip_input_most_12);
        else if (TextUtils.isEmpty(password.getText().toString()))
            showToast(R.string.tip_input_password);
        else if (Utility.textLength(password.getText().toString()) < 4)
            showToast(R.string.tip_password_lowest_6);
        else isValid = true;
        return isValid;
    }

    private void next() {
        // No request is sent unless the input is valid and the network check reports a connection.
        if (isInputIsValidate() && !Utility.isNetWorkOffAndNotify()) {
            // The trimmed nickname is captured once, so the value checked by the server is the
            // same one stored on the user.
            final String nick = nickName.getText().toString().trim();
            NetHTTPClient.getInstance().doCheckNick(RegisterCarOwnerSecondStepActivity.this, true, getResources().getString(R.string.summit), nick, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        user.setNickName(nick);
                        user.setPassword(password.getText().toString());
                        // The step counter rises only after the server accepts the nickname; a
                        // rejected nickname leaves the counter and the user unchanged.
                        GlobalInfo.getInstance().setCurrentStep(GlobalInfo.getInstance().getCurrentStep() + 1);
                        Intent intent = new Intent(RegisterCarOwnerSecondStepActivity.this, AuthDrivingActivity.class);
                        intent.putExtra("user", user);
                        startActivity(intent);
                    } else {
                        showToast(response.getErrorText());
                    }
                }
            });
        }
    }

    /**
     * Shows the password clear button when the field has text and hides it when the field is
     * empty.
     */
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
            if (TextUtils.isEmpty(result))
                passwordClear.setVisibility(View.INVISIBLE);
            else
                passwordClear.setVisibility(View.VISIBLE);
        }
    };

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_next1:
                    Lotuseed.onEvent(AppLotuseed.lotuseed[8], AppLotuseed.lotuseed[8], true);
                    next();
                    break;
                case R.id.password_clear:
                    // Clears the password and hides the button at once.
                    password.setText("");
                    passwordClear.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };
}

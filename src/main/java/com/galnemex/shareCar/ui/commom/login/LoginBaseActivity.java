/*
 * Holds the login logic and password-field behavior shared by the login screens that subclass it.
 * onCreate loads the shared layout and then calls initUI and initData, so subclasses find their
 * views in initUI before wiring listeners in initData. Subclasses call initCommonUI from initUI to
 * hook up the back handler, the password field, the forgot-password button and the keyboard
 * listener. Focus and keyboard changes update two flags and then call dealWithLayout, which does
 * nothing here and is overridden to scroll the form. login validates the input, sends the request
 * and on success opens the main screen for the current role.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.IdentityType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.login.resetpwd.ResetPasswordFirstStepActivity;
import com.galnemex.shareCar.ui.owner.MainCarOwnerActivity;
import com.galnemex.shareCar.ui.passenger.MainPassengerActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.uiframe.KeyboardLayout;
import com.galnemex.shareCar.utils.Utility;

/**
 * 登陆基类
 */
public class LoginBaseActivity extends BaseActivity {
    
    /**
     * Reports keyboard show and hide events through keyboardChangeListener once initCommonUI
     * registers it.
     */
    protected KeyboardLayout root;
    
    protected EditText password;
    protected ScrollView scrollView;
    protected ImageView passwordClear;
    
    /**
     * Set by the password focus listener and the keyboard listener; subclasses read both in
     * dealWithLayout, so the form scrolls only while the password field has focus and the keyboard
     * is showing.
     */
    protected boolean isFocus;
    protected boolean isModeKeyboard;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        
        initUI();
        initData();
    }
    
    protected void initCommonUI() {
        // Assigned before initActionBar runs; it only forwards to onBackPressed, so a subclass
        // override of onBackPressed also decides what this button does.
        preListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        };
        initActionBar();
        setTitle(R.string.login);
        
        root = ((KeyboardLayout) findViewById(R.id.layout_root));
        root.setListener(keyboardChangeListener);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        password = (EditText) findViewById(R.id.et_password);
        passwordClear = (ImageView) findViewById(R.id.password_clear);
        
        Button forgetPassword = (Button) findViewById(R.id.btn_forget_password);
        forgetPassword.setOnClickListener(listener);
        passwordClear.setOnClickListener(listener);
        
        password.addTextChangedListener(passWatcher);
        
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isFocus = hasFocus;
                Logger.i("hasFocus" + isFocus);
                // Runs on every focus change, gained or lost; the subclass check on isFocus
                // decides whether anything scrolls.
                dealWithLayout();
            }
        });
    }
    
    protected void dealWithLayout() {
        
        
    }
    
    private KeyboardLayout.onKeyboardChangeListener keyboardChangeListener = new KeyboardLayout.onKeyboardChangeListener() {
        @Override
        public void onKeyBoardStateChange(int state) {
            // Any other state leaves isModeKeyboard unchanged but still triggers dealWithLayout.
            switch (state) {
                // keyboard hidden
                case 2:
                    isModeKeyboard = false;
                    break;
                // keyboard shown
                case 3:
                    isModeKeyboard = true;
                    break;
                default:
                    break;
            }
            dealWithLayout();
        }
    };
    
    /**
     * The checks run in order and stop at the first failure, showing one toast: empty phone, then
     * invalid phone format, then empty password, then network state. For example, an empty phone
     * and an empty password show only the phone prompt.
     */
    protected void login(String phoneNum, String password) {
        
        if (TextUtils.isEmpty(phoneNum)) {
            showToast(R.string.tip_input_phone_number);
        }
        else if (!Utility.isMobileNO(phoneNum)) {
            showToast(R.string.tip_error_phone_number);
        }
        else if (TextUtils.isEmpty(password)) {
            showToast(R.string.tip_input_password);
        }
        else if (!Utility.isNetWorkOffAndNotify()) {
            
            // The role sent with the request comes from GlobalInfo at call time; the same flag is
            // read again to pick the main screen after success.
            IdentityType type = GlobalInfo.getInstance().isCarOwner() ? IdentityType.eIdentityTypeCarOwner
                    : IdentityType.eIdentityTypePassenger;
            
            NetHTTPClient.getInstance().doLogin(LoginBaseActivity.this, true, getResources().getString(R.string.summit),
                    phoneNum, password, type, new User(), new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData response) {
                            // On failure the error text from the response is shown and the form
                            // keeps its input for another try.
                            if (response.isSuccess()) {
                                Intent intent = new Intent();
                                
                                if (GlobalInfo.getInstance().isCarOwner()) {
                                    intent.setClass(LoginBaseActivity.this, MainCarOwnerActivity.class);
                                }
                                else {
                                    intent.setClass(LoginBaseActivity.this, MainPassengerActivity.class);
                                }
                                
                                startActivity(intent);
                            }
                            else {
                                showToast(response.getErrorText());
                            }
                        }
                    });
        }
    }
    
    TextWatcher passWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            String result = s.toString();
            
            // INVISIBLE hides the icon but keeps its space in the layout.
            if (TextUtils.isEmpty(result)) {
                passwordClear.setVisibility(View.INVISIBLE);
            }
            else {
                passwordClear.setVisibility(View.VISIBLE);
            }
        }
    };
    
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            
                case R.id.password_clear:
                    password.setText("");
                    // Setting empty text already fires passWatcher, which makes the icon
                    // INVISIBLE; GONE then overrides that.
                    findViewById(R.id.password_clear).setVisibility(View.GONE);
                    break;
                case R.id.btn_forget_password:
                    
                    Intent intent = new Intent(LoginBaseActivity.this, ResetPasswordFirstStepActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    

}

/*
 * Runs the second step of passenger registration. It collects a nickname, password, gender and
 * birth month, checks them, and submits the User received from the previous screen; on success it
 * opens the passenger main screen. onCreate logs an analytics event and then calls initUI before
 * initData, because initData attaches listeners to views that initUI looks up. One click listener
 * dispatches by view id. The birthday is written into user straight from the picker callback,
 * gender goes into isMale, and the nickname and password are copied into user only in next() after
 * validation passes.
 */
package com.galnemex.shareCar.ui.passenger.reg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.ui.commom.dialog.GenderDialog;
import com.galnemex.shareCar.ui.passenger.MainPassengerActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.widget.DateTimePickerDialog;
import com.galnemex.shareCar.widget.WithClearEditText;
import com.lotuseed.android.Lotuseed;

public class RegisterSecondStepActivity extends BaseActivity {
    private WithClearEditText nickName;
    private EditText password;
    private TextView birthday, gender;
    private ImageView passwordClear;
    /**
     * Arrives through the "user" intent extra in initData; the birthday picker parses its birthday
     * with the pattern "yyyy-MM-dd HH:mm:ss", so it must be set before tv_birthday is tapped.
     */
    private User user;
    /**
     * Starts as true and is replaced by setGender whenever the gender dialog returns; next()
     * copies it into user.
     */
    private boolean isMale = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_register_second_step);

        Lotuseed.onEvent(AppLotuseed.lotuseed[9], AppLotuseed.lotuseed[9], true);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        preListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        };
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        initActionBar();
        setNextTitle(R.string.two);
        setTitle(R.string.title_register_passenger);
        setTotalStepTitle(R.string.total_two);
        nickName = (WithClearEditText) findViewById(R.id.et_nickname);
        password = (EditText) findViewById(R.id.et_password);
        birthday = (TextView) findViewById(R.id.tv_birthday);
        gender = (TextView) findViewById(R.id.tv_gender);
        passwordClear = (ImageView) findViewById(R.id.password_clear);
        Utility.filtersEmpty(nickName.getEditText());

    }

    @Override
    protected void initData() {
        super.initData();
        // Every later use of user depends on the previous step having put this extra into the
        // launching intent.
        user = (User) getIntent().getSerializableExtra("user");
        birthday.setOnClickListener(listener);
        findViewById(R.id.btn_finish).setOnClickListener(listener);
        password.setOnClickListener(listener);
        gender.setOnClickListener(listener);
        password.addTextChangedListener(watcher);
        passwordClear.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_birthday:
                    // Seeds the picker from the stored birthday; only year and month are changed
                    // later, so the day and time of the original value are kept.
                    final DateTime dateTime = new DateTime(user.getBirthday(), "yyyy-MM-dd HH:mm:ss");
                    DateTimePickerDialog dialog = DateTimePickerDialog.newInstanceDate(RegisterSecondStepActivity.this, new DateTimePickerDialog.OnDateDateTimeSetListener() {
                        @Override
                        public void onDateSet(DateTimePickerDialog dialog, int year, int monthOfYear,
                                              int dayOfMonth, int hourOfDay, int minute) {
                            dateTime.year = year;
                            // The picker's month is zero-based while DateTime's is not. For
                            // example, a stored May (5) opens the picker at 4, and picking index 4
                            // stores 5 again.
                            dateTime.month = monthOfYear + 1;
                            user.setBirthday(dateTime.getStringDate("yyyy-MM-dd HH:mm:ss"));
                            // The label shows only year and month, e.g. "1990-05", while user
                            // keeps the full timestamp.
                            birthday.setText(dateTime.getStringDate("yyyy-MM"));

                        }
                    }, dateTime.year, dateTime.month - 1);
                    dialog.setMaxDate(DateTimePickerDialog.getFullYearTime(18));
                    dialog.setMinDate(DateTimePickerDialog.getFullYearTime(60));
                    dialog.show();

                    break;
                case R.id.password_clear:
                    // Clearing the text also fires the watcher, which hides the icon; the explicit
                    // hide keeps the icon hidden even without that callback.
                    password.setText("");
                    passwordClear.setVisibility(View.INVISIBLE);
                    break;
                case R.id.tv_gender:
                    GenderDialog genderDialog = new GenderDialog(true, new GenderDialog.DialogResultListener() {
                        @Override
                        public void onReceivedResult(boolean isMale) {
                            if (isMale) {
                                // The label text matters because isInputIsValidate treats an empty
                                // gender label as "not selected".
                                gender.setText(R.string.male);
                            } else {
                                gender.setText(R.string.famale);
                            }
                            setGender(isMale);
                        }
                    });
                    genderDialog.show(getSupportFragmentManager(), "");
                    break;
                case R.id.btn_finish:

                    // Logs the finish-button event before validation, so it is recorded even when
                    // the input is rejected.
                    Lotuseed.onEvent(AppLotuseed.lotuseed[10], AppLotuseed.lotuseed[10], true);

                    next();
                    break;

            }
        }
    };

    /**
     * Both branches assign the same value, so the net effect is simply storing the dialog result.
     */
    private void setGender(boolean isMale) {
        if (isMale) {
            this.isMale = isMale;
        } else {
            this.isMale = isMale;
        }
    }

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
            // The clear icon shows only when the text has a non-whitespace character; "   " keeps
            // it hidden.
            if (TextUtils.isEmpty(result.trim())) {
                passwordClear.setVisibility(View.INVISIBLE);
            } else {
                passwordClear.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Checks run in order and stop at the first failure, which shows its toast and returns false.
     * The trimmed nickname must measure 4 to 24 inclusive by Utility.textLength. Gender and
     * birthday count as given when their labels are non-empty. The untrimmed password must measure
     * at least 4.
     */
    private boolean isInputIsValidate() {
        if (TextUtils.isEmpty(nickName.getText().toString().trim())) {
            showToast(R.string.tip_input_nickname);
        } else if (Utility.textLength(nickName.getText().toString().trim()) < 4) {
            showToast(R.string.tip_input_lowest_1);
        } else if (Utility.textLength(nickName.getText().toString().trim()) > 24) {
            showToast(R.string.tip_input_most_12);
        } else if (TextUtils.isEmpty(gender.getText().toString())) {
            showToast(R.string.tip_select_gender);
        } else if (TextUtils.isEmpty(birthday.getText().toString())) {
            showToast(R.string.tip_input_birthday);
        } else if (TextUtils.isEmpty(password.getText().toString())) {
            showToast(R.string.tip_input_password);
        } else if (Utility.textLength(password.getText().toString()) < 4) {
            showToast(R.string.tip_password_lowest_6);
        } else {
            return true;
        }
        return false;
    }

    private void next() {
        // Short-circuit evaluation means the network check runs only after the input is valid, so
        // invalid input never triggers it.
        if (isInputIsValidate() && !Utility.isNetWorkOffAndNotify()) {
            user.setIsMale(isMale);
            // The nickname is stored untrimmed, although validation measured the trimmed text.
            user.setNickName(nickName.getText().toString());
            user.setPassword(password.getText().toString());


            // The request is sent only after user holds every collected value; gender and birthday
            // were already applied before this point.
            NetHTTPClient.getInstance().doPassengerRegister(this,
                    true,
                    getResources().getString(R.string.submit),
                    user, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    // On success the registration is reported to analytics with the user's mobile
                    // number, and the main passenger screen is started. This activity is not
                    // finished here.
                    if (response.isSuccess()) {
                        //统计事件
                        Lotuseed.trackUserRegister(user.getMobile());

                        Intent intent = new Intent();
                        intent.setClass(RegisterSecondStepActivity.this, MainPassengerActivity.class);
                        startActivity(intent);
                    } else {
                        // On failure the server's error text is shown, and the form stays as it is
                        // so the user can retry.
                        showToast(response.getErrorText());
                    }
                }
            });
        }
    }
}

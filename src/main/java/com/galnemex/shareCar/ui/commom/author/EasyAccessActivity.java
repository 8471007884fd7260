/*
 * Shared base for the fast-track forms, holding the real-name field, the sex picker, the next
 * button and the date picker. Subclasses set their layout, call initCommomUI from initUI, register
 * their own fields with addEditTextWather, and extend isCanDoNext. Every registered edit and
 * picker choice runs checkValue, which enables or disables the next button. A tap on the button
 * calls the subclass submit, and the subclass routes the server reply into finish.
 */
package com.galnemex.shareCar.ui.commom.author;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.beanType.OperaSuccessType;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.Sex;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.activitys.OperationSuccessActivity;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.MyActionSheetDialog;
import com.galnemex.shareCar.widget.WithClearEditText;

import java.util.Calendar;

public abstract class EasyAccessActivity extends BaseActivity {
    public enum DateType {
        eFirstGetLicence,
        eRegisterTime
    }

    ;

    private WithClearEditText realName;
    private TextView sex;
    /**
     * -1 means no sex picked yet, which makes isCanDoNext fail.
     */
    private int male = -1;
    private Button nextStep;
    private WithClearEditText.WithClearEditTextChangedCallBack callBack = new WithClearEditText.WithClearEditTextChangedCallBack() {
        @Override
        public void watchBack(WithClearEditText edit, CharSequence beforeText, CharSequence changeText) {
            checkValue();
        }
    };
    /**
     * Private to this class, so subclass click listeners never receive the sex row or the next
     * button.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_sex:
                    createDialogPop();
                    break;
                case R.id.btn_do_next:
                    submit();
                    break;

            }
        }
    };

    public abstract void submit();

    /**
     * Starts the button disabled until checkValue passes; the sex row must exist in the layout,
     * because its lookup is used without a null check.
     */
    public void initCommomUI() {
        initActionBar();
        nextStep = (Button) findViewById(R.id.btn_do_next);
        if (nextStep != null) {
            nextStep.setOnClickListener(listener);
            nextStep.setEnabled(false);
        }
        realName = (WithClearEditText) findViewById(R.id.ed_real_name);
        sex = (TextView) findViewById(R.id.tv_sex);

        addEditTextWather(realName);
        findViewById(R.id.fl_sex).setOnClickListener(listener);

        setNextStep(R.string.finish);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    public String getRealName() {
        return realName.getText();
    }

    public CharSequence getSexName() {
        return sex.getText();
    }

    /**
     * Null entries are skipped, so fields missing from a layout do not throw here.
     */
    public void addEditTextWather(WithClearEditText... w) {
        for (int i = 0; i < w.length; i++) {
            if (w[i] != null) {
                w[i].setOnTextChangedListener(callBack);
            }
        }
    }

    private void setSex(String name, int sextype) {
        sex.setText(name);
        male = sextype;
    }

    public boolean isMale() {
        // True only when the stored index equals the Male ordinal; both -1 and any other index
        // give false.
        return male == Sex.Male.ordinal();
    }

    private void createDialogPop() {
        final MyActionSheetDialog dialog = new MyActionSheetDialog(getActivity());
        final String[] stringItems = getResources().getStringArray(R.array.spinerSixs);
        MyActionSheetDialog.Item item = new MyActionSheetDialog.Item(stringItems, 0, 0);

        dialog.show("性别", item, new MyActionSheetDialog.OnItemClick() {
            @Override
            public void onItemClick(View view, boolean isLastOne, int position) {
                dialog.dismiss();
                if (!isLastOne) {
                    // Maps sheet positions to a stored value: 0 gives 0, 1 gives (1+1)/2 = 1, and
                    // 2 gives (2+1)/2 = 1.
                    setSex(stringItems[position], (position + 1) / 2);
                }

                checkValue();
            }
        });
    }

    /**
     * Subclasses call this first and add their own checks after it.
     */
    public boolean isCanDoNext() {
        if (TextUtils.isEmpty(getRealName()) || male < 0) {
            return false;
        }
        return true;
    }

    public void changeNextStatus(boolean isCanDoNext) {
        if (isCanDoNext) {
            setButtonCanUse(nextStep, ButtonType.eTypeNo);
        } else {
            setButtonCanNotUse(nextStep);
        }
    }

    public void checkValue() {
        changeNextStatus(isCanDoNext());
    }

    /**
     * Opens on the current day; the picked date is sent to dateSelected as year-month-day without
     * zero padding.
     */
    public void show() {
        /**
         * 获取当前日历
         */
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // month 从 0 开始计数
                dateSelected(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).toString());
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Empty by default, so subclasses that never open the picker need not override it.
     */
    protected void dateSelected(String date) {
    }

    /**
     * On success, marks the cached user green as 1 for a driver or 2 for a passenger, closes the
     * success and waiting screens, then shows the easy-access success. On failure, shows the
     * server's description as a toast.
     */
    public void finish(boolean isDriver, ResponseData response) {
        if (response.isSuccess()) {
            /*更新缓存中的数据*/
            GlobalInfo.getInstance().getUser().setGreen(isDriver ? 1 : 2);
            /*关闭 OperationSuccessActivity 和 ShowAuthorWait*/
            ActivityStackManager.getInstance().finishActivity(OperationSuccessActivity.class);
            ActivityStackManager.getInstance().finishActivity(ShowAuthorWait.class);
            operaSuccess(OperaSuccessType.eTypeEasyAccess, true);
        } else {
            showToast(response.getRspDesc());
        }
    }
}

/*
 * Passenger fast-track form that adds an ID-card field to the shared name and sex fields. Once
 * those pass the check, it sends name, sex and ID number in one request and passes the reply to
 * finish with the driver flag off.
 */
package com.galnemex.shareCar.ui.commom.author;

import android.os.Bundle;
import android.text.TextUtils;

import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.NetWrapper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.widget.WithClearEditText;

public class PassEasyAccessActivity extends EasyAccessActivity {
    private WithClearEditText idCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_easy_access);
        initUI();
        setTitle("乘客认证-绿色通道");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initCommomUI();
        idCard = (WithClearEditText) findViewById(R.id.ed_idcard);

        addEditTextWather(idCard);
    }

    @Override
    public boolean isCanDoNext() {
        // The ID number must be exactly 18 characters, on top of the base name and sex checks.
        return super.isCanDoNext() && !TextUtils.isEmpty(getIdCard()) && getIdCard().length() == 18;
    }

    private String getIdCard() {
        return idCard.getText();
    }

    @Override
    public void submit() {
        // Does nothing when no network is available; the values are read from the fields at the
        // moment of sending.
        if (NetWrapper.isNetworkAvailable()) {
            NetHTTPClient.getInstance().doPassengerEasyAccess(getActivity(), true, "", getRealName(),
                    isMale(), getIdCard(), new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData response) {
                            finish(false, response);
                        }
                    });
        }
    }
}

/*
 * Edits the user's home address, shown as the living quarter, and saves it to the server. initUI
 * hooks the action-bar save button to next, and initData prefills the field from the GlobalInfo
 * user. next checks that the input is not empty, writes it into that user object and calls
 * modifyUserInfo. On success it returns RESULT_OK and closes; on failure it puts back the old
 * address and stays open.
 */
package com.galnemex.shareCar.ui.commom.profile.modify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.widget.WithClearEditText;

public class LivingAddressActivity extends BaseActivity {

    private EditText livingAdrdss;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_input);

        // Keeps the soft keyboard up, since the screen consists of a single text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        initUI();

        initData();
    }

    @Override
    protected void initUI() {

        super.initUI();

        // nextListener is an inherited field; it is assigned before initActionBar runs, so the
        // listener already exists when the action bar is set up.
        nextListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                next();
            }
        };

        initActionBar();

        setTitle(R.string.profile_living_quarter);
        setNextTitle(R.string.save);

        // The inner EditText is taken from the clear-button wrapper in the shared simple-input
        // layout.
        livingAdrdss = ((WithClearEditText) findViewById(R.id.et_living)).getEditText();
    }

    @Override
    protected void initData() {

        super.initData();

        // next writes into this object, so initData must run before the save button can be used.
        user = GlobalInfo.getInstance().getUser();

        if (!TextUtils.isEmpty(user.getHomeAddress())) {
            livingAdrdss.setText(user.getHomeAddress());
        }
    }

    private void next() {

        // Only empty text is rejected. Whitespace-only input passes, because it is not trimmed.
        if (TextUtils.isEmpty(livingAdrdss.getText().toString())) {
            showToast(R.string.tip_input_living);

        } else {

            // When the network check reports offline, neither the user object nor the server is
            // touched.
            if (!Utility.isNetWorkOffAndNotify()) {

                // The value is set on this screen's user before sending. A failed request restores
                // the previous value.
                final String oldAddress = user.getHomeAddress();
                user.setHomeAddress(livingAdrdss.getText().toString());

                NetHTTPClient.getInstance().modifyUserInfo(this, true,
                        getResources().getString(R.string.summit), user, new INetCallBack() {

                                    @Override
                                    public void onFinish(ResponseData response) {
                                        // The result intent carries no data, so the caller has to
                                        // reread the user to see the new address.
                                        if (response.isSuccess()) {
                                            Intent intent = new Intent();
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();

                                        } else {
                                            user.setHomeAddress(oldAddress);
                                            showToast(response.getErrorText());
                                        }
                                    }
                                }
                );
            }
        }
    }
}

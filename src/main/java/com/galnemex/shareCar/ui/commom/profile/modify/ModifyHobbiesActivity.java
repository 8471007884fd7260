/*
 * Edits the user's hobby text and saves it to the server. initUI hooks the action-bar save button
 * to next, and initData prefills the field from the GlobalInfo user, with the cursor placed at the
 * end. next checks that the input is not empty, writes it into that user object and calls
 * modifyUserInfo. On success it returns RESULT_OK and closes; on failure it puts back the old
 * hobby and stays open.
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

public class ModifyHobbiesActivity extends BaseActivity {

    private EditText hobbies;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_hobbies);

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

        setTitle(R.string.profile_hobbies);
        setNextTitle(R.string.save);

        // Unlike the other edit screens, this layout uses a plain EditText with no clear-button
        // wrapper.
        hobbies = (EditText) findViewById(R.id.et_hobbies);
    }

    @Override
    protected void initData() {

        super.initData();

        user = GlobalInfo.getInstance().getUser();

        // The emptiness check guards the length call below. An empty or null hobby leaves the
        // field blank.
        if (!TextUtils.isEmpty(user.getHobby())) {

            hobbies.setText(user.getHobby());
            // Puts the cursor after the existing text; for example, a 5-character hobby gives
            // selection index 5.
            hobbies.setSelection(user.getHobby().length());
        }
    }

    private void next() {

        // Only empty text is rejected. Whitespace-only input passes, because it is not trimmed.
        if (TextUtils.isEmpty(hobbies.getText().toString())) {
            showToast(R.string.tip_input_hobby);

        } else {

            // When the network check reports offline, neither the user object nor the server is
            // touched.
            if (!Utility.isNetWorkOffAndNotify()) {

                // Set on this screen's user before sending. A failed request restores the previous
                // value.
                final String oldHobby = user.getHobby();
                user.setHobby(hobbies.getText().toString());

                NetHTTPClient.getInstance().modifyUserInfo(this, true,
                        getResources().getString(R.string.summit), user, new INetCallBack() {

                                    @Override
                                    public void onFinish(ResponseData response) {
                                        // The result intent carries no data, so the caller has to
                                        // reread the user to see the new hobby.
                                        if (response.isSuccess()) {
                                            Intent intent = new Intent();
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();

                                        } else {
                                            user.setHobby(oldHobby);
                                            showToast(response.getErrorText());
                                        }
                                    }
                                }
                );
            }
        }
    }
}

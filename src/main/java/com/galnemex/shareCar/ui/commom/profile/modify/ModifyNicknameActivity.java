/*
 * Edits the user's nickname and saves it to the server. initUI hooks the action-bar save button to
 * next and applies Utility's input filter to the field, and initData prefills the current
 * nickname. next checks that the trimmed text is not empty and that its Utility.textLength is
 * between 4 and 24 inclusive. It then writes the text into the GlobalInfo user and calls
 * modifyUserInfo. On success it returns RESULT_OK and closes; on failure it puts back the old
 * nickname.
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

public class ModifyNicknameActivity extends BaseActivity {

    private EditText nickName;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_nickname);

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

        setTitle(R.string.profile_nickname);
        setNextTitle(R.string.save);

        nickName = ((WithClearEditText) findViewById(R.id.et_nickname)).getEditText();

        // The filter is attached once, before initData sets the starting text.
        Utility.filtersEmpty(nickName);
    }

    @Override
    protected void initData() {

        super.initData();

        user = GlobalInfo.getInstance().getUser();

        // Unlike the other edit screens, there is no emptiness check here. The length call below
        // needs getNickName() to be non-null.
        nickName.setText(user.getNickName());
        nickName.setSelection(user.getNickName().length());
    }

    private void next() {

        // All three checks use the trimmed text, so surrounding spaces cannot make a too-short
        // name pass.
        if (TextUtils.isEmpty(nickName.getText().toString().trim())) {
            showToast(R.string.tip_input_nickname);

        } else if (Utility.textLength(nickName.getText().toString().trim()) < 4) {
            showToast(R.string.tip_input_lowest_1);

        } else if (Utility.textLength(nickName.getText().toString().trim()) > 24) {
            showToast(R.string.tip_input_most_12);

        } else {

            // When the network check reports offline, neither the user object nor the server is
            // touched.
            if (!Utility.isNetWorkOffAndNotify()) {

                // The untrimmed text is what gets stored and sent. A failed request restores the
                // previous value.
                final String oldNickName = user.getNickName();
                user.setNickName(nickName.getText().toString());

                NetHTTPClient.getInstance().modifyUserInfo(this, true,
                        getResources().getString(R.string.summit), user, new INetCallBack() {

                                    @Override
                                    public void onFinish(ResponseData response) {
                                        // The result intent carries no data, so the caller has to
                                        // reread the user to see the new nickname.
                                        if (response.isSuccess()) {
                                            Intent intent = new Intent();
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();

                                        } else {
                                            user.setNickName(oldNickName);
                                            showToast(response.getErrorText());
                                        }
                                    }
                                }
                );
            }
        }
    }
}

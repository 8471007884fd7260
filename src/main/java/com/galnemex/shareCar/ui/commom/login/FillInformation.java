/*
 * Collects the name, age, sex, avatar and optional invite code of a new user and registers them,
 * filling the User passed in through the "user" extra. Every input change leads to checkValue,
 * which sets isCanDoNext and the button: the name field through editCallBack, age and sex through
 * showPopChoose, and the avatar through pickerPictureOk. The next button calls invitaCodeCheck,
 * which validates a non-empty invite code on the server before calling doNextStep. doNextStep
 * trims the name, fills the User and sends the register request, and on success finishes the
 * stacked activities and opens MainSlideContent.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.beanType.MainStartType;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpResponse;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.ImageStoreHelper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.widget.WithClearEditText;

public class FillInformation extends BaseActivity {

    private Button btnNext;
    private TextView tvAge, tvSex;
    private WithClearEditText edUserName, edIntivaCode;

    protected ImageStorage imageUser;
    /**
     * Holds the result of isCanDoNext() from the last checkValue. doNextStep reads this flag
     * instead of checking the fields again.
     */
    private boolean isCanDoNext = false;

    private View.OnClickListener viewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sex:
                    showPopChoose((TextView) v, R.array.spinerSixs);
                    break;

                case R.id.btn_do_next:
                    invitaCodeCheck();
                    break;

                case R.id.iv_ower_avatar:
                    pickerPicture(imageUser, R.id.iv_ower_avatar, 0);
                    break;

                case R.id.tv_age:
                    showPopChoose((TextView) v, R.array.spinerAges);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Fires on every change to the name field, so the button follows the name's validity as it is
     * typed. Invite code edits get no such callback, because the code is optional.
     */
    private WithClearEditText.WithClearEditTextChangedCallBack editCallBack = new WithClearEditText.WithClearEditTextChangedCallBack() {

        @Override
        public void watchBack(WithClearEditText edit, CharSequence beforeText, CharSequence text) {
            checkValue();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up its views. initData then creates
        // imageUser, which the avatar click and every check read.
        setContentView(R.layout.activity_user_login_fillinformation);
        initUI();
        initData();
        setTitle("注册(2/2)");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        edUserName = (WithClearEditText) findViewById(R.id.ed_user_name);
        edIntivaCode = (WithClearEditText) findViewById(R.id.ed_intvi_code);
        edUserName.setOnTextChangedListener(editCallBack);

        tvAge = (TextView) findViewById(R.id.tv_age);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvAge.setOnClickListener(viewListener);
        tvSex.setOnClickListener(viewListener);

        btnNext = (Button) findViewById(R.id.btn_do_next);
        btnNext.setOnClickListener(viewListener);

        edUserName.setInputType(InputType.TYPE_CLASS_TEXT); // 普通文本
        // 英文
        edIntivaCode.getEditText().setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = {
                        'a',
                        'b',
                        'c',
                        'd',
                        'e',
                        'f',
                        'g',
                        'h',
                        'i',
                        'j',
                        'k',
                        'l',
                        'm',
                        'n',
                        'o',
                        'p',
                        'q',
                        'r',
                        's',
                        't',
                        'u',
                        'v',
                        'w',
                        'x',
                        'y',
                        'z'};
                return numberChars;
            }
        });

        setViewClickListener(viewListener, R.id.iv_ower_avatar);
    }

    @Override
    protected void initData() {
        startLocation(false);
        // imageUser starts with an empty server URL, so isCanDoNext() stays false until an avatar
        // upload succeeds.
        imageUser = new ImageStorage("", "", "userAvatarImage",
                ImageStoreHelper.getUserHeardImageOption());
    }

    @Override
    protected void pickerPictureOk(ImageStorage imageFile, int imageViewId,
                                   String imageUrlInServer) {
        super.pickerPictureOk(imageFile, imageViewId, imageUrlInServer);
        // An empty URL leaves the previous avatar URL and the button state unchanged.
        if (!TextUtils.isEmpty(imageUrlInServer)) {
            imageUser.setServerUrl(imageUrlInServer);
            checkValue();
        }
    }

    /**
     * Opens a full-screen, focusable popup listing the entries of the string array arrayId, after
     * first hiding the soft keyboard. Picking an entry writes it into textView and runs checkValue
     * again.
     */
    private void showPopChoose(final TextView textView, int arrayId) {
        Utility.hideSoftInput(edUserName);
        View popView = getLayoutInflater().inflate(R.layout.layout_pop_round_in_center, null);
        LinearLayout linear = (LinearLayout) popView.findViewById(R.id.linear_panel);
        final String[] array = getResources().getStringArray(arrayId);
        final PopupWindow pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);

        for (int i = 0; i < array.length; i++) {
            // Copied into a final local because each row's click listener captures its own
            // position.
            final int index = i;
            View itemView = getLayoutInflater().inflate(R.layout.layout_spinner_item_text, null);
            TextView tv = (TextView) itemView.findViewById(R.id.tv_spinner_text);
            tv.setText(array[i]);
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    // The last array entry only closes the popup and leaves the text unchanged.
                    // With four entries, index 3 just dismisses, while indices 0 to 2 set the
                    // text.
                    if (index != array.length - 1) {
                        textView.setText(array[index]);
                        checkValue();

                    }
                }
            });
            linear.addView(itemView);
            // linear must start empty so that the child index equals the array index. Every row
            // after the first gets the s_line_top background, so n entries give n − 1 such rows.
            if (index >= 1) {
                linear.getChildAt(index).findViewById(R.id.tv_spinner_text)
                        .setBackgroundResource(R.drawable.s_line_top);
            }
        }
        pop.showAtLocation((View) findViewById(R.id.root_View), Gravity.CENTER, 0, 0);
    }

    private boolean isCanDoNext() {
        // All four must hold: a name accepted by Utility.isUserName, a non-empty age pick, a
        // non-empty sex pick, and an uploaded avatar URL.
        return Utility.isUserName(edUserName.getText().toString())
                && !TextUtils.isEmpty(tvAge.getText())
                && !TextUtils.isEmpty(tvSex.getText())
                && !TextUtils.isEmpty(imageUser.getServerUrl());
    }

    private void checkValue() {
        if (isCanDoNext()) {
            isCanDoNext = true;
            setButtonCanUse(btnNext, ButtonType.eTypeNo);
        } else {
            isCanDoNext = false;
            setButtonCanNotUse(btnNext);
        }
    }

    private void invitaCodeCheck() {
        // With no network nothing happens, not even the invite check.
        if (isNetWorkAvailable()) {
            final String invitaCode = edIntivaCode.getText().toString();
            // An empty code skips the server check. A non-empty code must pass checkInvitaCode;
            // otherwise the server's description is shown and registration is not attempted.
            if (TextUtils.isEmpty(invitaCode)) {
                doNextStep();
            } else {
                NetHTTPClient.getInstance().checkInvitaCode(getActivity(), true, "", invitaCode, new INetCallBack() {
                    @Override
                    public void onFinish(ResponseData response) {
                        if (response.isSuccess()) {
                            doNextStep();
                        } else {
                            showToast(response.getRspDesc());
                        }
                    }
                });
            }
        }
    }

    /**
     * Trims leading and trailing spaces in the name field itself, so the later setName sends the
     * trimmed text. It always returns true, so it never blocks the request.
     */
    private boolean submitCheck() {
        // 去掉用户名首尾空格
        if ((edUserName.getText().toString().endsWith(" "))
                || (edUserName.getText().toString().startsWith(" "))) {
            edUserName.setText(edUserName.getText().trim());
        }
        return true;
    }

    private void doNextStep() {
        // The conditions short-circuit, so submitCheck trims the name only when there is network
        // and the flag is set.
        if (isNetWorkAvailable() && isCanDoNext && submitCheck()) {
            // The User from the "user" extra must be present. This screen sets its age, avatar,
            // sex, name, an empty password, and the invite code text, which is empty when none was
            // typed.
            User userInfo = (User) getIntent().getSerializableExtra("user");
            userInfo.setAge(tvAge.getText().toString());
            userInfo.setImgUsr(imageUser.getServerUrl());
            // Sex is stored as a boolean that is true only when the picked text is exactly 男; any
            // other pick gives false.
            userInfo.setUserSex(tvSex.getText().toString().equals("男"));
            userInfo.setName(edUserName.getText());
            userInfo.setPassword("");
            userInfo.setInvatiCode(edIntivaCode.getText().toString());

            NetHTTPClient.getInstance().doUserRegister(getActivity(), true, "", userInfo, new INetCallBack() {

                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        doMobileAgentent(getActivity(), "lv1_user_register_suss");
                        // A successful response of any other type gets neither the toast nor
                        // navigation.
                        if (response instanceof HttpResponse.UserRes) {
                            showToast("注册成功");
                            ActivityStackManager.getInstance().finishAllActivity();

                            Intent intent = new Intent(getActivity(), MainSlideContent.class);
                            // 从登录进来
                            intent.putExtra("mainSlideType", MainStartType.eTypeLoginOrRegester);
                            startActivity(intent);
                        }
                    } else {
                        showToast(response.getRspDesc());
                    }
                }
            });
        }
    }
}

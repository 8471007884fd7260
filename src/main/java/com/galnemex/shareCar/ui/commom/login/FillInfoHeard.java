/*
 * Collects an uploaded avatar and then registers the User passed in through the "user" extra. The
 * inherited pickerPicture starts the pick. Its pickerPictureOk callback stores the server URL in
 * imageUser, and checkViewValue then turns the next button and the isCanDoNext flag on or off.
 * doNextStep acts only when that flag is set: it sends the register request and, on success,
 * finishes the stacked activities and opens MainSlideContent. onCreate sets the layout before
 * initUI so the views exist, and initData creates the imageUser that every later step reads.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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
import com.galnemex.shareCar.ui.commom.author.ShowAuthor;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.uiframe.ActivityStackManager;

/**
 * 忽略后必须填写头像
 */
public class FillInfoHeard extends ShowAuthor {

    private Button btnNext;
    protected ImageStorage imageUser;
    /**
     * Holds the result of isCanDoNext() as of the last checkViewValue call. It starts false, so
     * the next button does nothing until an upload returns a URL.
     */
    private boolean isCanDoNext = false;

    private View.OnClickListener viewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_do_next:
                    doNextStep();
                    break;
                case R.id.iv_ower_avatar:
                case R.id.btn_ower_avatar:
                    pickerPicture(imageUser, R.id.iv_ower_avatar, 0);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login_fillheard);
        initUI();
        initData();
        setTitle("注册爱拼车(3/3)");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        setViewClickListener(viewListener, R.id.iv_ower_avatar, R.id.btn_ower_avatar, R.id.btn_do_next);
        btnNext = (Button) findViewById(R.id.btn_do_next);
    }

    @Override
    protected void initData() {
        // Starts with an empty server URL, which keeps isCanDoNext() false until an upload
        // succeeds.
        imageUser = new ImageStorage("", "", "userAvatarImage",
                ImageStoreHelper.getUserHeardImageOption());
    }

    @Override
    protected void pickerPictureOk(ImageStorage imageFile, int imageViewId,
                                   String imageUrlInServer) {
        super.pickerPictureOk(imageFile, imageViewId, imageUrlInServer);
        // An empty URL leaves imageUser and the button state as they were, so a later failed
        // upload keeps an earlier successful one.
        if (!TextUtils.isEmpty(imageUrlInServer)) {
            imageUser.setServerUrl(imageUrlInServer);
            checkViewValue();
        }
    }

    private boolean isCanDoNext() {
        return !TextUtils.isEmpty(imageUser.getServerUrl());
    }

    private void checkViewValue() {
        if (isCanDoNext()) {
            isCanDoNext = true;
            setButtonCanUse(btnNext, ButtonType.eTypeRangle);
        } else {
            isCanDoNext = false;
            setButtonCanNotUse(btnNext);
        }
    }

    protected void doNextStep() {
        if (isNetWorkAvailable() && isCanDoNext) {
            // The previous screen must put a User in the "user" extra. Only its avatar URL is
            // changed here before it is sent.
            User userInfo = (User) getIntent().getSerializableExtra("user");
            userInfo.setImgUsr(imageUser.getServerUrl());
            NetHTTPClient.getInstance().doUserRegister(getActivity(), true, "", userInfo, new INetCallBack() {

                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        doMobileAgentent(getActivity(), "lv1_user_register_suss");
                        // A successful response of any other type gets no toast and no navigation.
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

/*
 * Makes an existing user upload an avatar, reusing FillInfoHeard's picker and button logic but
 * saving the URL through a profile update instead of a registration. super.onCreate already builds
 * the parent's screen, which calls this class's initUI and initData. This onCreate then swaps in
 * its own layout and runs initUI again so the fields point at the new views, keeping the imageUser
 * made in the first pass.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanRes.UserIdRes;
import com.galnemex.frame.beanType.MainStartType;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpResponse;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.uiframe.ActivityStackManager;

public class LoginFormOldPassager extends FillInfoHeard {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login_from_caree);
        initUI();
        // Replaces the title that the parent set during super.onCreate.
        setTitle("完善头像信息");
    }

    @Override
    protected void initUI() {
        super.initUI();
        super.initActionBar();
        // prviousImg is inherited and is hidden on both passes of initUI.
        prviousImg.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        initAuthorStatus(true);
    }

    @Override
    public void loadAuthorOk(HttpResponse.DriverAuthorRes res) {
        super.loadAuthorOk(res);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed without calling super, so the screen stays until the update succeeds.
        showToast("亲爱的老车主,请完善您的信息,以方便您的使用,该界面不允许退出~");
    }

    @Override
    protected void doNextStep() {

        // A fresh User carrying only the avatar URL. This override applies none of the parent's
        // network or isCanDoNext checks and sends whatever URL imageUser holds.
        final User userInfo = new User();
        userInfo.setImgUsr(imageUser.getServerUrl());

        //上传用户信息及图片
        NetHTTPClient.getInstance().motifyUserInfo(this, true, "", userInfo, new INetCallBack() {

            @Override
            public void onFinish(ResponseData response) {
                if (response.isSuccess()) {
                    // Only a UserIdRes counts; any other successful type does nothing.
                    if (response instanceof UserIdRes) {
                        User user = GlobalInfo.getInstance().getUser();
                        // Updates and saves the global user, so the new avatar is used without
                        // reloading the profile, and at the next start.
                        user.setImgUsr(userInfo.getImgUsr());
                        GlobalInfo.getInstance().setUser(user);
                        // 修改用户头像 在登录之前
                        // 此时退回到那个其他合适的页面
                        ActivityStackManager.getInstance().finishAllActivity();

                        Intent intent = new Intent();
                        intent.setClass(LoginFormOldPassager.this, MainSlideContent.class);
                        // Opens the main screen with eTypeInit rather than the login or register
                        // type used after registration.
                        intent.putExtra("mainSlideType", MainStartType.eTypeInit);
                        startActivity(intent);
                    }
                } else {
                    showToast(response.getRspDesc());
                }
            }
        });
    }

}

/*
 * Lets an existing user submit an avatar and a car photo through the upload screen of
 * ToBeOwerUploadDriver. setUserDriverImage stores an uploaded URL in userInfo as the car image,
 * and isCanDoNext() requires both the avatar and the car image URLs. doNextStep sends userInfo
 * with doBecomeDriver. On success it sets the global user's driving auth to eTypeAuthoring, saves
 * the new avatar, finishes the stacked activities and opens MainSlideContent.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanType.LicenseAuthStatus;
import com.galnemex.frame.beanType.MainStartType;
import com.galnemex.frame.beanType.OperaSuccessType;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.ImageStoreHelper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.owner.steup.ToBeOwerUploadDriver;
import com.galnemex.shareCar.uiframe.ActivityStackManager;

public class LoginFromOldDriver extends ToBeOwerUploadDriver {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout set here replaces whatever super.onCreate set, so initUI runs again to look
        // up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login_from_carer);
        initUI();
        setTitle("完善车主信息");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        prviousImg.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Reassigns imgDriverFile after super.initData, so the second picture uses car photo
        // options and the "userCarImage" key.
        imgDriverFile = new ImageStorage("", "", "userCarImage",
                ImageStoreHelper.getCarPicImageOption());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setUserHeardImage(String imageUrlInServer) {
        super.setUserHeardImage(imageUrlInServer);
    }

    @Override
    protected void setUserDriverImage(String imageUrlInServer) {
        // The uploaded picture is kept only as the car image, and the driver and driving image
        // fields are set to empty strings.
        userInfo.setImgDriver("");
        userInfo.setImgDriving("");
        userInfo.setImgCar(imageUrlInServer);
    }

    @Override
    protected boolean isCanDoNext() {
        // Both URLs must be non-empty; with only an avatar or only a car photo, the check fails.
        return !TextUtils.isEmpty(userInfo.getImgUsr()) && !TextUtils.isEmpty(userInfo.getImgCar());
    }

    @Override
    protected void doNextStep() {
        // Reads the inherited isCanDoNext flag, not the isCanDoNext() method overridden above.
        if (isNetWorkAvailable() && isCanDoNext) {

            NetHTTPClient.getInstance().doBecomeDriver(this, true, "", userInfo, new INetCallBack() {

                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        User user = GlobalInfo.getInstance().getUser();
                        // The stored user is updated locally, without reloading it from the
                        // server. It is marked eTypeAuthoring and given the avatar that was just
                        // sent.
                        user.setDrivingAuth(LicenseAuthStatus.eTypeAuthoring.getValue());
                        user.setImgUsr(userInfo.getImgUsr());
                        GlobalInfo.getInstance().setUser(user);
                        showToast("照片已提交审核，请耐心等待！");
                        // 此时退回到那个其他合适的页面
                        ActivityStackManager.getInstance().finishAllActivity();

                        Intent intent = new Intent();
                        intent.setClass(LoginFromOldDriver.this, MainSlideContent.class);
                        intent.putExtra("mainSlideType", MainStartType.eTypeInit);
                        startActivity(intent);
                        operaSuccess(OperaSuccessType.eTypeSubmit, true);
                    } else {
                        showToast(response.getRspDesc());
                    }
                }
            });
        }
    }
}

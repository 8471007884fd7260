/*
 * Submits a become-driver request on top of TobeOwerNormalSecond with its own steps: a fresh
 * request User, a blanked avatar URL and the eTypeDriveringCarPic review display after loading. On
 * success it marks the global user's driving auth as under review, rather than driver auth, and
 * shows a submit success.
 */
package com.galnemex.shareCar.ui.owner.steup;

import android.os.Bundle;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanType.AuthorType;
import com.galnemex.frame.beanType.LicenseAuthStatus;
import com.galnemex.frame.beanType.OperaSuccessType;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpResponse;
import com.galnemex.frame.netapinew.NetHTTPClient;

public class ToBeOwerUploadDrivring extends TobeOwerNormalSecond {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("信息认证");
        // Runs after the parent's setup and blanks the request's avatar URL.
        userInfo.setImgUsr("");
    }

    @Override
    protected void initUI() {
        super.initUI();
    }

    @Override
    protected void initData() {
        super.initData();
        // Replaces any request User set up by the parent, discarding the URLs it held, before the
        // review state is loaded.
        userInfo = new User();
        initAuthorStatus(true);
    }

    @Override
    public void loadAuthorOk(HttpResponse.DriverAuthorRes response) {
        super.loadAuthorOk(response);
        initAuthorStatusAgain(AuthorType.eTypeDriveringCarPic);
    }

    @Override
    protected void doNextStep() {
        if (isNetWorkAvailable() && isCanDoNext) {
            NetHTTPClient.getInstance().doBecomeDriver(this, true, "", userInfo, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        User user = GlobalInfo.getInstance().getUser();
                        // Stores the value that setAuthStatus returns for the under-review state
                        // as the driving auth. Unlike the driver submission, the avatar is not
                        // copied to the global user.
                        user.setDrivingAuth(user.setAuthStatus(LicenseAuthStatus.eTypeAuthoring));
                        GlobalInfo.getInstance().setUser(user);
                        operaSuccess(OperaSuccessType.eTypeSubmit, true);
                    } else {
                        showToast(response.getRspDesc());
                    }
                }
            });
        }
    }
}

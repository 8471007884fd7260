/*
 * Collects the two photos a user submits to become a driver, an avatar and a driver's license, and
 * sends them for review. Tapping either image or its button starts a picture pick. When a pick is
 * uploaded, its server URL is stored on a local User object, and the submit button is enabled only
 * once both URLs are present. On a successful submit, the global user's driver auth is set to
 * under review, the new avatar is copied over and a success result is shown.
 */
package com.galnemex.shareCar.ui.owner.steup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanType.AuthorType;
import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.beanType.LicenseAuthStatus;
import com.galnemex.frame.beanType.OperaSuccessType;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpResponse;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.ImageStoreHelper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.author.ShowAuthor;

public class ToBeOwerUploadDriver extends ShowAuthor {

    /**
     * Request object that holds only the uploaded image URLs, separate from the global signed-in
     * user.
     */
    protected User userInfo;
    /**
     * Kept in step with isCanDoNext() by checkValue; doNextStep reads this flag, not the method.
     */
    protected boolean isCanDoNext = false;
    protected ImageStorage imgUsrFile, imgDriverFile;
    private Button btnNext;
    private View.OnClickListener viewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ower_avatar:
                case R.id.iv_ower_avatar:
                    // The avatar pick passes 0 where the license pick passes a title string
                    // resource.
                    pickerPicture(imgUsrFile, R.id.iv_ower_avatar, 0);
                    break;
                case R.id.btn_ower_dirver:
                case R.id.iv_ower_dirver:
                    pickerPicture(imgDriverFile, R.id.iv_ower_dirver, R.string.tobe_ower_upload_title);
                    break;
                case R.id.btn_do_next:
                    doNextStep();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tobe_ower_first);
        initUI();
        initData();
        setTitle("车主认证");
        // This runs after initUI, which is where btnNext is looked up.
        btnNext.setText("提交审核");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        setViewClickListener(viewListener, new int[]{
                R.id.iv_ower_avatar,
                R.id.btn_ower_avatar,
                R.id.iv_ower_dirver,
                R.id.btn_ower_dirver,
                R.id.btn_do_next});
        // Looked up after the listeners are attached; taps on this button id still reach
        // doNextStep through viewListener.
        btnNext = (Button) findViewById(R.id.btn_do_next);
    }

    @Override
    protected void initData() {
        super.initData();

        // Each picker gets its own storage name and image options, one set for the avatar and one
        // for the license.
        imgUsrFile = new ImageStorage("", "", "userAvatarImage",
                ImageStoreHelper.getUserHeardImageOption());

        imgDriverFile = new ImageStorage("", "", "userDriverImage",
                ImageStoreHelper.getDriverImageOption());

        userInfo = new User();

        initAuthorStatus(true);
    }

    @Override
    public void loadAuthorOk(HttpResponse.DriverAuthorRes response) {
        super.loadAuthorOk(response);
        // After the base class loads the review state, it is redisplayed for the driver license
        // and avatar.
        initAuthorStatusAgain(AuthorType.eTypeDriverAndHeard);
    }

    @Override
    protected void pickerPictureOk(ImageStorage imageFile, int imageViewId, String imageUrlInServer) {
        super.pickerPictureOk(imageFile, imageViewId, imageUrlInServer);
        // Any other image view id stores nothing, but the button state is still rechecked.
        switch (imageViewId) {
            case R.id.iv_ower_dirver:
                setUserDriverImage(imageUrlInServer);
                break;
            case R.id.iv_ower_avatar:
                setUserHeardImage(imageUrlInServer);
                break;
        }
        checkValue();
    }

    /**
     * 设置用户头像
     */
    protected void setUserHeardImage(String imageUrlInServer) {
        userInfo.setImgUsr(imageUrlInServer);
    }

    /**
     * 设置驾驶证照片
     */
    protected void setUserDriverImage(String imageUrlInServer) {
        userInfo.setImgDriver(imageUrlInServer);
    }

    /**
     * 判断启用按钮是否可用
     */
    protected boolean isCanDoNext() {
        // Empty or null URLs count as missing, and both images are required.
        return !TextUtils.isEmpty(userInfo.getImgUsr())
                && !TextUtils.isEmpty(userInfo.getImgDriver());
    }

    private void checkValue() {
        if (isCanDoNext()) {
            isCanDoNext = true;
            setButtonCanUse(btnNext, ButtonType.eTypeRangle);
        } else {
            isCanDoNext = false;
            setButtonCanNotUse(btnNext);
        }
    }

    /**
     * 做下一步,提交审核
     */
    protected void doNextStep() {
        // Without a network, or with the flag false, a tap does nothing.
        if (isNetWorkAvailable() && isCanDoNext) {
            NetHTTPClient.getInstance().doBecomeDriver(this, true, "", userInfo, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        User user = GlobalInfo.getInstance().getUser();
                        // Updating the shared global user lets screens that read driver auth, such
                        // as MainToBeOwerActivity's isUploaded check on resume, see the review as
                        // started.
                        user.setDriverAuth(LicenseAuthStatus.eTypeAuthoring.getValue());
                        user.setImgUsr(userInfo.getImgUsr());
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

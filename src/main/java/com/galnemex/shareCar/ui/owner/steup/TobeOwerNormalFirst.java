/*
 * Runs the first of two screens for becoming a car owner, where the user picks an avatar image and
 * a driver's licence image. Each finished pick comes back through pickerPictureOk, which stores
 * the returned string on a local User. It then calls checkValue, which enables the next button
 * only when both strings are non-empty. The next button goes on only when the cached isCanDoNext
 * flag is set, and it hands the User to TobeOwerNormalSecond under the extra key "user".
 */
package com.galnemex.shareCar.ui.owner.steup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.model.User;
import com.galnemex.frame.utils.ImageStoreHelper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.author.ShowAuthor;

/**
 * 成为车主
 * 
 */
public class TobeOwerNormalFirst extends ShowAuthor {

    /**
     * Created empty in initData and filled one image at a time, then sent to the second step as a
     * serializable extra, which is how the second screen reads it back.
     */
    protected User userInfo;
    // 是否能下一步
    protected boolean isCanDoNext = false;

    protected Button btnNext;

    private ImageStorage imgUsrFile, imgDriverFile;

    /**
     * The image view and its button share a case, so tapping either one starts the same pick for
     * the same target view.
     */
    private View.OnClickListener viewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ower_avatar:
                case R.id.iv_ower_avatar: // 上传用户形象照
                    pickerPicture(imgUsrFile, R.id.iv_ower_avatar, 0);
                    break;
                case R.id.iv_ower_dirver:
                case R.id.btn_ower_dirver: // 上传用户驾驶证
                    pickerPicture(imgDriverFile, R.id.iv_ower_dirver, R.string.tobe_ower_upload_title);
                    break;
                case R.id.btn_do_next:
                    doNextStep();// 下一步
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initUI, because initUI looks up views in it.
        setContentView(R.layout.fragment_tobe_ower_first);

        initUI();
        initData();
        setTitle("成为车主(1/2)");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();

        setViewClickListener(viewListener, R.id.iv_ower_avatar, R.id.btn_ower_avatar, R.id.iv_ower_dirver,
                R.id.btn_ower_dirver, R.id.btn_do_next);

        // checkValue enables and disables this button, so a pick result arriving before initUI has
        // run would have no button to update.
        btnNext = (Button) findViewById(R.id.btn_do_next);

    }

    @Override
    protected void initData() {
        super.initData();
        // 初始化图片存放类
        imgUsrFile = new ImageStorage("", "", "userAvatarImage", ImageStoreHelper.getUserHeardImageOption());
        imgDriverFile = new ImageStorage("", "", "userDriverImage", ImageStoreHelper.getDriverImageOption());
        // A new User has both image fields empty, so the gate stays closed until both pages of
        // images are picked.
        userInfo = new User();

        // 初始化按钮的状态
        initAuthorStatus(true);
    }

    @Override
    protected void pickerPictureOk(ImageStorage imageFile, int imageViewId, String imageUrlInServer) {
        // The base handling runs first for every id, and unknown ids store nothing here but still
        // trigger a re-check.
        super.pickerPictureOk(imageFile, imageViewId, imageUrlInServer);
        switch (imageViewId) {

            case R.id.iv_ower_dirver: // 上传驾驶证
                setUserDriverImage(imageUrlInServer);
                break;
            case R.id.iv_ower_avatar: // 上传头像
                setUserHeardImage(imageUrlInServer);
                break;
        }
        checkValue();
    }

    /**
     * 设置用户形象头像的编码
     * 
     * @param imageUrlInServer
     */
    protected void setUserHeardImage(String imageUrlInServer) {
        userInfo.setImgUsr(imageUrlInServer);
    }

    protected void setUserDriverImage(String imageUrlInServer) {
        userInfo.setImgDriver(imageUrlInServer);
    }

    private boolean isCanDoNext() {
        // TextUtils.isEmpty treats null and "" alike, so a pick that returns an empty string
        // leaves the step locked.
        return !TextUtils.isEmpty(userInfo.getImgUsr()) && !TextUtils.isEmpty(userInfo.getImgDriver());
    }

    private void checkValue() {
        if (isCanDoNext()) {
            isCanDoNext = true;
            setButtonCanUse(btnNext, ButtonType.eTypeRound);
        } else {
            isCanDoNext = false;
            setButtonCanNotUse(btnNext);
        }
    }

    /**
     * 下一步
     */
    protected void doNextStep() {
        // A tap while the flag is false does nothing, with no message shown.
        if (isCanDoNext) {
            Intent intent = new Intent(this, TobeOwerNormalSecond.class);
            // The key must match the getSerializable("user") call in the second step.
            intent.putExtra("user", userInfo);
            startActivity(intent);
        }
    }
}

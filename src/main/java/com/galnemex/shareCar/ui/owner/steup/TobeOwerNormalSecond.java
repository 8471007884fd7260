/*
 * Runs the second and final owner screen: it takes the User passed in from the first step and
 * collects a car model, a driving-licence photo, a car photo and agreement to the user licence.
 * The car model comes from CarModelListActivity through onActivityResult, and the photos come
 * through pickerPictureOk. The checkbox, the car model result and each photo result all call
 * checkValue, which recomputes a four-part gate and toggles the finish button. Submitting sends
 * the User through NetHTTPClient.doBecomeDriver. On success it marks the global user's driver and
 * driving authorisations as eTypeAuthoring, clears the activity stack and reopens
 * MainSlideContent; on failure it shows a toast with the response description.
 */
package com.galnemex.shareCar.ui.owner.steup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanType.ButtonType;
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
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.author.ShowAuthor;
import com.galnemex.shareCar.ui.commom.login.ReadUserLicense;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.ui.owner.cars.CarModelListActivity;
import com.galnemex.shareCar.uiframe.ActivityStackManager;

/**
 * 成为车主
 * 
 */
public class TobeOwerNormalSecond extends ShowAuthor {

    private TextView carModel;
    // 车辆照片
    private ImageStorage imgCarFile;
    // 行驶证
    private ImageStorage imgDrivingFile;
    // 按钮
    private Button btnNext;
    // 是否已阅读用户协议
    private CheckBox cbLicence;
    /**
     * Assigned only when the launching intent carries extras, from the "user" key that the first
     * step writes.
     */
    public User userInfo;

    // 是否能下一步
    protected boolean isCanDoNext = false;

    private View.OnClickListener viewListenerSecond = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_car_model:
                    Intent intent = new Intent(TobeOwerNormalSecond.this, CarModelListActivity.class);
                    // The chosen model comes back in onActivityResult under the same request code,
                    // IntentResult.RS_CAR.
                    startActivityForResult(intent, IntentResult.RS_CAR);
                    break;
                case R.id.iv_ower_driving:
                case R.id.btn_ower_driving: // 行驶证照片
                    pickerPicture(imgDrivingFile, R.id.iv_ower_driving, R.string.tobe_ower_tip_text_bottom);
                    break;
                case R.id.iv_ower_imgcar:
                case R.id.btn_ower_imgcar: // 车辆照片
                    pickerPicture(imgCarFile, R.id.iv_ower_imgcar, R.string.tobe_ower_tip_text_bottom);
                    break;
                case R.id.tv_license: // 阅读用户使用协议
                    startFragment(null, new ReadUserLicense(), true);
                    break;
                case R.id.btn_do_next:
                    // 下一步
                    doNextStep();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tobe_ower_second);

        initUI();
        initData();
        setTitle("成为车主(2/2)");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();

        setViewClickListener(viewListenerSecond, R.id.ll_car_model, R.id.iv_ower_driving, R.id.btn_ower_driving,
                R.id.iv_ower_imgcar, R.id.btn_ower_imgcar, R.id.tv_license, R.id.btn_do_next);

        cbLicence = (CheckBox) findViewById(R.id.cb_license);
        // Unchecking the box also runs checkValue, so it can disable a button that was already
        // enabled.
        cbLicence.setOnCheckedChangeListener(cbListener);

        carModel = (TextView) findViewById(R.id.tv_cartype);
        btnNext = (Button) findViewById(R.id.btn_do_next);
    }

    /**
     * This is a field initializer, so it is assigned at construction, before onCreate calls initUI
     * to attach it.
     */
    private CheckBox.OnCheckedChangeListener cbListener = new CheckBox.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            checkValue();
        }
    };

    @Override
    protected void initData() {
        super.initData();
        // This is the last step, so the next button is relabelled with the finish string.
        this.setNextStep(R.string.finish);

        // 初始化图片存放类
        imgCarFile = new ImageStorage("", "", "userCarImage", ImageStoreHelper.getCarPicImageOption());
        imgDrivingFile = new ImageStorage("", "", "userDriveringImage", ImageStoreHelper.getDriveringImageOption());

        Bundle data = getIntent().getExtras();

        if (data != null) {
            userInfo = (User) data.getSerializable("user");
        }
    }

    @Override
    protected void pickerPictureOk(ImageStorage imageFile, int imageViewId, String imageUrlInServer) {
        // Unlike the first step, super runs only for the two known ids, but the re-check runs in
        // every case.
        switch (imageViewId) {
            case R.id.iv_ower_driving: // 上传行驶证
                super.pickerPictureOk(imageFile, imageViewId, imageUrlInServer);
                userInfo.setImgDriving(imageUrlInServer);
                break;
            case R.id.iv_ower_imgcar: // 上传车辆照片
                super.pickerPictureOk(imageFile, imageViewId, imageUrlInServer);
                userInfo.setImgCar(imageUrlInServer);
                break;
        }

        checkValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection leaves the car type and label as they were.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == IntentResult.RS_CAR) {
                // The "id" extra becomes the car type checked by the gate, and "carModel" is shown
                // only as text.
                String carId = data.getStringExtra("id");
                String carBrandMode = data.getStringExtra("carModel");
                carModel.setText(carBrandMode);
                userInfo.setCarType(carId);
                checkValue();

            }
        }
    }

    private boolean isCanDoNext() {
        // All four conditions must hold; for example, a chosen car and both photos with the box
        // unchecked return false.
        return !TextUtils.isEmpty(userInfo.getCarType()) && !TextUtils.isEmpty(userInfo.getImgDriving())
                && !TextUtils.isEmpty(userInfo.getImgCar()) && cbLicence.isChecked();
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
     * 下一步
     */
    protected void doNextStep() {
        // Both the network check and the cached gate must pass, otherwise the tap is ignored.
        if (isNetWorkAvailable() && isCanDoNext) {
            NetHTTPClient.getInstance().doBecomeDriver(this, true, "", userInfo, new INetCallBack() {
                @Override
                public void onFinish(ResponseData data) {
                    if (data.isSuccess()) {
                        User globalUser = GlobalInfo.getInstance().getUser();

                        // The value returned by setAuthStatus for eTypeAuthoring is applied to
                        // both the driver and the driving authorisation.
                        globalUser.setDriverAuth(globalUser.setAuthStatus(LicenseAuthStatus.eTypeAuthoring));
                        globalUser.setDrivingAuth(globalUser.setAuthStatus(LicenseAuthStatus.eTypeAuthoring));
                        // The avatar was picked in the first step and exists only on the passed
                        // User, so it is copied onto the global user here.
                        globalUser.setImgUsr(userInfo.getImgUsr());
                        GlobalInfo.getInstance().setUser(globalUser);
                        // Finishing every activity before starting the main screen leaves no
                        // registration screens in the back stack.
                        ActivityStackManager.getInstance().finishAllActivity();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MainSlideContent.class);
                        intent.putExtra("mainSlideType", MainStartType.eTypeForceOpenAgain);
                        startActivity(intent);

                        operaSuccess(OperaSuccessType.eTypeSubmit, true);
                    } else {
                        // On failure nothing is reset, so the user can tap again with the same
                        // data.
                        showToast(data.getRspDesc());
                    }
                }
            });
        }
    }

}

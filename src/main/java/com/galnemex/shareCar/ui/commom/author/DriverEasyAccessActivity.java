/*
 * Collects driver, license and vehicle details for the driver fast-track form and sends them as
 * one EasyAccessParams request. Edits to the watched text fields, dialog picks, date picks and the
 * car-model result each call checkValue, which runs isCanDoNext. That method both validates the
 * fields and copies each accepted value into eap, so the request is only filled in after a passing
 * check. dateType records which date row opened the shared picker, and dateSelected reads it back.
 * submit sends eap and passes the response to the base finish with the driver flag set.
 */
package com.galnemex.shareCar.ui.commom.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.beanMode.EasyAccessParams;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.NetWrapper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.owner.cars.CarModelListActivity;
import com.galnemex.shareCar.widget.MyActionSheetDialog;
import com.galnemex.shareCar.widget.WithClearEditText;

public class DriverEasyAccessActivity extends EasyAccessActivity {
    /**
     * Request body built up in place: onActivityResult stores the car id, the license dialog
     * stores the type, and isCanDoNext writes the rest.
     */
    EasyAccessParams eap = new EasyAccessParams();
    /**
     * Set by the row click just before show() opens the picker, so the picked date lands in the
     * matching row.
     */
    DateType dateType;
    private TextView tvCarModel;
    private TextView firstGetLicenseDate;
    private TextView driverLicenseType;
    private TextView carRegisterDate;
    private WithClearEditText driverNo;
    private WithClearEditText driverLicenseNo;
    private WithClearEditText drivingRealName;
    private WithClearEditText carPlateIdCode;
    private WithClearEditText carPlate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_easy_access);
        // Must follow setContentView, because initUI looks up views in that layout.
        initUI();
        setTitle("成为车主-绿色通道");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initCommomUI();
        driverNo = (WithClearEditText) findViewById(R.id.ed_driver_no);
        driverLicenseNo = (WithClearEditText) findViewById(R.id.tv_driver_license_no);
        drivingRealName = (WithClearEditText) findViewById(R.id.ed_driving_name);
        carPlateIdCode = (WithClearEditText) findViewById(R.id.ed_car_plate_code);
        carPlate = (WithClearEditText) findViewById(R.id.ed_car_plate);
        driverLicenseType = (TextView) findViewById(R.id.tv_driver_license_type);
        carRegisterDate = (TextView) findViewById(R.id.tv_car_register_date);
        tvCarModel = (TextView) findViewById(R.id.tv_car_info);
        firstGetLicenseDate = (TextView) findViewById(R.id.tv_license_date);

        // Typing in these fields re-runs checkValue through the base class's text callback.
        addEditTextWather(driverNo, drivingRealName, carPlate, carPlateIdCode);
        // This listener handles only the license-type, date and car-model rows; the sex row and
        // the next button are handled by the base class's own listener.
        setViewClickListener(listener, R.id.ed_driver_license_type, R.id.ed_driver_license_type,
                R.id.fl_license_date, R.id.fl_car_register_date, R.id.fl_car_info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful return from the car-model list; the "id" extra goes into the
        // request and "carModel" is the displayed label that isCanDoNext checks.
        if (Activity.RESULT_OK == resultCode && requestCode == IntentResult.RS_CAR) {
            String carId = data.getStringExtra("id");
            String carBrandMode = data.getStringExtra("carModel");
            tvCarModel.setText(carBrandMode);
            eap.setCarId(carId);
            checkValue();
        }
    }

    private void setLicenseType(String name, int type) {
        driverLicenseType.setText(name);
        // The stored type is the picked index in the driving_license_type array, not the label
        // text.
        eap.setLicenseType(type);
    }

    private void setCarRegisterDate(String name) {
        carRegisterDate.setText(name);
    }

    private void setFirstGetLicenceDate(String name) {
        firstGetLicenseDate.setText(name);
    }

    @Override
    protected void dateSelected(String date) {
        // Any value other than eFirstGetLicence, including a null dateType, fills the
        // register-date row.
        if (dateType == DateType.eFirstGetLicence) {
            setFirstGetLicenceDate(date);
        } else {
            setCarRegisterDate(date);
        }
        checkValue();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ed_driver_license_type:
                    createDialogPop();
                    break;
                case R.id.fl_license_date:
                    dateType = DateType.eFirstGetLicence;
                    show();
                    break;
                case R.id.fl_car_register_date:
                    dateType = DateType.eRegisterTime;
                    show();
                    break;

                case R.id.fl_car_info:
                    //跳转到车型列表
                    Intent intent = new Intent(DriverEasyAccessActivity.this, CarModelListActivity.class);
                    startActivityForResult(intent, IntentResult.RS_CAR);
                    break;
            }
        }
    };

    private void createDialogPop() {
        final MyActionSheetDialog dialog = new MyActionSheetDialog(getActivity());
        final String[] array = getResources().getStringArray(R.array.driving_license_type);
        MyActionSheetDialog.Item item = new MyActionSheetDialog.Item(array, 0, 0);
        dialog.show("驾照类型", item, new MyActionSheetDialog.OnItemClick() {
            @Override
            public void onItemClick(View view, boolean isLastOne, int position) {
                dialog.dismiss();
                // A pick of the last sheet item changes no value, but the button state is still
                // re-checked.
                if (!isLastOne) {
                    setLicenseType(array[position], position);
                }
                checkValue();
            }
        });
    }

    public String getDriverNo() {
        return driverNo.getText();
    }

    public String getDriverLicenseNo() {
        return driverLicenseNo.getText();
    }

    public String getDrivingRealName() {
        return drivingRealName.getText();
    }

    public String getCarPlate() {
        return carPlate.getText();
    }

    public CharSequence getCarRegisterDate() {
        return carRegisterDate.getText();
    }

    public CharSequence getFirstGetLicenseDate() {
        return firstGetLicenseDate.getText();
    }

    public CharSequence getCarPlateIdCode() {
        return carPlateIdCode.getText();
    }

    /**
     * Checks run in order and stop at the first failure, writing each passed value into eap as
     * they go. For example, a six-character plate fails at the plate check, leaving eap with only
     * sex, name, driver number, license number and driving name updated. The plate must be exactly
     * 7 characters and the vehicle code exactly 17; both are stored in upper case.
     */
    @Override
    public boolean isCanDoNext() {
        if (!super.isCanDoNext()) {
            return false;
        }
        eap.setSex(isMale());
        eap.setDriverName(getRealName());

        if (TextUtils.isEmpty(getDriverNo())) {
            return false;
        }
        eap.setDriverNo(getDriverNo().toUpperCase());

        if (TextUtils.isEmpty(getDriverLicenseNo())) {
            return false;
        }
        eap.setDriverCode(getDriverLicenseNo());

        if (TextUtils.isEmpty(getDrivingRealName())) {
            return false;
        }
        eap.setDrivingName(getDrivingRealName());

        if ((TextUtils.isEmpty(getCarPlate()) || getCarPlate().length() != 7)) {
            return false;
        }
        eap.setCarNo(getCarPlate().toUpperCase());

        if (TextUtils.isEmpty(getCarRegisterDate())) {
            return false;
        }
        // Both dates are read back from the row text, which dateSelected filled, and parsed with
        // the yyyy-MM-dd pattern.
        eap.setRegTime(new DateTime((String) getCarRegisterDate(), "yyyy-MM-dd").toTime());

        if (TextUtils.isEmpty(getFirstGetLicenseDate())) {
            return false;
        }
        eap.setDriverDate(new DateTime((String) getFirstGetLicenseDate(), "yyyy-MM-dd").toTime());

        if ((TextUtils.isEmpty(getCarPlateIdCode()) || getCarPlateIdCode().length() != 17)) {
            return false;
        }
        eap.setCarCode(((String) getCarPlateIdCode()).toUpperCase());

        // The car model label is only set by onActivityResult, so this also ensures a car id was
        // stored.
        if (TextUtils.isEmpty(tvCarModel.getText())) {
            return false;
        }
        return true;
    }

    @Override
    public void submit() {
        if (NetWrapper.isNetworkAvailable()) {
            NetHTTPClient.getInstance().doDriverEasyAccess(getActivity(), true, "", eap, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    finish(true, response);
                }
            });
        }
    }
}

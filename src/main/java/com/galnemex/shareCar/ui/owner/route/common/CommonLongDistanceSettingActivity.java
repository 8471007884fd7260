/*
 * Lets a driver enter or edit a long-distance common route between two cities, with an optional
 * departure date and time, and sends it to the server. onCreate looks up the views, then initData
 * fills the form in one of two ways. When route.isPublish() is true, the departure city is
 * prefilled from the global GPS info. Otherwise the fields of the route passed in the intent are
 * copied in. The shared route object collects the swap and date-picker edits, and publish
 * validates both cities through Area lookups before it sends an add or a modify request. On
 * success it returns the route with RESULT_OK.
 */
package com.galnemex.shareCar.ui.owner.route.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.Area;
import com.galnemex.frame.model.CommonRoute;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.PathResData;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.widget.DateTimePickerDialog;

public class CommonLongDistanceSettingActivity extends BaseActivity {
    /**
     * Starts as an empty route and is replaced by the intent's "route" extra when that is present.
     * Every handler reads and writes this one instance, and it is the object placed in the result
     * intent.
     */
    private CommonRoute route = new CommonRoute();

    private EditText departCity;
    private EditText destCity;
    private TextView departTime;
    private DbGPSInfo gpsInfo;
    private TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_long_setting);
        // initUI must run before initData, because initData writes into the views that initUI
        // looks up.
        initUI();
        initData();
    }


    @Override
    protected void initUI() {
        super.initUI();

        initActionBar();
        departCity = (EditText) findViewById(R.id.et_depart_city);
        destCity = (EditText) findViewById(R.id.et_dest_city);
        departTime = (TextView) findViewById(R.id.tv_time);
        tip = (TextView) findViewById(R.id.tv_tip);

        findViewById(R.id.tv_change).setOnClickListener(listener);
        findViewById(R.id.btn_publish).setOnClickListener(listener);
        departTime.setOnClickListener(listener);
    }


    @Override
    protected void initData() {
        super.initData();

        // When the extra is absent, the empty default route created at the field stays in use.
        CommonRoute tmp = (CommonRoute) getIntent().getSerializableExtra("route");

        if (tmp != null) {
            this.route = tmp;
        }

        // "isClickItem" only picks the hint text; it does not decide whether the route is added or
        // modified.
        boolean isSetting = getIntent().getBooleanExtra("isClickItem", false);
        if (isSetting) {
            tip.setText(R.string.tip_set_common_route);

        } else {
            tip.setText(R.string.tip_publish_common_route);

        }


        // The same isPublish() flag later makes publish() choose between the add and the modify
        // request, so title and request always match. A new route gets only its departure city
        // prefilled; the destination and time stay empty.
        if (this.route.isPublish()) {
            setTitle(R.string.title_set_common_long_route);
            gpsInfo = GlobalInfo.getInstance().getGpsInfo();
            departCity.setText(gpsInfo.getCity());
        } else {

            copyData();
            setTitle(R.string.title_modify_common_long_route);


        }

    }

    private void copyData() {

        departCity.setText(route.getDepartCity());
        destCity.setText(route.getDestCity());

        // The time is shown only when the route reports one as set, so otherwise the label keeps
        // its layout default.
        if (route.isSetDepartTime()) {
            departTime.setText(route.getUIDepartTime());
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_change:

                    // The typed text is written into the route first, so the swap works on what
                    // the user currently sees rather than on values from an earlier validation.
                    route.setDepartCity(departCity.getText().toString().trim());
                    route.setDestCity(destCity.getText().toString().trim());

                    route.swapDepartDest();

                    departCity.setText(route.getDepartCity());
                    destCity.setText(route.getDestCity());

                    break;

                case R.id.btn_publish:
                    publish();
                    break;

                case R.id.tv_time:
                    // The stored time is parsed as "yyyy-MM-dd HH:mm:ss". When no time is stored
                    // yet, one day is added before the picker is seeded.
                    DateTime dateTime = new DateTime(route.getDepartTime(),
                            "yyyy-MM-dd HH:mm:ss");
                    if (TextUtils.isEmpty(route.getDepartTime())) {
                        dateTime.add(DateTime.DateTimeFiled.DAY, 1);
                    }
                    DateTimePickerDialog dialog = DateTimePickerDialog
                            .newInstance(
                                    CommonLongDistanceSettingActivity.this, new DateTimePickerDialog.OnDateDateTimeSetListener() {

                                        @Override
                                        public void onDateSet(DateTimePickerDialog view,
                                                              int year, int monthOfYear, int dayOfMonth,
                                                              int hourOfDay, int minute) {
                                            dateTime.year = year;
                                            // The picker's month is zero-based while
                                            // DateTime.month is one-based, so one is added here
                                            // and subtracted when seeding the dialog. For example,
                                            // picking March gives monthOfYear 2 and stores month
                                            // 3.
                                            dateTime.month = monthOfYear + 1;
                                            dateTime.day = dayOfMonth;
                                            dateTime.hour = hourOfDay;
                                            dateTime.minute = minute;

                                            // The route keeps the full timestamp for the server,
                                            // while the label shows only month, day, hour and
                                            // minute.
                                            route.setDepartTime(dateTime.getStringDate("yyyy-MM-dd HH:mm:ss"));
                                            departTime.setText(dateTime.getStringDate("MM-dd HH:mm"));

                                        }
                                    }, dateTime.year, dateTime.month - 1,
                                    dateTime.day, dateTime.hour, dateTime.minute);
                    dialog.show();

                default:
                    break;
            }
        }
    };

    /**
     * Checks run in order: departure text present, destination text present, departure resolves to
     * an Area, destination resolves to an Area, and the two names differ. The first failure shows
     * its toast and returns false. Resolved names overwrite the route's city fields as the checks
     * go, so a later failure still leaves the departure city normalised.
     */
    private boolean isDataReady() {
        boolean ready = false;
        if (TextUtils.isEmpty(departCity.getText().toString())) {
            showToast(R.string.tip_input_depart_city);
        } else if (TextUtils.isEmpty(destCity.getText().toString())) {
            showToast(R.string.tip_input_des_city);
        }
        else {

            Area departArea = Area.getAreaWithCity(departCity.getText().toString().trim());
            if (departArea == null) {
                showToast(R.string.tip_input_valid_departcity);
            } else {
                // District cities are stored by district name, and all others by city name.
                if (departArea.isDistrictCity()) {
                    route.setDepartCity(departArea.getDistrict());
                } else {
                    route.setDepartCity(departArea.getCity());
                }

                Area destArea = Area.getAreaWithCity(destCity.getText().toString().trim());
                if (destArea == null) {
                    showToast(R.string.tip_input_valid_descity);
                } else {

                    if (destArea.isDistrictCity()) {
                        route.setDestCity(destArea.getDistrict());
                    } else {
                        route.setDestCity(destArea.getCity());
                    }


                    // The comparison uses the normalised names and ignores case, so two inputs
                    // that resolve to the same area are rejected.
                    if (route.getDepartCity().equalsIgnoreCase(route.getDestCity())) {
                        showToast(R.string.tip_input_same_city);
                    } else {
                        ready = true;
                    }
                }

            }
        }
        return ready;
    }

    /**
     * Nothing is sent if validation fails or Utility reports the network as off.
     */
    public void publish() {
        if (isDataReady()) {
            if (!Utility.isNetWorkOffAndNotify()) {

                // Marks the route as long-distance before either request is sent.
                route.setIsWorkRoute(false);
                if (route.isPublish()) {
                    // The add request fills this holder, and its path id becomes the route's id,
                    // so the caller receives the route with the id the server assigned.
                    final PathResData.PathResult result = new PathResData().new PathResult();

                    NetHTTPClient.getInstance().doAddCommomRoute(this, true, getString(R.string.summit), route, result, new INetCallBack() {

                        @Override
                        public void onFinish(ResponseData response) {
                            if (response.isSuccess()) {
                                Intent intent = new Intent();
                                route.setId(result.getPathid());
                                intent.putExtra("commonRoute", route);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showToast(response.getErrorText());
                            }

                        }
                    });
                } else {
                    // A modify keeps the route's existing id, so the route is returned as it
                    // stands.
                    NetHTTPClient.getInstance().doModifyCommomRoute(this, true, getString(R.string.summit), route, new INetCallBack() {

                        @Override
                        public void onFinish(ResponseData response) {
                            if (response.isSuccess()) {
                                Intent intent = new Intent();
                                intent.putExtra("commonRoute", route);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showToast(response.getErrorText());
                            }
                        }
                    });
                }
            }

        }
    }
}

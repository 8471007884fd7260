/*
 * Lets a driver enter or edit a commute (work) common route between two chosen addresses, with a
 * daily departure time, and sends it to the server. The departure and destination come from a
 * location search screen started for result, which returns a DbGPSInfo. setDepartData and
 * setDesData copy its coordinates, city, district and address into the shared route and its label.
 * A route for which isPublish() is true starts with the current global GPS position as its
 * departure. publish only checks that both labels hold text, flags the route as a work route and
 * sends an add or a modify request. On success it hands the route back with RESULT_OK.
 */
package com.galnemex.shareCar.ui.owner.route.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.activitys.PublishSeatchLocationActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.widget.DateTimePickerDialog;


public class CommonWorkSettingActivity extends BaseActivity {

    private TextView departPlace, destPlace, departTime;

    /**
     * Replaced by the intent's "route" extra when present. The location results, the swap button
     * and the time picker all edit this instance, and it is returned to the caller.
     */
    private CommonRoute route = new CommonRoute();
    private DbGPSInfo gpsInfo;

    private TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_work_setting);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();

        initActionBar();

        departPlace = (TextView) findViewById(R.id.tv_depart_place);
        destPlace = (TextView) findViewById(R.id.tv_dest_place);
        departTime = (TextView) findViewById(R.id.tv_time);
        tip = (TextView) findViewById(R.id.tv_tip);

        departPlace.setOnClickListener(listener);
        destPlace.setOnClickListener(listener);
        findViewById(R.id.tv_change).setOnClickListener(listener);
        findViewById(R.id.btn_publish).setOnClickListener(listener);
        departTime.setOnClickListener(listener);

    }

    @Override
    protected void initData() {
        super.initData();

        CommonRoute tmp = (CommonRoute) getIntent().getSerializableExtra("route");
        if (tmp != null) {
            this.route = tmp;
        }

        // "isClickItem" only changes the hint text, not the request that publish() sends.
        boolean isSetting = getIntent().getBooleanExtra("isClickItem", false);
        if (isSetting) {
            tip.setText(R.string.tip_set_common_route);

        } else {
            tip.setText(R.string.tip_publish_common_route);

        }


        // When this is true, publish() later sends an add request; otherwise it sends a modify
        // request. A route in the first case gets its departure prefilled from the current GPS
        // position and no destination.
        if (this.route.isPublish()) {
            setTitle(R.string.title_set_common_work_route);
            gpsInfo = GlobalInfo.getInstance().getGpsInfo();
            setDepartData(gpsInfo);
        } else {
            copyData();
            setTitle(R.string.title_modify_common_work_route);

        }
    }


    private void copyData() {
        departPlace.setText(route.getDepartAddrs());
        destPlace.setText(route.getDestAddrs());
        // The time label is filled only when the route reports a departure time as set.
        if (route.isSetDepartTime()) {
            departTime.setText(route.getUIDepartTime());
        }

    }

    /**
     * Copies one end's coordinates, city, district and address into the route, then shows the
     * address. Any exception, including one from a null gpsInfo, is caught. Setters that ran
     * before the failure keep their values, so the route can end up partly updated while the label
     * still shows the old text.
     */
    private void setDepartData(DbGPSInfo gpsInfo) {

        try {

            route.setDepartLon(gpsInfo.getLongitude());
            route.setDepartLat(gpsInfo.getLatitude());
            route.setDepartCity(gpsInfo.getCity());
            route.setDepartDistrict(gpsInfo.getDistrict());
            route.setDepartAddrs(gpsInfo.getAddr());

            departPlace.setText(gpsInfo.getAddr());


        } catch (Exception e) {
            // incomplete location data is ignored
        }
    }

    /**
     * Destination counterpart of setDepartData, with the same handling of failures.
     */
    private void setDesData(DbGPSInfo gpsInfo) {

        try {

            route.setDestLon(gpsInfo.getLongitude());
            route.setDestLat(gpsInfo.getLatitude());
            route.setDestCity(gpsInfo.getCity());
            route.setDestDistrict(gpsInfo.getDistrict());
            route.setDestAddrs(gpsInfo.getAddr());

            destPlace.setText(gpsInfo.getAddr());

        } catch (Exception e) {
            // incomplete location data is ignored
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_depart_place:

                    // setGpsInfo passes the current position to the search screen. The
                    // inputTipsType extra tells that screen which end is being chosen, and the
                    // request code routes the result back in onActivityResult.
                    Intent intent = setGpsInfo();
                    intent.setClass(CommonWorkSettingActivity.this, PublishSeatchLocationActivity.class);
                    intent.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DEPARTPLACE);
                    startActivityForResult(intent, IntentResult.RS_DEPART_PLACE);

                    break;

                case R.id.tv_dest_place:

                    Intent intent1 = setGpsInfo();
                    intent1.setClass(CommonWorkSettingActivity.this, PublishSeatchLocationActivity.class);
                    intent1.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DESPLACE);

                    startActivityForResult(intent1, IntentResult.RS_DEST_PLACE);

                    break;

                case R.id.tv_change:

                    // No typed text needs writing back first, because these labels only change
                    // together with the route, so the route already matches what is shown.
                    route.swapDepartDest();

                    departPlace.setText(route.getDepartAddrs());
                    destPlace.setText(route.getDestAddrs());

                    break;

                case R.id.btn_publish:
                    publish();
                    break;

                case R.id.tv_time:
                    DateTime dateTime = new DateTime(route.getDepartTime(),
                            "yyyy-MM-dd HH:mm:ss");
                    // With no stored time, the picker starts one hour ahead of whatever the parsed
                    // DateTime holds.
                    if (TextUtils.isEmpty(route.getDepartTime())) {
                        dateTime.add(DateTime.DateTimeFiled.HOUR, 1);
                    }
                    DateTimePickerDialog dialog = DateTimePickerDialog
                            .newInstanceTime(
                                    CommonWorkSettingActivity.this, new DateTimePickerDialog.OnDateDateTimeSetListener() {

                                        @Override
                                        public void onDateSet(DateTimePickerDialog view,
                                                              int year, int monthOfYear, int dayOfMonth,
                                                              int hour, int minute) {
                                            // Only the hour and minute are replaced, so the stored
                                            // timestamp keeps the date part from parsing or the
                                            // offset above, while the label shows just HH:mm.
                                            dateTime.hour = hour;
                                            dateTime.minute = minute;

                                            route.setDepartTime(dateTime.getStringDate("yyyy-MM-dd HH:mm:ss"));
                                            departTime.setText(dateTime.getStringDate("HH:mm"));

                                        }
                                    }, dateTime.hour, dateTime.minute, 15);
                    dialog.show();
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed search leaves the route and the labels unchanged.
        if (resultCode == RESULT_OK)

        {
            switch (requestCode) {
                case IntentResult.RS_DEPART_PLACE:

                    // The search screen returns the chosen place under the same "gpsInfo" key that
                    // setGpsInfo uses to send the current position.
                    DbGPSInfo gpsInfo = (DbGPSInfo) data.getSerializableExtra("gpsInfo");

                    setDepartData(gpsInfo);

                    departPlace.setText(gpsInfo.getAddr());


                    break;

                case IntentResult.RS_DEST_PLACE:

                    DbGPSInfo endGpsInfo = (DbGPSInfo) data.getSerializableExtra("gpsInfo");

                    setDesData(endGpsInfo);

                    destPlace.setText(endGpsInfo.getAddr());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Re-reads the global GPS info on every call. When its city resolves to an Area, the area code
     * is set as its adcode; otherwise the adcode keeps whatever value it already had. The result
     * is a bare intent that the caller completes with a target class and a tips type.
     */
    private Intent setGpsInfo() {


        gpsInfo = GlobalInfo.getInstance().getGpsInfo();

        Area area = Area.getAreaWithCity(gpsInfo.getCity());
        if (area != null) {
            gpsInfo.setAdCode(area.getCode());
        }


        Intent intent = new Intent();
        intent.putExtra("gpsInfo", gpsInfo);
        return intent;

    }

    /**
     * Validation reads only the label text. A label filled by copyData, setDepartData or
     * setDesData counts as valid, and no check is made that the two ends differ.
     */
    public boolean isDataReady() {
        boolean ready = false;

        if (TextUtils.isEmpty(departPlace.getText().toString())) {
            showToast(R.string.tip_input_common_depart_addrs);
        } else if (TextUtils.isEmpty(destPlace.getText().toString())) {
            showToast(R.string.tip_input_common_des_addrs);
        } else {
            ready = true;
        }
        return ready;
    }

    public void publish() {
        if (isDataReady()) {

            if (!Utility.isNetWorkOffAndNotify()) {


                // Marks the route as a work route before either request, which is the only field
                // that differs from the long-distance screen's publish.
                route.setIsWorkRoute(true);

                if (route.isPublish()) {
                    // The add request fills this holder, and its path id is copied into the route,
                    // so the caller gets the id the server assigned.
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

                    // A modify keeps the route's existing id, and the edited route is returned as
                    // it stands.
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

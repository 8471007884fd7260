/*
 * Builds the form for publishing, republishing or editing a long-distance route and sends the
 * result to the server. Field values flow one way into the shared LongDistanceRoute held in route:
 * click handlers, the remark watcher, the date picker and the location-search results in
 * onActivityResult all write to it, and the visible text is then refreshed from it. onCreateView
 * must run initUI before initData, because initData fills and wires the views that initUI looks
 * up. On publish, isDataReady validates the form in a fixed order; then either modifyLongRoute
 * (when the route already has an id) or publishLongRoute is called.
 */
package com.galnemex.shareCar.ui.passenger.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.Area;
import com.galnemex.frame.model.LongDistanceRoute;
import com.galnemex.frame.model.RouteResult;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.FrameHelp;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.complete.PublishRouteFinishActivity;
import com.galnemex.shareCar.ui.commom.activitys.PublishSeatchLocationActivity;
import com.galnemex.shareCar.uiframe.ActivityStackManager;
import com.galnemex.shareCar.uiframe.BaseFragment;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.widget.DateTimePickerDialog;
import com.lotuseed.android.Lotuseed;

/**
 * Fragment hosting the long-distance route form; its hosting activity supplies the optional
 * "route" and "gpsInfo" intent extras read in initData.
 */
public class LongDistancePublishfragment extends BaseFragment {

    /**** UI Start */
    protected EditText departCity;

    protected EditText destCity;

    protected TextView departAddr;

    protected TextView destAddr;

    protected TextView departDate;

    protected TextView seatDes;

    protected TextView seats;

    protected EditText remark;

    protected Button publish;

    /**** UI End */
    private LongDistanceRoute route = new LongDistanceRoute();

    /**
     * Replaced in initData by the "gpsInfo" intent extra, which may be null when the extra is
     * absent.
     */
    private DbGPSInfo gpsInfo = new DbGPSInfo();

    /**
     * Generated once per fragment instance and passed to both the modify and the publish network
     * calls, so repeated taps on the button reuse the same key.
     */
    private String sessionKey = FrameHelp.generateUUID();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public_or_edit_longdistance_route, container, false);
        // Reports a Lotuseed event using slot 51 of AppLotuseed.lotuseed, passed as both event
        // arguments.
        Lotuseed.onEvent(AppLotuseed.lotuseed[51], AppLotuseed.lotuseed[51], true);

        // Order matters: initData reads and sets text on the fields that initUI assigns, so
        // swapping these calls would leave them null.
        initUI(view);
        initData(view);

        return view;
    }

    private void initUI(View v) {
        departCity = (EditText) v.findViewById(R.id.et_depart_city);
        destCity = (EditText) v.findViewById(R.id.et_dest_city);
        departAddr = (TextView) v.findViewById(R.id.tv_depart_addr);
        destAddr = (TextView) v.findViewById(R.id.tv_dest_addr);
        departDate = (TextView) v.findViewById(R.id.tv_depart_time);
        seatDes = (TextView) v.findViewById(R.id.tv_seats_des);
        seats = (TextView) v.findViewById(R.id.tv_seats);
        remark = (EditText) v.findViewById(R.id.et_remark);
        // Clears focus from the remark box so it does not start out focused.
        remark.clearFocus();
        publish = (Button) v.findViewById(R.id.btn_publish);
    }

    private void initData(View v) {
        // An intent without a "route" extra keeps the empty default route, which initData then
        // fills from the device's current GPS position.
        LongDistanceRoute tmpRoute = (LongDistanceRoute) getActivity().getIntent().getSerializableExtra("route");
        if (tmpRoute != null) {
            route = tmpRoute;
        }

        gpsInfo = (DbGPSInfo) getActivity().getIntent().getSerializableExtra("gpsInfo");

        departAddr.setOnClickListener(listener);
        destAddr.setOnClickListener(listener);
        departDate.setOnClickListener(listener);
        remark.addTextChangedListener(remarkTextWatcher);
        v.findViewById(R.id.btn_decrease).setOnClickListener(listener);
        v.findViewById(R.id.btn_increase).setOnClickListener(listener);
        publish.setOnClickListener(listener);
        v.findViewById(R.id.tv_change).setOnClickListener(listener);

        // Stays true only when the route has neither city; any preset city marks this as a
        // prefilled form, and the GPS departure is then not applied below.
        boolean isPublishNormal = true;

        // 赋予站内地址默认值
        if (TextUtils.isEmpty(route.getDepartCity()) && TextUtils.isEmpty(route.getDestCity())) {
            // Only the visible text uses Area.getShowCity with the district; the route stores the
            // bare GPS city name.
            departCity.setText(Area.getShowCity(GlobalInfo.getInstance().getGpsInfo().getCity(),
                    GlobalInfo.getInstance().getGpsInfo().getDistrict()));
            route.setDepartCity(GlobalInfo.getInstance().getGpsInfo().getCity());
        } else {
            if (TextUtils.isEmpty(route.getDepartCity())) {
                String sCity = GlobalInfo.getInstance().getGpsInfo().getCity();
                // Example: with destination "Beijing" and a GPS city of "Beijing" (or one starting
                // with it), the departure field is left empty so both ends do not default to the
                // same city; in this branch route's departure city is not set.
                if (!sCity.equalsIgnoreCase(route.getDestCity()) && !sCity.startsWith(route.getDestCity())) {
                    departCity.setText(Area.getShowCity(sCity,
                            GlobalInfo.getInstance().getGpsInfo().getDistrict()));
                }
            } else {
                departCity.setText(route.getUIDepartCity());
            }
            destCity.setText(route.getUIDestCity());

            isPublishNormal = false;
        }

        // A new route takes its departure point from GPS only in the normal case. Every other kind
        // of route (modify, republish) copies all its stored values into the form, and the button
        // text shows whether it will save or publish.
        if (route.isPublishRoute()) {
            if (isPublishNormal) {
                setDepartData(GlobalInfo.getInstance().getGpsInfo());
            }
        } else {
            copyData();
            if (route.isModifyRoute()) {
                publish.setText(R.string.save);
            } else {
                publish.setText(R.string.route_publish);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 判断数据是否准备完备
     */
    private boolean isDataReady() {
        if (TextUtils.isEmpty(departCity.getText().toString())) {
            showToast(R.string.tip_input_depart_city);
        } else if (TextUtils.isEmpty(departAddr.getText().toString())) {
            showToast(R.string.tip_input_detail_depart_addr);
        } else if (TextUtils.isEmpty(destCity.getText().toString())) {
            showToast(R.string.tip_input_des_city);
        } else if (TextUtils.isEmpty(destAddr.getText().toString())) {
            showToast(R.string.tip_input_detail_des_addr);
        } else if (route.getDepartLat() == 0 && route.getDepartLon() == 0) {
            showToast(R.string.tip_input_detail_depart_addr);
        } else if (route.getDestLat() == 0 && route.getDestLon() == 0) {
            showToast(R.string.tip_input_detail_des_addr);
        } else if (route.getUIDepartCity().equalsIgnoreCase(route.getUIDestCity())) {
            showToast(R.string.tip_input_same_city);
        } else if (TextUtils.isEmpty(departDate.getText().toString())) {
            showToast(R.string.tip_input_start_date);
        } else {
            DateTime dateTime = new DateTime(route.getDepartTime(), "yyyy-MM-dd HH:mm:ss");
            boolean b = dateTime.isThanOneHour(System.currentTimeMillis());
            if (!b) {
                showToast(R.string.tip_input_start_last);
            } else {
                return true;
            }
        }

        return false;
    }


    /**
     * Single click handler shared by the address, time, seat, publish and swap views; it switches
     * on the view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_depart_addr: {
                    // The departure city must be typed, and Area.getAreaWithCity must recognise
                    // it, before the location search opens.
                    if (TextUtils.isEmpty(departCity.getText().toString())) {
                        showToast(R.string.tip_input_depart_city);
                        return;
                    }
                    Intent intent = new Intent(getActivity(), PublishSeatchLocationActivity.class);
                    intent.putExtra("isDepartPlace", true);
                    DbGPSInfo dbGpsInfo = new DbGPSInfo();
                    String sCity = FrameHelp.formatCity(departCity.getText().toString().trim());
                    Area area = Area.getAreaWithCity(departCity.getText().toString().trim());
                    if (area == null) {
                        showToast(R.string.tip_input_valid_departcity);
                        return;
                    }
                    // Whether the area is a district city is passed to the search screen as
                    // "isDistrictCity".
                    boolean isCitySearch = area.isDistrictCity();
                    // Picks the starting point for the search. With no address yet, it uses the
                    // current GPS fix when its city starts with the formatted typed city, and
                    // otherwise the area's centre. With an address already chosen, it reuses the
                    // route's stored departure when the route's display city still starts with the
                    // typed city, and otherwise falls back to the area centre.
                    if (TextUtils.isEmpty(departAddr.getText().toString().trim())) {
                        DbGPSInfo info = GlobalInfo.getInstance().getGpsInfo();
                        if (info.getCity().startsWith(sCity)) {
                            dbGpsInfo = info;
                        } else {
                            dbGpsInfo.setCity(area.getCity());
                            dbGpsInfo.setDistrict(area.getDistrict());
                            dbGpsInfo.setLatitude(area.getLat());
                            dbGpsInfo.setLongitude(area.getLon());
                        }
                    } else {
                        if (route.getUIDepartCity().startsWith(sCity)) {
                            dbGpsInfo.setCity(route.getDepartCity());
                            dbGpsInfo.setDistrict(route.getDepartDistrict());
                            dbGpsInfo.setAddr(route.getDepartAddrs());
                            dbGpsInfo.setLatitude(route.getDepartLat());
                            dbGpsInfo.setLongitude(route.getDepartLon());
                        } else {
                            dbGpsInfo.setCity(area.getCity());
                            dbGpsInfo.setDistrict(area.getDistrict());
                            dbGpsInfo.setLatitude(area.getLat());
                            dbGpsInfo.setLongitude(area.getLon());
                        }
                    }

                    // The adCode comes from looking up the city of the chosen seed, which is not
                    // always the area found for the typed text.
                    Area areaUploadCode = Area.getAreaWithCity(dbGpsInfo.getCity());
                    if (areaUploadCode != null) {
                        dbGpsInfo.setAdCode(areaUploadCode.getCode());
                    }
                    intent.putExtra("gpsInfo", dbGpsInfo);
                    intent.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DEPARTPLACE);
                    intent.putExtra("isDistrictCity", isCitySearch);
                    // The result comes back to onActivityResult under RS_DEPART_PLACE and is
                    // applied through setDepartData.
                    startActivityForResult(intent, IntentResult.RS_DEPART_PLACE);
                }
                break;
                // Mirror of the departure case, for the destination fields; the result returns
                // under RS_DEST_PLACE.
                case R.id.tv_dest_addr: {
                    if (TextUtils.isEmpty(destCity.getText().toString().trim())) {
                        showToast(R.string.tip_input_des_city);
                        return;
                    }
                    Intent intent = new Intent(getActivity(), PublishSeatchLocationActivity.class);
                    DbGPSInfo dbGpsInfo = new DbGPSInfo();
                    String sCity = FrameHelp.formatCity(destCity.getText().toString().trim());
                    Area areaSearch = Area.getAreaWithCity(destCity.getText().toString().trim());
                    if (areaSearch == null) {
                        showToast(R.string.tip_input_valid_descity);
                        return;
                    }
                    boolean isCitySearch = areaSearch.isDistrictCity();
                    // Same seed choice as for the departure: GPS fix, stored route destination, or
                    // the area centre.
                    if (TextUtils.isEmpty(destAddr.getText().toString().trim())) {
                        DbGPSInfo info = GlobalInfo.getInstance().getGpsInfo();
                        if (info.getCity().startsWith(sCity)) {
                            dbGpsInfo = info;
                        } else {
                            dbGpsInfo.setCity(areaSearch.getCity());
                            dbGpsInfo.setDistrict(areaSearch.getDistrict());
                            dbGpsInfo.setLatitude(areaSearch.getLat());
                            dbGpsInfo.setLongitude(areaSearch.getLon());
                        }
                    } else {
                        if (route.getUIDestCity().startsWith(sCity)) {
                            dbGpsInfo.setCity(route.getDestCity());
                            dbGpsInfo.setDistrict(route.getDestDistrict());
                            dbGpsInfo.setAddr(route.getDestAddrs());
                            dbGpsInfo.setLatitude(route.getDestLat());
                            dbGpsInfo.setLongitude(route.getDestLon());
                        } else {
                            dbGpsInfo.setCity(areaSearch.getCity());
                            dbGpsInfo.setDistrict(areaSearch.getDistrict());
                            dbGpsInfo.setLatitude(areaSearch.getLat());
                            dbGpsInfo.setLongitude(areaSearch.getLon());
                        }
                    }

                    Area areaUpload = Area.getAreaWithCity(dbGpsInfo.getCity());
                    if (areaUpload != null) {
                        dbGpsInfo.setAdCode(areaUpload.getCode());
                    }
                    intent.putExtra("gpsInfo", dbGpsInfo);
                    intent.putExtra("isDistrictCity", isCitySearch);
                    intent.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DESPLACE);
                    startActivityForResult(intent, IntentResult.RS_DEST_PLACE);
                }
                break;
                case R.id.tv_depart_time: {
                    // Parses the stored departure time; when none is stored, the parsed value is
                    // moved one day ahead before it seeds the picker.
                    final DateTime dateTime = new DateTime(route.getDepartTime(), "yyyy-MM-dd HH:mm:ss");
                    if (TextUtils.isEmpty(route.getDepartTime())) {
                        dateTime.add(DateTime.DateTimeFiled.DAY, 1);
                    }
                    DateTimePickerDialog dialog = DateTimePickerDialog.newInstance(getActivity(), new DateTimePickerDialog.OnDateDateTimeSetListener() {
                        @Override
                        public void onDateSet(DateTimePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                                              int hourOfDay, int minute) {
                            dateTime.year = year;
                            // The picker's month is zero-based and DateTime's is one-based.
                            // Picking March gives monthOfYear 2, which is stored as 3, and it is
                            // opened with dateTime.month - 1 for the same reason.
                            dateTime.month = monthOfYear + 1;
                            dateTime.day = dayOfMonth;
                            dateTime.hour = hourOfDay;
                            dateTime.minute = minute;
                            // route keeps seconds for the server format, while the label drops
                            // them; copyData shows the same shorter form.
                            route.setDepartTime(dateTime.getStringDate("yyyy-MM-dd HH:mm:ss"));
                            departDate.setText(dateTime.getStringDate("yyyy-MM-dd HH:mm"));
                        }
                    }, dateTime.year, dateTime.month - 1, dateTime.day, dateTime.hour, dateTime.minute);
                    dialog.show();
                }
                break;
                case R.id.btn_decrease: {
                    Lotuseed.onEvent(AppLotuseed.lotuseed[54], AppLotuseed.lotuseed[54], true);
                    // Reads the current count back from the label, steps it by one, stores it in
                    // route, then redraws the label from route's value.
                    int i = Integer.valueOf(seats.getText().toString());
                    route.setWantedCount(--i);
                    seats.setText(String.valueOf(route.getWantedCount()));
                }
                break;
                case R.id.btn_increase: {
                    Lotuseed.onEvent(AppLotuseed.lotuseed[53], AppLotuseed.lotuseed[53], true);
                    // Same round trip as decrease, one step up.
                    int i = Integer.valueOf(seats.getText().toString());
                    route.setWantedCount(++i);
                    seats.setText(String.valueOf(route.getWantedCount()));
                }
                break;
                case R.id.btn_publish: {
                    Lotuseed.onEvent(AppLotuseed.lotuseed[55], AppLotuseed.lotuseed[55], true);
                    publish();
                }
                break;
                case R.id.tv_change:
                    Lotuseed.onEvent(AppLotuseed.lotuseed[52], AppLotuseed.lotuseed[52], true);
                    // swapDepartDest exchanges the two ends inside route; all four fields are then
                    // redrawn from it, since the text views are not swapped on their own.
                    route.swapDepartDest();
                    departCity.setText(route.getUIDepartCity());
                    departAddr.setText(route.getDepartAddrs());
                    destCity.setText(route.getUIDestCity());
                    destAddr.setText(route.getDestAddrs());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps route's remarks equal to the remark box after every edit, so publish needs no separate
     * read of the field.
     */
    TextWatcher remarkTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String result = s.toString();
            route.setRemarks(result);
        }
    };

    /**
     * 发布
     */
    protected void publish() {
        // Runs only when validation passes and Utility.isNetWorkOffAndNotify returns false,
        // meaning the network is available.
        if (isDataReady() && !Utility.isNetWorkOffAndNotify()) {
            String departaddrs = route.getDepartAddrs();
            String destaddrs = route.getDestAddrs();

            // 由客户端去除地址中的城市
            departaddrs = departaddrs.replaceAll("(\\(" + route.getDepartCity() + "\\))", "");
            destaddrs = destaddrs.replaceAll("(\\(" + route.getDestCity() + "\\))", "");
            route.setDepartAddrs(departaddrs);
            route.setDestAddrs(destaddrs);

            // A positive id marks a route the server already has, so it is modified; otherwise it
            // is published as new.
            if (route.getId() > 0) {
                NetHTTPClient.getInstance().modifyLongRoute(getActivity(), true,
                        getResources().getString(R.string.submit), route, sessionKey,
                        new INetCallBack() {
                            @Override
                            public void onFinish(ResponseData responseData) {
                                if (responseData.isSuccess()) {
                                    // On success, the updated route is broadcast locally under the
                                    // action "com.galnemex.shareCar.route" and the hosting
                                    // activity is closed.
                                    Intent intent = new Intent("com.galnemex.shareCar.route");
                                    intent.putExtra("route", route);
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                    ActivityStackManager.getInstance().finishActivity(getActivity());
                                } else {
                                    showToast(responseData.getErrorText());
                                }
                            }
                        });
            } else {
                // Passed to publishLongRoute and then forwarded to the finish screen under the key
                // "routeReult".
                final RouteResult result = new RouteResult();
                NetHTTPClient.getInstance().publishLongRoute(getActivity(), true,
                        getResources().getString(R.string.submit), route, result, sessionKey,
                        new INetCallBack() {
                            @Override
                            public void onFinish(ResponseData responseData) {
                                if (responseData.isSuccess()) {
                                    Intent intent = new Intent();
                                    // A republished route returns RESULT_OK to the caller and
                                    // closes. A fresh route opens PublishRouteFinishActivity
                                    // instead, leaving this activity in place.
                                    if (route.isRepublishRoute()) {
                                        getActivity().setResult(Activity.RESULT_OK, intent);
                                        ActivityStackManager.getInstance().finishActivity(getActivity());
                                    } else {
                                        intent.setClass(getActivity(), PublishRouteFinishActivity.class);
                                        intent.putExtra("routeReult", result);
                                        startActivity(intent);
                                    }
                                } else {
                                    showToast(responseData.getErrorText());
                                }
                            }
                        });
            }
        }
    }

    /**
     * 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled search leaves route and the fields
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IntentResult.RS_DEPART_PLACE: {
                    // The search screen returns the chosen place as the "gpsInfo" extra, the same
                    // key used to send the seed.
                    DbGPSInfo info = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
                    setDepartData(info);
                }
                break;
                case IntentResult.RS_DEST_PLACE: {
                    DbGPSInfo info = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
                    setDesData(info);
                    destCity.clearFocus();
                }
                break;
                default:
                    break;
            }
        }
    }

    private void setDepartData(DbGPSInfo info) {
        // Copies the coordinates, city, district and address into route, then shows route's
        // display city and address. An exception partway, such as a null info, is caught and
        // ignored, so route can keep any fields already set.
        try {
            route.setDepartLon(info.getLongitude());
            route.setDepartLat(info.getLatitude());
            route.setDepartCity(info.getCity());
            route.setDepartDistrict(info.getDistrict());
            route.setDepartAddrs(info.getAddr());
            if (route != null) {
                departCity.setText(route.getUIDepartCity());
                departAddr.setText(route.getDepartAddrs());
            } else {
                departCity.setText(info.getCity());
                departAddr.setText(info.getTitle());
            }
        } catch (Exception e) {
        }
    }

    private void setDesData(DbGPSInfo info) {
        // Writes the destination fields into route. The fields end up showing route's display city
        // and address, because the last two setText calls overwrite the earlier ones. Any
        // exception is caught and ignored, as in setDepartData.
        try {
            route.setDestLon(info.getLongitude());
            route.setDestLat(info.getLatitude());
            route.setDestCity(info.getCity());
            route.setDestDistrict(info.getDistrict());
            route.setDestAddrs(info.getAddr());
            if (route != null) {
                destCity.setText(info.getCity());
                destAddr.setText(info.getTitle());
            }
            destCity.setText(route.getUIDestCity());
            destAddr.setText(route.getDestAddrs());
        } catch (Exception e) {
        }
    }

    /**
     * Fills every form field from route for edited or republished routes. The stored "yyyy-MM-dd
     * HH:mm:ss" time is shown as "yyyy-MM-dd HH:mm", and the date label stays empty when no time
     * is stored.
     */
    private void copyData() {
        departCity.setText(route.getUIDepartCity());
        departAddr.setText(route.getDepartAddrs());
        destCity.setText(route.getUIDestCity());
        destAddr.setText(route.getDestAddrs());
        if (!TextUtils.isEmpty(route.getDepartTime())) {
            DateTime dateTime = new DateTime(route.getDepartTime(), "yyyy-MM-dd HH:mm:ss");
            departDate.setText(dateTime.getStringDate("yyyy-MM-dd HH:mm"));
        }
        seats.setText(String.valueOf(route.getWantedCount()));
        remark.setText(route.getRemarks());
    }
}

/*
 * Lets a passenger create, edit or republish a commute route, either a one-off trip or a periodic
 * one, and send it to the server. onCreateView builds the screen: initUI binds the views, then
 * initData takes the route held by the host RoutePublishActivity and fills the labels from it.
 * Click handlers, picker dialogs and onActivityResult all write into the shared route object and
 * the strDepartTime/strPeriodTime strings. publish() then checks them through isDataReady and
 * calls either the modify or the publish network request.
 */
package com.galnemex.shareCar.ui.passenger.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.Area;
import com.galnemex.frame.model.RouteResult;
import com.galnemex.frame.model.WorkRoute;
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
 * Must be hosted by RoutePublishActivity: initData and the city-switch branch of onActivityResult
 * cast getActivity() to that type.
 */
public class WorkRoutePublishFragment extends BaseFragment {
    private View view;

    private TextView departPlace;
    private TextView destPlace;
    private TextView departTime;
    private TextView periodTime;
    private TextView seats;
    private EditText remark;
    private Button publish;
    private RadioGroup radioGroup;
    private RadioButton onceRoute;
    private RadioButton periodRoute;

    /**
     * Replaced in initData by the host activity's route when it has one, so edits here change that
     * shared object rather than a private copy.
     */
    private WorkRoute route = new WorkRoute();
    /**
     * Generated once per fragment instance and passed unchanged to both the modify and the publish
     * requests.
     */
    private String sessionKey = FrameHelp.generateUUID();

    /**
     * Seeds the location picker when a place label is still empty. It starts as a copy of the
     * global GPS info, and a city switch overwrites it with the chosen city.
     */
    private DbGPSInfo info = new DbGPSInfo();
    /**
     * Full "yyyy-MM-dd HH:mm:ss" values behind the shorter texts on the labels. publish() copies
     * one of them into the route, and isDataReady parses strDepartTime for its time check.
     */
    private String strDepartTime;
    private String strPeriodTime;

    /**
     * Shows the one-off date row (ll_once) or the periodic time label, and hides the other.
     * Because initUI registers it before copyData runs, restoring a periodic route in copyData
     * also switches the layout.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rb_once) {
                Lotuseed.onEvent(AppLotuseed.lotuseed[49], AppLotuseed.lotuseed[49], true);
                onceRoute.setChecked(true);
                view.findViewById(R.id.ll_once).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_period_time).setVisibility(View.GONE);
            }
            else {
                Lotuseed.onEvent(AppLotuseed.lotuseed[48], AppLotuseed.lotuseed[48], true);
                periodRoute.setChecked(true);
                view.findViewById(R.id.tv_period_time).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_once).setVisibility(View.GONE);
            }
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_change:// 起始地点和目的地点互换
                    Lotuseed.onEvent(AppLotuseed.lotuseed[45], AppLotuseed.lotuseed[45], true);
                    // Both labels are read back from route after the swap, so they always show
                    // what the route now holds.
                    route.swapDepartDest();
                    departPlace.setText(route.getDepartAddrs());
                    destPlace.setText(route.getDestAddrs());
                    break;
                case R.id.tv_depart_place:// 选择起始地点
                    Intent intent = new Intent(getActivity(), PublishSeatchLocationActivity.class);
                    intent.putExtra("isDepartPlace", true);

                    DbGPSInfo gpsInfo = new DbGPSInfo();
                    // An empty label means no departure has been chosen yet, so the picker opens
                    // around the fragment's current city; otherwise it opens on the stored
                    // departure.
                    if (TextUtils.isEmpty(departPlace.getText().toString())) {
                        gpsInfo.copyFrom(info);
                    }
                    else {
                        gpsInfo.setCity(route.getDepartCity());
                        gpsInfo.setDistrict(route.getDepartDistrict());
                        gpsInfo.setAddr(route.getDepartAddrs());
                        gpsInfo.setLatitude(route.getDepartLat());
                        gpsInfo.setLongitude(route.getDepartLon());
                    }
                    // The area code is set only when Area knows the city; otherwise gpsInfo keeps
                    // whatever adCode it already had.
                    Area area = Area.getAreaWithCity(gpsInfo.getCity());
                    if (area != null) {
                        gpsInfo.setAdCode(area.getCode());
                    }
                    intent.putExtra("gpsInfo", gpsInfo);
                    intent.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DEPARTPLACE);
                    intent.putExtra("isFromPassenger", false);
                    startActivityForResult(intent, IntentResult.RS_DEPART_PLACE);
                    break;
                case R.id.tv_dest_place:// 选择目的地点
                    intent = new Intent(getActivity(), PublishSeatchLocationActivity.class);

                    gpsInfo = new DbGPSInfo();
                    if (TextUtils.isEmpty(destPlace.getText().toString())) {
                        gpsInfo.copyFrom(info);
                    }
                    else {
                        gpsInfo.setCity(route.getDestCity());
                        gpsInfo.setDistrict(route.getDestDistrict());
                        gpsInfo.setAddr(route.getDestAddrs());
                        gpsInfo.setLatitude(route.getDestLat());
                        gpsInfo.setLongitude(route.getDestLon());
                    }
                    area = Area.getAreaWithCity(gpsInfo.getCity());
                    if (area != null) {
                        gpsInfo.setAdCode(area.getCode());
                    }
                    intent.putExtra("gpsInfo", gpsInfo);
                    intent.putExtra("isFromPassenger", false);
                    intent.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DESPLACE);
                    startActivityForResult(intent, IntentResult.RS_DEST_PLACE);

                    break;
                case R.id.tv_depart_time:// 选择出发时间
                    // The dialog opens on the previously chosen time. When nothing has been chosen
                    // yet, it opens one hour later than the value DateTime builds.
                    final DateTime dateTime = new DateTime(strDepartTime, "yyyy-MM-dd HH:mm:ss");
                    if (TextUtils.isEmpty(strDepartTime)) {
                        dateTime.add(DateTime.DateTimeFiled.HOUR, 1);
                    }
                    DateTimePickerDialog dialog = DateTimePickerDialog.newInstance(getActivity(), new DateTimePickerDialog.OnDateDateTimeSetListener() {

                        @Override
                        public void onDateSet(DateTimePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                                int hour, int minute) {
                            dateTime.year = year;
                            // The picker counts months from 0 while DateTime counts from 1, hence
                            // +1 here and -1 when the dialog is opened: a stored month 3 (March)
                            // is passed as 2, and a picked 2 is stored back as 3.
                            dateTime.month = monthOfYear + 1;
                            dateTime.day = dayOfMonth;
                            dateTime.hour = hour;
                            dateTime.minute = minute;
                            // Two formats are kept: seconds go into strDepartTime for the request
                            // and validation, while the label shows only minutes.
                            strDepartTime = dateTime.getStringDate("yyyy-MM-dd HH:mm:ss");
                            departTime.setText(dateTime.getStringDate("yyyy-MM-dd HH:mm"));
                        }
                    }, dateTime.year, dateTime.month - 1, dateTime.day, dateTime.hour, dateTime.minute);
                    dialog.show();
                    break;
                case R.id.tv_period_time:// 选择周期时间(周期出发时间)
                    final DateTime dateTime2 = new DateTime(strPeriodTime, "yyyy-MM-dd HH:mm:ss");
                    // With no earlier choice, the time picker starts at 08:00.
                    if (TextUtils.isEmpty(strPeriodTime)) {
                        dateTime2.hour = 8;
                        dateTime2.minute = 0;
                        dateTime2.second = 0;
                    }
                    DateTimePickerDialog dialog2 = DateTimePickerDialog.newInstanceTime(getActivity(),
                            new DateTimePickerDialog.OnDateDateTimeSetListener() {

                                @Override
                                public void onDateSet(DateTimePickerDialog view, int year, int monthOfYear,
                                        int dayOfMonth, int hour, int minute) {
                                    // Only hour and minute change, so the date part of
                                    // strPeriodTime stays whatever DateTime started with; the
                                    // label shows just HH:mm.
                                    dateTime2.hour = hour;
                                    dateTime2.minute = minute;
                                    strPeriodTime = dateTime2.getStringDate("yyyy-MM-dd HH:mm:ss");
                                    periodTime.setText(dateTime2.getStringDate("HH:mm"));
                                }
                            }, dateTime2.hour, dateTime2.minute, 15);
                    dialog2.show();
                    break;
                case R.id.btn_decrease:// 减少乘客数
                    Lotuseed.onEvent(AppLotuseed.lotuseed[47], AppLotuseed.lotuseed[47], true);
                    // The count comes from the label text, not from the route. For example, "3"
                    // becomes 2, and the label then shows route.getWantedCount(), so any limit the
                    // route applies in setWantedCount is what appears.
                    int num = Integer.valueOf(seats.getText().toString());
                    num--;
                    route.setWantedCount(num);
                    seats.setText(String.valueOf(route.getWantedCount()));
                    break;
                case R.id.btn_increase:// 增加乘客数
                    Lotuseed.onEvent(AppLotuseed.lotuseed[46], AppLotuseed.lotuseed[46], true);
                    // Mirrors the decrease case: "3" becomes 4 before being stored in the route
                    // and shown again.
                    num = Integer.valueOf(seats.getText().toString());
                    num++;
                    route.setWantedCount(num);
                    seats.setText(String.valueOf(route.getWantedCount()));
                    break;
                case R.id.btn_publish:// 发布
                    Lotuseed.onEvent(AppLotuseed.lotuseed[50], AppLotuseed.lotuseed[50], true);
                    publish();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding (initUI) must come before initData, because initData attaches listeners to the
        // fields initUI assigns and writes to them.
        view = inflater.inflate(R.layout.fragment_public_or_edit_workroute, container, false);
        Lotuseed.onEvent(AppLotuseed.lotuseed[44], AppLotuseed.lotuseed[44], true);
        initUI(view);
        initData(view);
        return view;
    }

    private void initUI(View view) {
        departPlace = (TextView) view.findViewById(R.id.tv_depart_place);
        destPlace = (TextView) view.findViewById(R.id.tv_dest_place);
        departTime = (TextView) view.findViewById(R.id.tv_depart_time);
        periodTime = (TextView) view.findViewById(R.id.tv_period_time);
        seats = (TextView) view.findViewById(R.id.tv_seats);
        remark = (EditText) view.findViewById(R.id.et_remark);
        // Keeps the remark field from taking focus when the screen first appears.
        remark.clearFocus();
        publish = (Button) view.findViewById(R.id.btn_publish);

        radioGroup = (RadioGroup) view.findViewById(R.id.rg_route_type);
        onceRoute = (RadioButton) view.findViewById(R.id.rb_once);
        periodRoute = (RadioButton) view.findViewById(R.id.rb_period);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void initData(View view) {
        // Copied rather than referenced, so later city switches change only this fragment's info
        // and not the global GPS record.
        info.copyFrom(GlobalInfo.getInstance().getGpsInfo());

        WorkRoute tmp = ((RoutePublishActivity) getActivity()).getWorkRoute();
        if (tmp != null) {
            route = tmp;
        }

        // 设置监听
        departPlace.setOnClickListener(listener);
        destPlace.setOnClickListener(listener);
        periodTime.setOnClickListener(listener);
        departTime.setOnClickListener(listener);
        view.findViewById(R.id.btn_decrease).setOnClickListener(listener);
        view.findViewById(R.id.btn_increase).setOnClickListener(listener);
        view.findViewById(R.id.tv_change).setOnClickListener(listener);
        view.findViewById(R.id.btn_publish).setOnClickListener(listener);

        // A new route starts from the current GPS position as its departure. Any other route has
        // its stored values copied into the views, and the button reads "save" when modifying or
        // "route publish" otherwise; a new route keeps the button text from the layout.
        if (route.isPublishRoute()) {
            setDepartData(GlobalInfo.getInstance().getGpsInfo());
        }
        else {
            copyData();
            if (route.isModifyRoute()) {
                publish.setText(R.string.save);
            }
            else {
                publish.setText(R.string.route_publish);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Writes the picked place into the route's destination fields and the label. If anything
     * throws, for instance a null gpsInfo at the first getter, the exception is swallowed and the
     * remaining steps are skipped.
     */
    private void setDestData(DbGPSInfo gpsInfo) {
        try {
            route.setDestLon(gpsInfo.getLongitude());
            route.setDestLat(gpsInfo.getLatitude());
            route.setDestCity(gpsInfo.getCity());
            route.setDestDistrict(gpsInfo.getDistrict());
            route.setDestAddrs(gpsInfo.getAddr());
            destPlace.setText(gpsInfo.getAddr());
        }
        catch (Exception e) {

        }
    }

    /**
     * Departure counterpart of setDestData, with the same swallowed-exception behaviour.
     */
    private void setDepartData(DbGPSInfo gpsInfo) {
        try {
            route.setDepartLon(gpsInfo.getLongitude());
            route.setDepartLat(gpsInfo.getLatitude());
            route.setDepartCity(gpsInfo.getCity());
            route.setDepartDistrict(gpsInfo.getDistrict());
            route.setDepartAddrs(gpsInfo.getAddr());
            departPlace.setText(gpsInfo.getAddr());
        }
        catch (Exception e) {

        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one tip is shown per
     * attempt.
     */
    protected boolean isDataReady() {
        // Empty labels show a tip. Coordinates with both latitude and longitude at zero count as
        // unset and show the same tip.
        if (TextUtils.isEmpty(departPlace.getText().toString())) {
            showToast(R.string.tip_input_detail_depart_addre);
            return false;
        }
        if (TextUtils.isEmpty(destPlace.getText().toString())) {
            showToast(R.string.tip_input_detail_des_addre);
            return false;
        }
        if(route.getDepartLat() == 0 &&  route.getDepartLon() == 0){
            showToast(R.string.tip_input_detail_depart_addre);
            return false;
        }
        if(route.getDestLat() == 0 &&  route.getDestLon() == 0){
            showToast(R.string.tip_input_detail_des_addre);
            return false;
        }

        // Which time is required depends on the radio choice: periodic routes need the period
        // label filled, while one-off routes need a departure time that passes
        // DateTime.isThanOneHour against the current time in milliseconds; otherwise
        // tip_input_start_last is shown.
        if (!onceRoute.isChecked()) {
            if (TextUtils.isEmpty(periodTime.getText().toString())) {
                showToast(R.string.tip_input_trip_period);
                return false;
            }
        }
        else {
            if (TextUtils.isEmpty(departTime.getText().toString())) {
                showToast(R.string.tip_input_start_time);
                return false;
            } else{
                DateTime dateTime = new DateTime(strDepartTime, "yyyy-MM-dd HH:mm:ss");
                boolean isThan = dateTime.isThanOneHour(System.currentTimeMillis());
                if(!isThan){
                    showToast(R.string.tip_input_start_last);
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 发布路线
     */
    protected void publish() {
        if (!isDataReady()) {
            return;
        }
        // Validation runs before the network check, so missing input is reported even while
        // offline.
        if (Utility.isNetWorkOffAndNotify()) {
            return;
        }

        // Both route types travel in the same departTime field; the periodic flag tells them
        // apart.
        if (onceRoute.isChecked()) {
            route.setPeriodic(false);
            route.setDepartTime(strDepartTime);
        }
        else {
            route.setPeriodic(true);
            route.setDepartTime(strPeriodTime);// 周期时间,出发时间等同
        }
        route.setRemarks(remark.getText().toString());

        // A positive id marks a route that already exists on the server, so it is modified instead
        // of published again.
        if (route.getId() > 0) {
            // 编辑
            NetHTTPClient.getInstance().modifyWorkRoute(getActivity(), true,
                    getResources().getString(R.string.submit), route, sessionKey, new INetCallBack() {

                        @Override
                        public void onFinish(ResponseData response) {
                            if (response.isSuccess()) {
                                // On success, the updated route is broadcast locally under the
                                // "com.galnemex.shareCar.route" action before the host activity is
                                // closed, so receivers get the new values.
                                Intent intent = new Intent("com.galnemex.shareCar.route");
                                intent.putExtra("route", route);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                ActivityStackManager.getInstance().finishActivity(getActivity());
                            }
                            else {
                                showToast(response.getErrorText());
                            }
                        }
                    });
        }
        else {
            // 发布
            final RouteResult publicRouteResult = new RouteResult();
            NetHTTPClient.getInstance().publishWorkRoute(getActivity(), true,
                    getResources().getString(R.string.submit), route, publicRouteResult, sessionKey, new INetCallBack() {

                        @Override
                        public void onFinish(ResponseData response) {
                            if (response.isSuccess()) {

                                Intent intent = new Intent();
                                // A republished route returns RESULT_OK to whatever opened the
                                // host activity and closes it. A brand-new route instead opens
                                // PublishRouteFinishActivity and leaves this screen in place.
                                if (route.isRepublishRoute()) {
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    ActivityStackManager.getInstance().finishActivity(getActivity());
                                }
                                else {
                                    intent.setClass(getActivity(), PublishRouteFinishActivity.class);
                                    intent.putExtra("routeReult", publicRouteResult);
                                    intent.putExtra("isWokeRoute", true);
                                    startActivity(intent);
                                }

                            }
                            else {
                                showToast(response.getErrorText());
                            }
                        }
                    });
        }
    }

    /**
     * Fills the views from a route loaded for editing or republishing. It also seeds strDepartTime
     * or strPeriodTime, so the pickers open on the stored time and publish() resends it if the
     * user changes nothing.
     */
    private void copyData() {
        departPlace.setText(route.getDepartAddrs());
        destPlace.setText(route.getDestAddrs());
        // For a one-off route this text is replaced a few lines below by getUIOnceDepartTime; for
        // a periodic route it stays.
        departTime.setText(route.getUIDepartTime());

        if (route.isPeriodic()) {
            periodRoute.setChecked(true);
            periodTime.setText(route.getUIPeriodicTime());
            strPeriodTime = route.getDepartTime();
        }
        else {
            departTime.setText(route.getUIOnceDepartTime());
            strDepartTime = route.getDepartTime();
        }

        seats.setText(String.valueOf(route.getWantedCount()));
        remark.setText(route.getRemarks());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave the route unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IntentResult.RS_DEPART_PLACE: {// 出发地点
                    DbGPSInfo gpsInfo = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
                    setDepartData(gpsInfo);
                    break;
                }
                case IntentResult.RS_DEST_PLACE: {// 目的地点
                    DbGPSInfo gpsInfo = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
                    setDestData(gpsInfo);
                    break;
                }
                case IntentResult.RS_SWITCH_CITY: {
                    DbGPSInfo g = (DbGPSInfo) data.getSerializableExtra("switchCity");// 切换城市
                    // 再设定起始点数据
                    DbGPSInfo currentGpsInfo = GlobalInfo.getInstance().getGpsInfo();

                    // The chosen city becomes the default for later location pickers, whatever the
                    // outcome of the comparison below.
                    info.copyFrom(g);
                    // If the chosen city matches the phone's current city, ignoring case, the
                    // departure is reset to the current position. Otherwise both departure and
                    // destination are overwritten with a cleared DbGPSInfo, which empties their
                    // labels.
                    if (currentGpsInfo.getCity() != null && currentGpsInfo.getCity().equalsIgnoreCase(g.getCity())) {

                        setDepartData(currentGpsInfo);
                    }
                    else {
                        DbGPSInfo gpsInfo = new DbGPSInfo();
                        gpsInfo.clearData();
                        setDepartData(gpsInfo);
                        setDestData(gpsInfo);
                    }
                    RoutePublishActivity activity = (RoutePublishActivity) getActivity();
                    // The host activity's title is updated with the newly chosen city.
                    activity.updateNextTitle(g.getCity());
                    break;
                }
            }
        }
    }
}

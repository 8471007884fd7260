/*
 * Lets a driver choose a departure place, a destination and an approximate departure hour, then
 * saves them as a common route over the network and hands the saved route back to the caller.
 * onCreate runs initUI and then initData. initData fills depart and dest from an incoming
 * CommonRoute, or defaults the departure to the current GPS info when there is no usable route.
 * Picker screens report back through onActivityResult, which updates depart, dest or timeIndex and
 * calls checkValue so the save button is enabled only when both place labels hold text. doNextStep
 * copies the selection into route, sends it, and on a RouteIdRes success finishes with RESULT_OK,
 * carrying the route under "baseRouteInfo".
 */
package com.galnemex.shareCar.ui.commom.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.CommonRoute;
import com.galnemex.frame.beanRes.RouteIdRes;
import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.beanType.RouteType;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.activitys.PublishSeatchLocationActivity;
import com.galnemex.shareCar.ui.commom.activitys.TimePickerActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;

import java.util.Calendar;

/**
 * 设置常用线路：选择出发地、目的地和出发时间
 */
public class AddDriverRouteSelect extends BaseActivity {
    private TextView departTime;
    private TextView departPlace;
    private TextView destPlace;
    private Button btn_next;
    /**
     * Kept in step with the button by checkValue; doNextStep sends nothing while it is false.
     */
    private boolean isCanDoNext = false;

    /**
     * Filled from the global GPS info in initData; used as the default departure and passed as the
     * starting location to both place pickers.
     */
    private DbGPSInfo info = new DbGPSInfo();
    private DbGPSInfo depart;
    private DbGPSInfo dest;
    /**
     * Hour of day from the time picker, or -1 when no time has been chosen; doNextStep writes it
     * into both pushTime and departTime.
     */
    private int timeIndex = -1;

    /**
     * Route being created or edited; doNextStep overwrites all its place and time fields just
     * before sending it.
     */
    private CommonRoute route;

    LinearLayout linearAddr;
    LinearLayout linearRoute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_route_route_select);
        // initUI must run before initData, because initData writes into the text views and the
        // button looked up there.
        initUI();
        initData();
        setTitle("设置常用线路");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        departTime = (TextView) findViewById(R.id.tv_depart_time);
        departPlace = (TextView) findViewById(R.id.tv_depart_place);
        destPlace = (TextView) findViewById(R.id.tv_dest_place);
        btn_next = (Button) findViewById(R.id.btn_do_next);

        setViewClickListener(viewClick, R.id.linear_depart_time,
                R.id.linear_depart_place, R.id.linear_dest_place,
                R.id.btn_do_next);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancelled picker, leaves the current selection
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IntentResult.RS_DEPART_PLACE: {
                    // The returned location replaces depart outright, so its city, address and
                    // coordinates all come from the picker.
                    DbGPSInfo gpsInfo = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
                    setDepartData(gpsInfo);
                    break;
                }
                case IntentResult.RS_DEST_PLACE: {
                    DbGPSInfo gpsInfo = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
                    setDestData(gpsInfo);
                    break;
                }
                case IntentResult.RS_DEPART_TIME: {
                    // Only the hour of this Calendar is kept (see setDepartTime); timeText is
                    // passed along but not shown.
                    Calendar selectCalendar = (Calendar) data.getExtras().getSerializable("departTime");
                    String timeText = data.getStringExtra("departText");
                    setDepartTime(selectCalendar, timeText);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        setNextStep("保存");

        info.copyFrom(GlobalInfo.getInstance().getGpsInfo());

        depart = new DbGPSInfo();
        dest = new DbGPSInfo();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            route = (CommonRoute) bundle.getSerializable("CommonRoute");
            // A missing route or a placeholder entry (isTakePosition) is treated as a new route: a
            // fresh CommonRoute(false), with the departure defaulting to the current location and
            // its city shown as the next-step title.
            if (route == null || route.isTakePosition()) {
                route = new CommonRoute(false);
                setDepartData(info);
                setNextTitle(info.getCity());
            } else {
                // City, address and coordinates are copied from the route.
                depart.setCity(route.getDepartCity());
                depart.setAddr(route.getDepartAddr());
                depart.setLongitude(route.getDepartLon());
                depart.setLatitude(route.getDepartLat());

                dest.setCity(route.getDestCity());
                dest.setAddr(route.getDestAddr());
                dest.setLongitude(route.getDestLon());
                dest.setLatitude(route.getDestLat());
                // The stored departure time is a whole hour, with -1 meaning none, so -1 leaves
                // the time label empty; for example, 7 shows as "7点左右".
                timeIndex = (int) route.getDepartTime();
                route.setPushTime(timeIndex);
                if (route.getDepartTime() != -1) {
                    departTime.setText(route.getDepartTime() + "点左右");
                }
                departPlace.setText(route.getDepartAddr());
                destPlace.setText(route.getDestAddr());
                // For a stored route with both addresses set, this enables saving right away.
                checkValue();
            }
        } else {
            // With no extras at all, the screen gets the same defaults as the placeholder case
            // above.
            route = new CommonRoute(false);
            setDepartData(info);
            setNextTitle(info.getCity());
        }
    }


    private void setDepartTime(Calendar calendar, String textTime) {
        // Minutes are dropped: a pick of 18:30 gives timeIndex 18 and the label "18点左右".
        timeIndex = calendar.get(Calendar.HOUR_OF_DAY);
        departTime.setText(timeIndex + "点左右");
        checkValue();
    }

    private void setDepartData(DbGPSInfo gpsInfo) {
        // When called from initData with info, depart and info become the same object.
        depart = gpsInfo;
        departPlace.setText(gpsInfo.getAddr());
        checkValue();
    }

    private void setDestData(DbGPSInfo gpsInfo) {
        dest = gpsInfo;
        destPlace.setText(gpsInfo.getAddr());
        checkValue();
    }

    /**
     * Only the two place labels are checked, so a route can be saved with no time, which sends
     * timeIndex -1.
     */
    private boolean isCheckRight() {
        boolean isRight = true;
        if (TextUtils.isEmpty(destPlace.getText())) {
            isRight = false;
        }
        if (TextUtils.isEmpty(departPlace.getText())) {
            isRight = false;
        }

        return isRight;
    }

    private void checkValue() {
        if (isCheckRight()) {
            isCanDoNext = true;
            setButtonCanUse(btn_next, ButtonType.eTypeRangle);
        } else {
            isCanDoNext = false;
            setButtonCanNotUse(btn_next);
        }
    }

    private void doNextStep() {
        // Without a network, or before both places are set, a tap does nothing here.
        if (isNetWorkAvailable()) {
            if (isCanDoNext) {
                route.setPushTime(timeIndex);
                route.setDepartTime((long) timeIndex);
                route.setDepartCity(depart.getCity());
                route.setDepartAddr(depart.getAddr());
                route.setDepartLat(depart.getLatitude());
                route.setDepartLon(depart.getLongitude());

                route.setDestCity(dest.getCity());
                route.setDestAddr(dest.getAddr());
                route.setDestLat(dest.getLatitude());
                route.setDestLon(dest.getLongitude());

                // The caller only gets a result when the success response is a RouteIdRes; a
                // success of any other type leaves this screen open.
                NetHTTPClient.getInstance().doDriverAddModifyCommonRoute(getActivity(), true, "", route, RouteType.eTypeRoute, new INetCallBack() {
                    @Override
                    public void onFinish(ResponseData response) {
                        if (response.isSuccess()) {
                            if (response instanceof RouteIdRes) {
                                route.setRouteId(((RouteIdRes) response).getRouteId());
                                Intent intent = new Intent();
                                intent.putExtra("baseRouteInfo", route);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            // On failure the server's description is shown and the screen stays
                            // open for another try.
                            showToast(response.getRspDesc());
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles the four areas registered in initUI: the two place pickers, the time picker and
     * save.
     */
    private View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_depart_place:
                    Intent intent = new Intent(getActivity(), PublishSeatchLocationActivity.class);
                    intent.putExtra("isDepartPlace", true);
                    // Both pickers start from info, the current location, not from the place
                    // already chosen.
                    intent.putExtra("gpsInfo", info);
                    intent.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DEPARTPLACE);
                    intent.putExtra("isFromPassenger", false);
                    startActivityForResult(intent, IntentResult.RS_DEPART_PLACE);
                    break;
                case R.id.linear_dest_place:
                    Intent intent1 = new Intent(getActivity(), PublishSeatchLocationActivity.class);
                    intent1.putExtra("gpsInfo", info);
                    intent1.putExtra("isFromPassenger", false);
                    intent1.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DESPLACE);
                    startActivityForResult(intent1, IntentResult.RS_DEST_PLACE);
                    break;
                case R.id.linear_depart_time:
                    Intent intent2 = new Intent(getActivity(), TimePickerActivity.class);
                    // Asks the picker for an hour only, which matches setDepartTime reading just
                    // HOUR_OF_DAY.
                    intent2.putExtra("OnlyHour", true);
                    startActivityForResult(intent2, IntentResult.RS_DEPART_TIME);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_to_top);
                    break;
                case R.id.btn_do_next:
                    doNextStep();
                    break;
                default:
                    break;
            }

        }
    };
}

/*
 * Creates or edits a driver's common address by opening a location search as soon as the screen
 * starts. initData takes the CommonRoute from the extras, or makes a new one. It then fills a
 * DbGPSInfo from GlobalInfo's GPS info and launches PublishSeatchLocationActivity for a result.
 * The chosen place fills the route's city, address and coordinates, and the route is sent as
 * RouteType.eTypeAddr. On success the server's routeId is stored and the route is returned under
 * "baseRouteInfo".
 */
package com.galnemex.shareCar.ui.commom.route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.CommonRoute;
import com.galnemex.frame.beanRes.RouteIdRes;
import com.galnemex.frame.beanType.RouteType;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.activitys.PublishSeatchLocationActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;

/**
 * Description: 界面初始化的时候，会自动弹出选择地址框,用户选择完成后，数据会回调到本View的函数中。
 */
public class AddDriverAddrSelect extends BaseActivity {
    private CommonRoute route;
    /**
     * Filled through copyFrom from GlobalInfo's GPS info each time initData runs, then handed to
     * the search screen as "gpsInfo".
     */
    private DbGPSInfo info = new DbGPSInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_addr_select);

        initUI();
        initData();

        setTitle("设置常用地点");
    }

    @Override
    protected void initUI() {
        super.initUI();

        super.initActionBar();

        setViewClickListener(viewListener, R.id.linear_depart_place);
    }

    @Override
    protected void initData() {
        super.initData();

        setNextStep("+设置线路/地点");

        // 获取上级界面传递过来的数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With extras the screen edits the CommonRoute it was given, and otherwise it creates
            // a new CommonRoute(true).
            route = (CommonRoute) bundle.getSerializable("CommonRoute");
        } else {
            route = new CommonRoute(true);
        }

        info.copyFrom(GlobalInfo.getInstance().getGpsInfo());

        // The search opens straight from initData, so entering this screen goes directly to
        // picking a place. RS_DEPART_PLACE is what onActivityResult matches on the way back.
        Intent intent = new Intent(AddDriverAddrSelect.this, PublishSeatchLocationActivity.class);
        intent.putExtra("isDepartPlace", true); // 是否是出发地
        intent.putExtra("gpsInfo", info); // 位置信息
        intent.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_COMMONADDRESS);
        intent.putExtra("isFromPassenger", false); // 是否是乘客
        startActivityForResult(intent, IntentResult.RS_DEPART_PLACE);
    }

    /**
     * 他界面数据的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the search is cancelled the route stays unchanged, and tapping the departure row
        // opens the search again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IntentResult.RS_DEPART_PLACE:
                    // 地址选择的回调
                    DbGPSInfo gpsInfo = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
                    // A missing "gpsInfo" extra is ignored, so no request is sent.
                    if (gpsInfo != null) {
                        setDepartData(gpsInfo);
                    }
                    break;
            }
        }
    }

    /**
     * 设置出发地或者目的地
     */
    private void setDepartData(DbGPSInfo gpsInfo) {
        // When isNetWorkAvailable returns false, no route field is set and no request is made, so
        // the selection is dropped without any message.
        if (isNetWorkAvailable()) {
            route.setDepartCity(gpsInfo.getCity());
            // Departure and destination both take the picked place's city, while only the
            // departure address and coordinates are filled.
            route.setDestCity(gpsInfo.getCity());
            route.setDepartAddr(gpsInfo.getAddr());
            route.setDepartLat(gpsInfo.getLatitude());
            route.setDepartLon(gpsInfo.getLongitude());
            NetHTTPClient.getInstance().doDriverAddModifyCommonRoute(AddDriverAddrSelect.this, true, "",
                    route, RouteType.eTypeAddr, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        // A successful response that is not a RouteIdRes sets no result and leaves
                        // the screen open.
                        if (response instanceof RouteIdRes) {
                            route.setRouteId(((RouteIdRes) response).getRouteId());
                            Intent intent = new Intent();
                            intent.putExtra("baseRouteInfo", route);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        showToast(response.getRspDesc());
                    }
                }
            });
        }
    }

    /**
     * 监听事件
     */
    private View.OnClickListener viewListener = new View.OnClickListener() {
        public void onClick(View v) {
             // Each tap reruns all of initData. It reads the extras again (which resets route),
             // refreshes the GPS info, resets the next-step text and reopens the location search.
             initData();
        }
    };

}

/*
 * Asks a driver for the departure and destination cities of a long-distance route and saves the
 * route on the server. An incoming "CommonRoute" extra is edited in place when present and not
 * marked take-position; otherwise a new route starts with the city from the stored GPS info. The
 * next button accepts the entries only when both resolve to a known Area, and rewrites them to
 * their display form. After the server returns a route id, the route goes back to the caller as
 * "baseRouteInfo" with RESULT_OK.
 */
package com.galnemex.shareCar.ui.commom.route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.CommonRoute;
import com.galnemex.frame.beanRes.RouteIdRes;
import com.galnemex.frame.beanType.RouteType;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.Area;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.WithClearEditText;

/** 添加长线线路第一步 */
public class AddDriverLongRouteSelect extends BaseActivity {
    private WithClearEditText edDepart;// 出发城市
    private WithClearEditText edDest; // 目的城市

    /**
     * Stays -1 unless an existing route supplies its departure time.
     */
    private int timeIndex = -1;
    private CommonRoute route;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_route_long_route_select);
        initUI();
        initData();
        setTitle("设置长途线路");
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        edDepart = (WithClearEditText) findViewById(R.id.ed_depart_city);
        edDest = (WithClearEditText) findViewById(R.id.ed_dest_city);

        edDepart.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        setViewClickListener(viewClick, R.id.btn_do_next);
    }

    @Override
    protected void initData() {
        DbGPSInfo info = GlobalInfo.getInstance().getGpsInfo();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            route = (CommonRoute) bundle.getSerializable("CommonRoute");
            if (route != null && !route.isTakePosition()) {
                // The departure time is narrowed to int and copied into the push time, so an
                // edited route carries the same value in both fields.
                timeIndex = (int) route.getDepartTime();
                route.setPushTime(timeIndex);
            } else {
                // A route marked take-position is discarded and replaced by a new one, the same as
                // when no route extra is passed.
                route = new CommonRoute(false);
                route.setDepartCity(info.getCity());
            }
        } else {
            route = new CommonRoute(false);
            route.setDepartCity(info.getCity());
        }

        edDepart.setText(route.getDepartCity());
        edDest.setText(route.getDestCity());
    }

    // 检测城市
    private boolean isCity(String city) {
        // True only when the text is not empty and Area.getAreaWithCity finds an area whose own
        // city name is not empty; every other case yields false.
        boolean bResult = false;
        if (!TextUtils.isEmpty(city)) {
            Area cityArea = Area.getAreaWithCity(city);
            if (cityArea != null) {
                String dscity = cityArea.getCity();
                if (!TextUtils.isEmpty(dscity)) {
                    bResult = true;
                }
            }
        }
        return bResult;
    }

    /** 下一步 */
    private void doNextStep() {

        if (isCity(edDepart.getText().toString()) && isCity(edDest.getText().toString())) {
            // 发送请求
            if (isNetWorkAvailable()) {
                String departCity = edDepart.getText().toString();
                String destCity = edDest.getText().toString();
                // getAreaWithCity cannot return null here, because isCity has just accepted both
                // names. Area.getShowCity receives the matched city together with the typed text.
                route.setDepartCity(Area.getShowCity(Area.getAreaWithCity(departCity).getCity(), departCity));
                route.setDestCity(Area.getShowCity(Area.getAreaWithCity(destCity).getCity(), destCity));

                NetHTTPClient.getInstance().doDriverAddModifyCommonRoute(getActivity(), true, "", route,
                        RouteType.eTypeLongRoute, new INetCallBack() {

                            @Override
                            public void onFinish(ResponseData response) {
                                // 发送成功
                                if (response.isSuccess()) {
                                    // A success response that is not a RouteIdRes leaves the
                                    // screen open with no result set.
                                    if (response instanceof RouteIdRes) {
                                        route.setRouteId(((RouteIdRes) response).getRouteId());
                                        Intent intent = new Intent();
                                        intent.putExtra("baseRouteInfo", route);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                        return;
                                    }
                                } else {
                                    showToast(response.getRspDesc());
                                }
                            }
                        });
            }
        } else {
            showToast("请输入城市名");
        }
    }

    /** View点击事件 */
    private View.OnClickListener viewClick = new View.OnClickListener() {
        // viewClick is a field initializer, so it is assigned before onCreate runs and is not null
        // when initUI registers it.
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_do_next:
            	doNextStep();
                break;
            }
        }
    };

}

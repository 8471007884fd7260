/*
 * Hosts the driver's three grab-order tabs (best match, soonest time, nearest start) and a
 * clickable prize banner above them. The selected tab index is stored through RegUtils under
 * "position" and restored when the indicator is built. On every onResume the indicator is shown
 * only to a logged-in user, and the driver task description is fetched again. A successful reply
 * rebuilds the banner only when its text has changed. A missing text or URL removes the banner.
 */
package com.galnemex.shareCar.ui.owner.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanRes.DriverOrderPrizeRes;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpRequestParams;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.RegUtils;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.activitys.WebViewActivity;
import com.galnemex.shareCar.ui.owner.main.frames.DriverGrabSuiteListFragment;
import com.galnemex.shareCar.ui.owner.main.frames.DriverNearbyListFragment;
import com.galnemex.shareCar.ui.owner.main.frames.DriverShortTimeListFragment;
import com.galnemex.shareCar.uiframe.MyFragmentManagers;
import com.loopj.android.http.RequestParams;

/**
 * 司机Fragment展示页面
 * 包含 最合适、时间最近、起点最近等抢单功能
 */
public class MainDriverGrabFragmentManager extends MyFragmentManagers {

    /**
     * Banner text currently shown; empty means no banner, so the next non-empty text always
     * rebuilds it.
     */
    private String lastPrizeDesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLeftShowMenu();
    }

    @Override
    protected void initIndicator(String title, String[] titles, Fragment[] fragments) {
        // The passed-in title, labels and fragments are ignored and replaced; labels and fragments
        // must stay in matching order.
        title = getString(R.string.menu_grabOrder);
        titles = new String[]{"最合适", "时间最近", "起点最近"};
        fragments = new Fragment[]{new DriverGrabSuiteListFragment(), new DriverShortTimeListFragment(), new DriverNearbyListFragment()};
        // Opens on the saved tab, or tab 0 if none was saved.
        super.initIndicator(title, titles, fragments, getLastPosition());
    }

    public void setLastPoistion(int postion) {
        // The value written here is read back by getLastPosition the next time the indicator is
        // built.
        RegUtils.putInt("position", postion);
    }

    public int getLastPosition() {
        return RegUtils.getInt("position", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the tab indicator for a guest and shows it once logged in.
        setIndicatorVisiable(GlobalInfo.getInstance().isLogin());
        getDriverTasksDesp();
    }

    private void getDriverTasksDesp() {
        NetHTTPClient.getInstance().getDriverTaskDesc(getActivity(), false, "", new INetCallBack() {
            @Override
            public void onFinish(ResponseData response) {
                // Failed replies and other response types leave the current banner unchanged.
                if (response.isSuccess() && response instanceof DriverOrderPrizeRes) {
                    DriverOrderPrizeRes prizeDesc = (DriverOrderPrizeRes) response;
                    initFunctionViewByTaskDesc(prizeDesc.getPrizeDesc(), GlobalInfo.getInstance().getPrizeDriverUrl());
                }
            }
        });
    }

    public void initFunctionViewByTaskDesc(String prizeDesc, final String prizeUrl) {
        if (!TextUtils.isEmpty(prizeDesc) &&
                !TextUtils.isEmpty(prizeUrl)) {
            // Compared ignoring case, so "Bonus" after "bonus" keeps the old view, including the
            // URL its click listener captured.
            if (TextUtils.isEmpty(lastPrizeDesc) ||
                    !lastPrizeDesc.equalsIgnoreCase(prizeDesc)) {
                lastPrizeDesc = prizeDesc;
                View functionView = getLayoutInflater().inflate(R.layout.layout_order_task_title, null);
                TextView tvDesc = (TextView) functionView.findViewById(R.id.tv_tip_text);
                tvDesc.setText(prizeDesc);

                functionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(prizeUrl)) {
                            RequestParams urlParams = NetHTTPClient.getInstance()
                                    .getDefaultHeadersParams(HttpRequestParams.getUserIdParams());

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), WebViewActivity.class);
                            // The page address is prizeUrl, then "?", then the string form of the
                            // default header params plus the user id params.
                            intent.putExtra("url", prizeUrl + "?" + urlParams.toString());
                            startActivity(intent);
                        }
                    }
                });

                linearFunctionPanel.removeAllViews();
                linearFunctionPanel.addView(functionView);
                linearFunctionPanel.setVisibility(View.VISIBLE);
            }
        } else {
            // Clearing lastPrizeDesc lets the same text rebuild the banner when it returns.
            linearFunctionPanel.removeAllViews();
            linearFunctionPanel.setVisibility(View.GONE);
            lastPrizeDesc = "";
        }


    }


}

/*
 * Lists the routes published by the user whose id arrives in the "id" extra (0 when absent), with
 * pull-to-refresh and load-more on reaching the last row. Each load requests a copy of the page
 * state through NetHTTPClient.getRouteList. On success it commits that copy and replaces or
 * extends routeList, which the adapter shares. A tapped row opens the work-route or the
 * long-distance detail screen, chosen by isWorkRoute, and passes the route id.
 */
package com.galnemex.shareCar.ui.owner.route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.model.Route;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.routeDetail.LongDistanceRouteDetailActivity;
import com.galnemex.shareCar.ui.commom.routeDetail.WorkRouteDetailActivity;
import com.galnemex.shareCar.ui.owner.adapter.RouteAdaper;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;

import java.util.ArrayList;

/**
 * 某个车主长短线路线列表
 */
public class RouteListActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private long userId;
    private RouteAdaper adapter;
    private boolean isFirst = true;
    private PageInfo pageInfo = new PageInfo();
    private ArrayList<Route> routeList = new ArrayList<Route>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_route_list);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        // Read in initUI so it is set before initData triggers the first request.
        userId = getIntent().getLongExtra("id", 0);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                loadData(false);
            }
        });

    }

    /**
     * Attaches a freshly inflated empty view only when the list is non-null and empty; a non-empty
     * list leaves any attached empty view in place.
     */
    private void showOrHintTip(ArrayList<Route> routeList) {
        if (routeList != null && routeList.size() == 0) {
            View empty = getLayoutInflater().inflate(R.layout.empty_my_route,
                    null);
            TextView tv = (TextView) empty.findViewById(R.id.tv_empty);
            tv.setText(R.string.not_other_publish_route);
            listView.setEmptyView(empty);
        }
    }

    protected void initData() {
        super.initData();
        setTitle(R.string.title_other_route);
        adapter = new RouteAdaper(this, routeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        // Loads the first page as soon as the list is ready.
        loadData(true);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapter, View view,
                                int position, long id) {
            Route route = (Route) adapter.getAdapter().getItem(position);
            Intent intent = new Intent();
            // Work routes and long-distance routes have separate detail screens, so the route type
            // picks the target.
            if (route.isWorkRoute()) {
                intent.setClass(RouteListActivity.this,
                        WorkRouteDetailActivity.class);
            } else {
                intent.setClass(RouteListActivity.this,
                        LongDistanceRouteDetailActivity.class);
            }
            intent.putExtra("id", route.getId());
            startActivity(intent);
        }
    };

    private void loadData(final boolean isRefresh) {
        if (!isFirst) {
            showOrHintTip(routeList);
        }
        if (!Utility.isNetWorkOffAndNotify()) {
            final ArrayList<Route> tmpList = new ArrayList<Route>();
            // The copy is only written back to pageInfo on success, so a failed page can be
            // requested again.
            final PageInfo tmpPageInfo = new PageInfo(pageInfo);
            boolean isRequest = true;

            if (isRefresh) {
                tmpPageInfo.reset();
                // Shows the pull indicator for a refresh that did not start from a pull gesture,
                // such as the first load.
                listView.setRefreshing();
            } else {
                // Load-more asks for the next page only while the last committed page reports more
                // data; otherwise nothing is sent.
                if (tmpPageInfo.hasMoreData()) {
                    tmpPageInfo.setPage(tmpPageInfo.getPage() + 1);

                } else {
                    isRequest = false;
                }
            }

            if (isRequest) {
                NetHTTPClient.getInstance().getRouteList(this, true,
                        getResources().getString(R.string.onloading), userId,
                        tmpPageInfo, tmpList, new INetCallBack() {
                            @Override
                            public void onFinish(ResponseData result) {
                                // Stops the indicator for every response, success or failure.
                                listView.onRefreshComplete();
                                if (result.isSuccess()) {
                                    pageInfo.copy(tmpPageInfo);
                                    if (isRefresh) {
                                        routeList.clear();
                                    }
                                    routeList.addAll(tmpList);
                                    // Rechecked after each successful page so an empty result
                                    // shows the "no published route" tip.
                                    showOrHintTip(routeList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showToast(result.getErrorText());
                                }

                            }
                        });
            }
        } else {
            // With the network off no request is made, so the indicator is stopped here.
            listView.onRefreshComplete();
        }
    }
}

/*
 * Shows the user's routes in a pull-to-refresh list that pages from the server. Tapping a row
 * opens its detail screen, and a long press offers deletion. loadData requests into a temporary
 * page and list, and only on success commits them into pageInfo and routeList, the list the
 * adapter displays. The route broadcast only marks the list stale, so the reload runs in onResume.
 * An OK result for RS_ROUTE reloads at once.
 */
package com.galnemex.shareCar.ui.passenger.route;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.Frame;
import com.galnemex.frame.Logger;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.model.Route;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.routeDetail.LongDistanceRouteDetailActivity;
import com.galnemex.shareCar.ui.commom.routeDetail.WorkRouteDetailActivity;
import com.galnemex.shareCar.ui.passenger.adapter.MyRouteAdaper;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.lotuseed.android.Lotuseed;

import java.util.ArrayList;

public class MyRouteListActivity extends BaseActivity {
    private PullToRefreshListView listView;
    /**
     * Paging state of the last successful load. loadData works on a copy and copies back only on
     * success, so a failed request leaves the page number unchanged.
     */
    private PageInfo pageInfo = new PageInfo();
    private ArrayList<Route> routeList = new ArrayList<Route>();
    private MyRouteAdaper adapter;

    /**
     * Inflated once in initUI and attached as the list's empty view only when a load or a delete
     * leaves routeList empty.
     */
    private View empty;
    /**
     * Set by the receiver and consumed in onResume, so several broadcasts while the screen is
     * hidden cause a single reload once it is visible again.
     */
    private boolean bRefresh = false;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so it only marks the list
     * stale while the activity exists.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i("MyRouteListActivity BroadcastReceiver ");
            bRefresh = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_route_list);
        //计次
        Lotuseed.onEvent(AppLotuseed.lotuseed[29],AppLotuseed.lotuseed[29], true);
        initUI();
        initData();
        // Registered after initData has already started the first load, so a broadcast only ever
        // schedules a later reload.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.galnemex.shareCar.route"));
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        setTitle(R.string.title_self_route);

        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        empty = LayoutInflater.from(this).inflate(R.layout.empty_my_route, null);
    }

    /**
     * Attaches the shared empty view each time and replaces its text with the caller's tip.
     */
    private void showEmptyTip(PullToRefreshListView listView, String tip) {
        listView.setEmptyView(empty);
        TextView textView = (TextView) empty.findViewById(R.id.tv_empty);
        textView.setText(tip);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter wraps this same routeList instance. Loads and deletes therefore mutate it in
        // place and call notifyDataSetChanged rather than assigning a new list.
        adapter = new MyRouteAdaper(this, routeList);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });
        // Reaching the last row asks for the next page. loadData sends a request only while
        // pageInfo reports more data.
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadData(false);
            }
        });
        listView.setOnItemClickListener(onItemClickListener);
        // Long clicks are registered on the inner ListView returned by getRefreshableView.
        listView.getRefreshableView().setOnItemLongClickListener(onItemLongClickListener);

        // 加载路线
        loadData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the reload is issued, so each stale mark yields exactly one
        // refresh.
        if (bRefresh)
        {
            loadData(true);
            bRefresh = false;
        }
    }


    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and cancelled results, leave the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentResult.RS_ROUTE) {
            loadData(true);
        }
    }

    /**
     *
     * @param isRefresh  1,true,刷新 2,brefresh onResume 刷新 3,false,上拉显示更多
     */
    private void loadData(final boolean isRefresh) {
        // When offline, the pull-to-refresh indicator is stopped so it does not stay spinning, and
        // no request is made.
        if (Utility.isNetWorkOffAndNotify()) {
            listView.onRefreshComplete();
            return;
        }
        final ArrayList<Route> tmpList = new ArrayList<Route>();
        // Example: pageInfo is on page 2 with more data. loadData(false) asks for page 3 via
        // tmpPageInfo; if that fails, pageInfo stays on 2, so the next scroll asks for page 3
        // again.
        final PageInfo tmpPageInfo = new PageInfo(pageInfo);
        boolean isRequest = true;
        if (isRefresh) {
            tmpPageInfo.reset();
        } else if (tmpPageInfo.hasMoreData()) {
            tmpPageInfo.setPage(tmpPageInfo.getPage() + 1);
        } else {
            // With no further pages, a scroll to the end sends nothing and changes nothing.
            isRequest = false;
        }
        if (isRequest) {
            // The request is given tmpPageInfo and tmpList, and the callback reads tmpList as the
            // routes of the requested page.
            NetHTTPClient.getInstance().getMyTmpRouteList(this, true, getResources().getString(R.string.onloading), tmpPageInfo, tmpList, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    // Stopped on both success and failure so the refresh indicator always ends.
                    listView.onRefreshComplete();
                    if (response.isSuccess()) {
                        pageInfo.copy(tmpPageInfo);
                        // A refresh replaces the whole list, while a next-page load appends to it.
                        if (isRefresh) {
                            routeList.clear();
                        }
                        routeList.addAll(tmpList);
                        if (routeList.isEmpty()) {
                            showEmptyTip(listView, getString(R.string.not_publish_route));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(response.getErrorText());
                    }
                }
            });
        }

    }


    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is read through the clicked view's own adapter, so position and item stay
            // aligned with what that ListView shows.
            Route route = (Route) parent.getAdapter().getItem(position);
            //计次，点击我的路线查看路线
            Lotuseed.onEvent(AppLotuseed.lotuseed[33], AppLotuseed.lotuseed[33], true);

            Intent intent = new Intent();
            // Work routes and long-distance routes have separate detail screens. Only the route id
            // is passed to either one.
            if (route.isWorkRoute()) {
                intent.setClass(MyRouteListActivity.this, WorkRouteDetailActivity.class);
            } else {
                intent.setClass(MyRouteListActivity.this, LongDistanceRouteDetailActivity.class);
            }
            intent.putExtra("id", route.getId());
            startActivity(intent);
        }
    };

    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            final Route route = (Route) parent.getAdapter().getItem(position);
            // There is a single option, so the click handler below acts without checking which.
            String[] trackDayRes = new String[]{"删除"};
            //计次
            Lotuseed.onEvent(AppLotuseed.lotuseed[30], AppLotuseed.lotuseed[30], true);

            AlertDialog.Builder builder = null;
            // The Holo light theme constructor is used only when Utility reports HoneyComb;
            // otherwise the default builder is used.
            if (Utility.isHoneyComb()) {
                builder = new AlertDialog.Builder(MyRouteListActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                builder = new AlertDialog.Builder(MyRouteListActivity.this);
            }
            builder.setItems(trackDayRes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Connectivity is checked when delete is chosen, not when the dialog opens.
                    if (!Utility.isNetWorkOffAndNotify()) {
                        NetHTTPClient.getInstance().deleteRoute(MyRouteListActivity.this, false, "", route.getId(), new INetCallBack() {
                            @Override
                            public void onFinish(ResponseData response) {
                                if (response.isSuccess()) {
                                    // Removes the Route captured at long-press time, not an index,
                                    // so the list's current order does not matter.
                                    routeList.remove(route);
                                    if (routeList.isEmpty()) {
                                        showEmptyTip(listView, getString(R.string.not_publish_route));
                                    }
                                    adapter.notifyDataSetChanged();

                                    //删除后，广播个人资料已修改
                                    Intent refreshProfileIntent = new Intent("com.galnemex.shareCar.profile_modified");
                                    // Announces the change on the application context's
                                    // LocalBroadcastManager so receivers of the profile_modified
                                    // action can reload.
                                    LocalBroadcastManager.getInstance(Frame.getInstance().getAppContext()).sendBroadcast(refreshProfileIntent);
                                } else {
                                    showToast(response.getErrorText());
                                }

                            }
                        });
                    }
                }
            });
            builder.show();
            // Returning true consumes the long press, so the item click listener does not also
            // fire.
            return true;
        }
    };
}

/*
 * Shows a paged, pull-to-refresh list of periodic work routes filtered by a departure and a
 * destination location, and opens a route's detail screen when a row is tapped. Each location is
 * picked in a search screen launched for a result, and onActivityResult copies the returned
 * DbGPSInfo into the fragment's fields, mirrors it into the host activity and schedules a delayed
 * reload. loadData is the only place that fetches: it checks for entered text, coordinates and
 * network, works on a copy of pageInfo, and commits that copy and the returned rows only when a
 * response succeeds. The host must be a WorkRouteListActivity, because location values are cast to
 * it and kept in sync there, and onHiddenChanged reads them back.
 */
package com.galnemex.shareCar.ui.owner.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.Area;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.model.WorkRoute;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.QueryPeriodic;
import com.galnemex.frame.widget.ProgressDialogFragment;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.routeDetail.WorkRouteDetailActivity;
import com.galnemex.shareCar.ui.commom.activitys.PublishSeatchLocationActivity;
import com.galnemex.shareCar.ui.owner.adapter.WorkRouteAdapter;
import com.galnemex.shareCar.uiframe.BaseFragment;
import com.galnemex.shareCar.utils.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class WorkRoutePeriodListFragment extends BaseFragment {

    /**
     * Address labels; their text, not the coordinate fields, decides whether isDataReady lets a
     * load go ahead.
     */
    private TextView departAddr, destAddr;
    private PullToRefreshListView listView;
    /**
     * Empty-state view inflated without a parent; showOrHintTip sets its text and installs it as
     * the list's empty view.
     */
    private View empty;
    /**
     * Paging state of the last successful load; loadData reads it only through a copy and
     * overwrites it in the success branch, so a failed or dropped request leaves it unchanged.
     */
    private PageInfo pageInfo = new PageInfo();
    /**
     * Backing list shared with the adapter; each change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<WorkRoute> routeList = new ArrayList<WorkRoute>();
    private WorkRouteAdapter adapter;
    /**
     * Holds the page numbers requested since the last refresh, so each later page is fetched at
     * most once unless it fails, even if the last-item callback fires repeatedly.
     */
    private Set<Integer> taskList = new HashSet<Integer>();
    private int refreshGeneration; // 每次刷新递增
    private ImageView destClear, departClear;
    /**
     * City context handed to the place search screen; it is never sent as a query coordinate.
     */
    private DbGPSInfo selectCityGps = new DbGPSInfo();
    /**
     * Query endpoints; these objects are updated in place through copyFrom or clearData and never
     * reassigned, so they are never null.
     */
    private DbGPSInfo departGpsInfo = new DbGPSInfo();
    private DbGPSInfo desGpsInfo = new DbGPSInfo();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_list, container, false);
        // initUI must run first, because initData and the listeners it registers use the views
        // looked up there.
        initUI(view);
        initData(view);
        return view;
    }

    private void initData(View view) {
        // Seeds the city context from the global GPS info, and the departure from that city
        // context.
        selectCityGps.copyFrom(GlobalInfo.getInstance().getGpsInfo());
        departGpsInfo.copyFrom(selectCityGps);
        if (!TextUtils.isEmpty(departGpsInfo.getAddr())) {
            departAddr.setText(departGpsInfo.getAddr());
            departClear.setVisibility(View.VISIBLE);
            // A known starting address triggers a first load right away; otherwise the list stays
            // empty until a location is picked.
            loadData(true);
        } else {
            departClear.setVisibility(View.GONE);
        }
        adapter = new WorkRouteAdapter(getActivity(), routeList);
        listView.setAdapter(adapter);
        initEventListener();
    }

    private void initEventListener() {
        departAddr.setOnClickListener(listener);
        destAddr.setOnClickListener(listener);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down restarts from the first page.
                loadData(true);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Reaching the bottom asks for the next page; loadData drops the call when that
                // page is already marked in taskList.
                loadData(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is resolved through the list's own adapter rather than indexed into
                // routeList, which accounts for any header views the list adds.
                WorkRoute item = (WorkRoute) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), WorkRouteDetailActivity.class);
                // The detail screen receives only the route id, under the key "id".
                intent.putExtra("id", item.getId());
                startActivity(intent);

            }
        });
    }

    private void initUI(View view) {
        departAddr = (TextView) view.findViewById(R.id.et_depart_addr);
        destAddr = (TextView) view.findViewById(R.id.et_dest_addr);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        empty = getActivity().getLayoutInflater().inflate(R.layout.empty_my_route, null);
        departClear = (ImageView) view.findViewById(R.id.image_depart_clear);
        destClear = (ImageView) view.findViewById(R.id.image_des_clear);
        destClear.setOnClickListener(listener);
        departClear.setOnClickListener(listener);
    }

    /**
     * One click handler serves both address labels and both clear icons, dispatching on the view
     * id.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.et_depart_addr: {
                    Intent intent = new Intent(getActivity(), PublishSeatchLocationActivity.class);
                    // Only the departure request carries this flag; the destination request relies
                    // on inputTipsType alone.
                    intent.putExtra("isDepartPlace", true);
                    // The search screen gets the city context with its area code refreshed from
                    // the city name; if no Area matches, any earlier code is kept.
                    Area area = Area.getAreaWithCity(selectCityGps.getCity());
                    if (area != null) {
                        selectCityGps.setAdCode(area.getCode());
                    }
                    intent.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DEPARTPLACE);
                    intent.putExtra("gpsInfo", selectCityGps);
                    startActivityForResult(intent, IntentResult.RS_DEPART_PLACE);
                    break;
                }
                // Clearing an endpoint reloads at once, without the startSearch delay; if both
                // labels are now empty, loadData empties the list and shows the empty view.
                case R.id.image_depart_clear: {
                    departGpsInfo.clearData();
                    setDepartValue(departGpsInfo);
                    loadData(true);
                    break;
                }
                case R.id.et_dest_addr: {
                    Intent intent = new Intent(getActivity(), PublishSeatchLocationActivity.class);
                    Area area = Area.getAreaWithCity(selectCityGps.getCity());
                    if (area != null) {
                        selectCityGps.setAdCode(area.getCode());
                    }
                    intent.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DESPLACE);
                    intent.putExtra("gpsInfo", selectCityGps);
                    startActivityForResult(intent, IntentResult.RS_DEST_PLACE);
                    break;
                }
                case R.id.image_des_clear: {
                    desGpsInfo.clearData();
                    setDestValue(desGpsInfo);
                    loadData(true);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the current locations and list stay as they are.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IntentResult.RS_DEPART_PLACE: {
                    // A result without a gpsInfo extra changes nothing.
                    DbGPSInfo addr = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
                    if (addr != null) {
                        departGpsInfo.copyFrom(addr);
                        setDepartValue(departGpsInfo);
                        startSearch();
                    }
                    break;
                }
                case IntentResult.RS_DEST_PLACE: {
                    DbGPSInfo addr = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
                    if (addr != null) {
                        desGpsInfo.copyFrom(addr);
                        setDestValue(desGpsInfo);
                        startSearch();
                    }

                    break;
                }
                // city switched: reset departure to the new city and clear the destination
                case IntentResult.RS_SWITCH_CITY: {
                    DbGPSInfo gps = (DbGPSInfo) data.getSerializableExtra("switchCity");
                    // Requires the host to be WorkRouteListActivity; if the fragment is detached,
                    // getActivity returns null and the result is dropped.
                    WorkRouteListActivity activity = (WorkRouteListActivity) getActivity();
                    if (gps != null && activity != null) {
                        selectCityGps.copyFrom(gps);
                        departGpsInfo.copyFrom(gps);
                        activity.setSelectGpsInfo(gps);
                        activity.updateNextTitle(gps.getCity());
                        // The incoming object, not the fragment's copy, is what gets passed on to
                        // the activity.
                        setDepartValue(gps);
                        desGpsInfo.clearData();
                        setDestValue(desGpsInfo);
                        startSearch();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Mirrors a departure into the host activity and the label; an empty address hides the clear
     * icon and blanks the label, so isDataReady treats the departure as unset.
     */
    private void setDepartValue(DbGPSInfo gps) {
        if (gps != null) {
            WorkRouteListActivity activity = (WorkRouteListActivity) getActivity();
            activity.setDepartGpsInfo(gps);
            if (!TextUtils.isEmpty(gps.getAddr())) {
                departAddr.setText(gps.getAddr());
                departClear.setVisibility(View.VISIBLE);
                // Only a departure with an address starts a search here; setDestValue never does,
                // so destination callers call startSearch or loadData themselves.
                startSearch();
            } else {
                departClear.setVisibility(View.GONE);
                departAddr.setText("");
            }

        }
    }

    private void setDestValue(DbGPSInfo gps) {
        if (gps != null) {
            WorkRouteListActivity activity = (WorkRouteListActivity) getActivity();
            activity.setDestGpsInfo(gps);
            if (!TextUtils.isEmpty(gps.getAddr())) {
                destAddr.setText(gps.getAddr());
                destClear.setVisibility(View.VISIBLE);
            } else {
                destClear.setVisibility(View.GONE);
                destAddr.setText("");
            }
        }
    }

    /**
     * Clears the visible rows at once, then reloads after 500 ms on the current thread's looper;
     * each call creates its own Handler, so repeated calls each queue their own reload.
     */
    private void startSearch() {
        Utility.hideSoftInput(listView);
        routeList.clear();
        adapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                loadData(true);
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes when at least one of the two labels has text; with both empty it shows a toast asking
     * for input and returns false.
     */
    private boolean isDataReady() {
        boolean isReady = true;
        if (TextUtils.isEmpty(departAddr.getText().toString()) && TextUtils.isEmpty(destAddr.getText().toString())) {
            isReady = false;
            showToast(R.string.tip_input_des_dep);
        }
        return isReady;
    }

    /**
     * True when either endpoint has coordinates, so a search with only a departure or only a
     * destination is allowed.
     */
    public boolean isHasLonLat() {
        return departGpsInfo.isHasLanAndLon() || desGpsInfo.isHasLanAndLon();
    }

    private void showOrHintTip() {
        TextView tv_empty = (TextView) empty.findViewById(R.id.tv_empty);
        tv_empty.setText(R.string.search_not_result);
        listView.setEmptyView(empty);
    }

    /**
     * Fetches page 1 on refresh, or the page after pageInfo's page otherwise. Example: with
     * pageInfo on page 2 and more data, a bottom callback builds tmpInfo page 3, adds 3 to
     * taskList and sends. A second callback before the reply builds page 3 again, because pageInfo
     * is still 2; the add fails and nothing is sent. If a refresh runs before page 3 returns,
     * refreshGeneration moves on and that reply is dropped.
     */
    private void loadData(final boolean isRefresh) {
        if (!isDataReady()) {
            routeList.clear();
            adapter.notifyDataSetChanged();
            if (routeList.isEmpty()) {
                showOrHintTip();
            }
            listView.onRefreshComplete();
            return;
        }
        // An address without coordinates stops quietly, ending only a running refresh animation.
        if (!isHasLonLat()) {
            listView.onRefreshComplete();
            return;
        }
        // When offline, a running refresh indicator is stopped on a later message-loop pass
        // instead of inline; a bottom-of-list call just returns.
        if (Utility.isNetWorkOffAndNotify()) {
            if (listView.isRefreshing()) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1);
            }
            return;
        }
        final ArrayList<WorkRoute> tmpList = new ArrayList<WorkRoute>();
        // A copy is used so that pageInfo stays at the last committed page until a reply succeeds.
        final PageInfo tmpInfo = new PageInfo(pageInfo);
        boolean isRequest = true;
        if (isRefresh) {
            // A refresh starts a new generation and forgets the requested pages, so page 1 and
            // every later page can be fetched again.
            tmpInfo.reset();
            taskList.clear();
            refreshGeneration++;
        } else if (tmpInfo.hasMoreData()) {
            tmpInfo.setPage(tmpInfo.getPage() + 1);
        } else {
            isRequest = false;
            // With no more pages, nothing is sent and only a toast is shown.
            showToast(R.string.tip_no_more_data);
        }
        if (isRequest) {
            // skip pages that were already requested, except the first one
            if (taskList.add(new Integer(tmpInfo.getPage())) || tmpInfo.getPage() == 1) {
                final int generation = refreshGeneration;
                // The progress dialog is shown only for refreshes; page loads run without it,
                // though the callback still checks this instance.
                final ProgressDialogFragment dialogFragment = new ProgressDialogFragment(R.string.onloading);
                if (isRefresh) {
                    dialogFragment.setCancelable(true);
                    dialogFragment.show(getFragmentManager(), null);
                }
                // tmpInfo and tmpList are handed to the request and read back in the callback; the
                // endpoint coordinates are read when the request is sent.
                NetHTTPClient.getInstance().getWorkRouteList(getActivity(), false,
                    getResources().getString(R.string.onloading), QueryPeriodic.ePeriodicYes,
                    departGpsInfo.getLongitude(), departGpsInfo.getLatitude(), desGpsInfo.getLongitude(),
                    desGpsInfo.getLatitude(), tmpInfo, tmpList, new INetCallBack() {

                        @Override
                        public void onFinish(ResponseData response) {
                            // A page request started before the latest refresh is ignored.
                            if (!isRefresh && generation != refreshGeneration) {
                                return;
                            }
                            if (dialogFragment.isShow()) {
                                dialogFragment.dismissAllowingStateLoss();
                            }
                            // Only a refresh ends the pull indicator, since page loads never start
                            // it.
                            if (isRefresh)
                                listView.onRefreshComplete();
                            if (response.isSuccess()) {
                                // On success pageInfo takes the requested page, and the rows are
                                // appended, after the old ones are cleared on a refresh.
                                pageInfo.copy(tmpInfo);
                                if (isRefresh) {
                                    routeList.clear();
                                }
                                routeList.addAll(tmpList);
                                if (tmpList.isEmpty()) {
                                    // On a page load the earlier rows stay, and ListView shows the
                                    // empty view only while the adapter has no items.
                                    showOrHintTip();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // A failure unmarks the page so a later bottom callback can retry
                                // it; pageInfo stays unchanged.
                                taskList.remove(Integer.valueOf(tmpInfo.getPage()));
                                showToast(response.getErrorText());
                            }
                        }
                    });
            }
        }
    }

    /**
     * Re-syncs the departure, destination and city context from the host activity, then refreshes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isActivities()) {
            WorkRouteListActivity activity = (WorkRouteListActivity) getActivity();
            DbGPSInfo departGpsInfo = activity.getDepartGpsInfo();
            DbGPSInfo destGpsInfo = activity.getDestGpsInfo();
            DbGPSInfo selectGps = activity.getSelectGpsInfo();
            // If either stored endpoint exists, both are copied, so a null on one side is still
            // passed to copyFrom.
            if (departGpsInfo != null || destGpsInfo != null) {
                this.departGpsInfo.copyFrom(departGpsInfo);
                setDepartValue(this.departGpsInfo);
                this.desGpsInfo.copyFrom(destGpsInfo);
                setDestValue(this.desGpsInfo);
            }
            if (selectGps != null) {
                selectCityGps.copyFrom(selectGps);
            }
            // These fields are never null, so this reload runs whenever the activity check passes.
            if (this.departGpsInfo != null || this.desGpsInfo != null) {
                loadData(true);
            }
        }
    }
}

/*
 * Shows a pull-to-refresh list of work routes queried by departure and destination coordinates,
 * with the departure prefilled from the current located position. Tapping an address field opens
 * the location search screen, and its result, like a city switch, arrives in onActivityResult,
 * which updates the local location holders, mirrors them into the hosting WorkRouteListActivity
 * and starts a delayed reload. loadData checks the inputs, builds a temporary page and commits
 * page state and rows only when the network callback reports success. taskList and
 * refreshGeneration together stop one page from being requested twice and drop paged results that
 * arrive after a newer refresh. On each hidden-state change the fragment re-reads the shared
 * locations from the activity and reloads.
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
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

public class WorkRouteOnceListFragment extends BaseFragment {

    private TextView departAddr;
    private TextView destAddr;
    private PullToRefreshListView listView;
    private ImageView departClear;
    private ImageView destClear;

    /**
     * Committed paging state; it is overwritten from the temporary copy only after a successful
     * response, so a failed page leaves it as it was.
     */
    private PageInfo pageInfo = new PageInfo();
    private WorkRouteAdapter adapter;
    /**
     * Rows shown by the adapter; a refresh replaces them, a later page appends to them.
     */
    private ArrayList<WorkRoute> routeList = new ArrayList<WorkRoute>();
    /**
     * Page numbers requested since the last refresh; a page stays here while in flight or once
     * loaded, and is removed on failure so it can be asked for again.
     */
    private Set<Integer> taskList = new HashSet<Integer>();
    private int refreshGeneration; // 每次刷新递增

    private View empty;
    /**
     * City context handed to the search screen; it starts as the current location and is replaced
     * on a city switch.
     */
    private DbGPSInfo selectCityGps = new DbGPSInfo();
    /**
     * Departure and destination whose coordinates go into every query; they are updated in place
     * through copyFrom and clearData rather than reassigned.
     */
    private DbGPSInfo departGpsInfo = new DbGPSInfo();
    private DbGPSInfo desGpsInfo = new DbGPSInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_list, container, false);
        // initUI must run first because initData writes into the views it looks up.
        initUI(view);
        initData(view);
        return view;
    }

    private void initUI(View view) {

        departAddr = (TextView) view.findViewById(R.id.et_depart_addr);
        destAddr = (TextView) view.findViewById(R.id.et_dest_addr);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // Inflated without a parent; it appears only once showOrHintTip sets it as the list's
        // empty view.
        empty = getActivity().getLayoutInflater().inflate(R.layout.empty_my_route, null);
        departClear = (ImageView) view.findViewById(R.id.image_depart_clear);
        destClear = (ImageView) view.findViewById(R.id.image_des_clear);
        destClear.setOnClickListener(listener);
        departClear.setOnClickListener(listener);
    }

    private void initData(View view) {

        selectCityGps.copyFrom(GlobalInfo.getInstance().getGpsInfo());//默认出发地为当前定位位置
        departGpsInfo.copyFrom(selectCityGps);
        if (!TextUtils.isEmpty(departGpsInfo.getAddr())) {
            departAddr.setText(departGpsInfo.getAddr());
            departClear.setVisibility(View.VISIBLE);
        } else {
            departClear.setVisibility(View.GONE);
        }

        // routeList is handed to the adapter, and the code later changes that list and calls
        // notifyDataSetChanged instead of creating a new adapter.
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
                // A pull-down reloads from the first page.
                loadData(true);
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the last row asks for the next page; loadData itself handles the end of
                // data and repeated requests.
                loadData(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                WorkRoute workRoute = (WorkRoute) ((Adapter) parent.getAdapter()).getItem(position);
                Intent intent = new Intent(getActivity(), WorkRouteDetailActivity.class);
                // The route id is the only extra the detail screen receives.
                intent.putExtra("id", workRoute.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a departure and mirrors it into the host, which must be a WorkRouteListActivity for
     * the cast to hold; null is ignored, and an empty address blanks the text that isDataReady
     * later checks.
     */
    private void setDepartValue(DbGPSInfo info) {
        if (info != null) {
            WorkRouteListActivity activity = (WorkRouteListActivity) getActivity();
            activity.setDepartGpsInfo(info);
            if (!TextUtils.isEmpty(info.getAddr())) {
                departAddr.setText(info.getAddr());
                departClear.setVisibility(View.VISIBLE);
            } else {
                departClear.setVisibility(View.GONE);
                departAddr.setText("");
            }
        }
    }

    /**
     * Same steps as setDepartValue, for the destination side.
     */
    private void setDestValue(DbGPSInfo info) {
        if (info != null) {
            WorkRouteListActivity activity = (WorkRouteListActivity) getActivity();
            activity.setDestGpsInfo(info);
            if (!TextUtils.isEmpty(info.getAddr())) {
                destAddr.setText(info.getAddr());
                destClear.setVisibility(View.VISIBLE);
            } else {
                destClear.setVisibility(View.GONE);
                destAddr.setText("");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search screen returns without changing anything.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case IntentResult.RS_DEPART_PLACE: //出发地搜索返回
                    DbGPSInfo departInfo = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
                    if (departInfo != null) {
                        //更新本页坐标信息
                        departGpsInfo.copyFrom(departInfo);
                        setDepartValue(departGpsInfo);
                        startSearch();
                    }
                    break;

                case IntentResult.RS_DEST_PLACE:
                    DbGPSInfo desInfo = (DbGPSInfo) data.getSerializableExtra("gpsInfo");
                    if (desInfo != null) {
                        desGpsInfo.copyFrom(desInfo);
                        setDestValue(desGpsInfo);
                        startSearch();
                    }
                    break;

                // A city switch moves the departure to the new city, clears the destination and
                // pushes both to the activity, so the next query starts from the new city with no
                // destination.
                case IntentResult.RS_SWITCH_CITY: {
                    DbGPSInfo selectGps = (DbGPSInfo) data.getSerializableExtra("switchCity");
                    WorkRouteListActivity activity = (WorkRouteListActivity) getActivity();
                    if (null != selectGps && null != activity) {
                        selectCityGps.copyFrom(selectGps);
                        departGpsInfo.copyFrom(selectGps);
                        activity.setSelectGpsInfo(selectGps);
                        activity.updateNextTitle(selectGps.getCity());
                        setDepartValue(selectGps);
                        desGpsInfo.clearData();
                        setDestValue(desGpsInfo);
                        startSearch();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Empties the list at once so old rows disappear, then runs a fresh loadData(true) 500 ms
     * later through a Handler on the calling thread's looper.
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

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.et_depart_addr: {
                    Intent intentDepart = new Intent(getActivity(), PublishSeatchLocationActivity.class);
                    intentDepart.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DEPARTPLACE);//出发地

                    // The search screen gets the city's area code when Area knows the city name;
                    // otherwise selectCityGps keeps whatever code it had.
                    Area area = Area.getAreaWithCity(selectCityGps.getCity());
                    if (area != null) {
                        selectCityGps.setAdCode(area.getCode());
                    }
                    intentDepart.putExtra("gpsInfo", selectCityGps);
                    startActivityForResult(intentDepart, IntentResult.RS_DEPART_PLACE);
                }
                break;

                case R.id.image_depart_clear:
                    // Clearing one side reloads immediately; if both sides are then empty,
                    // loadData empties the list, shows the empty tip and a toast.
                    departGpsInfo.clearData();
                    setDepartValue(departGpsInfo);
                    loadData(true);
                    break;

                case R.id.et_dest_addr:
                    Intent intentDest = new Intent(getActivity(), PublishSeatchLocationActivity.class);
                    Area area = Area.getAreaWithCity(selectCityGps.getCity());
                    if (area != null) {
                        selectCityGps.setAdCode(area.getCode());
                    }
                    intentDest.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_DESPLACE);
                    intentDest.putExtra("gpsInfo", selectCityGps);
                    startActivityForResult(intentDest, IntentResult.RS_DEST_PLACE);
                    break;

                case R.id.image_des_clear:
                    desGpsInfo.clearData();
                    setDestValue(desGpsInfo);
                    loadData(true);
                    break;
            }
        }
    };

    /**
     * 是否满足出发地 目的地条件
     */
    private boolean isDataReady() {
        // Checks the visible texts, not the coordinates: one filled side is enough, so a
        // destination alone passes.
        if (TextUtils.isEmpty(departAddr.getText().toString()) && TextUtils.isEmpty(destAddr.getText().toString())) {
            showToast(R.string.tip_input_des_dep);
            return false;
        }
        return true;
    }

    /**
     * Returns false only when neither endpoint has both coordinates non-zero; for example
     * departure latitude 0 with longitude 116.4 and a cleared destination gives false, while a
     * departure of 39.9, 116.4 gives true.
     */
    public boolean isHasLonLat() {
        if ((departGpsInfo.getLatitude() == 0 || departGpsInfo.getLongitude() == 0)
                && (desGpsInfo.getLatitude() == 0 || desGpsInfo.getLongitude() == 0)) {
            return false;
        }
        return true;
    }

    private void showOrHintTip() {
        // Sets the empty view's text to the no-result message each time before attaching it.
        TextView tvEmpty = (TextView) empty.findViewById(R.id.tv_empty);
        tvEmpty.setText(R.string.search_not_result);
        listView.setEmptyView(empty);
    }

    /**
     * isRefresh1 true reloads from the first page; false asks for the page after the committed
     * one, and the response applies only if no newer refresh started meanwhile.
     */
    private void loadData(final boolean isRefresh1) {

        if (!isDataReady()) {
            routeList.clear();
            adapter.notifyDataSetChanged();
            if (routeList.isEmpty()) {
                showOrHintTip();
            }
            // The refresh indicator must be stopped on every early return, or a pull-down would
            // stay spinning.
            listView.onRefreshComplete();
            return;
        }
        if (!isHasLonLat()) {
            // Without coordinates on either side nothing is requested and the current rows stay as
            // they are.
            listView.onRefreshComplete();
            return;
        }
        if (Utility.isNetWorkOffAndNotify()) {
            if (listView.isRefreshing()) {
                // Stopping the indicator is posted to a later turn of the message loop instead of
                // being called inside the current callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1);
            }
            return;
        }

        // The request fills these copies, so a failed or discarded response leaves pageInfo and
        // routeList untouched.
        final ArrayList<WorkRoute> tmpList = new ArrayList<WorkRoute>();
        final PageInfo tmpPageInfo = new PageInfo(pageInfo);

        boolean isRequest = true;
        if (isRefresh1) {
            tmpPageInfo.reset();
            taskList.clear();
            // Clearing taskList and bumping the generation marks every earlier paged request as
            // stale.
            refreshGeneration++;
        } else {
            // With a committed page 2 and more data, this requests page 3; without more data it
            // only shows a toast.
            if (tmpPageInfo.hasMoreData()) {
                tmpPageInfo.setPage(tmpPageInfo.getPage() + 1);
            } else {
                isRequest = false;
                showToast(R.string.tip_no_more_data);
            }
        }

        if (isRequest) {

            // A page is sent only once per generation: a second scroll to page 3 while page 3 is
            // pending makes add return false and is skipped, while page 1 passes even if already
            // in the set.
            if (taskList.add(new Integer(tmpPageInfo.getPage())) || tmpPageInfo.getPage() == 1) {

                // Captured now so the callback can tell whether a refresh happened while this
                // request was in flight.
                final int generation = refreshGeneration;
                final ProgressDialogFragment dialogFragment = new ProgressDialogFragment(R.string.onloading);
                // Only refreshes show the cancelable loading dialog; next pages load without it.
                if (isRefresh1) {
                    dialogFragment.setCancelable(true);
                    dialogFragment.show(getFragmentManager(), null);
                }
                // The query uses the non-periodic type and both endpoints' longitude and latitude;
                // tmpPageInfo and tmpList are passed in and the callback reads them as this page's
                // result.
                NetHTTPClient.getInstance().getWorkRouteList(getActivity(), false, getResources().
                        getString(R.string.onloading), QueryPeriodic.ePeriodicNo, departGpsInfo
                        .getLongitude(), departGpsInfo.getLatitude(), desGpsInfo
                        .getLongitude(), desGpsInfo.getLatitude(), tmpPageInfo, tmpList, new INetCallBack() {
                    @Override
                    public void onFinish(ResponseData response) {
                        // A page request started before the latest refresh is ignored.
                        if (!isRefresh1 && generation != refreshGeneration) {
                            return;
                        }

                        if (dialogFragment.isShow()) {
                            dialogFragment.dismissAllowingStateLoss();
                        }

                        // Paged requests never started the pull indicator, so only refreshes stop
                        // it.
                        if (isRefresh1) {
                            listView.onRefreshComplete();
                        }

                        if (response.isSuccess()) {
                            // Paging state is committed only here, so the next last-row event
                            // builds on the page that actually loaded.
                            pageInfo.copy(tmpPageInfo);

                            if (isRefresh1) {
                                // A refresh clears the old rows only when its response arrives, so
                                // they stay visible while it loads.
                                routeList.clear();
                            }

                            routeList.addAll(tmpList);
                            // The empty tip is attached whenever a page comes back empty,
                            // including a later page of a non-empty list.
                            if (tmpList.isEmpty()) {
                                showOrHintTip();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Dropping the page from taskList lets the next last-row event request
                            // it again.
                            taskList.remove(Integer.valueOf(tmpPageInfo.getPage()));
                            showToast(response.getErrorText());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.i("WorkRouteOnceListFragment onHiddenChanged " + hidden);
        // Runs on both hiding and showing, and only while isActivities() holds, so the host
        // activity's shared locations are read back each time.
        if (isActivities()) {

            WorkRouteListActivity activity = (WorkRouteListActivity) getActivity();
            DbGPSInfo departInfo = activity.getDepartGpsInfo();
            DbGPSInfo destInfo = activity.getDestGpsInfo();
            DbGPSInfo selectInfo = activity.getSelectGpsInfo();

            // The local holders are overwritten from the activity whenever it holds at least one
            // of the two locations.
            if (null != departInfo || null != destInfo) {
                departGpsInfo.copyFrom(departInfo);
                setDepartValue(departGpsInfo);
                desGpsInfo.copyFrom(destInfo);
                setDestValue(desGpsInfo);
            }
            if (null != selectInfo) {
                selectCityGps.copyFrom(selectInfo);
            }

            if (null != departGpsInfo || null != desGpsInfo) {
                // loadData repeats its own checks, so with no address on either side this ends in
                // the empty tip and a toast rather than a request.
                loadData(true);
            }
        }
    }
}

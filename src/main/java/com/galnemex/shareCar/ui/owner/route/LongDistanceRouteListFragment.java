/*
 * Searches long-distance routes between a departure and a destination city, one page at a time, in
 * a pull-to-refresh list. The departure field starts with the GPS city. The search button, the
 * Enter key and the send action all call setRefreshing, which reaches loadData(true) through the
 * refresh listener. Scrolling to the last row calls loadData(false). loadData checks the input,
 * then requests a copy of the current page state. On success it writes that copy back to pageInfo
 * and replaces or extends routeList. taskList and refreshGeneration are shared by all callbacks:
 * they keep a page from being requested twice and drop page results that a newer refresh has made
 * stale.
 */
package com.galnemex.shareCar.ui.owner.route;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.Area;
import com.galnemex.frame.model.LongDistanceRoute;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.widget.ProgressDialogFragment;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.dialog.PublicRouteDialog;
import com.galnemex.shareCar.ui.commom.routeDetail.LongDistanceRouteDetailActivity;
import com.galnemex.shareCar.ui.owner.adapter.LongDistanceRouteAdapter;
import com.galnemex.shareCar.uiframe.BaseFragment;
import com.galnemex.shareCar.utils.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class LongDistanceRouteListFragment extends BaseFragment {
    private EditText departCity;
    private EditText destCity;
    private View search;
    private PullToRefreshListView listView;
    private LongDistanceRouteAdapter adapter;
    private PublicRouteDialog dialog;
    /**
     * Page state of the last successful load; requests work on a copy and only commit it back on
     * success.
     */
    private PageInfo pageInfo = new PageInfo();
    /**
     * The same list object the adapter shows, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<LongDistanceRoute> routeList = new ArrayList<LongDistanceRoute>();
    private Set<Integer> taskList = new HashSet<Integer>(); // 正在请求中的页码
    private int refreshGeneration; // 每次刷新递增
    /**
     * Inflated once with no parent and reused as the list's empty view.
     */
    private View empty;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_longdistance_list,
                container, false);
        // initData needs the views found by initUI, so the two must run in this order.
        initUI(view);
        initData(view);
        return view;
    }

    private void initUI(View view) {

        departCity = (EditText) view.findViewById(R.id.et_depart_city);
        destCity = (EditText) view.findViewById(R.id.et_dest_city);
        search = view.findViewById(R.id.tv_search);
        listView = (PullToRefreshListView) view
                .findViewById(R.id.pull_refresh_list);
        empty = getActivity().getLayoutInflater().inflate(
                R.layout.empty_my_route, null);

    }

    private void initData(View view) {
        DbGPSInfo gpsInfo = GlobalInfo.getInstance().getGpsInfo();
        // Prefills the departure city from GPS; the first search starts by itself only if that
        // city is not empty.
        departCity.setText(gpsInfo.getCity());

        adapter = new LongDistanceRouteAdapter(getActivity(), routeList);
        listView.setAdapter(adapter);
        search.setOnClickListener(listener);
        departCity.setOnEditorActionListener(editorActionListener);
        destCity.setOnEditorActionListener(editorActionListener);
        if (!TextUtils.isEmpty(departCity.getText().toString())) {
            loadData(true);
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            public void onLastItemVisible() {
                loadData(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                LongDistanceRoute route = (LongDistanceRoute) adapter.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), LongDistanceRouteDetailActivity.class);
                intent.putExtra("id", route.getId());
                startActivity(intent);
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_search) {
                Utility.hideSoftInput(v);
                listView.setRefreshing();
            }
        }
    };
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean result = false;
            // Accepts a hardware Enter key-down or the IME send action, and returns true only in
            // that case so the editor consumes the event.
            if (((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN)
                    && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    || (actionId == EditorInfo.IME_ACTION_SEND)) {
                listView.setRefreshing();
                Utility.hideSoftInput(v);
                result = true;
            }
            return result;
        }
    };

    /**
     * Sets the "no result" text and attaches the view; ListView shows it only while the adapter is
     * empty.
     */
    private void showOrHintTip() {
        TextView tv = (TextView) empty.findViewById(R.id.tv_empty);
        tv.setText(R.string.search_not_result);
        listView.setEmptyView(empty);
    }

    /**
     * True only when the destination is empty and the departure text equals the GPS city exactly.
     */
    private boolean isUpdateData() {
        return TextUtils.isEmpty(destCity.getText().toString())
                && GlobalInfo.getInstance().getGpsInfo().getCity()
                .equals(departCity.getText().toString()) ? true : false;
    }

    /**
     * At least one city must be filled in. Each filled city must have a Utility.textLength of 3 or
     * more and must match an Area. The first failing check shows a toast and returns false. For
     * example, an empty departure with a short destination fails the length check and no request
     * is sent.
     */
    private boolean isDataReady() {
        boolean result = false;
        if (TextUtils.isEmpty(departCity.getText().toString())
                && TextUtils.isEmpty(destCity.getText().toString())) {
            showToast(R.string.tip_input_des_dep);
        } else {
            String tmpDepartCity = departCity.getText().toString();
            if (!TextUtils.isEmpty(tmpDepartCity)) {
                if (Utility.textLength(tmpDepartCity) < 3) {
                    showToast(R.string.tip_correct_city);
                    return result;
                }
                Area area = Area.getAreaWithCity(tmpDepartCity);
                if (area == null) {
                    showToast(R.string.tip_correct_city);
                    return result;
                }
            }
            tmpDepartCity = destCity.getText().toString();
            if (!TextUtils.isEmpty(tmpDepartCity)) {
                if (Utility.textLength(tmpDepartCity) < 3) {
                    showToast(R.string.tip_correct_city);
                    return result;
                }
                Area area = Area.getAreaWithCity(tmpDepartCity);
                if (area == null) {
                    showToast(R.string.tip_correct_city);
                    return result;
                }
            }

            result = true;
        }
        return result;
    }

    private void loadData(final boolean isRefresh) {
        if (isDataReady() && !Utility.isNetWorkOffAndNotify()) {
            final ArrayList<LongDistanceRoute> tmpList = new ArrayList<LongDistanceRoute>();
            // Working on a copy means a failed or dropped request leaves pageInfo unchanged.
            final PageInfo tmpPageInfo = new PageInfo(pageInfo);
            boolean isRequest = true;

            if (isRefresh) {
                // A refresh starts from the reset page and forgets pending pages. Bumping the
                // generation makes callbacks from earlier load-more requests discard their
                // results.
                tmpPageInfo.reset();
                taskList.clear();
                refreshGeneration++;
            } else {
                // A load-more goes to the page after the last committed one, or shows "no more
                // data" and sends nothing.
                if (tmpPageInfo.hasMoreData()) {
                    tmpPageInfo.setPage(tmpPageInfo.getPage() + 1);

                } else {
                    isRequest = false;
                    showToast(R.string.tip_no_more_data);
                }
            }

            // add returns false when that page is already pending, so a second last-row event for
            // page 3 while page 3 is loading is skipped. Page 1 is requested even when it is
            // already listed.
            if (isRequest
                    && (taskList.add(new Integer(tmpPageInfo.getPage())) || tmpPageInfo
                    .getPage() == 1)) {
                // Captured so the callback can compare it with the generation current when the
                // response arrives.
                final int generation = refreshGeneration;
                final ProgressDialogFragment dialogFragment = new ProgressDialogFragment(
                        R.string.onloading);
                final boolean isVisual = isVisible();
                // The blocking dialog appears only for a refresh while the fragment is visible;
                // load-more runs without it.
                if (isVisual && isRefresh) {
                    dialogFragment.setCancelable(true);
                    dialogFragment.show(getFragmentManager(), null);
                }
                NetHTTPClient.getInstance().getLongRouteList(getActivity(),
                        false, getResources().getString(R.string.onloading),
                        departCity.getText().toString(),
                        destCity.getText().toString(), tmpPageInfo, tmpList,
                        new INetCallBack() {
                            @Override
                            public void onFinish(ResponseData result) {
                                // A page request started before the latest refresh is ignored.
                                if (!isRefresh && generation != refreshGeneration) {
                                    return;
                                }
                                // Frees the page number so a later scroll can request it again.
                                taskList.remove(new Integer(tmpPageInfo
                                        .getPage()));

                                if (dialogFragment.isShow()) {
                                    dialogFragment.dismissAllowingStateLoss();
                                }
                                if (isRefresh) {
                                    listView.onRefreshComplete();
                                }
                                if (result.isSuccess()) {
                                    // Commits the page state first, so the next load-more
                                    // continues from this page.
                                    pageInfo.copy(tmpPageInfo);
                                    if (isRefresh) {
                                        routeList.clear();
                                    }
                                    routeList.addAll(tmpList);

                                    // A page with no rows attaches the empty tip; it only shows if
                                    // the whole list is also empty.
                                    if (tmpList.isEmpty()) {
                                        showOrHintTip();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showToast(result.getErrorText());
                                }

                            }
                        });
            }
        } else if (listView.isRefreshing()) {
            // Runs when input is invalid or the network is off while the refresh indicator spins.
            // It clears the old results, shows the empty tip and stops the indicator from a posted
            // task instead of inside this call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    routeList.clear();
                    adapter.notifyDataSetChanged();
                    showOrHintTip();
                    listView.onRefreshComplete();
                }
            }, 1);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When isActivities passes, an empty departure is refilled from GPS and searched if that
        // gives a city; otherwise a search runs only when no routes are loaded.
        if (isActivities()) {
            if (TextUtils.isEmpty(departCity.getText().toString())) {
                departCity.setText(GlobalInfo.getInstance().getGpsInfo()
                        .getCity());
                if (!TextUtils.isEmpty(departCity.getText().toString())) {
                    loadData(true);
                }
            } else {
                if (routeList.size() == 0) {
                    loadData(true);
                }
            }
        }
    }
}

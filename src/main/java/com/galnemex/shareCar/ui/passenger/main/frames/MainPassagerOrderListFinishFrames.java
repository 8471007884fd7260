/*
 * Shows a paged, pull-to-refresh list of the passenger's finished orders and lets the user open or
 * delete them. onActivityCreated runs initUI before initData, then initData starts the first load.
 * Refreshes and scrolling to the last row go through loadData, and each network page is appended
 * in listViewAfterNetFinishAddData. The adapter and the empty-state panel both read listData, so
 * every change to it is followed by checkList. Orders move between list tabs through a slot on the
 * hosting MyFragmentManagers activity: when isFinishedOrder is false, a detail-screen result that
 * finishes or cancels an order removes it here and parks it in that slot, and onStart takes a
 * parked order and puts it at the top.
 */
package com.galnemex.shareCar.ui.passenger.main.frames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.frame.beanRes.PassengerOrderListRes;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.passenger.adapter.PassagerOrderListAdapter;
import com.galnemex.shareCar.ui.passenger.order.PassagerOrderDetails;
import com.galnemex.shareCar.ui.passenger.route.RouteMeDetailsActivity;
import com.galnemex.shareCar.uiframe.MyBaseFragment;
import com.galnemex.shareCar.uiframe.MyFragmentManagers;
import com.galnemex.shareCar.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客端 已完成 订单列表
 */
public class MainPassagerOrderListFinishFrames extends MyBaseFragment {

    protected int TAG_VIEW_INDEX_IN_VIEWPAGE = 1;
    /**
     * Slot index on the host activity, used to park a moved order and compared with the host's
     * current selection in checkHasDataInput; it is private, so the subclass uses the same value
     * 1.
     */
    private int TAG_VIEW_INDEX_ASSOCIATE = 1;

    protected LinearLayout linearListViewNoSize;
    protected PullToRefreshListView listView;

    protected PassagerOrderListAdapter adapter;
    protected List<PassengerBriefOrder> listData;

    /**
     * Paging state passed to each query. loadData replaces it with what listViewBeferNetLoading
     * returns, so it can be null after a skipped load.
     */
    protected PageInfo pageInfo = new PageInfo();
    /**
     * Index into listData of the last tapped row, read back in onActivityResult; a value below
     * zero is rejected by the bounds checks there.
     */
    private int lastClickListIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setContentView(R.layout.activity_main_order_list_passager_frames);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI must run first: initData hands the adapter to listView, which initUI looks up.
        initUI();
        initData();
        this.setTitle(getString(R.string.menu_careeOrder));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to this fragment, so an order parked by the other list while this
        // one was hidden is picked up here.
        checkHasDataInput();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the base class settle the list's load state when the fragment leaves the
        // foreground.
        listViewOnCompletedLoad(listView);
    }

    // 切换回订单界面时 插入其他界面传来的新增条目
    private void checkHasDataInput() {
        Activity act = getActivity();
        // Acts only when the host's current selection equals slot 1 and that slot holds a
        // PassengerBriefOrder. The order goes in at index 0, the list scrolls to it, and the slot
        // is cleared so the same order is not inserted again on the next onStart.
        if (act != null && act instanceof MyFragmentManagers) {
            if (((MyFragmentManagers) act)
                    .getSelectionCurrentIndex() == TAG_VIEW_INDEX_ASSOCIATE) {
                Object object = ((MyFragmentManagers) act)
                        .getSelectionFiled(TAG_VIEW_INDEX_ASSOCIATE);
                if (object != null && object instanceof PassengerBriefOrder) {

                    listData.add(0, (PassengerBriefOrder) object);
                    checkList();
                    listView.getRefreshableView().setSelection(0);

                    ((MyFragmentManagers) act)
                            .delSelectionFiled(TAG_VIEW_INDEX_ASSOCIATE);
                }
            }
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        super.initActionBar(); // 显示自己的ActionBar

        linearListViewNoSize = (LinearLayout) findViewById(R.id.linear_panel);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        initListViewEvent();
        initListViewNoData();
    }

    @Override
    protected void initData() {
        super.initData();

        // The adapter holds this same list, so later edits to listData show once
        // notifyDataSetChanged runs.
        listData = new ArrayList<PassengerBriefOrder>();
        adapter = new PassagerOrderListAdapter(getActivity(), listData);
        // The adapter is told which list kind it shows, taken from the overridable
        // isFinishedOrder.
        adapter.setFinishedOrder(isFinishedOrder());
        listView.setAdapter(adapter);

        // true requests a refresh, as the pull listener does; false, from the last-item listener,
        // asks for more.
        loadData(true);
    }

    /**
     * The single switch between the finished and unfinished lists: it decides read marking on tap,
     * whether long-press delete is offered, and whether detail-screen results are handled.
     */
    protected boolean isFinishedOrder() {
        return true;
    }

    protected void initListViewNoData() {

        ((TextView) linearListViewNoSize.findViewById(R.id.tv_panel_title))
                .setText("哎呀呀,木有已完成的订单哟!");

        ((TextView) linearListViewNoSize.findViewById(R.id.tv_panel_content))
                .setText("爱拼车,最佳的出行方式,没有之一!");
    }

    private void initListViewEvent() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true); // 加载数据
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadData(false); // 加载更多数据
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The pull-to-refresh list counts one leading row in its positions, so tapping the
                // first order (position 1) gives listData index 0.
                lastClickListIndex = position - 1;

                PassengerBriefOrder order = (PassengerBriefOrder) parent
                        .getItemAtPosition(position);
                if (isFinishedOrder()) {
                    order.setIsNewForPassager(false); // 设为 已读 不再加 new标记 与未读数目
                }

                // Orders on the user's own route open the route screen with a DriverBriefOrder
                // carrying only the order number; others open the passenger detail screen with the
                // whole order. The two request codes tell onActivityResult which extra to read.
                if (order.isMineRoute()) { // send my out route

                    DriverBriefOrder driverOrder = new DriverBriefOrder();
                    driverOrder.setOrderNo(order.getOrderNo());

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RouteMeDetailsActivity.class);
                    intent.putExtra("driverOrderInfo", driverOrder);
                    MainPassagerOrderListFinishFrames.this.startActivityForResult(
                            intent, 4130);

                } else {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PassagerOrderDetails.class);
                    intent.putExtra("passagerOrderInfo", order);
                    MainPassagerOrderListFinishFrames.this.startActivityForResult(
                            intent, IntentResult.RS_UPDATA_LIST);
                }

            }
        });

        // Delete by long press is offered only on the finished list; the listener goes on the
        // inner ListView from getRefreshableView.
        if (isFinishedOrder()) {
            listView.getRefreshableView().setOnItemLongClickListener(
                    new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent,
                                                       View view, int position, long id) {

                            final PassengerBriefOrder order = (PassengerBriefOrder) parent
                                    .getItemAtPosition(position);

                            final MyAlertDialog dialog = new MyAlertDialog(getActivity());
                            dialog.show("消息提示", "确定要删除该记录?",
                                    new View.OnClickListener() {
                                        public void onClick(View arg0) {
                                            // The order captured at long-press time is later
                                            // removed by object, not by position, once the server
                                            // confirms.
                                            deletedOrder(order);
                                            dialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View arg0) {
                                            dialog.dismiss();
                                        }
                                    });
                            // Returning true consumes the long press so no item click follows.
                            return true;
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the unfinished list handles results, and only when the detail screen returned
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK && !isFinishedOrder()) {

            switch (requestCode) {

                case 4130:

                    DriverBriefOrder driverOrder = (DriverBriefOrder) data.getSerializableExtra("driverOrderInfo");
                    // The index is checked against the current size because the list may have been
                    // refreshed or shortened while the detail screen was open.
                    if (driverOrder != null && lastClickListIndex >= 0
                            && lastClickListIndex < listData.size()) {
                        PassengerBriefOrder passagerOrder = listData
                                .get(lastClickListIndex);
                        // Only the status fields are copied from the route screen's
                        // DriverBriefOrder into the stored passenger order.
                        passagerOrder.setIntStatus(driverOrder.getIntStatus());
                        passagerOrder.setStrStatus(driverOrder.getStrStatus());

                        if (driverOrder.isMineRouteCancled()) { // cancled

                            // A cancelled route leaves this list: the updated order is parked in
                            // slot 1 for the other list's checkHasDataInput, then removed here.
                            switchSelection(TAG_VIEW_INDEX_ASSOCIATE, passagerOrder);

                            listData.remove(lastClickListIndex);

                        } else {

                            listData.set(lastClickListIndex, passagerOrder);
                        }

                        checkList();
                    }

                    break;

                case IntentResult.RS_UPDATA_LIST:

                    PassengerBriefOrder order = (PassengerBriefOrder) data.getSerializableExtra("passagerOrderInfo");
                    if (order != null && lastClickListIndex >= 0
                            && lastClickListIndex < listData.size()) {

                        // A finished order gets status and cancel status copied onto the stored
                        // item, is parked in slot 1 and removed; otherwise the returned order
                        // replaces the stored one at the same index.
                        if (order.isPassagerOrderFinished()) { // finished

                            PassengerBriefOrder passagerOrder = listData
                                    .get(lastClickListIndex);
                            passagerOrder.setIntStatus(order.getIntStatus());
                            passagerOrder.setStrStatus(order.getStrStatus());
                            passagerOrder.setCancelStatus(order.getCancelStatus());

                            switchSelection(TAG_VIEW_INDEX_ASSOCIATE, passagerOrder);

                            listData.remove(passagerOrder);

                        } else {

                            listData.set(lastClickListIndex, order);
                        }

                        checkList();
                    }

                    break;
            }
        }
    }

    /**
     * When the fragment is detached or the host is not a MyFragmentManagers nothing is parked, yet
     * the callers still remove the order from this list.
     */
    private void switchSelection(int index, Object object) {
        Activity act = getActivity();
        if (act != null && act instanceof MyFragmentManagers) {
            ((MyFragmentManagers) act).setSelectionFiled(index, object);
        }
    }

    @Override
    protected void listViewAfterNetFinishAddData(ResponseData response) {
        // Only a PassengerOrderListRes adds rows, and each page is appended to whatever listData
        // already holds.
        super.listViewAfterNetFinishAddData(response);

        if (response instanceof PassengerOrderListRes) {
            PassengerOrderListRes result = (PassengerOrderListRes) response;
            ArrayList<PassengerBriefOrder> ordres = result.getOrderList();
            listData.addAll(ordres);
            checkList();

            // The number of rows in this page, e.g. 10, is stored on pageInfo; the null check
            // covers a pageInfo left null by a skipped load.
            int thisLoadSize = ordres.size();
            if (pageInfo != null) {
                pageInfo.setThisLoadSize(thisLoadSize);
            }
        }
    }

    /**
     * Must follow every listData change: it refreshes the adapter and shows the empty panel only
     * when listData has no rows.
     */
    protected void checkList() {
        adapter.notifyDataSetChanged();
        if (listData.size() == 0) {
            linearListViewNoSize.setVisibility(View.VISIBLE);
        } else {
            linearListViewNoSize.setVisibility(View.GONE);
        }
    }

    protected void loadData(final boolean isRefresh) {
        // The base class returns the page to request, or null when no request should be made, in
        // which case nothing is queried.
        this.pageInfo = listViewBeferNetLoading(isRefresh, pageInfo, listData,
                adapter, listView);
        if (this.pageInfo == null) {
            return;
        }

        // The finished list queries with false before and true after the empty string; the
        // unfinished subclass swaps them. The callback hands the response and the refresh flag
        // back to the base class.
        NetHTTPClient.getInstance().queryPassengerOrderList(getActivity(), false, "",
                true, this.pageInfo, new INetCallBack() {
                    public void onFinish(ResponseData response) {
                        listViewOnCompletedLoad(isRefresh, response, listData, adapter,
                                listView);
                    }
                });
    }

    private void deletedOrder(final PassengerBriefOrder order) {
        if (order != null) {

            // Without a network the delete is skipped with no message; on failure the order stays
            // and the server's description is shown.
            if (isNetWorkAvailable()) {
                NetHTTPClient.getInstance().deletePassagerOrderList(getActivity(), true,
                        "", order.getOrderNo(), new INetCallBack() {
                            public void onFinish(ResponseData response) {

                                if (response.isSuccess()) {

                                    listData.remove(order);
                                    checkList();
                                    showToast("删除成功");

                                } else {
                                    showToast(response.getRspDesc());
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the adapter end its own loading work once the view is gone.
        adapter.finishLoad();
    }

}

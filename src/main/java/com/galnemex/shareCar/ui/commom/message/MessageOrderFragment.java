package com.galnemex.shareCar.ui.commom.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.model.OrderMessage;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.model.UnReadMessage;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.utils.NetWrapper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.adapter.OrderMessageAdapter;
import com.galnemex.shareCar.ui.commom.order.BargainActivity;
import com.galnemex.shareCar.ui.owner.message.CarOwnerMsgCenterActivity;
import com.galnemex.shareCar.ui.passenger.message.PassengerMsgCenterActivity;
import com.galnemex.shareCar.uiframe.BaseFragment;
import com.galnemex.shareCar.utils.Utility;

import java.util.ArrayList;

/**
 * 聊天列表 订单消息 fragment
 */
public class MessageOrderFragment extends BaseFragment {
    private ArrayList<OrderMessage> list = new ArrayList<>();
    private PullToRefreshListView listView;
    private OrderMessageAdapter adapter;
    private View empty;
    private PageInfo pageInfo = new PageInfo();
    private UnReadMessage unReadMessage = new UnReadMessage();//会话列表未读消息
    /**
     * Set by the order broadcast and never cleared here, so once set, every later onResume
     * reloads.
     */
    private boolean bRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_message_center, container, false);
        initUI(rootView);
        initData(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just while resumed, so broadcasts
        // received in the background still set bRefresh.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("com.galnemex.shareCar.order"));
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bRefresh) {
            loadData(true);
        }
    }


    private void initUI(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        empty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_my_route, null);
        adapter = new OrderMessageAdapter(getActivity(), list);
        listView.setAdapter(adapter);
    }

    private void initData(View rootView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderMessage orderMessage = ((OrderMessage) parent.getAdapter().getItem(position));
                // unReadMessage is not lowered here, so repeated clicks send the same value: 5
                // unread shows 4 every time, whether or not this message was unread.
                int unReadCount = unReadMessage.getUnReadMessageCount();
                updateRedPoint(false, unReadCount);

                if (NetWrapper.isNetworkAvailable()) {
                    // The order id is sent as the message id for the status change; the result is
                    // ignored.
                    NetHTTPClient.getInstance().modifyMesStatus(getActivity(), false, "", orderMessage.getOrderId(), new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData response) {

                        }
                    });
                }

                Intent intent = new Intent(getActivity(), BargainActivity.class);
                intent.putExtra("id", orderMessage.getOrderId());
                startActivity(intent);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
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

        // Unlike the notice list, the first load starts while the view is still being created.
        loadData(true);
    }

    private void updateRedPoint(boolean add, int unReadCount) {
        if (getActivity() instanceof PassengerMsgCenterActivity) {
            PassengerMsgCenterActivity activity = (PassengerMsgCenterActivity) getActivity();
            // add shows the count as given; otherwise one less, for example 5 becomes 4.
            activity.setOrderMessageCount(add ? unReadCount : unReadCount - 1);
        } else if (getActivity() instanceof CarOwnerMsgCenterActivity) {
            CarOwnerMsgCenterActivity activity = (CarOwnerMsgCenterActivity) getActivity();
            activity.setOrderMessageCount(add ? unReadCount : unReadCount - 1);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i("MessageOrderFragment receive broadcast from service");
            bRefresh = true;
        }
    };

    /**
     * 显示EmpTyView
     * <p/>
     * tip 一定要提示文案
     */
    protected void showEmptyTip(int tipResId) {
        listView.setEmptyView(empty);
        TextView textView = (TextView) empty.findViewById(R.id.tv_empty);
        textView.setText(tipResId);
    }

    /**
     * 加载订单消息
     *
     * @param isRefresh
     */
    public void loadData(final boolean isRefresh) {
        if (Utility.isNetWorkOffAndNotify()) {
            listView.onRefreshComplete();
            return;
        }

        final ArrayList<OrderMessage> tmpList = new ArrayList<>();
        // The unread count goes into a temporary and is copied into unReadMessage only on success.
        final UnReadMessage tmpUnRead = new UnReadMessage();
        final PageInfo tmpPageInfo = new PageInfo(pageInfo);

        boolean isRequest = true;
        if (isRefresh) {
            tmpPageInfo.reset();
            listView.setRefreshing();
        } else if (tmpPageInfo.hasMoreData()) {
            tmpPageInfo.setPage(tmpPageInfo.getPage() + 1);
        } else {
            isRequest = false;
        }

        if (isRequest) {
            NetHTTPClient.getInstance().getOrderMessageList(getActivity(), true, getResources().getString(R.string.onloading), GlobalInfo.getInstance().isCarOwner(), tmpPageInfo, tmpList, tmpUnRead, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    listView.onRefreshComplete();

                    if (response.isSuccess()) {
                        pageInfo.copy(tmpPageInfo);
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(tmpList);
                        unReadMessage.copyFrom(tmpUnRead);
                        int unReadCount = unReadMessage.getUnReadMessageCount();
                        // The badge is updated only for a positive count; zero leaves whatever
                        // badge was shown before.
                        if (unReadCount > 0) {
                            updateRedPoint(true, unReadCount);
                        }

                        // Tests the whole accumulated list, not just the page just fetched.
                        if (list.isEmpty()) {
                            showEmptyTip(R.string.not_notice_message);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(response.getErrorText());
                    }
                }
            });
        }
    }


}

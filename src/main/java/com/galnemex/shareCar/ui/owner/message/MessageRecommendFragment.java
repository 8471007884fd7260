/*
 * Recommended route messages shown in a pull-to-refresh list: pulling reloads the first page,
 * reaching the last row loads the next page, tapping opens the route's detail screen and marks the
 * message read, and a long press offers deletion. The fragment keeps a local unread total and
 * pushes it into CarOwnerMsgCenterActivity's path message count, so the tab badge changes whenever
 * the total changes. Paging works on a copy of pageInfo that is committed only when a request
 * succeeds.
 */
package com.galnemex.shareCar.ui.owner.message;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import com.galnemex.frame.Frame;
import com.galnemex.frame.model.Message;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.model.RecommendRoute;
import com.galnemex.frame.model.UnReadMessage;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.QueryMessageType;
import com.galnemex.frame.utils.NetWrapper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.routeDetail.LongDistanceRouteDetailActivity;
import com.galnemex.shareCar.ui.commom.routeDetail.WorkRouteDetailActivity;
import com.galnemex.shareCar.ui.owner.adapter.RecommendRouteAdapter;
import com.galnemex.shareCar.uiframe.BaseFragment;
import com.galnemex.shareCar.utils.Utility;

import java.util.ArrayList;

/**
 * 推荐线路
 */
public class MessageRecommendFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private RecommendRouteAdapter adapter;
    private View empty;
    /**
     * Set from the server's unread count after each successful load, then lowered by one each time
     * an unread message is opened or deleted.
     */
    private int unReadTtotal; // 总的未读总数
    /**
     * Output holder that getMesList fills; it is read after a successful response.
     */
    private UnReadMessage unReadMessage = new UnReadMessage();
    /**
     * Backing list shared with the adapter; each change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<Message> msgList = new ArrayList<Message>();
    /**
     * Paging state that has been committed; loadData replaces it only after a successful response,
     * so a failed request leaves it as it was.
     */
    private PageInfo pageInfo = new PageInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_center, container, false);
        initUI(view);
        initData(view);
        return view;
    }

    /**
     * 删除消息
     */
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            final String[] values = {"删除"};
            final Message message = (Message) parent.getAdapter().getItem(position);
            AlertDialog.Builder builder;
            // The builder constructor is chosen by platform level; both paths give the same
            // single-item list.
            if (Utility.isHoneyComb())
                builder = new AlertDialog.Builder(getActivity(), 3);
            else
                builder = new AlertDialog.Builder(getActivity());
            builder.setItems(values, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Without a network connection, choosing delete does nothing.
                    if (NetWrapper.isNetworkAvailable()) {
                        NetHTTPClient.getInstance().delMessage(getActivity(), true, "", message.getId(), new INetCallBack() {
                            @Override
                            public void onFinish(ResponseData response) {
                                if (response.isSuccess()) {
                                    // Only an unread message lowers the total, so deleting a read
                                    // one leaves the badge count as it is.
                                    if (!message.isRead())
                                        ((CarOwnerMsgCenterActivity) getActivity()).setPathMessageCount(--unReadTtotal);
                                    msgList.remove(message);
                                    showToast(R.string.tip_del_suc);
                                    // When the last message is removed, the empty view with the
                                    // "no recommended route" text is attached.
                                    if (msgList.isEmpty())
                                        showOrHintTip();
                                    adapter.notifyDataSetChanged();
                                    // Sends a local broadcast with the profile_modified action so
                                    // other listeners in the app can refresh after a deletion.
                                    LocalBroadcastManager.getInstance(Frame.getInstance().getAppContext()).sendBroadcast(new Intent("com.galnemex.shareCar.profile_modified"));
                                } else {
                                    showToast(response.getErrorText());
                                }
                            }
                        });
                    }
                }
            });
            builder.show();
            return true;
        }
    };

    private void initUI(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // Inflated without a parent and attached to the list only through showOrHintTip.
        empty = getActivity().getLayoutInflater().inflate(R.layout.empty_my_route, null);
        adapter = new RecommendRouteAdapter(getActivity(), msgList);
        listView.setAdapter(adapter);
    }

    private void initData(View view) {
        // The long-click listener goes on the inner ListView returned by getRefreshableView.
        listView.getRefreshableView().setOnItemLongClickListener(onItemLongClickListener);
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the last row asks for the next page; loadData skips the request when no
                // more data is reported.
                loadData(false);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = (Message) parent.getAdapter().getItem(position);
                RecommendRoute route = message.getMesRoute();
                // Opening an unread message lowers the badge at once and tells the server that the
                // status changed. The callback is empty, so the local count and read flag change
                // whatever the server returns.
                if (!message.isRead()) {
                    ((CarOwnerMsgCenterActivity) getActivity()).setPathMessageCount(--unReadTtotal);
                    if (NetWrapper.isNetworkAvailable()) {
                        NetHTTPClient.getInstance().modifyMesStatus(getActivity(), false, "", message.getId(), new INetCallBack() {
                            @Override
                            public void onFinish(ResponseData response) {
                            }
                        });
                    }
                }
                Intent intent = new Intent();
                if (route.isWorkRoute())
                    intent.setClass(getActivity(), WorkRouteDetailActivity.class);
                else
                    intent.setClass(getActivity(), LongDistanceRouteDetailActivity.class);
                intent.putExtra("id", message.getResourceId());
                // Unread messages are opened for a result, so onActivityResult can redraw the row
                // in its read state. This check reads the flag before setRead below changes it, so
                // the two must stay in this order.
                if (message.isRead())
                    startActivity(intent);
                else
                    startActivityForResult(intent, IntentResult.RS_MESSAGE);
                if (!message.isRead())
                    message.setRead(true);
            }
        });
        loadData(true);
    }

    private void showOrHintTip() {
        ((TextView) empty.findViewById(R.id.tv_empty)).setText(R.string.not_recommed_route);
        listView.setEmptyView(empty);
    }

    /**
     * A refresh resets the copied page info to the start and shows the refresh spinner. A
     * load-more moves the copy to the next page only if hasMoreData is true and otherwise sends
     * nothing. For example, with page 2 committed and more data available, page 3 is requested; on
     * success pageInfo becomes page 3 and the rows are appended, and on failure it stays at page
     * 2, so the next attempt asks for page 3 again.
     */
    protected void loadData(final boolean isRefresh) {
        final ArrayList<Message> tmpMsgList = new ArrayList<Message>();
        final PageInfo tmpPageInfo = new PageInfo(pageInfo);
        boolean isRequest = true;
        if (isRefresh) {
            tmpPageInfo.reset();
            listView.setRefreshing();
        } else {
            if (tmpPageInfo.hasMoreData())
                tmpPageInfo.setPage(tmpPageInfo.getPage() + 1);
            else
                isRequest = false;
        }
        if (isRequest) {
            NetHTTPClient.getInstance().getMesList(getActivity(), true, getResources().getString(R.string.onloading), QueryMessageType.eTypeRcommedRout, tmpPageInfo, tmpMsgList, unReadMessage, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    // The spinner stops on success and on failure alike.
                    listView.onRefreshComplete();
                    if (response.isSuccess()) {
                        pageInfo.copy(tmpPageInfo);
                        if (isRefresh) {
                            // A refresh replaces the list; a load-more only appends.
                            msgList.clear();
                        }
                        msgList.addAll(tmpMsgList);
                        unReadTtotal = unReadMessage.getUnReadMessageCount();
                        // The badge is updated only when the fragment is hosted by the car owner
                        // message center.
                        if (getActivity() instanceof CarOwnerMsgCenterActivity)
                            ((CarOwnerMsgCenterActivity) getActivity()).setPathMessageCount(unReadTtotal);
                        // The empty view is attached whenever the page just returned has no rows.
                        if (tmpMsgList.isEmpty()) {
                            showOrHintTip();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(response.getErrorText());
                    }
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from a detail screen that was opened for an unread message, rows are
        // redrawn so the row reflects the read flag set on tap.
        if (requestCode == IntentResult.RS_MESSAGE)
            adapter.notifyDataSetChanged();
    }
}

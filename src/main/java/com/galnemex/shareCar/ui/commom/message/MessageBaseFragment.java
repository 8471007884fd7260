/*
 * Base fragment for a pull-to-refresh message list. It inflates the layout, binds a
 * MessageCenterAdapter over the shared msgList, and wires pull-down to loadData(true) and reaching
 * the last row to loadData(false). Subclasses override loadData to fetch pages and showOrHintNew
 * to update unread counters. The base loadData only runs the offline check. changeMesStatus calls
 * the showOrHintNew hook and then sends a status change for one message without reading the reply.
 */
package com.galnemex.shareCar.ui.commom.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.model.Message;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.model.UnReadMessage;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.utils.NetWrapper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.adapter.MessageCenterAdapter;
import com.galnemex.shareCar.uiframe.BaseFragment;
import com.galnemex.shareCar.utils.Utility;

import java.util.ArrayList;

/**
 * 聊天列表 基础fragment
 */
public class MessageBaseFragment extends BaseFragment {

    /**
     * Holder that subclasses pass into list requests; the unread count is read back from it after
     * each successful response.
     */
    protected UnReadMessage unReadMessage = new UnReadMessage();
    /**
     * The adapter wraps this very list object, so change it in place and call notifyDataSetChanged
     * rather than assigning a new list.
     */
    protected ArrayList<Message> msgList = new ArrayList<>();
    protected PullToRefreshListView listView;
    protected MessageCenterAdapter adapter;

    /**
     * Overwritten after each successful load and lowered by one in the subclass's showOrHintNew.
     */
    protected int unReadTtotal;//系统未读消息总数量

    /**
     * Inflated once in initUI and reused for every empty tip.
     */
    protected View empty;
    /**
     * Committed paging state; subclasses page on a copy and copy it back only after a successful
     * response.
     */
    protected PageInfo pageInfo = new PageInfo();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_center, container, false);
        // initUI must run first, because initData sets listeners on the listView that initUI looks
        // up.
        initUI(rootView);
        initData(rootView);
        return rootView;
    }


    protected void initUI(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        empty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_my_route, null);
        // The adapter keeps a reference to msgList, which is why later edits to msgList show up
        // after notifyDataSetChanged.
        adapter = new MessageCenterAdapter(getActivity(), msgList);
        listView.setAdapter(adapter);
    }

    protected void initData(View rootView) {
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // false means load the next page and append it to the list.
                loadData(false);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
                // true means reload from the first page.
                loadData(true);
            }
        });

    }

    /**
     * No-op hook; the notice subclass overrides it to lower the unread count shown by its host
     * activity.
     */
    protected void showOrHintNew() {

    }

    protected void changeMesStatus(long id) {
        // Runs before the network check, so the counter drops even when no request is sent or the
        // request fails.
        showOrHintNew();
        if (NetWrapper.isNetworkAvailable()) {
            // The reply is ignored; the local read flag is set by the caller.
            NetHTTPClient.getInstance().modifyMesStatus(getActivity(), false, "", id, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {

                }
            });
        }
    }

    /**
     * 显示EmpTyView
     */
    protected void showEmptyTip(String tip) {
        // Registered again on each call; the text goes into tv_empty inside the shared empty view.
        listView.setEmptyView(empty);
        TextView textView = (TextView) empty.findViewById(R.id.tv_empty);
        textView.setText(tip);
    }

    protected void showEmptyTip(int resId) {
        showEmptyTip(getString(resId));
    }

    /**
     * 子类中需要调用loadData(boolean isRefresh)的 省略实现 默认执行父类方法
     *
     * @param isRefresh
     */
    protected void loadData(boolean isRefresh) {

        // Returning here ends only this method, so overriding methods that call super still need
        // their own network check.
        if (Utility.isNetWorkOffAndNotify()) {
            return;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored; any return from a screen started with RS_MESSAGE
        // redraws the list so read flags set meanwhile become visible.
        if (requestCode == IntentResult.RS_MESSAGE) {
            adapter.notifyDataSetChanged();
        }
    }
}

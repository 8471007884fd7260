/*
 * Shows the user's messages in a pull-to-refresh list, loads them from the server page by page,
 * and sends a tapped message to a dialog, an app screen or a web page. onCreate calls initUI and
 * then initData, which creates listData and the adapter that reads it and then makes the first
 * loadData(true). A pull-down reloads with isRefresh true, and reaching the last item asks for
 * more with false. Both go through the base class hooks, and listViewAfterNetFinishAddData appends
 * each reply to listData. A long press asks for confirmation and deletes the message on the
 * server, and the message is removed from the list only after a successful reply.
 */
package com.galnemex.shareCar.ui.commom.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.beanMode.BriefMessage;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.PassengerBriefOrder;
import com.galnemex.frame.beanRes.MainMessageRes;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.activitys.WebViewActivity;
import com.galnemex.shareCar.ui.commom.details.RouteDetailsBaseActivity;
import com.galnemex.shareCar.ui.commom.message.adapter.MessageAdapter;
import com.galnemex.shareCar.ui.commom.route.AddDriverCommonRoutes;
import com.galnemex.shareCar.ui.owner.order.DriverOrderDetails;
import com.galnemex.shareCar.ui.passenger.order.PassagerOrderDetails;
import com.galnemex.shareCar.ui.passenger.route.RouteMeDetailsActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:消息列表
 */
public class MessagesActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private LinearLayout linearListViewNoSize;
    private MessageAdapter adapter;
    /**
     * The adapter is given this same list object, so adding or removing here changes what the rows
     * show once notifyDataSetChanged runs.
     */
    private List<BriefMessage> listData;
    /**
     * Each load replaces this with the value returned by listViewBeferNetLoading, and a null value
     * means no request is sent.
     */
    private PageInfo pageInfo = new PageInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_order_list_message);

        // initUI has to come first because initData sets the adapter on the listView that initUI
        // looks up.
        initUI();
        initData();

        setTitle(getString(R.string.menu_message_center));
    }

    @Override
    protected void initUI() {
        super.initUI();
        super.initActionBar();
        // This is the empty-state panel, which checkList shows or hides.
        linearListViewNoSize = (LinearLayout) findViewById(R.id.linear_panel);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        initListViewEvent();

        ((TextView) linearListViewNoSize.findViewById(R.id.tv_panel_title)).setText("哎呀呀,还木有消息提醒");
        ((TextView) linearListViewNoSize.findViewById(R.id.tv_panel_content)).setText("您的消息将在这里显示");
    }

    private void initListViewEvent() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down passes true, and reaching the last item below passes false. Both use
                // the same loadData path.
                loadData(true);
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadData(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taking the item from parent rather than the adapter lets the ListView allow for
                // any header rows counted in position.
                BriefMessage message = (BriefMessage) parent.getItemAtPosition(position);
                // The message is marked read here, before the action, and the refresh at the end
                // redraws its icon as read. Link types other than the three handled only get
                // marked read.
                message.setMsgHasRead(true);
                switch (message.getUILinkType()) {
                    case eTypePop:
                        alertMsg(message);
                        break;
                    case eTypeRedirect:
                        redirectWhereToGo(message);
                        break;
                    case eTypeWeb:
                        redirectWebView(message);
                        break;
                    default:
                        break;
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The listener is set on the inner ListView from getRefreshableView. Returning true
        // consumes the long press so the item click does not also fire.
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final BriefMessage message = (BriefMessage) parent.getItemAtPosition(position);
                final MyAlertDialog dialog = new MyAlertDialog(MessagesActivity.this);
                dialog.show("消息提示","确定要删除该消息?" , new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // deletedMsg only sends the request, so the refresh that follows
                                // runs before the reply. The row disappears later in its callback.
                                deletedMsg(message);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                            }
                        });

                return true;
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();

        // Created once and handed to the adapter. Reassigning listData later would leave the
        // adapter drawing the old list.
        listData = new ArrayList<BriefMessage>();

        adapter = new MessageAdapter(this, listData);
        listView.setAdapter(adapter);

        loadData(true);
    }

    @Override
    protected void listViewAfterNetFinishAddData(ResponseData response) {
        super.listViewAfterNetFinishAddData(response);
        // Only MainMessageRes replies are appended. Other replies get the base hook and nothing
        // more.
        if (response instanceof MainMessageRes) {
            MainMessageRes result = (MainMessageRes) response;
            List<BriefMessage> msgss = result.getMsgGroup();

            listData.addAll(msgss);
            // The size of this page is recorded after it is appended; for example, a reply with 3
            // messages stores 3 in pageInfo.
            int thisLoadSize = msgss.size();
            if (pageInfo != null) {
                pageInfo.setThisLoadSize(thisLoadSize);
            }
            checkList();
        }
    }

    /**
     * Runs after each appended page and after each deletion. For example, deleting the only
     * remaining message brings the empty panel back.
     */
    private void checkList() {
        if (listData.size() == 0) {
            linearListViewNoSize.setVisibility(View.VISIBLE);
        } else {
            linearListViewNoSize.setVisibility(View.GONE);
        }
    }

    /**
     * 消息列表
     *
     * @param isRefresh 是不是刷新
     */
    private void loadData(final boolean isRefresh) {
        // A null pageInfo from the base hook skips the request entirely, and the field then stays
        // null until the next call replaces it.
        pageInfo = super.listViewBeferNetLoading(isRefresh, pageInfo, listData, adapter, listView);
        if (pageInfo != null) {
            NetHTTPClient.getInstance().getMainUserMessageList(
                    this,
                    isOnCreate,
                    "",
                    pageInfo,
                    new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData response) {
                            // The isRefresh captured here is the same value that was given to the
                            // before-loading hook.
                            listViewOnCompletedLoad(isRefresh, response, listData, adapter, listView);
                        }
                    });
        }
    }

    //列表提示 弹框
    private void alertMsg(BriefMessage message) {
        final MyAlertDialog dialog = new MyAlertDialog(this, MyAlertDialog.AlertStyle.styleSingle);
        dialog.show("提示",message.getMsgContent() , new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    //删除
    private void deletedMsg(final BriefMessage message) {
        // Without a network the method returns silently, with no request and no toast.
        if (isNetWorkAvailable()) {
            NetHTTPClient.getInstance().deletedMainUserMessageList(
                    this,
                    true,
                    "",
                    message.getMsgId(),
                    new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData response) {
                            if (response.isSuccess()) {
                                // List.remove(Object) removes the first element equal to this
                                // message.
                                listData.remove(message);
                                checkList();
                                adapter.notifyDataSetChanged();
                                showToast("删除成功");
                            }else {
                                showToast(response.getRspDesc());
                            }
                        }
                    });
        }
    }

    //跳转指定页面
    private void redirectWhereToGo(BriefMessage message) {
        // Routes by the message's group type. Any other type does nothing.
        switch (message.getMsgGtype()) {
            case eTypeOrderDetail:
                redirectOrderDetails(message);//订单通知
                break;
            case eTypeDriverAuthorOk://成为车主
                redirectCommRoute(message);
                break;
            case eTypePathDetail:
                redirectPathDetails(message);//线路通知
                break;
            default:
                break;
        }
    }

    //跳转网页
    private void redirectWebView(BriefMessage message) {
        String url = message.getLinkUrl().getUrl();
        // TextUtils.isEmpty is true for both null and "", so neither one opens the web view.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    //车主认证
    private void redirectCommRoute(BriefMessage message) {
        // Only an auth result of 3 opens the route screen. Every other value does nothing.
        if (message.getLinkUrl().getAuthResult().intValue() == 3) {
            Intent intent = new Intent(this, AddDriverCommonRoutes.class);
            startActivity(intent);
        }
    }

    //订单通知
    private void redirectOrderDetails(BriefMessage message) {
        String driverId = message.getLinkUrl().getCarerId();
        String passagerId = message.getLinkUrl().getCareeId();
        String orderNo = message.getLinkUrl().getOrderNo();
        // Without an order number nothing opens. The driver id is checked first, so a message that
        // carries both ids opens the driver order screen.
        if (!TextUtils.isEmpty(orderNo)) {
            if (driverId != null) {
                DriverBriefOrder driverOrder = new DriverBriefOrder();
                driverOrder.setOrderNo(orderNo);
                Intent intent = new Intent(this, DriverOrderDetails.class);
                intent.putExtra("driverOrderInfo", driverOrder);
                startActivity(intent);
            } else if (passagerId != null) {
                PassengerBriefOrder passagerOrder = new PassengerBriefOrder();
                passagerOrder.setOrderNo(orderNo);
                Intent intent = new Intent(this, PassagerOrderDetails.class);
                intent.putExtra("passagerOrderInfo", passagerOrder);
                startActivity(intent);
            }
        }
    }

    //线路详情
    private void redirectPathDetails(BriefMessage message) {
        boolean isMineRoute = message.getLinkUrl().isMineRoute();
        String orderNo = message.getLinkUrl().getOrderNo();

        // Both route screens receive the order number wrapped in a DriverBriefOrder under the same
        // extra key. isMineRoute only chooses which screen opens.
        DriverBriefOrder driverOrder = new DriverBriefOrder();
        driverOrder.setOrderNo(orderNo);
        if (isMineRoute) {
            Intent intent = new Intent(this, RouteMeDetailsActivity.class);
            intent.putExtra("driverOrderInfo", driverOrder);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, RouteDetailsBaseActivity.class);
            intent.putExtra("driverOrderInfo", driverOrder);
            startActivity(intent);
        }
    }
}

/*
 * Shows the system notice list. When the view is created it loads the first page. A long press
 * offers a one-item delete dialog that deletes on the server, then updates the list, the badge and
 * a local broadcast. A tap marks an unread notice as read on the server and opens a screen chosen
 * by message type in selectTask. Unread notices are opened for a result so the base
 * onActivityResult redraws the row. loadData works on a temporary page copy and list, and commits
 * them only when the request succeeds.
 */
package com.galnemex.shareCar.ui.commom.message;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.galnemex.frame.Frame;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.model.Message;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.MessageType;
import com.galnemex.frame.types.QueryMessageType;
import com.galnemex.frame.utils.NetWrapper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.order.BargainActivity;
import com.galnemex.shareCar.ui.commom.order.OrderDetailActivity;
import com.galnemex.shareCar.ui.commom.routeDetail.LongDistanceRouteDetailActivity;
import com.galnemex.shareCar.ui.commom.routeDetail.WorkRouteDetailActivity;
import com.galnemex.shareCar.ui.owner.message.CarOwnerMsgCenterActivity;
import com.galnemex.shareCar.ui.passenger.message.PassengerMsgCenterActivity;
import com.galnemex.shareCar.ui.setting.WebActivity;
import com.galnemex.shareCar.utils.Utility;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 聊天列表  系统消息 fragment
 */
public class MessageNoticeFragment extends MessageBaseFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.i("MessageNoticeFragment");
        // Shows the refreshing state and asks for the first page.
        loadData(true);
        // The long-press listener goes on the inner ListView from getRefreshableView, while the
        // tap listener goes on the pull-to-refresh wrapper.
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // There is a single option, so the dialog handler never checks which.
                String[] longPressItems = {"删除"};
                // Captured as final so the dialog and network callbacks can use it.
                final Message message = ((Message) parent.getAdapter().getItem(position));

                AlertDialog.Builder builder;
                if (Utility.isHoneyComb()) {
                builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
                } else {
                    builder = new AlertDialog.Builder(getActivity());
                }
                builder.setItems(longPressItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When offline the dialog closes with no request and no message to the
                        // user.
                        if (NetWrapper.isNetworkAvailable()) {
                            NetHTTPClient.getInstance().delMessage(getActivity(), false, "", message.getId(), new INetCallBack() {
                                @Override
                                public void onFinish(ResponseData response) {
                                    if (response.isSuccess()) {
                                        // An unread notice that is deleted can no longer be read,
                                        // so the badge is lowered here.
                                        if (!message.isRead()) {
                                            showOrHintNew();
                                        }
                                        // Removed by object from the list the adapter shows.
                                        msgList.remove(message);
                                        showToast(R.string.tip_del_suc);
                                        if (msgList.isEmpty()) {
                                            showEmptyTip(R.string.not_notice_message);
                                        }
                                        adapter.notifyDataSetChanged();

                                        // Local broadcast only; it reaches receivers in this app
                                        // registered for that action.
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
                // Returning true consumes the long press.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
                Message message = ((Message) listView.getAdapter().getItem(position));
                // Order matters: selectTask sees the notice still unread and so opens it for a
                // result. The flag is set only after that.
                if (!message.isRead()) {
                    changeMesStatus(message.getId());
                }
                selectTask(message.getType(), message);
                if(!message.isRead()){
                    // For eMesAuth, selectTask has already set this, so the check is false here.
                    message.setRead(true);
                }
            }
        });
    }

    @Override
    protected void showOrHintNew() {
        super.showOrHintNew();
        if (getActivity() instanceof PassengerMsgCenterActivity) {
            PassengerMsgCenterActivity activity = (PassengerMsgCenterActivity) getActivity();
            // Pre-decrement: a total of 3 sends 2 to the host's badge. Hosts of other types leave
            // the badge unchanged, but the decrement does not happen either.
            activity.setSysMessageCount(--unReadTtotal);
        } else if (getActivity() instanceof CarOwnerMsgCenterActivity) {
            CarOwnerMsgCenterActivity activity = (CarOwnerMsgCenterActivity) getActivity();
            activity.setSysMessageCount(--unReadTtotal);
        }
    }


    /**
     * Types not named in any case do nothing; the Intent built first is then unused.
     */
    private void selectTask(MessageType messageType, Message message) {
        Intent intent = new Intent();
        switch (messageType) {
            case eMesEvent:
            case eMesFeedBack:
            case eMesDefaultUrl:
                intent.setClass(getActivity(), WebActivity.class);
                try {
                    // The URL is parsed only to see whether it already has a query. For example,
                    // .../page becomes .../page?args, while .../page?a=1 becomes
                    // .../page?a=1&args.
                    URL url = new URL(message.getUrl());
                    if (TextUtils.isEmpty(url.getQuery())) {
                        intent.putExtra("url", message.getUrl() + "?" + GlobalInfo.getInstance().getActiveUrlArgs());
                    } else {
                        intent.putExtra("url", message.getUrl() + "&" + GlobalInfo.getInstance().getActiveUrlArgs());
                    }
                } catch (MalformedURLException e) {
                    // On a malformed URL no url extra is set, but the web screen below is still
                    // started.
                    e.printStackTrace();
                }
                if (message.isRead()) {
                    startActivity(intent);
                } else {
                    // The RS_MESSAGE result brings control back to onActivityResult, which redraws
                    // the now-read row.
                    startActivityForResult(intent, IntentResult.RS_MESSAGE);
                }
                break;
            case eMesOrderDetail:
            case eMesNotePassenger:
            case eMesNoteArrived:
            case eMesNotRes:
            case eMesNoteDisscusPrice:
                intent.setClass(getActivity(), OrderDetailActivity.class);
                // The target screen gets the related resource id under the key id, not the message
                // id.
                intent.putExtra("id", message.getResourceId());
                if (message.isRead()) {
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, IntentResult.RS_MESSAGE);
                }
                break;
            case eMesWorkNotRes:
                intent.setClass(getActivity(), WorkRouteDetailActivity.class);
                intent.putExtra("id", message.getResourceId());
                if (message.isRead()) {
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, IntentResult.RS_MESSAGE);
                }
                break;
            case eMesLongNotRes:
                intent.setClass(getActivity(), LongDistanceRouteDetailActivity.class);
                intent.putExtra("id", message.getResourceId());
                if (message.isRead()) {
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, IntentResult.RS_MESSAGE);
                }
                break;
            case eMesOrderRided:
                intent.setClass(getActivity(), BargainActivity.class);
                intent.putExtra("id", message.getResourceId());
                if (message.isRead()) {
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, IntentResult.RS_MESSAGE);
                }
                break;
            // Auth notices open nothing; they only show their content and mark themselves read
            // locally.
            case eMesAuth:
                showToast(message.getContent());
                if(!message.isRead()){
                    message.setRead(true);
                    adapter.notifyDataSetChanged();
                }
        }
    }


    /**
     * 实现MessageBaseFragment中的loadData(boolean isRefresh)方法
     * 加载系统消息
     *
     * @param isRefresh
     */
    @Override
    protected void loadData(final boolean isRefresh) {
        // Runs the base offline check and notification, whose return does not stop this method.
        super.loadData(isRefresh);
        if (!NetWrapper.isNetworkAvailable()) {
            // Ends the pull indicator so it does not stay spinning while offline.
            listView.onRefreshComplete();
            return;
        }

        // Results go into temporaries so a failed request leaves the shown list and committed
        // paging untouched.
        final ArrayList<Message> tmpMsgList = new ArrayList<>();
        final PageInfo tmpPageInfo = new PageInfo(pageInfo);

        boolean isRequest = true;
        if (isRefresh) {
            // reset is applied to the copy only; pageInfo changes when the response succeeds.
            tmpPageInfo.reset();
            listView.setRefreshing();
        } else if (tmpPageInfo.hasMoreData()) {
            tmpPageInfo.setPage(tmpPageInfo.getPage() + 1);
        } else {
            // No more pages: nothing is sent.
            isRequest = false;
        }

        if (isRequest) {
            // The request fills tmpPageInfo, tmpMsgList and unReadMessage, and shows a progress
            // indicator with the loading text.
            NetHTTPClient.getInstance().getMesList(getActivity(), true, getResources().getString(R.string.onloading), QueryMessageType.eTypeSystem, tmpPageInfo, tmpMsgList, unReadMessage, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    // Ends the pull indicator whether the request succeeded or failed.
                    listView.onRefreshComplete();
                    if (response.isSuccess()) {
                        pageInfo.copy(tmpPageInfo);
                        if (isRefresh) {
                            // Cleared only on refresh; later pages are appended after earlier
                            // ones.
                            msgList.clear();
                        }
                        // The server count replaces any locally decremented value.
                        unReadTtotal = unReadMessage.getUnReadMessageCount();
                        msgList.addAll(tmpMsgList);
                        if (tmpMsgList.isEmpty()) {
                            // Also reached when a later page comes back empty; ListView shows the
                            // empty view only while the adapter has no rows.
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

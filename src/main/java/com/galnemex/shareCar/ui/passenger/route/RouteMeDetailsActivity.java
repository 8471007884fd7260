/*
 * Details screen for the user's own route: the action-bar button asks for confirmation, then
 * deletes the route through the network client and returns the order, marked canceled, to the
 * caller. It reports itself as viewed by the owner and relabels buttons according to whether the
 * base class says the order can be grabbed.
 */
package com.galnemex.shareCar.ui.passenger.route;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.beanType.OrdersStatus;
import com.galnemex.frame.beanType.PathDetailsLookBy;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.ui.commom.details.RouteDetailsBaseActivity;
import com.galnemex.shareCar.widget.MyAlertDialog;

public class RouteMeDetailsActivity extends RouteDetailsBaseActivity {

    @Override
    protected void initUI() {
        super.initUI();

        // Assigned after super.initUI() and before initActionBar(); only the dialog's confirm
        // button triggers the delete, while the other one just closes the dialog.
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MyAlertDialog dialog = new MyAlertDialog(RouteMeDetailsActivity.this);
                dialog.show("消息提示", "确定要取消该订单?",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deletedPath(routeInfo.getPathId());

                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
            }
        };

        super.initActionBar();
    }

    @Override
    protected PathDetailsLookBy isWhoLookThisRoute() {
        return PathDetailsLookBy.eIsMine;
    }

    @Override
    protected boolean isCanGrabOrder(Order order) {

        // The base result is returned unchanged, and this override only sets labels: an order that
        // cannot be grabbed and is still waiting for a driver gets a cancel label on the
        // action-bar button, and a grabbable one gets the grab label on btn_do_next.
        boolean ret = super.isCanGrabOrder(order);
        if (!ret) {
            if (order.getOrderStatus() == OrdersStatus.eStatusWaitDriverAccept) {
                if (next != null) {
                    next.setText("取消订单");
                }
            }
        } else {
            btn_do_next.setText("立即抢单");
        }

        return ret;
    }

    private void deletedPath(final String pathId) {

        // A null id or no network returns silently, with no toast and no result set.
        if (pathId == null) {
            return;
        }

        if (!isNetWorkAvailable()) {
            return;
        }

        NetHTTPClient.getInstance().deleteMineOrder(getActivity(), true, "", pathId, new INetCallBack() {
            @Override
            public void onFinish(ResponseData response) {
                if (response.isSuccess()) {
                    showToast("删除成功");
                    // On success the cached order is marked canceled with status 3 and sent back
                    // under driverOrderInfo with RESULT_OK so the caller can update it; on failure
                    // the server message is shown and the screen stays open.
                    briefOrder.setStrStatus("已取消");
                    briefOrder.setIntStatus(3);
                    Intent intent = new Intent();
                    intent.putExtra("driverOrderInfo", briefOrder);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showToast(response.getRspDesc());
                }
            }
        });
    }

}

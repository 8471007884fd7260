/*
 * Shows the driver's view of one order. The activity receives a brief order through the intent and
 * shows its passenger at once, then fetches the full route detail by order number and renders it.
 * The fetched status, status text and pre-cancel status are copied back into the brief order, and
 * finish hands that order back to the caller as the result, so the calling screen can see the
 * latest state.
 */
package com.galnemex.shareCar.ui.owner.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.beanRes.OrderRouteDetailRes;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.ui.commom.details.OrderDetailBaseActivity;

/**
 * 查看车主端的订单详细
 */
public class DriverOrderDetails extends OrderDetailBaseActivity {

    /**
     * Brief order passed in under "driverOrderInfo"; it is both the source of the order number and
     * the object handed back on finish.
     */
    private DriverBriefOrder driverOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Marks the shared detail base as the driver's side before anything is displayed.
        iamDriver = true;
        driverOrder = (DriverBriefOrder) getIntent().getSerializableExtra("driverOrderInfo");
        // A missing extra or a blank order number ends the screen before any request is made.
        if (driverOrder == null || TextUtils.isEmpty(driverOrder.getOrderNo())) {
            showToast("订单不存在!");
            finish();
        } else {
            showPassagerInfo(driverOrder.getUserInfo());//显示乘客信息
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadData(driverOrder.getOrderNo());
    }

    @Override
    public void finish() {//退出末尾的时候,将订单数据返回出去
        Intent intent = new Intent();
        // This is also returned when the screen closes early, so the caller may receive null under
        // this key.
        intent.putExtra("driverOrderInfo", driverOrder);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    protected OrderRouteDetailRes comparisonData(ResponseData response, OrderRouteDetailRes data) {
        // Only non-network data is adjusted: its status is replaced by the brief order's status
        // unless that is -1. For example, a brief status of 3 over a stored 1 shows 3, while
        // network data keeps the server's value.
        if (!response.isNetResponse()) {//本地数据
            if (driverOrder != null && driverOrder.getIntStatus() != -1 && data.getOrder() != null) {
                data.getOrder().setIntStatus(driverOrder.getIntStatus());
            }
        }
        return data;
    }

    /**
     * 从服务器加载详细订单数据
     */
    private void loadData(String orderNo) {
        NetHTTPClient.getInstance().getDriverOrderDetail(this, true, "", orderNo, new INetCallBack() {
            @Override
            public void onFinish(ResponseData response) {
                if (response.isSuccess()) {
                    // A successful response of any other type is ignored and leaves the screen
                    // unchanged.
                    if (response instanceof OrderRouteDetailRes) {//成功,服务器的数据
                        OrderRouteDetailRes orderDetail = (OrderRouteDetailRes) response;
                        Order order = comparisonData(response, orderDetail).getOrder();
                        if (order == null) {
                            showToast("订单不存在");
                            finish();
                        } else {
                            showPassagerInfo(order.getUserInfo());
                            //刷新ui
                            showOrderDetails(order);
                            // Writing these values back is what lets finish report the latest
                            // status to the caller.
                            driverOrder.setIntStatus(order.getIntStatus());//刷新状态
                            driverOrder.setStrStatus(order.getStrStatus());//刷新状态
                            //显示取消订单之前的状态
                            driverOrder.setCancelStatus(order.getCancelIntStaus());
                        }
                    }
                } else {//请求失败
                    showToast(response.getRspDesc());
                    // The failure text is shown both as a toast and in the page's tip area.
                    tipText.setText(response.getRspDesc());
                }
            }
        });
    }
}

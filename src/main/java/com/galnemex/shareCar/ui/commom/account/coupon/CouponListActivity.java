/*
 * Shows the user's coupons in a pull-to-refresh list, with usable coupons first and expired ones
 * after. Loading is paged: loadData asks the base activity for the next PageInfo, sends the query,
 * and the response comes back through listViewAfterNetFinishAddData, which appends to listCards.
 * The same list backs the adapter, so every change is followed by notifyDataSetChanged. The action
 * button opens an input dialog, and addCoupons posts the entered number, puts the returned coupons
 * at the top, and also adds them to CouponCalcula's shared source list.
 */
package com.galnemex.shareCar.ui.commom.account.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.beanMode.Coupon;
import com.galnemex.frame.beanRes.CouponListRes;
import com.galnemex.frame.beanRes.CouponRes;
import com.galnemex.frame.beanType.CouponType;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.account.adapter.CouponListAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.MyAlertDialog;

import java.util.ArrayList;

/**
 * 功    能: 代金券界面
 */
public class CouponListActivity extends BaseActivity {

    /**
     * The pull-to-refresh list and the empty-state tip are swapped by checkListSize, so only one
     * of them is visible at a time.
     */
    private PullToRefreshListView listView; // 列表
    /**
     * Shared with the adapter by reference, so it must be changed in place and never reassigned
     * after initData.
     */
    private ArrayList<Coupon> listCards;
    private CouponListAdapter adapter;
    private LinearLayout linear_tip;
    /**
     * Replaced on every loadData with the value returned by listViewBeferNetLoading, and it may
     * become null.
     */
    private PageInfo pageInfo = new PageInfo();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_couponlist);
        // initUI must run before initData, because initData sets the adapter on the listView that
        // initUI looks up.
        initUI();
        initData();
        setTitle("代金券");
    }

    @Override
    protected void initUI() {
        super.initUI();

        // Assigned before super.initActionBar(), and the action button is relabelled after that
        // call.
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyAlertDialog dialog = new MyAlertDialog(CouponListActivity.this, MyAlertDialog.AlertStyle.styleInput);
                final EditText edit = dialog.getEditText();
                edit.setHint("代金券编号");
                dialog.show("请输入代金券编号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String coupon = edit.getText().toString();
                        // An empty entry shows a toast and leaves the dialog open, so the user can
                        // correct it.
                        if (TextUtils.isEmpty(coupon)) {
                            showToast("请输入正确的代金券编号");
                        } else {
                            addCoupons(coupon);
                            dialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


            }
        };
        super.initActionBar();
        next.setText("添加");

        linear_tip = (LinearLayout) findViewById(R.id.linear_center_tip);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        initListViewEvent();
    }

    @Override
    protected void initData() {
        super.initData();
        listCards = new ArrayList<>();
        adapter = new CouponListAdapter(this, listCards);

        listView.setAdapter(adapter);

        // true requests a refresh, so the first load starts from the first page.
        loadData(true);
    }

    private void initListViewEvent() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the last visible item loads the next page instead of reloading.
                loadData(false);
            }
        });
    }

    /**
     * 检测List的数量
     * 当List Size等于0时，则显示提示控件
     */
    private void checkListSize() {

        // Notifies the adapter first, so the list is current before its visibility is switched.
        adapter.notifyDataSetChanged();
        if (listCards.size() == 0) {
            linear_tip.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            linear_tip.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void loadData(final boolean isRefresh) {

        pageInfo = listViewBeferNetLoading(isRefresh, pageInfo, listCards, adapter, listView);
        // A null PageInfo means no request is sent for this call.
        if (pageInfo != null) {
            NetHTTPClient.getInstance().queryUserCounpon(getActivity(), true, "", pageInfo, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    listViewOnCompletedLoad(isRefresh, response, listCards, adapter, listView);
                }
            });
        }
    }

    //    获取到代金券的操作
    @Override
    protected void listViewAfterNetFinishAddData(ResponseData response) {
        super.listViewAfterNetFinishAddData(response);
        if (response instanceof CouponListRes) {

            int thisLoadSize = 0;

            CouponListRes res = (CouponListRes) response;
            ArrayList<Coupon> counps = (ArrayList<Coupon>) res.getCoupons();

            // Server coupons are tagged usable here so the adapter can tell them from the divider
            // and expired entries; expired coupons keep the type they arrived with.
            for (Coupon coun : counps) {
                coun.setCouponType(CouponType.eTypeCanUse.getValue());
            }
            CouponCalcula.sortCouponsByTime(counps);
            listCards.addAll(counps);
            thisLoadSize += counps.size();

            ArrayList<Coupon> counpsExp = (ArrayList<Coupon>) res.getCouponsExp();
            // The divider is added only on page 1, so later pages append expired coupons without a
            // second divider.
            if (counpsExp.size() > 0 && pageInfo != null && pageInfo.getPage() == 1) {
                //如果有过期的代金券就插入一个分割条
                Coupon con = new Coupon();
                con.setCouponType(CouponType.eTypeSplit.getValue());
                listCards.add(con);
            }
            listCards.addAll(counpsExp);
            // thisLoadSize counts only real coupons, not the divider. Example: 3 usable and 2
            // expired on page 1 gives 5, while listCards grows by 6.
            thisLoadSize += counpsExp.size();

            checkListSize();

            if (pageInfo != null) {
                pageInfo.setThisLoadSize(thisLoadSize);
            }

            adapter.notifyDataSetChanged();
        } else {
            showToast(response.getRspDesc());
        }
    }

    /**
     * 添加代金券
     *
     * @param coupon 代金券编号
     */
    private void addCoupons(String coupon) {

        // With no network the request is skipped.
        if (isNetWorkAvailable()) {
            NetHTTPClient.getInstance().addOneCoupon(this, true, "", coupon, new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        CouponRes res = (CouponRes) response;
                        ArrayList<Coupon> coupons = res.getCoupons();

                        for (Coupon coun : coupons) {
                            coun.setCouponType(CouponType.eTypeCanUse.getValue());
                        }
                        CouponCalcula.sortCouponsByTime(coupons);
                        // New coupons go to the top of the list, ahead of entries already loaded.
                        listCards.addAll(0, coupons);
                        checkListSize();
                        // Appended to the shared list so later coupon checks include the new
                        // coupons.
                        CouponCalcula.getSourceCouponsList().addAll(coupons);
                    } else {
                        showToast(response.getRspDesc());
                    }
                }
            });
        }
    }
}

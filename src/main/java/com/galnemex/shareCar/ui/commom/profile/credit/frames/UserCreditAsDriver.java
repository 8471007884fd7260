/*
 * Shows a paged, pull-to-refresh list of the user's credit flows for the type returned by
 * getCreditType, and opens a detail screen when a row is tapped. Pulling down calls loadData(true)
 * and reaching the last row calls loadData(false). The base class helper prepares the page and
 * returns null to skip the request. Results are appended to listData, which the adapter reads
 * directly. pageInfo is shared between the request and the response handler, which records each
 * page's size in it.
 */
package com.galnemex.shareCar.ui.commom.profile.credit.frames;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.beanRes.CreditFlows;
import com.galnemex.frame.beanType.CreditFlowType;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpResponse;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.profile.credit.UserCreditDetailsItem;
import com.galnemex.shareCar.ui.commom.profile.credit.adapter.CreditDetailsAdapter;
import com.galnemex.shareCar.uiframe.MyBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用流水—司机端
 */
public class UserCreditAsDriver extends MyBaseFragment {

    private PageInfo pageInfo = new PageInfo();
    private List<CreditFlows> listData;
    private PullToRefreshListView listView;
    private CreditDetailsAdapter adapter;
    private TextView tv_tip_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initUI must run before initData, because initData attaches the adapter to the list view
        // found there.
        setContentView(R.layout.activity_user_credit_details);
        initUI();
        initData();
        return rootView;
    }

    @Override
    protected void initUI() {
        super.initUI();
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        tv_tip_text = (TextView) findViewById(R.id.tv_tip_text);
        initListViewEvent();
    }

    @Override
    protected void initData() {
        super.initData();

        listData = new ArrayList<CreditFlows>();
        adapter = new CreditDetailsAdapter(getActivity(), listData);
        listView.setAdapter(adapter);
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
                loadData(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The tapped record is passed to the detail activity as an extra under the key
                // CreditFlows, so CreditFlows must be Serializable or Parcelable for putExtra to
                // accept it.
                CreditFlows flows = (CreditFlows) arg0.getItemAtPosition(arg2);
                Intent intent = new Intent(getActivity(), UserCreditDetailsItem.class);
                intent.putExtra("CreditFlows",flows);
                UserCreditAsDriver.this.startActivity(intent);
            }
        });
    }


    private void loadData(final boolean isRefresh) {
        // The field is replaced by the helper's result. A null result means no request this time,
        // and the handler below checks for null again.
        pageInfo = listViewBeferNetLoading(isRefresh, pageInfo, listData,adapter, listView);
        if (pageInfo != null) {
            NetHTTPClient.getInstance().queryUserCreditFlow(getActivity(), true, "", getCreditType(), pageInfo, new INetCallBack() {

                @Override
                public void onFinish(ResponseData response) {
                    listViewOnCompletedLoad(isRefresh, response,listData,adapter, listView);
                }
            });
        }
    }
    @Override
    protected void listViewAfterNetFinishAddData(ResponseData response) {
        super.listViewAfterNetFinishAddData(response);
        // A response of another type adds no rows, but the empty-list tip is still updated.
        if( response instanceof HttpResponse.CreditDetailsRes) {
            HttpResponse.CreditDetailsRes result = (HttpResponse.CreditDetailsRes) response;
            List<CreditFlows> list = result.getFlows();
            listData.addAll(list);

            // 设置加载的数据有多少个
            int thisLoadSize = list.size();
            if (pageInfo != null) {
                pageInfo.setThisLoadSize(thisLoadSize);
            }
        }
        // The tip shows only when no records have been loaded at all, counting earlier pages as
        // well.
        if (listData.size() == 0) {
            tv_tip_text.setVisibility(View.VISIBLE);
        } else {
            tv_tip_text.setVisibility(View.GONE);
        }
    }
    /**
     * Hook for the flow type sent with each query; a subclass overrides it to list another role's
     * flows.
     */
    protected CreditFlowType getCreditType(){
        return CreditFlowType.eAsDriver;
    }
}

/*
 * Lists the user's account flows in pages with pull-to-refresh. The first load and a pull-down
 * call loadData(true), and reaching the last item calls loadData(false). Each call lets
 * BaseActivity's listViewBeferNetLoading prepare the page info, queries all flow types, and passes
 * the response to listViewOnCompletedLoad. The listViewAfterNetFinishAddData override appends each
 * page's rows and toggles the empty panel.
 */
package com.galnemex.shareCar.ui.commom.account.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.beanRes.AccountFlows;
import com.galnemex.frame.beanType.AccountFlowType;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpResponse;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.account.adapter.AccountDetailsAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细：收支流水，下拉刷新、滑到底加载下一页
 */
public class AccountDetailsActivity extends BaseActivity {

    /**
     * Paging state, replaced on every load by whatever listViewBeferNetLoading returns, which may
     * be null.
     */
    private PageInfo pageInfo = new PageInfo();
    /**
     * Rows accumulated across pages; the same list is handed to the adapter and to BaseActivity's
     * loading helpers.
     */
    private List<AccountFlows> listData = new ArrayList<AccountFlows>();
    private AccountDetailsAdapter adapter;
    private PullToRefreshListView listView;
    private View emptyPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_order_list_message);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        setTitle("账户明细");
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Panel shown instead of the list while no flows have been loaded.
        emptyPanel = findViewById(R.id.linear_panel);
        ((TextView) emptyPanel.findViewById(R.id.tv_panel_title)).setText("还没有账户明细");
        ((TextView) emptyPanel.findViewById(R.id.tv_panel_content)).setText("您的收入和支出将在这里显示");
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
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new AccountDetailsAdapter(this, listData);
        listView.setAdapter(adapter);
        loadData(true);
    }

    /**
     * isRefresh is final so the callback can pass it, along with the response, to
     * listViewOnCompletedLoad.
     */
    private void loadData(final boolean isRefresh) {
        pageInfo = listViewBeferNetLoading(isRefresh, pageInfo, listData, adapter, listView);
        // A null page info means no request is sent.
        if (pageInfo != null) {
            NetHTTPClient.getInstance().queryUserAccountFlow(this, true, "", AccountFlowType.eAccoutAll, pageInfo,
                    new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData response) {
                            listViewOnCompletedLoad(isRefresh, response, listData, adapter, listView);
                        }
                    });
        }
    }

    @Override
    protected void listViewAfterNetFinishAddData(ResponseData response) {
        super.listViewAfterNetFinishAddData(response);
        // Only an AccountDetailsRes adds rows. Its page size is recorded with setThisLoadSize,
        // guarded because pageInfo may be null.
        if (response instanceof HttpResponse.AccountDetailsRes) {
            List<AccountFlows> list = ((HttpResponse.AccountDetailsRes) response).getFlows();
            listData.addAll(list);
            if (pageInfo != null) {
                pageInfo.setThisLoadSize(list.size());
            }
        }
        // Visibility is recomputed from the whole list after every response, so an empty page
        // after earlier rows keeps the panel hidden.
        emptyPanel.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

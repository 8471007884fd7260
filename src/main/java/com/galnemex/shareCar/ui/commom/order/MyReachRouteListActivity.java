/*
 * Shows the signed-in user's orders in a pull-to-refresh list, fetched page by page through
 * NetHTTPClient.getMyOrderList, and opens OrderDetailActivity for a tapped row. onCreate runs
 * initUI before initData, so listView is bound before initData attaches the adapter and starts the
 * first load. Pulling down reloads from the first page and replaces the rows, while reaching the
 * last row fetches the next page and appends it. Each request works on a copy of the paging state,
 * and that copy is committed to pageInfo only when the response succeeds.
 */
package com.galnemex.shareCar.ui.commom.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.model.RouteOrderSnippet;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.adapter.MyReachOrderAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;

import java.util.ArrayList;

public class MyReachRouteListActivity extends BaseActivity {

	private PullToRefreshListView listView;

	/**
	 * Paging state of the last successful load; a failed request leaves it untouched, so the next
	 * scroll asks for the same page again.
	 */
	private PageInfo pageInfo;
	private MyReachOrderAdapter adapter;
	/**
	 * The adapter is built on this same list, so the callback edits it in place and then calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<RouteOrderSnippet> orderList;

	{
		// The instance initializer runs before onCreate, so initData can hand these objects to the
		// adapter and to the copy made in loadData.
		pageInfo = new PageInfo();
		orderList = new ArrayList<RouteOrderSnippet>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_reachroute_list);
		initUI();
		initData();
	}

	protected void initUI() {
		super.initUI();
		preListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down always restarts paging from the beginning.
				loadData(true);
			}

		});

		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Runs at the end of the list; loadData(false) sends nothing once the paging state
				// reports no more data.
				loadData(false);
			}

		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the row through the clicked view's adapter and passes only its id to the
				// detail screen.
				RouteOrderSnippet order = (RouteOrderSnippet) parent.getAdapter().getItem(position);
				Intent intent=new Intent(MyReachRouteListActivity.this, OrderDetailActivity.class);
				intent.putExtra("id", order.getId());
				startActivity(intent);
			}
		});
	}

	protected void initData() {
		super.initData();
		initActionBar();
		setTitle(R.string.my_order);
		adapter = new MyReachOrderAdapter(this, orderList);
		listView.setAdapter(adapter);
		// The first load is treated as a refresh, so the page is reset and the indicator is shown.
		loadData(true);
	}
	
	private void showOrHintTip(ArrayList<RouteOrderSnippet> datas){
		// Runs only for a non-null empty list; the message text depends on whether the user is a
		// car owner.
		if(datas!=null && datas.size() == 0){
			View emptyView=getLayoutInflater().inflate(R.layout.empty_my_route,null);
			TextView tvView=(TextView)emptyView.findViewById(R.id.tv_empty);
			if(GlobalInfo.getInstance().isCarOwner()){
				tvView.setText(R.string.owner_not_reach_route);
			}else{
				tvView.setText(R.string.passenger_not_reach_route);
			}
			listView.setEmptyView(emptyView);
		}
		
	}

	private void loadData(final boolean isRefresh) {
		// When the helper reports no network, no request is sent and the refresh indicator is
		// simply closed.
		if (!Utility.isNetWorkOffAndNotify()) {
			final ArrayList<RouteOrderSnippet> tmpOrderList = new ArrayList<RouteOrderSnippet>();
			// The request fills this copy instead of pageInfo, so a failure cannot advance the
			// page.
			final PageInfo tmpPageInfo = new PageInfo(pageInfo);
			boolean isRequest = true;
			if (isRefresh) {
				tmpPageInfo.reset();
				listView.setRefreshing();
			} else {
				// Example: if the last successful load was page 2 and more data exists, page 3 is
				// requested.
				if (tmpPageInfo.hasMoreData()) {
					tmpPageInfo.setPage(tmpPageInfo.getPage() + 1);
				} else {
					isRequest = false;
				}
			}
			if (isRequest) {
				NetHTTPClient.getInstance().getMyOrderList(this, true,
						getResources().getString(R.string.onloading),
						tmpPageInfo, tmpOrderList, new INetCallBack() {

							@Override
							public void onFinish(ResponseData response) {
								// Closes the refresh indicator on both success and error.
								listView.onRefreshComplete();
								if (response.isSuccess()) {
									pageInfo.copy(tmpPageInfo);
									if (isRefresh) {
										// The list is cleared only on refresh, so paging appends
										// after the rows already shown.
										orderList.clear();
									}
									orderList.addAll(tmpOrderList);
									showOrHintTip(orderList);
									adapter.notifyDataSetChanged();
								} else {
									showToast(response.getErrorText());
								}
							}
						});
			}
		} else {
			listView.onRefreshComplete();
		}
	}
}

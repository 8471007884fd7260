/*
 * Shows the passenger's own orders in a pull-to-refresh list, loading them page by page from the
 * server and letting the user open or delete each one. initUI runs before initData because
 * initData hands the new adapter to the list view that initUI looked up. Each load goes through
 * the base activity's listViewBeferNetLoading and listViewOnCompletedLoad helpers with the shared
 * pageInfo, and the page's rows arrive in listViewAfterNetFinishAddData, which appends them and
 * toggles the empty-list panel. Tapping a row opens RouteMeDetailsActivity, and a confirmed long
 * press deletes the order on the server.
 */
package com.galnemex.shareCar.ui.passenger.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.BaseRoute;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.OrderRoute;
import com.galnemex.frame.beanRes.PassengerOrderListRes;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.passenger.adapter.MineOrderListAdapter;
import com.galnemex.shareCar.ui.passenger.route.RouteMeDetailsActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MainMineOrderListActivity extends BaseActivity {

	private MineOrderListAdapter adapter;
	private List<BaseRoute> listData;
	/**
	 * Replaced on every load by the result of listViewBeferNetLoading; when that result is null,
	 * no request is sent.
	 */
	private PageInfo pageInfo = new PageInfo();
	private PullToRefreshListView listView;
	private LinearLayout linearListViewNoSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_order_list_passager_frames);
		initUI();
		initData();
		setTitle(getString(R.string.menu_careeOrder));
	}

	@Override
	protected void initUI() {
		super.initUI();
		View actionView = super
				.addActionBar(R.layout.actionbar_nav_left_icon_arrows);
		LinearLayout linearLayoutRoot = (LinearLayout) findViewById(R.id.root_View);
		linearLayoutRoot.addView(actionView, 0);
		linearListViewNoSize = (LinearLayout) findViewById(R.id.linear_panel);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		initListViewEvent();
		initListViewNoData();
	}

	@Override
	protected void initData() {
		super.initData();
		listData = new ArrayList<BaseRoute>();
		adapter = new MineOrderListAdapter(getActivity(), listData);
		listView.setAdapter(adapter);
		// Passing true asks for a fresh first page.
		loadData(true);
	}

	/**
	 * 初始化没数据时的说明
	 */
	private void initListViewNoData() {
		/** 设置无路线后的文本提示 */
		TextView textView = null;
		textView = (TextView) linearListViewNoSize
				.findViewById(R.id.tv_panel_title);
		textView.setText("哎呀呀,木有发布的线路!");
		textView = (TextView) linearListViewNoSize
				.findViewById(R.id.tv_panel_content);
		textView.setText("爱拼车,最佳的出行方式,没有之一!");
	}

	private void initListViewEvent() {
		// 下拉刷新
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down passes true so the base helper treats the load as a restart.
				loadData(true);
			}
		});
		// 滑动到底部自动加载更多
		listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Reaching the last row passes false, asking for the next page from the same
				// pageInfo.
				loadData(false);
			}
		});
		// 设置点击Item事件
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BaseRoute path = (BaseRoute) parent
						.getItemAtPosition(position);
				// RouteMeDetailsActivity reads a DriverBriefOrder under the key "driverOrderInfo",
				// so one is built from the signed-in user, the tapped route and its order number.
				DriverBriefOrder driverOderInfo = new DriverBriefOrder();
				driverOderInfo.setCarer(GlobalInfo.getInstance().getUser());
				driverOderInfo.setOrderNo(path.getOrderNo());
				driverOderInfo.setPath(path);
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						RouteMeDetailsActivity.class);
				intent.putExtra("driverOrderInfo",
						driverOderInfo);
				startActivity(intent);
			}
		});

		// 设置长久点击事件
		listView.getRefreshableView().setOnItemLongClickListener(new OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(
					AdapterView<?> parent, View view,
					int position, long id) {	
				final BaseRoute path = (BaseRoute) parent
						.getItemAtPosition(position);
				final MyAlertDialog dialog = new MyAlertDialog(getActivity());
				dialog.show("消息提示", "确定要删除该线路?", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// deletedPath only sends the request; the row leaves listData inside its
						// callback, so the notify call here redraws unchanged data and the
						// callback's own notify shows the removal.
						deletedPath(path);
						adapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
			
		});
	}

	/**
	 * 获取网络完成后的返回数据处理
	 */
	@Override
	protected void listViewAfterNetFinishAddData(ResponseData data) {
		super.listViewAfterNetFinishAddData(data);
		// Responses of any other type are ignored here once the base class has handled them.
		if (data instanceof PassengerOrderListRes) {
			PassengerOrderListRes res = (PassengerOrderListRes) data;
			ArrayList<OrderRoute> list = res.getPaths();
			// An empty or null page adds nothing and leaves the stored total alone, but the empty
			// panel is still re-checked.
			if (list != null && list.size() > 0) {
				listData.addAll(list);
				if (pageInfo != null)
					pageInfo.setTotal(res.getCount());
				checkList();
			} else {
				checkList();
			}
		}
	}
	/**
	 * 空列表时进行提示
	 */
	private void checkList() {
		// The hint panel appears only while listData holds no rows, for example after a first load
		// that returned none.
		if (listData.size() == 0) {
			linearListViewNoSize.setVisibility(View.VISIBLE);
		} else {
			linearListViewNoSize.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 加载数据
	 */
	private void loadData(final boolean isRefresh) {
		pageInfo = listViewBeferNetLoading(isRefresh, pageInfo, listData,
				adapter, listView);
		if (pageInfo != null) {
			// isRefresh is captured as final so the completion helper handles the response in the
			// same mode the request was made in.
			NetHTTPClient.getInstance().queryPassengerOrderList(getActivity(), true,
					"", false, pageInfo, new INetCallBack() {

						@Override
						public void onFinish(ResponseData data) {
							listViewOnCompletedLoad(isRefresh, data, listData,
									adapter, listView);
						}
					});
		}
	}

	/**
	 * 删除路线
	 */
	private void deletedPath(final BaseRoute path) {
		// With no network, nothing is sent and the row stays in the list.
		if (isNetWorkAvailable()) {
			NetHTTPClient.getInstance().deleteMineOrder(getActivity(), true, "",
					path.getPathId(), new INetCallBack() {
						@Override
						public void onFinish(ResponseData data) {
							if (data.isSuccess()) {
								// The row is removed only after the server reports success; on
								// failure the server's rspDesc is shown and listData is left as it
								// was.
								listData.remove(path);
								checkList();
								adapter.notifyDataSetChanged();
								showToast("删除成功");
							} else {
								showToast(data.getRspDesc());
							}
						}
					});
		}
	}
	


	@Override
	public void finish() {
		super.finish();
		adapter.finishLoad();
	}

}

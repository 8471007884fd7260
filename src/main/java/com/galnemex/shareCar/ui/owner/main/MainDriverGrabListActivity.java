/*
 * Shows the driver a pull-to-refresh list of nearby routes and order subjects, paged through one
 * PageInfo that is both the pager state and the request argument. Each load goes through loadData,
 * which prepares the pager, then startLoad, which needs a map point; with no point it asks for a
 * location fix, and onLocationed restarts the load. Responses are flattened into listData,
 * subjects first, with a placeholder row when only subjects arrive. Tapping opens subject or route
 * details, route details can send back an updated row, and a long press can delete a route after
 * confirmation.
 */
package com.galnemex.shareCar.ui.owner.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.OrderSubject;
import com.galnemex.frame.beanRes.DriverOrderListRes;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.HttpRequestParams;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.activitys.WebViewActivity;
import com.galnemex.shareCar.ui.commom.details.RouteDetailsBaseActivity;
import com.galnemex.shareCar.ui.main.MainBaseContent;
import com.galnemex.shareCar.ui.owner.adapters.GrabOrderAdapter;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;
import com.galnemex.shareCar.widget.MyAlertDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单
 */
public class MainDriverGrabListActivity extends MainBaseContent {

	protected LinearLayout linearFunctionPanel;			// 功能面板
	protected LinearLayout linearListViewNoSize;
	protected PullToRefreshListView listView;
	protected GrabOrderAdapter adapter;
	protected List<DriverBriefOrder> listData; // listData 包含了主题和线路两种数据
	/**
	 * Set to null after an empty next page, which stops further next-page loads until a refresh
	 * creates a new one.
	 */
	protected PageInfo pageInfo = new PageInfo();		// 既是列表分页器，也是调用网络接口时的入参
	protected DbGPSInfo dbGpsInfo;							// 自定义的GPS对象
	protected LatLonPoint gaodePoint; 						// 用于网络调用
	protected TextView noDataTitle;  // 空数据背景面板
	protected TextView noDataContent;  // 空数据背景面板
	/**
	 * Index into listData; the bounds check in onActivityResult discards any value outside the
	 * list.
	 */
	protected int lastClickListIndex = 0;
	/**
	 * Lets onResume start a refresh only on the first resume; later resumes keep the rows already
	 * shown.
	 */
	private boolean isCanResumeLoad = true;
	private String lastPrizeDesc = "";  // 记录之前的提示语。 如果跟现在的一样，则不刷新
	/**
	 * Set once at construction through an overridable method. isCanLoadData clears it, and
	 * startLoad sets it again when no point is held, so the next location fix starts a refresh.
	 */
	private boolean isNeedLoad = isNeedLoad(); // 是否要加载最新数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_order_list_driver);
		initUI();
		initData();
	}

	protected void initUI() {
		super.initUI();
		initActionBar();
		initLeftShowMenu();
		setTitle(getString(R.string.menu_grabOrder));
		next.setText("附近");
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		linearFunctionPanel = (LinearLayout) findViewById(R.id.linear_function_panel);
		linearListViewNoSize = (LinearLayout) findViewById(R.id.linear_panel);
		noDataTitle = (TextView) linearListViewNoSize.findViewById(R.id.tv_panel_title);
		noDataContent = (TextView) linearListViewNoSize.findViewById(R.id.tv_panel_content);
		noDataContent.setText(Html.fromHtml(getString(R.string.grab_order_tip_text)));
		initListViewEvent();
	}

	protected void initData() {
		listData = new ArrayList<DriverBriefOrder>();
		adapter = new GrabOrderAdapter(this, listData);
		listView.setAdapter(adapter);
		dbGpsInfo = GlobalInfo.getInstance().getGpsInfo();

		// Defaults to true; only when a caller passes false is the left menu swapped for a back
		// button.
		boolean isMenu = getIntent().getBooleanExtra("isMenu", true);
		if(!isMenu){
			initLeftShowGoBack();
		}
		// Requests a location fix up front so a point may already be cached when the first load
		// needs one.
		startLocation(false);
	}

	@Override
	public void onResume() {
		listViewOnCompletedLoad(listView);
		if (isCanResumeLoad) {
			loadData(true);
			isCanResumeLoad = false;
		}
		super.onResume();

		// Empty text takes the hide branch, so a logged-out user sees no prize banner.
		if (!GlobalInfo.getInstance().isLogin()) {
			initFunctionViewByTaskDesc("", "");
		}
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
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Position 0 is the header view, so tapping the first row gives position 1 and
				// index 0 into listData.
				lastClickListIndex = position - 1; // 去掉头视图
				DriverBriefOrder order = (DriverBriefOrder) parent.getItemAtPosition(position);
				order.setIsNewForDriver(false);
				// Placeholder rows, added when a page has subjects but no orders, open nothing.
				if (!order.isEmpty()) {
					if (order.isSubject()) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								DriverSubjectListActivity.class);
						intent.putExtra("driverOrderInfo", order);
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								RouteDetailsBaseActivity.class);
						intent.putExtra("driverOrderInfo", order);
						// Only route details is started for a result; onActivityResult writes the
						// returned order back at lastClickListIndex.
						startActivityForResult(intent, IntentResult.RS_UPDATA_LIST);
					}
				}

			}
		});

		// The long-press handler is set once, during UI setup, and only if the user is logged in
		// at that moment.
		if (GlobalInfo.getInstance().isLogin()) {
			listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					final DriverBriefOrder briefOrder = (DriverBriefOrder)((Adapter)parent.getAdapter()).getItem(position);
					if(briefOrder.isCanDel()) {
						final MyAlertDialog dialog = new MyAlertDialog(MainDriverGrabListActivity.this);
						dialog.show("消息提示", "确定要删除该线路?", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Removal happens later in the network callback, so this notify
								// only redraws the current rows.
								doDeleteRoute(briefOrder);
								adapter.notifyDataSetChanged();
								dialog.dismiss();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
					// Returning true consumes the long press, so the item click does not also
					// fire.
					return true;
				}
			});
		}
	}

	/**
	 * 初始化功能面板--初始化即赠送车主抢单任务提示语
	 * @param prizeDesc  文本提示内容
	 * @param prizeUrl  点击的链接
	 */
	private void initFunctionViewByTaskDesc(final String prizeDesc, final String prizeUrl) {
		// Exact class-name match, so a subclass running this code never changes the banner.
		if (getActivity().getClass().getName()
				.equals(MainDriverGrabListActivity.class.getName())) {
			if (prizeDesc != null && !TextUtils.isEmpty(prizeDesc)
					&& !TextUtils.isEmpty(prizeUrl)) {

				// A description equal to the shown one, ignoring case, leaves the current banner
				// in place; the hide branch clears lastPrizeDesc so the next description is
				// rebuilt.
				if (TextUtils.isEmpty(lastPrizeDesc)
						|| !lastPrizeDesc.equalsIgnoreCase(prizeDesc)) {
					lastPrizeDesc = prizeDesc;
					View functionView = getLayoutInflater().inflate(
							R.layout.layout_order_task_title, null);
					TextView tvDesc = (TextView) functionView
							.findViewById(R.id.tv_tip_text);
					tvDesc.setText(prizeDesc);

					functionView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(prizeUrl)) {

								RequestParams baseParams = NetHTTPClient
										.getInstance()
										.getDefaultHeadersParams(
												HttpRequestParams
														.getUserIdParams());
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										WebViewActivity.class);
								// The default header params, including the user id, are appended
								// as a query string to the prize URL.
								intent.putExtra("url", prizeUrl + "?"
										+ baseParams.toString());
								startActivity(intent);

							}
						}
					});

					linearFunctionPanel.removeAllViews();
					linearFunctionPanel.addView(functionView);
					linearFunctionPanel.setVisibility(View.VISIBLE);
				}
			} else {
				linearFunctionPanel.removeAllViews();
				linearFunctionPanel.setVisibility(View.GONE);
				lastPrizeDesc = "";
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent pData) {
		super.onActivityResult(requestCode, resultCode, pData);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case IntentResult.RS_UPDATA_LIST:

				DriverBriefOrder order = (DriverBriefOrder) pData.getSerializableExtra("driverOrderInfo");
				// The returned order replaces the row in place; a null extra or an out-of-range
				// index is ignored.
				if(order != null && lastClickListIndex >= 0 && lastClickListIndex < listData.size()) {
					listData.set(lastClickListIndex, order);
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	@Override
	protected void listViewAfterNetFinishAddData(boolean isRefresh, ResponseData response) {
		// Calls the one-argument overload of the base method, not this override.
		super.listViewAfterNetFinishAddData(response);
		if (response instanceof DriverOrderListRes) {
			int thisLoadSize = 0;

			DriverOrderListRes result = (DriverOrderListRes) response;
			ArrayList<OrderSubject> subjects = result.getSubjects();
			// Each subject becomes its own row ahead of this page's orders and counts toward
			// thisLoadSize.
			for (OrderSubject subject : subjects) {
				DriverBriefOrder order = new DriverBriefOrder();
				order.setSubjects(subject);
				listData.add(order);
				thisLoadSize++;
			}

			ArrayList<DriverBriefOrder> ordres = result.getOrderList();
			listData.addAll(ordres);
			thisLoadSize += ordres.size();
			// Example: 2 subjects and no orders give 3 rows, the last a placeholder marked empty,
			// while thisLoadSize stays 2.
			if (subjects != null && subjects.size() > 0 && (ordres == null || ordres.size() <= 0)) {
				DriverBriefOrder order = new DriverBriefOrder();
				order.setEmpty(true);
				listData.add(order);
			}

			checkList();

			if (pageInfo != null) {
				pageInfo.setThisLoadSize(thisLoadSize);
			}
			// A next page with no rows ends paging: pageInfo becomes null, so further bottom
			// scrolls only toast until a refresh.
			if (!isRefresh && thisLoadSize == 0) {
				showToast(R.string.tip_no_more_data);
				pageInfo = null;
			}
			if (isRefresh) {
				// The banner is updated only on refresh, from this response's text and the global
				// prize URL.
				initFunctionViewByTaskDesc(result.getPrizeDesc(), GlobalInfo.getInstance().getPrizeDriverUrl());
			}
		}
	}

	private void checkList() {
		if(listData.size() == 0) {
			linearListViewNoSize.setVisibility(View.VISIBLE);
		} else {
			linearListViewNoSize.setVisibility(View.GONE);
		}
	}
	private void loadData(boolean isRefresh) {
		// Returns null when offline or when paging has ended; then only the spinner is closed.
		pageInfo = listViewBeferNetLoading(isRefresh, pageInfo, listData, adapter, listView);
		if (pageInfo == null) {
			finishLoad();
		} else {
			startLoad(isRefresh);
		}
	}

	@Override
	protected PageInfo listViewBeferNetLoading(boolean isRefresh, PageInfo pageInfo,
			List<?> listData, MyBaseAdapter adapter, PullToRefreshListView listView) {
		if (!isNetWorkAvailable()) {
			listViewOnCompletedLoad(listView);
			pageInfo = null;
		} else if (isRefresh && pageInfo == null) {
			pageInfo = new PageInfo();
		} else if (pageInfo == null) {

			// Example: a refresh sets the count to 1, so the next two attempts after paging ended
			// toast and later ones stay silent.
			if (toastCountForListNoData <= 2) {
				toastCountForListNoData++;
				showToast(R.string.tip_no_more_data);
			}
			pageInfo = null;
		} else {
			if (isRefresh) {
				pageInfo.resetLoadPage();
				toastCountForListNoData = 1;
			} else {
				pageInfo.readyForNextPage(1);
			}
		}
		return pageInfo;
	}

	/** 是否需要加载 */
	protected boolean isNeedLoad() {
		return true;
	}

	protected boolean isCanLoadData(boolean isRefresh){
		boolean isCan = false;
		// Cleared on every attempt; startLoad sets it again only when no point is available.
		isNeedLoad = false;
		if (isNetWorkAvailable() && pageInfo != null) {
			if(isRefresh){
				isNeedLoad = false;
				// isNeedLoad is already false here, so the fix this asks for only updates
				// gaodePoint, unless startLoad finds no point and sets the flag again.
				startLocation(false); // 需要每次刷新时都要更新GPS 位置信息
			}
			isCan = true;
		} else {
			finishLoad();
		}
		return isCan;
	}

	protected void startLoad(final boolean isRefresh){
		if(isCanLoadData(isRefresh)){
			// A cached point from an earlier fix wins; the stored GPS record is read only when
			// none is held.
			LatLonPoint point = gaodePoint; // 高德定位
			if(point == null){
				point = getGpsPoint(dbGpsInfo);
				gaodePoint = point;
			}
			// With no point, no request is sent; the resulting fix starts the load instead.
			if(point == null){
				isNeedLoad = true;
				finishLoad();
				startLocation(false);
			}else{
				// Longitude goes before latitude; the response goes to the base completion
				// handling with this call's isRefresh.
				NetHTTPClient.getInstance().getDriverNearbyRoute(getActivity(), isOnCreate, "", -1, point.getLongitude(), point.getLatitude(), pageInfo, new INetCallBack() {
					@Override
					public void onFinish(ResponseData response) {
						listViewOnCompletedLoad(isRefresh, response, listData, adapter, listView);
					}
				});
			}
		}
	}

	protected void finishLoad(){
		// The 200 ms delayed onRefreshComplete closes the spinner whether or not a request was
		// sent.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.onRefreshComplete();
			}
		}, 200);
	}

	@Override
	public void onLocationed(double lan, double lon) {
		super.onLocationed(lan, lon);
		// Every fix replaces the cached point, even when no load is pending.
		gaodePoint = new LatLonPoint(lan, lon);
		if (isNeedLoad) {
			// startLoad is called directly, so pageInfo is used as it stands rather than reset by
			// listViewBeferNetLoading.
			startLoad(true);
		}
	}

	protected LatLonPoint getGpsPoint(DbGPSInfo gpsInfo) {
		LatLonPoint gaodePoint = null;
		if (gpsInfo == null) {
			showToast("未获取到位置信息~");
		} else {
			// A zero latitude or longitude counts as no position and returns null without a toast,
			// unlike a missing record.
			if (gpsInfo.getLatitude() == 0 || gpsInfo.getLongitude() == 0) {
			} else {
				// 自定义的GPS对象: 纬度在前，经度在后
				LatLonPoint point = new LatLonPoint(gpsInfo.getLatitude(), gpsInfo.getLongitude());
				double lon = point.getLongitude();
				double lat = point.getLatitude(); // 纬度
				if (lon == 0 || lat == 0) {
					showToast("未获取到位置信息~");
				} else {
					gaodePoint = point;
				}
			}
		}
		return gaodePoint;
	}

	/**
	 * 车主个人中心删除线路
	 */
	private void doDeleteRoute(final DriverBriefOrder order) {
		// Offline, nothing is sent and no message is shown.
		if(isNetWorkAvailable()) {
			NetHTTPClient.getInstance().doDriverDeleteRoute(getActivity(), true, "", order.getOrderNo(), new INetCallBack() {
				@Override
				public void onFinish(ResponseData response) {
					if(response.isSuccess()) {
						// Only a successful response removes the row; checkList then shows the
						// empty panel if no rows remain.
						listData.remove(order);
						checkList();
						adapter.notifyDataSetChanged();
					} else {
						showToast(response.getRspDesc());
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

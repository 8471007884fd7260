/*
 * Shows the routes the user follows as a paged pull-to-refresh list. loadData fetches a page
 * through NetHTTPClient into a temporary page info and a temporary list, and commits them to
 * pageInfo and routeList only on success. A pull-down resets paging and replaces the list, while
 * reaching the last item requests the next page and appends it. A long press deletes one followed
 * route on the server, then locally, and sends a local broadcast. A tap opens a detail screen
 * chosen by route type.
 */
package com.galnemex.shareCar.ui.owner.profile;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.Frame;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.model.Route;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.routeDetail.LongDistanceRouteDetailActivity;
import com.galnemex.shareCar.ui.commom.routeDetail.WorkRouteDetailActivity;
import com.galnemex.shareCar.ui.owner.adapter.MyFollowRouteAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;

import java.util.ArrayList;

/**
 * 我的关注拼车路线列表
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyFollowRouteActivity extends BaseActivity {
	
	//路线列表相关变量
	private PullToRefreshListView listView;
	/**
	 * Inflated in initUI but attached to the list only by showOrHintTip, once a load or a delete
	 * leaves routeList empty.
	 */
	private View empty;
	/**
	 * Paging state of what is already shown; it changes only by copying in the page info of a
	 * successful request.
	 */
	private PageInfo pageInfo = new PageInfo();
	/**
	 * Shared with the adapter, so loads and deletes change it in place and then notify the adapter
	 * instead of replacing it.
	 */
	private ArrayList<Route> routeList = new ArrayList<Route>();
	private MyFollowRouteAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_follow_user_list);
		// initUI must run first, because initData gives the adapter to the listView that initUI
		// looks up.
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		preListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				MyFollowRouteActivity.this.onBackPressed();
			}
		};
		
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		empty = getLayoutInflater().inflate(R.layout.empty_my_route, null);
		
		//添加下拉刷新事件
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(true);
			}
		});
		
		//添加上拉加载事件
		listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				loadData(false);
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		initActionBar();
		setTitle(R.string.profile_collection);
		
		adapter = new MyFollowRouteAdapter(this, routeList);
		listView.setAdapter(adapter);
		
		//设置点击事件
		listView.setOnItemClickListener(onItemClickListener);
		
		//设置长按点击事件
		listView.getRefreshableView().setOnItemLongClickListener(longClickListener);
		
		loadData(true);
	}
	
	private void showOrHintTip(ArrayList<Route> list) {
		// A null list is ignored, and a non-empty list keeps whatever empty view is already set.
		if(null != list && 0 == list.size()) {
			((TextView) empty.findViewById(R.id.tv_empty)).setText(R.string.not_follow_route);
			listView.setEmptyView(empty);
		}
	}
	
	//下拉刷新、上拉加载调用的方法
	private void loadData(final boolean isRefresh) {
		// With no network the pull indicator is stopped here, since no callback will run to stop
		// it.
		if(Utility.isNetWorkOffAndNotify()) {
			listView.onRefreshComplete();
			return;
		}
		
		final ArrayList<Route> tmpList = new ArrayList<Route>();
		// Requests work on a copy so a failed one leaves pageInfo unchanged: with page 2 shown, a
		// last-item event asks for page 3, and if that fails the next event asks for page 3 again.
		final PageInfo tmpPageInfo = new PageInfo(pageInfo);
		boolean isRequest = true;

		if (isRefresh) {
			tmpPageInfo.reset();
			listView.setRefreshing();
		} else {
			if (tmpPageInfo.hasMoreData()) {
				tmpPageInfo.setPage(tmpPageInfo.getPage() + 1);
			} else {
				isRequest = false;
			}
		}

		if (isRequest) {
			NetHTTPClient.getInstance().getFollowRouteList(this, true, getResources().getString(R.string.onloading),
					tmpPageInfo, tmpList, new INetCallBack() {
						@Override
						public void onFinish(ResponseData data) {
							listView.onRefreshComplete();

							if (data.isSuccess()) {
								pageInfo.copy(tmpPageInfo);

								// A refresh replaces the shown routes, and a next-page load
								// appends to them.
								if (isRefresh)
									routeList.clear();
								routeList.addAll(tmpList);

								showOrHintTip(routeList);
								adapter.notifyDataSetChanged();
							} else {
								showToast(data.getErrorText());
							}
						}
					});
		}
	}
	
	/**
	 * Long press opens a one-item dialog; picking it deletes the follow on the server and then
	 * removes that same Route object from routeList.
	 */
	OnItemLongClickListener longClickListener = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// 获取点击的item数据
			final Route route = (Route) parent.getAdapter().getItem(position);
			String[] strs = new String[] { "删除" };
			Builder builder = null;
			// The two-argument builder constructor needs API 11, so it is used only when
			// Utility.isHoneyComb() reports true.
			if (Utility.isHoneyComb()) {
				builder = new AlertDialog.Builder(MyFollowRouteActivity.this, 3);
			} else {
				builder = new AlertDialog.Builder(MyFollowRouteActivity.this);
			}
			builder.setItems(strs, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(Utility.isNetWorkOffAndNotify())
						return;
					
					NetHTTPClient.getInstance().deleteFollowRouteList(MyFollowRouteActivity.this, false, "",
							route.getId(), new INetCallBack() {
								@Override
								public void onFinish(ResponseData data) {
									if (data.isSuccess()) {
										routeList.remove(route);
										
										showOrHintTip(routeList);
										adapter.notifyDataSetChanged();
										// Tells other screens through a local broadcast that
										// profile data changed; only receivers registered for this
										// action react.
										LocalBroadcastManager.getInstance(Frame.getInstance().getAppContext())
												.sendBroadcast(new Intent("com.galnemex.shareCar.profile_modified"));
									} else {
										showToast(data.getErrorText());
									}
								}
							});

				}
			});
			builder.show();
			// Returning true consumes the long press, so the item click does not also fire.
			return true;
		}
	};
	
	OnItemClickListener onItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 获取点击的item数据
			Route route = (Route) parent.getAdapter().getItem(position);
			
			// 启动下一个Activity(详情)
			Intent intent = new Intent();
			// Work routes and other routes open different detail activities, and both receive the
			// route id under the extra key "id".
			if (route.isWorkRoute()) {
				intent.setClass(MyFollowRouteActivity.this, WorkRouteDetailActivity.class);
			} else {
				intent.setClass(MyFollowRouteActivity.this, LongDistanceRouteDetailActivity.class);
			}
			intent.putExtra("id", route.getId());
			startActivity(intent);
		}

	};

}

/*
 * Shows the users the current user follows as a paged pull-to-refresh list, each row opening that
 * user's passenger detail screen. Paging goes through loadData: a pull-down resets paging and
 * replaces userList, and reaching the last item fetches the next page and appends it. Each request
 * fills a temporary list and a copy of pageInfo, which are committed only when the response
 * succeeds. A long press offers deletion, which removes the follow on the server and then locally,
 * and sends a local broadcast.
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
import com.galnemex.frame.model.FollowUser;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.owner.adapter.MyFollowUserAdapter;
import com.galnemex.shareCar.ui.passenger.UserPassengerDetailActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;

import java.util.ArrayList;

public class MyFollowUserActivity extends BaseActivity {
	//乘客列表相关变量
	private PullToRefreshListView listView;
	/**
	 * Set as the list's empty view by showOrHintTip only when userList has become empty.
	 */
	private View empty;//列表无数据时显示的空视图
	/**
	 * Advanced only by copying a successful request's page info, so a failed page load is retried
	 * with the same page number.
	 */
	private PageInfo pageInfo = new PageInfo();
	/**
	 * The adapter reads this same list, so every change is followed by notifyDataSetChanged.
	 */
	private ArrayList<FollowUser> userList = new ArrayList<FollowUser>();
	private MyFollowUserAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_follow_user_list);
		// Order matters: initData uses listView, which initUI assigns.
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		preListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				MyFollowUserActivity.this.onBackPressed();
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


	private void showOrHintTip(ArrayList<FollowUser> list) {
		// Does nothing for a null or non-empty list; the text is set each time before the view is
		// attached.
		if(null != list && 0 == list.size()) {
			((TextView) empty.findViewById(R.id.tv_empty)).setText(R.string.owner_not_follow_user);
			listView.setEmptyView(empty);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		initActionBar();
		setTitle(R.string.profile_attention);
		
		adapter = new MyFollowUserAdapter(this, userList);
		listView.setAdapter(adapter);
		
		//设置点击事件
		listView.setOnItemClickListener(onItemClickListener);
		
		//设置长按点击事件
		listView.getRefreshableView().setOnItemLongClickListener(longClickListener);
		
		// The first load takes the refresh path, so paging starts from reset page info.
		loadData(true);
	}
	
	//下拉刷新、上拉加载调用的方法
	private void loadData(final boolean isRefresh) {
		// Without network no request is made, so the refresh indicator is stopped here instead of
		// in the callback.
		if (Utility.isNetWorkOffAndNotify()) {
			listView.onRefreshComplete();
			return;
		}

		final ArrayList<FollowUser> tmpList = new ArrayList<FollowUser>();
		// Built from the current page info. For example, after page 1 with more data, a last-item
		// event sets this copy to page 2, and pageInfo becomes page 2 only if that request
		// succeeds.
		final PageInfo tmpPageInfo = new PageInfo(pageInfo);
		boolean isRequest = true;

		if (isRefresh) {
			tmpPageInfo.reset();
			listView.setRefreshing();
		} else {
			if (tmpPageInfo.hasMoreData()) {
				tmpPageInfo.setPage(tmpPageInfo.getPage() + 1);
			} else {
				// When the server has reported no further pages, the last-item event sends
				// nothing.
				isRequest = false;
			}
		}

		if (isRequest) {
			NetHTTPClient.getInstance().getFollowUserList(this, true, getResources().getString(R.string.onloading),
					tmpPageInfo, tmpList, new INetCallBack() {
						@Override
						public void onFinish(ResponseData data) {
							listView.onRefreshComplete();

							if (data.isSuccess()) {
								pageInfo.copy(tmpPageInfo);

								// A refresh drops the old rows before adding the new page.
								if (isRefresh)
									userList.clear();
								userList.addAll(tmpList);

								showOrHintTip(userList);
								adapter.notifyDataSetChanged();
							} else {
								showToast(data.getErrorText());
							}
						}
					});
		}
	}
	
	/**
	 * Deletion runs only after the user picks the single dialog item, and the row is removed only
	 * once the server confirms.
	 */
	OnItemLongClickListener longClickListener = new OnItemLongClickListener() {
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// 获取点击的item数据
			final FollowUser user = (FollowUser) parent.getAdapter().getItem(position);
			String[] strs = new String[] { "删除" };
			Builder builder = null;
			// The builder overload taking a second int argument requires API 11, so it is chosen
			// only when Utility.isHoneyComb() reports true.
			if (Utility.isHoneyComb()) {
				builder = new AlertDialog.Builder(MyFollowUserActivity.this, 3);
			} else {
				builder = new AlertDialog.Builder(MyFollowUserActivity.this);
			}
			builder.setItems(strs, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(Utility.isNetWorkOffAndNotify())
						return;
					
					NetHTTPClient.getInstance().deleteFollowUserList(MyFollowUserActivity.this, false, "",
							user.getId(), new INetCallBack() {
								@Override
								public void onFinish(ResponseData data) {
									if (data.isSuccess()) {
										userList.remove(user);
										
										showOrHintTip(userList);
										adapter.notifyDataSetChanged();
										// A local broadcast tells other screens that profile data
										// changed after a successful delete.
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
			// Consuming the long press keeps the short click from opening the detail screen as
			// well.
			return true;
		}
	};
	
	OnItemClickListener onItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 获取点击的item数据
			FollowUser user = (FollowUser) parent.getAdapter().getItem(position);
			
			// 启动下一个Activity(详情)
			Intent intent = new Intent(MyFollowUserActivity.this,UserPassengerDetailActivity.class);
			// The detail screen receives the followed user's id under the extra key "id".
			intent.putExtra("id", user.getId());
			startActivity(intent);
		}

	};

}

/*
 * Shows the driver's orders in a pull-to-refresh list that loads page by page. onActivityCreated
 * builds the views, creates the backing list and adapter, and requests the first page; pulling
 * down reloads from the first page and reaching the last row requests the next one. Replies reach
 * listViewAfterNetFinishAddData, which appends the orders and updates the empty panel through
 * checkList. Tapping an order opens DriverOrderDetails for a result. When the unfinished-order
 * variant gets back a finished order, it removes the order from its own list and parks it in the
 * host activity under the associate index; onStart inserts a parked order at the top when the
 * host's current selection is that index. Only the finished list offers long-press deletion
 * through a server call.
 */
package com.galnemex.shareCar.ui.owner.main.frames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanRes.DriverOrderListRes;
import com.galnemex.frame.model.PageInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.owner.adapters.DriverOrderListAdapter;
import com.galnemex.shareCar.ui.owner.order.DriverOrderDetails;
import com.galnemex.shareCar.uiframe.MyBaseFragment;
import com.galnemex.shareCar.uiframe.MyFragmentManagers;
import com.galnemex.shareCar.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** 车主模式下接到的信息列表 */
public class MainDriverOrderListFinishFragment extends MyBaseFragment{
	protected LinearLayout linearListViewNoSize;
	protected PullToRefreshListView listView;
	protected List<DriverBriefOrder> listData;
	protected DriverOrderListAdapter adapter;
	
	protected int TAG_VIEW_INDEX_IN_VIEWPAGE				= 1;
	private int TAG_VIEW_INDEX_ASSOCIATE						= 1;				// 关联页面的索引，用于在页面间暂存和传递订单
	
	/**
	 * Replaced on every load by listViewBeferNetLoading; a null result there means no request is
	 * sent.
	 */
	protected PageInfo pageInfo = new PageInfo();
	
	/** 记录上次点击在结果上，方便退出的时候尝试删除 */
	private int lastClickListIndex = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		setContentView(R.layout.activity_main_order_list_driver_frames);
        return rootView;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initUI must run before initData because initData attaches the adapter to the list view
		// that initUI looks up.
		initUI();
		initData();
		
		this.setTitle(getString(R.string.menu_carerOrder));
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Runs on every start so an order parked by the other list while this page was hidden is
		// picked up when the page is shown again.
		checkHasDataInput();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// 关闭listview控件上的部分其他操作
		listViewOnCompletedLoad(listView);
	}
	
	/**
	 * 交换位置，或其他关联数据
	 */
	private void checkHasDataInput() {
		Activity act = getActivity();
		if(act != null && act instanceof MyFragmentManagers){
			// Only consumes the parked order when the host's selected page matches the associate
			// index. The entry is deleted after insertion so a later onStart does not add the same
			// order twice.
			if( ((MyFragmentManagers)act).getSelectionCurrentIndex() == TAG_VIEW_INDEX_ASSOCIATE){
				Object object = ((MyFragmentManagers)act).getSelectionFiled( TAG_VIEW_INDEX_ASSOCIATE);
				if(object != null && object instanceof DriverBriefOrder){
					listData.add(0, (DriverBriefOrder) object);
					checkList();
					
					// 完全加载，并跳转到第一个
					listView.getRefreshableView().setSelection(0);
					((MyFragmentManagers)act).delSelectionFiled(TAG_VIEW_INDEX_ASSOCIATE);
				}
			}
		}
	}
	
	
	@Override
	protected void initUI(){
		super.initUI();
		
		initActionBar();
		// The empty panel has to be assigned before initListViewNoData writes its texts.
		linearListViewNoSize		= (LinearLayout)findViewById(R.id.linear_panel);
		
		listView = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		initListViewEvent();
		initListViewNoData();
	}
	
	@Override
	protected void initData(){
		super.initData();

		listData = new ArrayList<DriverBriefOrder>();
		adapter = new DriverOrderListAdapter(getActivity(), listData);
		// The adapter gets the same finished/unfinished flag that the rest of this class branches
		// on.
		adapter.setFinishedOrder(isFinishedOrder());
		listView.setAdapter(adapter);
		
		// true means a refresh from the first page.
		loadData(true);
	}
	
	
	/** 是否过滤显示的是已经完成的订单数据 */
	protected boolean isFinishedOrder(){
		// The subclass returns false. This flag selects the adapter mode, whether long-press
		// delete is registered and whether detail results are processed.
		return true;
	}
	
	protected void initListViewNoData(){
		((TextView)linearListViewNoSize.findViewById(R.id.tv_panel_title)).setText("哎呀呀，还木有已完成的订单哟!");
		((TextView)linearListViewNoSize.findViewById(R.id.tv_panel_content)).setText("进入个人中心设置常用地点获取更多需求推送");
	}
	
	private void initListViewEvent(){
		// 下拉刷新
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(true);
			}
		});

		// 尝试滑动到底部
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				loadData(false);
			}
		});
		
		// list选择 
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				// 记录上次点击的索引，方便关闭详情的时候回来删除
				lastClickListIndex	= position - 1;
				
				// getItemAtPosition uses the raw list position, but lastClickListIndex indexes
				// listData one lower, so tapping position 3 records index 2.
				DriverBriefOrder order = (DriverBriefOrder)parent.getItemAtPosition(position);
				if(isFinishedOrder()){
					// Clears the new-order mark only in the finished list; the unfinished list
					// replaces the entry with whatever the details screen returns.
					order.setIsNewForDriver(false);
				}
				
				Intent intent = new Intent();
				intent.setClass(getActivity(), DriverOrderDetails.class);
				intent.putExtra("driverOrderInfo", order);
				// The returned order is handled in onActivityResult under the same request code.
				startActivityForResult(intent, IntentResult.RS_UPDATA_LIST);
			}

		});
		
		
		// Long-press delete is wired only for the finished list.
		if(isFinishedOrder()){
			// 长按删除 
			listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					
					final DriverBriefOrder order = (DriverBriefOrder)parent.getItemAtPosition(position);

					final MyAlertDialog dialog = new MyAlertDialog(getActivity());
					dialog.show("消息提示", "确定要删除该记录?",
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									deletedOrder(order);
									dialog.dismiss();
								}
							},
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
								}
							});
					// Returning true consumes the long press so it is not also treated as a tap.
					return true;
				}
			});
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the unfinished list reacts to a returned order; the finished list ignores every
		// result.
		if (resultCode == Activity.RESULT_OK && !isFinishedOrder() ) {
			switch (requestCode) {
			case IntentResult.RS_UPDATA_LIST:
				// 获取传入的订单对象
				DriverBriefOrder order = (DriverBriefOrder) data.getSerializableExtra("driverOrderInfo");
				// Guards against the recorded index no longer matching, for example after a
				// refresh shrank listData while the details screen was open.
				if (order != null && lastClickListIndex >= 0 && lastClickListIndex < listData.size()) {
					if(order.isDriverOrderFinished()){
						// 完成整个订单，转入已完成页面并从当前列表删除
						DriverBriefOrder dirverOrder = listData.get(lastClickListIndex);
						dirverOrder.setIntStatus(order.getIntStatus());
						dirverOrder.setStrStatus(order.getStrStatus());
						switchSelection(TAG_VIEW_INDEX_ASSOCIATE, dirverOrder);
						
						
						
						listData.remove(lastClickListIndex);
					}else{
						// An order that is not finished replaces the tapped entry with the copy
						// returned by the details screen.
						listData.set(lastClickListIndex, order);
					}
					
					checkList();
					
				}
				break;
			}
		}
	}

	/** 交换数据，暂存，跳至已完成界面时加载 */
	private void switchSelection(int index, Object object){
		Activity act = getActivity();
		if(act != null && act instanceof MyFragmentManagers){
			((MyFragmentManagers)act).setSelectionFiled(index, object);
		}
	}
	
	
	@Override
	protected void listViewAfterNetFinishAddData(ResponseData response) {
		super.listViewAfterNetFinishAddData(response);
		
		// Responses of any other type add nothing to the list.
		if (response instanceof DriverOrderListRes) {
			DriverOrderListRes result = (DriverOrderListRes) response;
			ArrayList<DriverBriefOrder> ordres = result.getOrderList();
			
			listData.addAll(ordres);
			checkList();
			
			// Records how many orders this page brought back in pageInfo.
			int thisLoadSize = ordres.size();
			if (pageInfo != null)
				pageInfo.setThisLoadSize(thisLoadSize);
		}
	}
	
	protected void checkList() {
		// Called after every change to listData so the adapter and the empty panel stay in step
		// with it.
		adapter.notifyDataSetChanged();
		if(listData.size() == 0){
			linearListViewNoSize.setVisibility(View.VISIBLE);
		}else{
			linearListViewNoSize.setVisibility(View.GONE);
		}
	}
	
	protected void loadData(final boolean isRefresh) {
		// The helper receives the current list, adapter and view, and returns the paging state for
		// this request.
		pageInfo = listViewBeferNetLoading(isRefresh, pageInfo, listData, adapter, listView);
		if (pageInfo != null) {
			// The two boolean arguments are the only difference from the subclass's request, which
			// passes true and false.
			NetHTTPClient.getInstance().queryDriverOrderList( getActivity(), false, "",
					true, pageInfo,
					new INetCallBack() {
				@Override
				public void onFinish(ResponseData response) {
					listViewOnCompletedLoad(isRefresh, response,
							listData, adapter, listView);
				}
			});
		}
	}
	
	private void deletedOrder(final DriverBriefOrder order){
		// Without an order or a network connection nothing is sent and the list is left unchanged.
		if (order != null && isNetWorkAvailable()) {
			
			NetHTTPClient.getInstance().deleteDriverOrderList(getActivity(), true, "", order.getOrderNo(),
					new INetCallBack() {
						@Override
						public void onFinish(ResponseData response) {
							if(response.isSuccess()){
								// Removes by object rather than by index, so rows that shifted
								// while the request was pending do not matter.
								listData.remove(order);
								checkList();
								showToast("删除成功");
							}else{
								showToast(response.getRspDesc());
							}
						}
					});
		}
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Tells the adapter to stop loading when the view is torn down.
		adapter.finishLoad();
	}
	
}

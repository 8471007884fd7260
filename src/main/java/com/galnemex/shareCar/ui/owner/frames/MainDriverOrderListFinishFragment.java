/*
 * Lists the driver's finished orders in a pull-to-refresh list with paging, and is reused by a
 * subclass for ongoing orders, which flips isFinishedOrder() and the query flags.
 * onActivityCreated runs initUI (views, listeners, empty panel) and then initData (list, adapter,
 * first load). Each load first asks the base class to prepare pageInfo and sends no request when
 * it comes back null. Rows from a response are appended in listViewAfterNetFinishAddData. Orders
 * also move between the two pages through the host activity: the ongoing page stores a finished
 * order with setSelectionFiled, and the page at index TAG_VIEW_INDEX_ASSOCIATE picks it up in
 * onStart.
 */
package com.galnemex.shareCar.ui.owner.frames;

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

/** 车主订单列表已经完成页面;<br>
 * 由于列表需要被重复利用，需继承重写列表相关的功能
 * */
public class MainDriverOrderListFinishFragment extends MyBaseFragment {

	/**
	 * Item clicks report positions one higher than the matching listData index, so the click
	 * handler subtracts one.
	 */
	protected PullToRefreshListView listView;
	
	/**
	 * Visible only while listData is empty; checkList toggles it.
	 */
	protected LinearLayout linearListViewNoSize;
	/**
	 * The same list object is handed to the adapter, so every change here must be followed by
	 * checkList to redraw the rows and update the empty panel.
	 */
	protected List<DriverBriefOrder> listData;
	protected DriverOrderListAdapter adapter;
	
	protected int TAG_VIEW_INDEX_IN_VIEWPAGE=1;			// 标识页面在ViewPage中的序号(预定义)
    /**
     * The same index is used both to send an order (switchSelection) and to receive one
     * (checkHasDataInput).
     */
    private int TAG_VIEW_INDEX_ASSOCIATE= 1;				// 标识需要联动的页面序列
	
    /**
     * Replaced by the result of listViewBeferNetLoading on every load; a null value means no
     * request is sent.
     */
    protected PageInfo pageInfo = new PageInfo();			// 分页信息
    
    /**
     * Read in onActivityResult, which checks it against the list size because the list may change
     * while the details page is open.
     */
    private int lastClickListIndex=0;						// 最后一次点击列表序号

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_order_list_driver_frames);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initUI must come first, because initData binds the adapter to the listView that initUI
		// finds.
		initUI();
		initData();
		setTitle(getString(R.string.menu_carerOrder));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs every time the page becomes visible, so an order handed over by the other page
		// shows up without a reload.
		checkHasDataInput();		// 用于页面切换时的数据交互
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// 用于后台请求数据结束,需要返回时界面刷新停止
		listViewOnCompletedLoad(listView);	// Stop PullRefreshBase
	}



	 /** 检查是否有需要联动的数据传递<br>
     * 具体页面需要在各自start生命周期执行<br>
     * 做完需要删除数据;否则页面加载会一直加载这里的数据
     * */
    private void checkHasDataInput(){
        final Activity act = getActivity();
        if (act!=null&&act instanceof MyFragmentManagers){
            // With TAG_VIEW_INDEX_ASSOCIATE = 1, only a host currently showing page 1 delivers
            // data here.
            if(((MyFragmentManagers)act).getSelectionCurrentIndex()==TAG_VIEW_INDEX_ASSOCIATE){		// 用于判断是否需要执行该操作(只有当前页面索引匹配时才会执行)
                Object object=((MyFragmentManagers)act).getSelectionFiled(TAG_VIEW_INDEX_ASSOCIATE);
                // The handed-over order is inserted at index 0, and the list scrolls to the top so
                // the user sees it.
                if (object!=null&&object instanceof DriverBriefOrder){			// 把联动传来的订单加到列表头部
                	listData.add(0, (DriverBriefOrder) object);
                	checkList();
                	listView.getRefreshableView().setSelection(0);

                    ((MyFragmentManagers)act).delSelectionFiled(TAG_VIEW_INDEX_ASSOCIATE);
                }
            }
        }
        
    }
	
	
	@Override
	protected void initUI() {
		super.initUI();
		initActionBar();
		linearListViewNoSize = (LinearLayout) findViewById(R.id.linear_panel);	// 无数据显示布局
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);// 刷新显示布局
		
		initListViewEvent();
		initListViewNoData();
	}
	
	
	@Override
	protected void initData() {
		super.initData();
		// A fresh empty list is created and shared with the adapter; loads fill this same list.
		listData = new ArrayList<DriverBriefOrder>();

		adapter = new DriverOrderListAdapter(getActivity(), listData);
		// Tells the adapter which list style to draw, so the subclass gets ongoing-order rows.
		adapter.setFinishedOrder(isFinishedOrder());
		listView.setAdapter(adapter);
		
		// The first load is a refresh (true), which starts paging from the beginning.
		loadData(true);
	}

	
	/** 是否为完成列表, 子类需要重写为false; 该类为已完成true*/
	protected boolean isFinishedOrder(){
		return true;
	}
	
	
	/** ListView无数据的提示面板*/
	protected void initListViewNoData() {
		((TextView) linearListViewNoSize.findViewById(R.id.tv_panel_title)).setText("哎呀呀，还木有已完成的订单哟!");
		((TextView) linearListViewNoSize.findViewById(R.id.tv_panel_content)).setText("进入个人中心设置常用地点获取更多需求推送");
	}

	
	/** 初始化垂直列表事件*/
	private void initListViewEvent() {
		
		/** 刷新事件监听器*/
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// A pull-down gesture restarts paging through loadData(true).
			@Override			
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉
				loadData(true);
			}
		});
		/** 底部可见监听器*/
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			// Reaching the last row requests the next page; when listViewBeferNetLoading returns
			// null, nothing is sent.
			@Override
			public void onLastItemVisible() {
				// 滑动到底部加载更多

				loadData(false);
			}
		});
		
		// 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: clicking the row at position 3 stores listData index 2.
				lastClickListIndex=position-1;
				DriverBriefOrder order = (DriverBriefOrder)parent.getItemAtPosition(position);
				
				if(isFinishedOrder()){
					// The flag is changed on the same object held in listData, before it is sent
					// to the details page.
					order.setIsNewForDriver(false);		// 点击后去掉新订单标识
				}
				
				Intent intent = new Intent();
				intent.setClass(getActivity(), DriverOrderDetails.class);
				
				// The key "driverOrderInfo" is read back in onActivityResult with
				// getSerializableExtra.
				intent.putExtra("driverOrderInfo", order);
				startActivityForResult(intent, IntentResult.RS_UPDATA_LIST);
				
			}

		});
        
        // Only the finished list offers delete on long press. The listener goes on the inner
        // ListView, so its positions come from that view's own adapter.
        if(isFinishedOrder()==true){
        	// 长按监听: 删除该订单
			listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(final AdapterView<?> parent,
						View view, int position, long id) {
					final DriverBriefOrder order = (DriverBriefOrder)parent.getItemAtPosition(position);
					final MyAlertDialog dialog = new MyAlertDialog(getActivity());
					dialog.show("消息提示", "确定要删除该记录?", 
						new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								// The dialog closes right after the request starts; success or
								// failure is reported later by a toast.
								deletedOrder(order);		// 删除订单事件
								dialog.dismiss();
								
							}
						}, new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});
					
					// Returning true consumes the long press, so the click listener does not also
					// open the details page.
					return true;
				}
			});
        }
        
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		/** 正在进行的订单-点击跳转返回的处理*/
		if (resultCode == Activity.RESULT_OK&&isFinishedOrder()==false) {
			switch(requestCode){
			
			case IntentResult.RS_UPDATA_LIST:	// 正在进行的订单 - 获取完成状态, 完成-跳转到已完成界面;未完成-重新设置数据
				DriverBriefOrder order =  (DriverBriefOrder)data.getSerializableExtra("driverOrderInfo");
				
				if(order!=null&&lastClickListIndex>=0&&lastClickListIndex<listData.size()){
					// A finished order is handed to the page at TAG_VIEW_INDEX_ASSOCIATE and
					// removed from this list. Otherwise, the returned copy replaces the row in
					// place.
					if(order.isDriverOrderFinished()){
						
						DriverBriefOrder dirverOrder = listData.get(lastClickListIndex);
						dirverOrder.setIntStatus(dirverOrder.getIntStatus());// 历史订单状态设置(扔保持原待执行状态)
						dirverOrder.setStrStatus(order.getStrStatus());		 // 目的是返回一个完成标识给已完成页面
						// The hand-off is stored before removal, and the stored object is the
						// list's own entry, which carries the returned string status.
						switchSelection(TAG_VIEW_INDEX_ASSOCIATE, dirverOrder);// 进行后台操作切换至历史订单界面
						 
						listData.remove(lastClickListIndex);
					}else{
						listData.set(lastClickListIndex, order);
					}
					checkList();
				}
				break;
			}
		}
	}
	
    /** 指示主页面进行下次切换数据传递存放
     * @param index 要切换到的页面序号
     * @param object 要传给切换页面的数据
     * */
    private void switchSelection(int index,Object object){
        Activity act= getActivity();
        // If the host is not a MyFragmentManagers, the data is dropped without notice.
        if (act!=null && act instanceof MyFragmentManagers) {
            ((MyFragmentManagers)act).setSelectionFiled(index,object);
        }
    }	
	
	
	@Override
	protected void listViewAfterNetFinishAddData(ResponseData resData) {
		super.listViewAfterNetFinishAddData(resData);
		// Responses of any other type add nothing.
		if(resData instanceof DriverOrderListRes){
			DriverOrderListRes result = (DriverOrderListRes)resData;
			ArrayList<DriverBriefOrder> ordres = result.getOrderList();
			listData.addAll(ordres);
			checkList();
			int thisLoadSize=ordres.size();
			
			if(pageInfo!=null){
				// Records how many rows this page returned, for the next paging decision based on
				// pageInfo.
				pageInfo.setThisLoadSize(thisLoadSize);
			}
		}	
	}
	
	
	/** 检查列表中是否有数据*/
	protected void checkList(){
		// The adapter is notified first; then the empty panel follows listData's size (0 shows it,
		// otherwise hidden).
		adapter.notifyDataSetChanged();
		if (listData.size() == 0) {
			linearListViewNoSize.setVisibility(View.VISIBLE);	// 没有数据的提示面板
		} else {
			linearListViewNoSize.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 
	 * @param isRefresh		true 刷新      false 加载更多 
	 */
	protected void loadData(final boolean isRefresh) {
		pageInfo = listViewBeferNetLoading( isRefresh,  pageInfo, listData, adapter, listView);
		if (pageInfo != null) {

			// The subclass sends this same query with the two boolean flags swapped.
			NetHTTPClient.getInstance().queryDriverOrderList(getActivity(), false, "", true, pageInfo, new INetCallBack() {

				@Override
				public void onFinish(ResponseData response) {
					listViewOnCompletedLoad(isRefresh, response, listData, adapter, listView);
				}
			});
		}
	}


	/** 删除订单*/
	private void deletedOrder(final DriverBriefOrder order){
		// When offline or given a null order, nothing is sent and no message is shown.
		if(order!=null&&isNetWorkAvailable()==true){
			
			NetHTTPClient.getInstance().deleteDriverOrderList(getActivity(), true, "", order.getOrderNo(), new INetCallBack() {
				
				@Override
				public void onFinish(ResponseData response) {
					if(response.isSuccess()){
						// The order is removed by object, not by position, so rows added or
						// removed meanwhile do not shift the target.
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
		adapter.finishLoad();
	}


}

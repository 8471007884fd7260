/*
 * Shows a paged, pull-to-refresh list of ride orders a driver can grab, for whichever tab page is
 * selected. Selecting a page refreshes it at once if it has loaded before. Otherwise it first
 * requests a location fix, and onLocationed then triggers the load. Each load goes through
 * loadData, which adjusts pageInfo, checks the network and the isLoading flag, then sends a
 * request with getFilter() and a coordinate pair. Results are appended to listData for the
 * adapter, and a null pageInfo marks that no more pages remain.
 */
package com.galnemex.shareCar.ui.owner.main.frames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.details.RouteDetailsBaseActivity;
import com.galnemex.shareCar.ui.owner.adapters.GrabOrderAdapter;
import com.galnemex.shareCar.ui.owner.main.DriverSubjectListActivity;
import com.galnemex.shareCar.ui.owner.main.MainDriverGrabFragmentManager;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;
import com.galnemex.shareCar.uiframe.MyBaseFragment;
import com.galnemex.shareCar.vendor.location.MyAppLocation;
import com.galnemex.shareCar.vendor.location.MyAppLocationListener;
import com.galnemex.shareCar.vendor.location.utils.LocationPointUtil;
import com.galnemex.shareCar.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DriverGrabSuiteListFragment extends MyBaseFragment {
    
    private GrabOrderAdapter adapter;

    protected LinearLayout linearFunctionPanel, linearListViewNoSize;
    protected TextView noDataTitle;
    protected TextView noDataContent;

    private List<DriverBriefOrder> listData; //想要展示的数据源
    private PullToRefreshListView listView;

    /**
     * Coordinates sent with each request, stored as point[0]=lan and point[1]=lon; the initial 0,0
     * is replaced in startLoad by the last known location whenever isChinaLonLant rejects the
     * pair.
     */
    private double[] point = new double[]{0,0};
    /**
     * Tab page indices whose request has finished at least once; onViewPageSelection refreshes
     * those pages directly and asks for a location first on the others.
     */
    private HashMap<Integer,Boolean> hasLoadOk = new HashMap<Integer,Boolean>();

    protected int selectedIndex = 0; //选定的标签页索引

    /**
     * Set when a request is sent and cleared in its callback or in onResume; while it is set,
     * loadData only ends the refresh animation.
     */
    private boolean isLoading = false;
    /**
     * Passed to the request as its show-progress argument; true only for refreshes of a page that
     * has already loaded.
     */
    private boolean isShowProgress = false;
    /**
     * Paging cursor; null means no further pages, and listViewBeferNetLoading recreates it only
     * for a refresh.
     */
    private PageInfo pageInfo = new PageInfo();
    /**
     * Index into listData of the last clicked item, used to replace it with the edited copy
     * returned from route details.
     */
    private int lastClickListIndex = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return setContentView(R.layout.activity_main_order_list_driver_grab_frames);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initUI();
        // initUI must run first because initData attaches the adapter to the list view that initUI
        // looks up.
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();

        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        linearFunctionPanel = (LinearLayout) findViewById(R.id.linear_function_panel);
        linearListViewNoSize = (LinearLayout) findViewById(R.id.linear_panel);
        noDataTitle = (TextView)linearListViewNoSize.findViewById(R.id.tv_panel_title);
        noDataContent = (TextView)linearListViewNoSize.findViewById(R.id.tv_panel_content);

        noDataContent.setText(R.string.grab_order_tip_text);

        initListViewEvent();
    }

    @Override
    protected void initData() {

        listData = new ArrayList<>();

        adapter = new GrabOrderAdapter(getContext(),  listData);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Clears isLoading so the next pull or scroll is not ignored, and stops any refresh
        // animation still showing.
        isLoading = false;
        listViewOnCompletedLoad(listView);
    }

    private void initListViewEvent(){
        // Pulling down reloads from the first page; reaching the last visible item requests the
        // next page.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullr) {
                loadData(true);
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
            @Override
            public void onLastItemVisible() {
                loadData(false);
            }
        });

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Converts the row position to a listData index one lower; position 0 gives -1,
				// which the range check in onActivityResult ignores.
				lastClickListIndex = position - 1;
				DriverBriefOrder order = (DriverBriefOrder) parent.getItemAtPosition(position);
				// The order is marked as seen even when it is an empty placeholder row, which then
				// opens nothing.
				order.setIsNewForDriver(false);

				if(order.isEmpty())
					return;

				// Subject rows open their subject list without expecting a result; other orders
				// open route details and may return an updated order.
				if(order.isSubject()){
					Intent intent = new Intent();
					intent.setClass(getContext(), DriverSubjectListActivity.class);
					intent.putExtra("driverOrderInfo",order);
					startActivity(intent);
				}else {
					Intent intent = new Intent();
					intent.setClass(getContext(), RouteDetailsBaseActivity.class);
					intent.putExtra("driverOrderInfo",order);
					startActivityForResult(intent, IntentResult.RS_UPDATA_LIST);
				}
			}
		});

        // Long-press deletion is wired only if the user is logged in at the moment the listeners
        // are set up.
        if(GlobalInfo.getInstance().isLogin()) {
            listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    final DriverBriefOrder briefOrder = (DriverBriefOrder) ((Adapter) parent.getAdapter()).getItem(position);
                    // Only deletable orders show the dialog, but the long press is consumed in
                    // every case.
                    if (briefOrder.isCanDel()) {
                        final MyAlertDialog dialog = new MyAlertDialog(getContext());
                        dialog.show("消息提示", "确定要删除该线路?",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // doDeleteRoute is asynchronous, so the item is removed
                                        // later, in its callback, and only if the server reports
                                        // success.
                                        doDeleteRoute(briefOrder);
                                        adapter.notifyDataSetChanged();
                                        dialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                    return true;
                }
            });
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode){
				case IntentResult.RS_UPDATA_LIST:
					DriverBriefOrder order = (DriverBriefOrder) data.getSerializableExtra("driverOrderInfo");
					// Skips a missing result, or an index that no longer fits the list, for
					// example after the list shrank.
					if(order != null && lastClickListIndex >=0 && lastClickListIndex < listData.size()){
						listData.set(lastClickListIndex, order);
						adapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
			}
		}
	}

    @Override
    protected void listViewAfterNetFinishAddData(boolean isNewRoad,
                                                 ResponseData responseData) {
        // Calls the base method's single-argument form before handling the typed response.
        super.listViewAfterNetFinishAddData(responseData);
        if (responseData instanceof DriverOrderListRes) {
        	int thisLoadSize = 0;
        	DriverOrderListRes result = (DriverOrderListRes) responseData;
        	// Subject groups come first in listData, each wrapped as a DriverBriefOrder, followed
        	// by ordinary orders; for example, 2 subjects and 3 orders give thisLoadSize 5.
        	ArrayList<OrderSubject> subjects = result.getSubjects();
        	// 主题拼车
        	for (OrderSubject subject : subjects) {
        		DriverBriefOrder order = new DriverBriefOrder();
        		order.setSubjects(subject);
                listData.add(order);
                thisLoadSize++;
			}
        	// 普通拼车
        	ArrayList<DriverBriefOrder> ordres = result.getOrderList();
            listData.addAll(ordres);
            thisLoadSize += ordres.size();
            
            // When a page has subjects but no ordinary orders, an empty placeholder row is
            // appended; it does not count toward thisLoadSize, and clicks on it do nothing.
            if(subjects != null && subjects.size() > 0 && (ordres == null || ordres.size() <= 0)){
        		DriverBriefOrder order = new DriverBriefOrder();
        		order.setEmpty(true);
                listData.add(order);
        	}
            
            checkList();

            if(pageInfo != null)
                pageInfo.setThisLoadSize(thisLoadSize);
            // An empty follow-up page ends paging: with pageInfo null, later scroll loads only
            // reach the no-more-data branch of listViewBeferNetLoading.
            if (!isNewRoad && thisLoadSize == 0) {
                showToast(R.string.tip_no_more_data);
                pageInfo = null;
            }
            
        }
    }

    /**
     * Returns the cursor to use, and loadData stores it back in the field, which the parameter
     * shadows; without network it returns null, so checkCanLoad then refuses the load.
     */
    @Override
    protected PageInfo listViewBeferNetLoading(boolean isNewRoad,
			PageInfo pageInfo, List<?> listData, MyBaseAdapter adapter,
			PullToRefreshListView listView) {
    	if(!isNetWorkAvailable()) {
    		listViewOnCompletedLoad(listView);
    		pageInfo = null;
    	}else if(isNewRoad && pageInfo == null){
    		pageInfo = new PageInfo();
    	}else if(pageInfo == null){
    		// After a refresh sets the counter to 1, this toast shows at most twice (at counter 1
    		// and 2) and then stays silent.
    		if(toastCountForListNoData <= 2){
    			toastCountForListNoData ++;
    			showToast(R.string.tip_no_more_data);
    		}
    		pageInfo = null;
    	}else if(isNewRoad){
    		// 重置数据
    		pageInfo.resetLoadPage();
    		toastCountForListNoData = 1;
    	}else{
    		// 为后续加载进行处理
    		pageInfo.readyForNextPage(1);
    	}
		return pageInfo;
	}

	@Override
	public void onViewPageSelection(int position, int positionOffset) {
		super.onViewPageSelection(position, positionOffset);

		selectedIndex = position;
		setPositon(position);
		// A page that has loaded before refreshes once the swipe has settled (offset 0); otherwise
		// a location is requested, and onLocationed loads the page.
		if(hasLoadOk.containsKey(position) && hasLoadOk.get(position)){
			if(positionOffset == 0){
				isShowProgress = true;
				loadData(true);
			}

		}else{
			isShowProgress = false;
			startLocation(true,false);
		}
	}
	
	@Override
	public void onLocationed(double lan, double lon) {
		// Stores the fix for startLoad, then loads the first page.
		point[0] = lan;
		point[1] = lon;
		loadData(true);
	}

	/**
	 * 检查是否具备载入数据的前置相关条件
	 * @param isRefresh 是否刷新
	 * @return
     */
	private boolean checkCanLoad(boolean isRefresh){
		boolean canLoad = false;
		//检测网络状况
		if(isNetWorkAvailable() && pageInfo != null){
			
			// Filter 3 means selectedIndex 2; a refresh there restarts location, and its callback
			// writes point asynchronously, so the request started right after may still use the
			// previous point.
			if(isRefresh && getFilter() == 3){//附近拼车时
				MyAppLocation.getInstance().startLocation(
						new MyAppLocationListener(){

							@Override
							public void onLocation(long timeMills, double lan,
									double lon) {
								point[0] = lan;
								point[1] = lon;
							}

							@Override
							public void onLocation(DbGPSInfo gpsInfo) {
							}
						});
			}

            //是否正在载入中
			if(!isLoading){
				canLoad = true;
			}
		}
		return canLoad;
	}

	/**
	 * 数据载入,此为入口函数
	 * @param isRefresh 是否为刷新操作
     */
    private void loadData(boolean isRefresh){
		// A second call while a request is in flight only stops the refresh animation.
		if(isLoading){
			listViewOnCompletedLoad(listView);
			return;
		}
		// The cursor is adjusted before the checks, so a refresh can recreate a null pageInfo.
		pageInfo = listViewBeferNetLoading(isRefresh, pageInfo, listData, adapter, listView);

		if(!checkCanLoad(isRefresh)){
			listViewOnCompletedLoad(listView);
		}else{
			
			startLoad(isRefresh);
		}
    }

	/**
	 * 数据载入
	 * @param isRefresh
	 */
	private void startLoad(boolean isRefresh){
		//点不合法的时候使用当前定位点
		double[] points = point;
		if(!LocationPointUtil.isChinaLonLant(point[0], point[1])){
			points =  MyAppLocation.getInstance().getLastKnowLocation();
		}

		// Set before sending, so overlapping pulls and scrolls are ignored until onFinish runs.
		isLoading = true;
		NetHTTPClient.getInstance().getDriverNearbyRoute(getContext(),
				isShowProgress, "", getFilter(), points[0],
                points[1], pageInfo, new INetCallBack() {
                    @Override
                    public void onFinish(ResponseData result) {
                        listViewOnCompletedLoad(isRefresh, result,
                                listData, adapter, listView);
                        isLoading = false;
                        dismissProgress();
                        // Records the page selected when the response arrives, which may differ
                        // from the requesting page if the user swiped in the meantime.
                        hasLoadOk.put(selectedIndex, true);
                    }
                });
	}

	/**
	 * 附近拼车的类型
	 * @return
     */
	protected int getFilter(){
		// The request filter is the page index plus one, so page 0 sends 1 and page 2 sends 3, the
		// nearby case checked in checkCanLoad.
		return selectedIndex +1;
	}

    /**
     * 删除线路
     * @param briefOrder
     */
    private void doDeleteRoute(final DriverBriefOrder briefOrder) {
        // Without network nothing happens and no message is shown; on success the order is removed
        // by equality and the empty panel is re-evaluated.
        if(isNetWorkAvailable()) {
            NetHTTPClient.getInstance().doDriverDeleteRoute(getContext(), true, "",
                    briefOrder.getOrderNo(), new INetCallBack() {
                @Override
                public void onFinish(ResponseData result) {
                    if (result.isSuccess()) {
                        listData.remove(briefOrder);
                        checkList();
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(result.getRspDesc());
                    }
                }
            });
        }
    }


    private void checkList() {
        // Refreshes the rows, then shows the empty-state panel only when listData holds no items;
        // placeholder rows count as items.
        adapter.notifyDataSetChanged();
        if (listData.size() == 0) {
            linearListViewNoSize.setVisibility(View.VISIBLE);
        }else{
        	linearListViewNoSize.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.finishLoad();
    }

    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return super.getActivity();
    }
    
    public void setPositon(int postion){
		FragmentActivity act = getActivity();
		// Reports the selected page to the host only if it is a MainDriverGrabFragmentManager;
		// other hosts are ignored.
		if(act != null && act instanceof MainDriverGrabFragmentManager){
			MainDriverGrabFragmentManager mfm = (MainDriverGrabFragmentManager)act;
		   	mfm.setLastPoistion(postion);
		}
   }
  

}

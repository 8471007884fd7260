/*
 * Lists the orders that are not yet finished and reuses all list behaviour from the finished-order
 * fragment. isFinishedOrder returns false, which turns off long-press delete and lets results from
 * the details screen update or move entries. The empty-panel text is different, and the order
 * query is sent with its two boolean flags swapped.
 */
package com.galnemex.shareCar.ui.owner.main.frames;

import android.widget.TextView;

import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;

/** 车主模式下司机下单后未完成的订单 */
public class MainDriverOrderListIngFragment extends MainDriverOrderListFinishFragment{
	
	protected boolean isFinishedOrder(){
		return false;
	}
	
	protected void initListViewNoData(){
		((TextView)linearListViewNoSize.findViewById(R.id.tv_panel_title)).setText("哎呀呀，还木有未完成的订单哟!");
		((TextView)linearListViewNoSize.findViewById(R.id.tv_panel_content)).setText("进入个人中心设置常用地点获取更多需求推送");
	}
	
	protected void loadData(final boolean isRefresh) {
		// Same flow as the parent, but the first and fourth query arguments are true and false.
		pageInfo = listViewBeferNetLoading(isRefresh, pageInfo, listData, adapter, listView);
		if (pageInfo != null) {
			NetHTTPClient.getInstance().queryDriverOrderList( getActivity(), true, "",
					false, pageInfo,
					new INetCallBack() {
				@Override
				public void onFinish(ResponseData response) {
					listViewOnCompletedLoad(isRefresh, response,
							listData, adapter, listView);
				}
			});
		}
	}
	
}

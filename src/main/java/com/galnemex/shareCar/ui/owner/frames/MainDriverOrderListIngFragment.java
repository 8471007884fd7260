/*
 * Ongoing-orders page built on the finished list. Returning false from isFinishedOrder turns off
 * long-press delete and new-flag clearing, and turns on onActivityResult, which moves orders that
 * are now finished to the associated page. loadData differs only in the flags passed to
 * queryDriverOrderList.
 */
package com.galnemex.shareCar.ui.owner.frames;

import android.widget.TextView;

import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;

/** 车主订单列表正在进行页面*/
public class MainDriverOrderListIngFragment extends MainDriverOrderListFinishFragment {

	@Override
	protected boolean isFinishedOrder() {
		return false;
	}

	/** ListView无数据的提示面板*/
	@Override
	protected void initListViewNoData() {
		((TextView) linearListViewNoSize.findViewById(R.id.tv_panel_title)).setText("哎呀呀，还木有未完成的订单哟!");
		((TextView) linearListViewNoSize.findViewById(R.id.tv_panel_content)).setText("进入个人中心设置常用地点获取更多需求推送");
	}
	
	
	@Override
	protected void loadData(final boolean isRefresh) {
		pageInfo = listViewBeferNetLoading( isRefresh,  pageInfo, listData, adapter, listView);
		if (pageInfo != null) {

			// Same paging flow as the parent, but with the first and third flags flipped (true and
			// false).
			NetHTTPClient.getInstance().queryDriverOrderList(getActivity(), true, "", false, pageInfo, new INetCallBack() {

				@Override
				public void onFinish(ResponseData response) {
					listViewOnCompletedLoad(isRefresh, response, listData, adapter, listView);
				}
			});
		}
	}
	
	

}

/*
 * Reuses the finished-order list for unfinished orders: isFinishedOrder returns false, which drops
 * read marking and long-press delete and turns on handling of detail-screen results that move
 * finished or cancelled orders out. Otherwise only the empty-state title and the query's two
 * boolean flags differ.
 */
package com.galnemex.shareCar.ui.passenger.main.frames;

import android.widget.TextView;

import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;

/**
 * 乘客端 未完成 订单列表
 */
public class MainPassagerOrderListIngFrames extends
		MainPassagerOrderListFinishFrames {

	@Override
	protected boolean isFinishedOrder() {
		return false;
	}

	@Override
	protected void initListViewNoData() {

        ((TextView) linearListViewNoSize.findViewById(R.id.tv_panel_title))
                .setText("哎呀呀,木有未完成的订单哟!");
		
		((TextView) linearListViewNoSize.findViewById(R.id.tv_panel_content))
				.setText("爱拼车,最佳的出行方式,没有之一!");
	}

    @Override
	protected void loadData(final boolean isRefresh) {
		this.pageInfo = listViewBeferNetLoading(isRefresh, pageInfo, listData,
				adapter, listView);
		if (this.pageInfo == null) {
			return;
		}

		// Same query as the parent with the two boolean flags swapped.
		NetHTTPClient.getInstance().queryPassengerOrderList(getActivity(),
				true, "", false, this.pageInfo, new INetCallBack() {
					public void onFinish(ResponseData response) {
						listViewOnCompletedLoad(isRefresh, response, listData,
								adapter, listView);
					}
				});
	}

}

/*
 * Nearby-orders page for grabbing orders, which reuses the parent grab list but loads only after a
 * location fix. onLocationed saves the coordinates into dbGpsInfo, sets isCanStartLoad and starts
 * a refresh. startLoad then uses gaodePoint, or falls back to the point stored in dbGpsInfo, and
 * sends it with pageInfo to getDriverNearbyRoute.
 */
package com.galnemex.shareCar.ui.owner.main;

import android.os.Bundle;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;

/** 附近订单的抢单页面*/
public class DriverNearbyListActivity extends MainDriverGrabListActivity {
	
	private boolean isCanStartLoad=false;				// 只有当gps一次定位完成之后! 才可执行数据请求操作(否则经纬度不够)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("附近拼车需求");
    }


    @Override
    public void startLocation(boolean isShowProgress) {
        super.startLocation(true);			// 定位时始终显示进度框
    }


    @Override
    protected void initUI() {
        super.initUI();
        initLeftShowGoBack();		// 改左边为返回键

        next.setVisibility(View.GONE);		// 取消右边更换按钮
        noDataTitle.setText("哎呀呀,附近的需求都被抢光了");
        noDataContent.setText("下次下手一定要快哟");

    }


    @Override
    protected void startLoad( final boolean isRefresh) {
    	// Every early return calls finishLoad, so a pending pull-to-refresh indicator is stopped.
    	if(isNetWorkAvailable()==false||pageInfo==null){
			finishLoad();
			return;
		}else if(isCanStartLoad==false){
			finishLoad();
			return;
		}
    	
    	// Prefers gaodePoint; when it is null, the point is built from the coordinates saved in
    	// dbGpsInfo.
    	LatLonPoint point=gaodePoint;

		if(point==null)
			point=getGpsPoint(dbGpsInfo);
		
		if(point==null){
			finishLoad();
			showToast("未获取到位置信息~");
			return;
		}
		
		// Caching the chosen point lets later page loads skip the fallback.
		gaodePoint = point;
		
        NetHTTPClient.getInstance().getDriverNearbyRoute(this, isOnCreate, "", -1, point.getLongitude(), point.getLatitude(),pageInfo, new INetCallBack() {

            @Override
            public void onFinish(ResponseData response) {
            	// The progress dialog shown during location is closed here, once the response
            	// arrives.
            	dismissProgress();
                listViewOnCompletedLoad(isRefresh, response, listData, adapter, listView);
            }
        });

    }
    
    @Override
	public void onLocationed(double lan, double lon) {
		super.onLocationed(lan, lon);
		
		// 保存定位得到的经纬度
		dbGpsInfo.setLatitude(lan);
		dbGpsInfo.setLongitude(lon);
		
		isCanStartLoad=true;
		startLoad(true);		// 定位完成后开始加载数据
		
	}
	

}

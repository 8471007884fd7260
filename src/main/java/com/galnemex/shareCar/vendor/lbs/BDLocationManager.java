/*
 * Wraps one Baidu LocationClient that yields a single position per request. getInstance builds and
 * configures it once; start stores the caller's listener and starts or polls the client; the inner
 * listener converts the fix, saves the city code, notifies the listener, then stops the client.
 */
package com.galnemex.shareCar.vendor.lbs;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.shareCar.app.AppContext;

public class BDLocationManager {
	
	 // 单例
	 private static BDLocationManager instance = null;
	//  消息监听器
	 private MyLocationListener myListener = null;
	 // 消息通道
	 private LocationClient         locClient = null;
	 // 回调监听器
	 private BDLocationManagerListener listener;
	
	 /**
	  * Options are set once here: GPS on, full address data so the city code is filled, bd09ll
	  * coordinates, 1000 ms scan span.
	  */
	 private BDLocationManager() {
		 // 消息监听
		 myListener = new MyLocationListener();
		 // 地位定位管理类
		 locClient = new LocationClient(AppContext.getInstance().getApplicationContext());
		 // 注册定位listener
		 locClient.registerLocationListener(myListener);
		 // 定位设置类
		 LocationClientOption option = new LocationClientOption();
		 // 打开打开gps
		 option.setOpenGps(true);
		 // 设置地址信息，仅设置为“all”时有地址信息，默认无地址信息
		 option.setAddrType("all");
		 // 设置百度定位系统类型
		 option.setCoorType("bd09ll");     //设置坐标类型
		 // 设置定位服务监听间隔 ms
		 option.setScanSpan(1000);
		 // 设置定位类设置
		 locClient.setLocOption(option);
	 }
	
	 public static BDLocationManager getInstance() {
		 if(instance == null) {
			 instance = new BDLocationManager();
		 }
		 return instance;
	 }

    /**
     * Expects an existing instance, since instance is dereferenced without a check; afterwards
     * getInstance builds a fresh client.
     */
    public static void destroy() {
        instance.locClient.stop();
        instance.locClient.unRegisterLocationListener(instance.myListener);
        instance.myListener = null;
        instance.listener = null;
        instance = null;
    }

    /**
     * Replaces any earlier listener, so only the latest caller is notified.
     */
    public void start(BDLocationManagerListener listener){
        this.listener = listener;
        if (locClient.isStarted()) {
            // 如果已经启动则请求只请求一次
            locClient.requestLocation();
        } else {
            // 第一次启动定位
            locClient.start();
        }
    }
	 
	 public  class MyLocationListener implements BDLocationListener{

		    @Override
		    public void onReceivePoi(BDLocation location) {
		        // 此处不作处理
		    }

		    @Override
		    public void onReceiveLocation(BDLocation location) {
		        if (location != null){
		        	// Degrees become integer microdegrees, truncated: 116.4043 gives 116404300.
		        	GeoPoint geoPoint = new GeoPoint(0, 0);
		        	geoPoint.setLongitudeE6((int)(location.getLongitude()*1E6));  // 设置经度
		        	geoPoint.setLatitudeE6((int)(location.getLatitude()*1E6));   // 设置纬度

                    GlobalInfo.getInstance().setCityCode(location.getCityCode());
		           
		        	
		            if(listener != null) {
		            	listener.onReceiveLocation(geoPoint);
		            }
		            
		        	// Stopping after the first fix keeps updates from repeating every 1000 ms.
		        	if(locClient != null) {
		        		locClient.stop();
		        	}
		        }
		    }
	 }

}

/*
 * Runs Baidu map searches (geocode, reverse geocode, suggestions, in-city POI, driving routes)
 * through one MKSearch and routes each result to a BDSearchManagerListener. Every request method
 * first stores its listener, replacing the previous one, so results reach whoever asked last. For
 * address results the isFunGeocode flag, set by geocode and reverseGeocode, decides which callback
 * gets a failed result. destroy releases the search object and getInstance creates a new one.
 */
package com.galnemex.shareCar.vendor.lbs;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnemex.shareCar.app.AppContext;

/**
 * 搜索接口管理类
 *
 */
public class BDSearchManager {
	
	// 单例
    private static BDSearchManager instance = null;
	// 搜索的对象
	private MKSearch		search   = null;
	// 回调接口
	private BDSearchManagerListener listener = null;
	
	// 当前检索是否为正向检索
	private boolean isFunGeocode = false;
	
	/**
	 * MKSearch.init needs the map manager, so the engine is initialised first when it is absent.
	 */
	private BDSearchManager() {
		// 判断地图管理类是否存在
		if(AppContext.getInstance().getMapManager() == null) {
			AppContext.getInstance().initEngineManager();
		}
		// 初始化搜索的对象
		search = new MKSearch();
		// 初始化搜索的对象
		search.init(AppContext.getInstance().getMapManager(), new MKSearchListener() {
			
			//poi检索结果回调
			@Override
			public void onGetPoiResult(MKPoiResult result, int type, int iError) {
				// The listener is read at callback time, so a request made before the result
				// arrives redirects it.
				if(listener != null) {
                    listener.onGetPoiResult(result, type, iError);
				}
			}

			/**
			 * 公交换乘路线检索结果回调
			 */
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
			}
			
			/**
			 * 驾乘路线检索结果回调
			 */
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
				if(listener != null) {
                    listener.onGetDrivingRouteResult(result, error);
				}
			}
			
			/**
			 * 步行路线检索结果回调
			 */
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
			}
			
			/**
			 * 地址检索结果回调：正向检索返回点位，反向检索返回地址
			 */
			@Override
			public void onGetAddrResult(MKAddrInfo addr, int error) {
				
				// A successful result carries its own kind: type 0 goes to onGetPointResult, type
				// 1 to onGetAddrResult; any other type is passed to neither.
				if(error == 0 && addr != null) {
					if(addr.type == 0) {
						//--- 正向检索 --- 响应---> 点位
						if(listener != null) {
			                    listener.onGetPointResult(addr, error);
						}
					}
					
					if(addr.type == 1) {
						//--- 反向检索 --- 响应---> 地址
						if(listener != null) {
			                    listener.onGetAddrResult(addr, error);
						}
					}
				}else {
					// On error or a null addr, the type cannot be read, so the flag from the last
					// geocode or reverseGeocode call picks the callback; addr may be null here.
					if(isFunGeocode) {
					  //--- 正向检索 --- 响应---> 点位
						if(listener != null) {
			                    listener.onGetPointResult(addr, error);
						}
					}else {
					    //--- 反向检索 --- 响应---> 地址
						if(listener != null) {
				                    listener.onGetAddrResult(addr, error);
						}
					}
				}
			}
			
			/**
			 * 公交路线详情检索结果回调
			 */
			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}

			/**
			 * poi详情检索结果回调
			 */
			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			/**
			 * 返回联想词组结果
			 */
			@Override
			public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
				if(listener != null) {
                    listener.onGetSuggestionResult(result, iError);
				}
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {

			}
		});
	}
	
	/**
	 * Lazily creates the single instance on first use; later calls return the same one.
	 */
	public static BDSearchManager getInstance() {
		if(instance == null) {
			instance = new BDSearchManager();
		}
		
		return instance;
	}
	
	/**
	 * Safe to call repeatedly; with no instance only the null assignment runs.
	 */
	public static void destroy() {
		if(instance != null) {
			// 注销回调
			instance.listener = null;
			// 销毁检索
			instance.search.destory();
			// 引用close
			instance.search   = null;
		}
		
		// 可以同意回收
		instance = null;
	}
	
	/**
	 * 反向检索
	 * @param geoPoint
	 */
	public void reverseGeocode(GeoPoint geoPoint, BDSearchManagerListener l) {
		// Clearing the flag marks the pending address request as reverse, for the error path in
		// onGetAddrResult.
		this.listener    = l;
		isFunGeocode = false;
		// 检索数据-->设置收到后的回调
		search.reverseGeocode(geoPoint);
	}
	
	/**
	 * 正向检索
	 * @param city
	 * @param addr
	 */
	public void geocode(String city, String addr, BDSearchManagerListener l) {
		this.listener    = l;
		isFunGeocode = true;
		// MKSearch.geocode takes the address first and the city second, the reverse of this
		// method's parameters.
		search.geocode(addr, city);
	}
	
	/**
	 * 地址建议  获取地址 
	 * @param city
	 * @param addr
	 */
	public void suggestionSearch(String city, String addr, BDSearchManagerListener l) {
		this.listener = l;
		// suggestionSearch(检索关键字、城市名)
		search.suggestionSearch(addr, city);
	}
	
	/**
	 * 城市内poi检索
	 * @param city
	 * @param addr
	 */
	public void poiSearchInCity(String city, String addr, BDSearchManagerListener l) {
		// Unlike suggestionSearch, poiSearchInCity takes the city first.
		this.listener = l;
		// poiSearchInCity(城市名、检索关键字)
		search.poiSearchInCity(city, addr);
	}
	
	/**
	 * 导航功能  根据经纬度获取导航线路
	 * @param spCityName-开始城市名字
	 * @param sp  开始城市点位信息
	 * @param epCityName--结束城市名字
	 * @param ep  --结束城市点位信息
	 * @param l--导航返回数据
	 * @return 检索请求的返回值
	 */
	public int drivingSearch(String spCityName, MKPlanNode sp, String epCityName, MKPlanNode ep, BDSearchManagerListener l) {
		this.listener = l;
		// The listener is set before the request so a quick result still finds it; MKSearch's
		// return code is passed back unchanged.
		return search.drivingSearch(spCityName, sp, epCityName, ep);
	}
}

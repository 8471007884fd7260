/*
 * Fragment that hosts a ScrollMapView, centered at zoom 16 on AppContext's cached point or on the
 * first fix from a registered listener. buildRoute replaces the overlays with start and end
 * markers and fits the view to them. buildDrivingRoute asks BDSearchManager for a driving route
 * between the same points. It keeps a usable result both in this fragment and in AppContext, where
 * isAlreadyShowRoute looks for it. showRoute draws a route line from such a result, and lifecycle
 * calls are passed on to the map view.
 */
package com.galnemex.shareCar.ui.commom.map;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKEvent;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnemex.frame.Frame;
import com.galnemex.frame.model.BaseRoute;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.uiframe.BaseFragment;
import com.galnemex.shareCar.vendor.lbs.BDSearchManager;
import com.galnemex.shareCar.vendor.lbs.BDSearchManagerListener;

public class MapRouteFragment extends BaseFragment {
	private static final int MILLS = 0;
	
	private ScrollMapView mapView;	
	/**
	 * Set only by the driving-search callback; it stays null until a result is accepted.
	 */
	private MKDrivingRouteResult drivingRoute;
	private Handler handler = new Handler();	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initUI runs first because initData uses the mapView it looks up.
		View view = inflater.inflate(R.layout.fragment_map_route, container, false);
		initUI(view);
		initData(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onResume() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mapView.onResume();
			}
		}, MILLS); 		
		super.onResume();
	}
	 
	@Override
	public void onPause() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mapView.onPause();
			}
		}, MILLS);	
		super.onPause();
	}
	
	@Override
	public void onDestroy() {		
		// Overlays are cleared before the map is destroyed, and then the shared search manager is
		// released.
		mapView.getOverlays().clear();
		mapView.destroy();
		BDSearchManager.destroy();		
		super.onDestroy();
	}
	 
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map's state goes into the fragment's own outState bundle.
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}
			
	private void initUI(View view) {
		mapView = (ScrollMapView)view.findViewById(R.id.bmapView);		
	}
	
	@SuppressWarnings("unchecked")
	private void initData(View view) {
		mapView.getController().setZoom(16);
		GeoPoint point = AppContext.getInstance().getPoint();
		if (point != null){
			mapView.getController().setCenter(point);
	    } else {
	    	AppContext.getInstance().addLocation(listener);
	    }
		mapView.refresh();
	}
	
	public MKDrivingRouteResult getDrivingRoute(){
		return this.drivingRoute;
	}
	
	/**
	 * Reads the route that AppContext shares, not this fragment's field, so a route stored by any
	 * other caller also counts.
	 */
	public boolean isAlreadyShowRoute(){
		return AppContext.getInstance().getDrivingRoute() != null;
	}
	
	private GeoPoint getCenterPt(GeoPoint s, GeoPoint d){
		return new GeoPoint((s.getLatitudeE6()+d.getLatitudeE6())/2,(s.getLongitudeE6()+d.getLongitudeE6())/2);
	}
	
	public void buildRoute(BaseRoute baseRoute) {
		// Nothing is drawn once the fragment is detached.
		if (!isDetached()){
			ItemizedOverlay overlay = new ItemizedOverlay<OverlayItem>(Frame.getInstance().getAppContext().getResources().
					getDrawable(R.drawable.ic_map_center_location_start), mapView);  		
			GeoPoint pStart = new GeoPoint((int)(baseRoute.getDepartLat()*1E6), (int)(baseRoute.getDepartLon()*1E6));
			GeoPoint pEnd = new GeoPoint((int)(baseRoute.getDestLat()*1E6), (int)(baseRoute.getDestLon()*1E6));
			OverlayItem item1 = new OverlayItem(pStart, "", "");
			// Plain icons are used as markers here, with no address labels.
			item1.setMarker(Frame.getInstance().getAppContext().getResources().getDrawable(R.drawable.ic_map_center_location_start));        
			OverlayItem item2 = new OverlayItem(pEnd, "", "");
			item2.setMarker(Frame.getInstance().getAppContext().getResources().getDrawable(R.drawable.ic_map_center_location_end));   	    		    
			overlay.addItem(item1);        
			overlay.addItem(item2);  
			
			mapView.getOverlays().clear();
			mapView.getOverlays().add(overlay);
			mapView.refresh();			
			// The view is fitted to exactly the span of the two points, with no extra margin.
			mapView.getController().zoomToSpan(overlay.getLatSpanE6(), overlay.getLonSpanE6());      
			mapView.getController().animateTo(getCenterPt(pStart, pEnd));
		}		
	}
		
	/**
	 * Null points are ignored; each fix only recenters the map, and the zoom and overlays stay as
	 * they are.
	 */
	private AppContext.NewLocationUpdateListener listener = new AppContext.NewLocationUpdateListener() {
		@Override
		public void onLocationUpdate(GeoPoint point) {
			if (point != null){
				MapController mMapController = mapView.getController();
				mMapController.setCenter(point);
				mapView.refresh();
			}
		}
	};
	
	/**
	 * Draws the first route of the first plan, so the result must hold at least one plan with a
	 * route. setZoom(13) runs last, so the final zoom is always 13 whatever span zoomToSpan chose.
	 */
	private void showRoute(MKDrivingRouteResult result){
		RouteOverlay routeOverlay = new RouteOverlay(getActivity(), mapView);
		routeOverlay.setData(result.getPlan(0).getRoute(0));
		mapView.getOverlays().clear();
		mapView.getOverlays().add(routeOverlay);
		mapView.refresh();
		mapView.getController().setCenter(getCenterPt(result.getStart().pt, result.getEnd().pt));
		mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());  
		mapView.getController().animateTo(getCenterPt(result.getStart().pt, result.getEnd().pt));
		mapView.getController().setZoom(13);
	}
	
	/**
	 * Builds named start and end nodes from the route's E6-converted coordinates and searches
	 * between the departure and destination cities. Only the driving-route callback acts on
	 * results; the other callbacks are empty.
	 */
	public void buildDrivingRoute(BaseRoute baseRoute) {
		MKPlanNode start = new MKPlanNode();
		MKPlanNode end = new MKPlanNode();
		start.name = baseRoute.getDepartAddrs();
		start.pt = new GeoPoint((int)(baseRoute.getDepartLat()*1E6), (int)(baseRoute.getDepartLon()*1E6));
		end.name = baseRoute.getDestAddrs();
		end.pt = new GeoPoint((int)(baseRoute.getDestLat()*1E6), (int)(baseRoute.getDestLon()*1E6));
		BDSearchManager.getInstance().drivingSearch(baseRoute.getDepartCity(), start, 
			baseRoute.getDestCity(), end, new BDSearchManagerListener() {					
				@Override
				public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
					
				}					
				@Override
				public void onGetPointResult(MKAddrInfo result, int iError) {		
					
				}					
				@Override
				public void onGetPoiResult(MKPoiResult result, int type, int iError) {
					
				}					
				@Override
				public void onGetDrivingRouteResult(MKDrivingRouteResult result,	int iError) {
					// A null result or an address error leaves both stored routes unchanged. Any
					// other result replaces the fragment's copy and the shared copy.
					if (result == null || iError == MKEvent.ERROR_ROUTE_ADDR){}
					else {
						drivingRoute = result;
						AppContext.getInstance().setDrivingRoute(result);
					}
				}					
				@Override
				public void onGetAddrResult(MKAddrInfo result, int iError) {
					
				}
			});
	}
}

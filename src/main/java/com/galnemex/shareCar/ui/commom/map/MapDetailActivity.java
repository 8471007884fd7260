/*
 * Shows one route on a Baidu map as labelled start and end markers, together with a dot for the
 * user's location. The route comes from the "route" extra. The location comes from AppContext's
 * cached point or, when none is cached yet, from a listener registered with AppContext that
 * recenters the map on each fix. Drawing the route is posted 500 ms after setup, and the
 * change-model button redraws it. Map lifecycle calls go through the shared handler, and onDestroy
 * drops the pending posts before it destroys the map and the search manager.
 */
package com.galnemex.shareCar.ui.commom.map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnemex.frame.Frame;
import com.galnemex.frame.model.BaseRoute;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.UIHelp;
import com.galnemex.shareCar.vendor.lbs.BDSearchManager;

public class MapDetailActivity extends BaseActivity {
	/**
	 * Zero-delay posts still run on a later pass of the handler's message loop, not inline in the
	 * lifecycle method.
	 */
	private static final int MILLS = 0;	
	
	private MapView mapView;	
	private Button increase;
	private Button decrease;
	private Button model;
	private BaseRoute baseRoute;
	private MyLocationOverlay myLocationOverlay;	
	/**
	 * A single LocationData is reused and overwritten on every fix, then handed to the location
	 * overlay again.
	 */
	private LocationData locData = new LocationData();
	/**
	 * Holds the delayed route drawing and the lifecycle posts, so onDestroy can cancel them
	 * together.
	 */
	private Handler handler = new Handler();	
	
	View.OnClickListener clicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The zoom level is compared after zooming, so the limit toast appears on the press
			// that reaches the limit and on every press after it.
			if (view.getId() == R.id.btn_increase){
				mapView.getController().zoomIn();
				if (mapView.getMaxZoomLevel() == mapView.getZoomLevel()){
			    	showToast(R.string.tip_map_zoom_max); 
			    }
			} else if (view.getId() == R.id.btn_decrease){
				mapView.getController().zoomOut();
				if (mapView.getMinZoomLevel() == mapView.getZoomLevel()){
			    	showToast(R.string.tip_map_zoom_min); 
			    }
			} else if (view.getId() == R.id.btn_change_model){
				// Redrawing also resets tilt and rotation to zero in buildRoute, which returns a
				// moved map to a flat, north-up view.
				buildRoute(baseRoute);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_map);
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();	
		initActionBar();
		setTitle("地图详情");
		mapView = (MapView)findViewById(R.id.bmapView);
		increase = (Button)findViewById(R.id.btn_increase);
		decrease = (Button)findViewById(R.id.btn_decrease);
		model = (Button)findViewById(R.id.btn_change_model);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		super.initData();	
		baseRoute = (BaseRoute)getIntent().getSerializableExtra("route");
		mapView.getController().setZoom(16);
		myLocationOverlay = new MyLocationOverlay(mapView);
		GeoPoint point = AppContext.getInstance().getPoint();
		if (point != null){
			mapView.getController().setCenter(point);	
	    	// The E6 integers become degrees; for example 39900000 / 10^6 = 39.9.
	    	locData.latitude  = point.getLatitudeE6() / Math.pow(10, 6);
	    	locData.longitude = point.getLongitudeE6() / Math.pow(10, 6);
	    	myLocationOverlay.setData(locData);            	
	    } else {
	    	// With no cached point yet, the listener centers the map once a fix arrives.
	    	AppContext.getInstance().addLocation(listener);
	    }
		mapView.refresh();
		if (baseRoute != null){
			// The route is drawn 500 ms later on the handler. If the activity is destroyed first,
			// onDestroy removes the post.
			handler.postDelayed(new Runnable() {				
				@Override
				public void run() {
					buildRoute(baseRoute);
				}
			}, 500);
		}
		increase.setOnClickListener(clicklistener);
		decrease.setOnClickListener(clicklistener);
		model.setOnClickListener(clicklistener);
	}
	
	@Override
	public void onAttachedToWindow() {
	    super.onAttachedToWindow();
	}
		
	/**
	 * Does nothing for a null route. Otherwise it flattens the map, builds the two markers,
	 * replaces all overlays with the location overlay plus the new markers, and then fits and
	 * centers the view on the two points.
	 */
	public void buildRoute(BaseRoute baseRoute) {	
		if (baseRoute != null){
			MKMapStatus status = new MKMapStatus();			
			status.overlooking = 0;  
			status.rotate = 0;      
			mapView.getController().setMapStatus(status);
			
			// The start icon is only the overlay's default marker; each item below sets its own
			// bitmap marker.
			ItemizedOverlay overlay = new ItemizedOverlay<OverlayItem>(Frame.getInstance().getAppContext().getResources().
					getDrawable(R.drawable.ic_map_center_location_start), mapView);  		
			// Degrees become E6 integers, with the int cast cutting off the fraction: 39.9123456 *
			// 1E6 = 39912345.6, which becomes 39912345.
			GeoPoint pStart = new GeoPoint((int)(baseRoute.getDepartLat()*1E6), (int)(baseRoute.getDepartLon()*1E6));
			GeoPoint pEnd = new GeoPoint((int)(baseRoute.getDestLat()*1E6), (int)(baseRoute.getDestLon()*1E6));
			OverlayItem item1 = new OverlayItem(pStart, "", "");
			// Each marker is a bitmap drawn from an inflated view that shows the address text
			// above the icon.
			Bitmap dep = UIHelp.getBitmapFromView(getView(baseRoute.getDepartAddrs(), R.drawable.ic_map_center_location_start));
			item1.setMarker(new BitmapDrawable(dep));
			OverlayItem item2 = new OverlayItem(pEnd, "", "");
			Bitmap des = UIHelp.getBitmapFromView(getView(baseRoute.getDestAddrs(), R.drawable.ic_map_center_location_end));
			item2.setMarker(new BitmapDrawable(des));
			overlay.addItem(item1);        
			overlay.addItem(item2);  
			
			// Clearing stops repeated calls from stacking marker overlays. The location overlay
			// has to be added back because clear removes it too.
			mapView.getOverlays().clear();
			mapView.getOverlays().add(myLocationOverlay);
			mapView.getOverlays().add(overlay);
			mapView.refresh();			
			// The span gets a 10% margin; for example a latitude span of 20000 E6 becomes 22000.
			mapView.getController().zoomToSpan((int)(overlay.getLatSpanE6() * 1.1), (int)(overlay.getLonSpanE6() * 1.1));      
			mapView.getController().animateTo(getCenterPt(pStart, pEnd));	
		}
	}
	
	private View getView(String address, int image){
		View view = LayoutInflater.from(this).inflate(R.layout.map_marker, null);		
		TextView text = (TextView)view.findViewById(R.id.tv_addr);
		text.setText(address);		
		ImageView icon = (ImageView)view.findViewById(R.id.image);
		icon.setBackgroundResource(image);
		return view;
	}
	
	/**
	 * Takes the integer average of the coordinates, for example (39900000 + 40100000) / 2 =
	 * 40000000. Sums of valid E6 values stay within int range.
	 */
	private GeoPoint getCenterPt(GeoPoint s, GeoPoint d){
		return new GeoPoint((s.getLatitudeE6()+d.getLatitudeE6())/2,(s.getLongitudeE6()+d.getLongitudeE6())/2);
	}
		
	/**
	 * Null points are ignored. Each real fix recenters the map and moves the location dot, while
	 * the route overlay stays in place.
	 */
	private AppContext.NewLocationUpdateListener listener = new AppContext.NewLocationUpdateListener() {
		@Override
		public void onLocationUpdate(GeoPoint point) {
			if (point != null){
				MapController mMapController = mapView.getController();
				mMapController.setCenter(point);
				
				locData.latitude  = point.getLatitudeE6() / Math.pow(10, 6);
		    	locData.longitude = point.getLongitudeE6() / Math.pow(10, 6);
		    	myLocationOverlay.setData(locData);
		    	mapView.refresh();
			}
		}		
	};
	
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
		// Removing every pending post first keeps the delayed route drawing and the lifecycle
		// posts from running against a destroyed map.
		handler.removeCallbacksAndMessages(null);
		mapView.getOverlays().clear();
		mapView.destroy();
		// The shared search manager is released through its static destroy call when this screen
		// closes.
		BDSearchManager.destroy();
		super.onDestroy();
	}
	 
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map's state is saved into the same bundle as the activity's.
		mapView.onSaveInstanceState(outState);
	}
}

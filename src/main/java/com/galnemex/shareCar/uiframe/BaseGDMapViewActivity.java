/*
 * Activity base that hosts a 2D AMap MapView, sets its camera and controls, and forwards the
 * activity lifecycle to the view. Subclasses call initMap after setting a layout that contains
 * R.id.map; until then mapView is null and every forwarding override skips the map.
 */
package com.galnemex.shareCar.uiframe;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.galnemex.shareCar.R;

public class BaseGDMapViewActivity extends BaseActivity {

	protected AMap aMap;
	protected MapView mapView;
	
	private boolean isMapLoaded;
	/**
	 * True from a resume that has a map until onDestroy.
	 */
	protected boolean isMapAlive=false;

    protected boolean isAMapEnabled() {
        return mapView != null;
    }

	/**
	 * 打开地图定位效果的显示。
	 */
	protected void initMap(Bundle savedInstanceState) {
		// The layout must contain R.id.map, or mapView.onCreate throws on a null view. An existing
		// aMap is kept. The camera zooms to level 16, and the own-location layer is on while its
		// button is hidden.
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.animateCamera(CameraUpdateFactory.zoomTo(16));
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setMyLocationEnabled(true);
		aMap.getUiSettings().setScaleControlsEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				// onMapLoadFinish runs before the flag is set, so isMapLoaded() still returns
				// false inside that hook.
				onMapLoadFinish();
				isMapLoaded=true;
			}
		});
	}
	
	/**
	 * 地图加载完成。
	 */
	protected boolean isMapLoaded() {
		return isMapLoaded;
	}

	protected void onMapLoadFinish() {
		
	}
	
	protected MarkerOptions createMarker(LatLng location, BitmapDescriptor bitmapDescriptor) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.icon(bitmapDescriptor);
		markerOptions.position(location);
		return markerOptions;
	}
	

	@Override
	public void onResume() {
		super.onResume();
		if (isAMapEnabled()) {
			mapView.onResume();
			isMapAlive=true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isAMapEnabled()) {
			mapView.onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (isAMapEnabled()) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isAMapEnabled()) {
			mapView.onDestroy();
			isMapAlive=false;
		}
	}

	
}

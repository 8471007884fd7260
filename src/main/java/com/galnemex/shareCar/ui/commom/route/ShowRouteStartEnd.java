/*
 * Shows the departure and destination of a route as labelled markers on a Baidu map. The route
 * arrives as the "baseRouteInfo" extra, and drawing is deferred 400 ms on a Handler. Each end with
 * non-zero coordinates then becomes an overlay item. The map zooms to fit the items and centres on
 * the single point or on the midpoint of both.
 */
package com.galnemex.shareCar.ui.commom.route;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnemex.frame.beanMode.BaseRoute;
import com.galnemex.frame.utils.GPSUtils;
import com.galnemex.frame.utils.ImageUtil;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.DisplayUtil;
import com.galnemex.shareCar.utils.UIHelp;
import com.galnemex.shareCar.vendor.lbs.BDSearchManager;
import com.galnemex.shareCar.widget.ScrollMapView;

/**
 * 显示长期线路起点和终点
 */
public class ShowRouteStartEnd extends BaseActivity {
	private ScrollMapView mapView;// 地图View

	ItemizedOverlay<OverlayItem> overlay = null;

	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_map_show_route);
		initUI();
		initData();
		setTitle("线路地图详情");
	}

	@Override
	public void onDestroy() {
		// Pending callbacks are removed first so that the delayed showRoutePoint cannot run
		// against a destroyed map.
		handler.removeCallbacksAndMessages(null);
		mapView.getOverlays().clear();
		mapView.destroy();
		BDSearchManager.destroy();
		super.onDestroy();
	}

	@Override
	protected void initUI() {
		// preListener is assigned before the base initUI and initActionBar run, so that both see
		// it already set.
		preListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowRouteStartEnd.this.onBackPressed();
			}
		};

		super.initUI();
		super.initActionBar();
		mapView = (ScrollMapView) findViewById(R.id.bmapView);
	}

	@Override
	protected void initData() {

		// The overlay is built on mapView, so initUI must have run first. The start icon is only
		// the overlay's default, because each item sets its own marker.
		overlay = new ItemizedOverlay<>(getResources().getDrawable(R.drawable.i_ico_car_postion_start), mapView);

		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		final BaseRoute route = (BaseRoute) bundle.getSerializable("baseRouteInfo");
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				showRoutePoint(route);
			}
		}, 400);

	}

	// 计划路线(线路)显示出发点和目标点
	private void showRoutePoint(BaseRoute route) {

		GeoPoint pStart = null;
		// A coordinate of 0 counts as missing, so latitude and longitude must both be non-zero for
		// a point to be drawn. getBaiduGeopoint takes longitude first.
		if (route.getDepartLat() != 0 && route.getDepartLon() != 0) {
			// 画出发点
			pStart = GPSUtils.getBaiduGeopoint(route.getDepartLon(), route.getDepartLat());
			OverlayItem item1 = new OverlayItem(pStart, "", "");
			Bitmap dep = UIHelp.getBitmapFromView(getView(route.getDepartAddr(), R.drawable.i_ico_car_postion_start));
			item1.setMarker(new BitmapDrawable(dep));
			overlay.addItem(item1);
		}

		GeoPoint pEnd = null;
		if (route.getDestLat() != 0 && route.getDestLon() != 0) {
			// 画目的点
			pEnd = GPSUtils.getBaiduGeopoint(route.getDestLon(), route.getDestLat());
			OverlayItem item2 = new OverlayItem(pEnd, "", "");
			Bitmap dep = UIHelp.getBitmapFromView(getView(route.getDestAddr(), R.drawable.i_ico_car_postion_end));
			item2.setMarker(new BitmapDrawable(dep));
			overlay.addItem(item2);
		}

		if (pStart != null || pEnd != null) {
			try {
				mapView.getOverlays().add(overlay);
				mapView.refresh();
				mapView.getController().zoomToSpan(overlay.getLonSpanE6(), overlay.getLatSpanE6());
				// With one point the map centres on it; with both points it centres on their
				// midpoint.
				mapView.getController().animateTo(pStart == null ? pEnd : pEnd == null ? pStart : getCenterPt(pStart, pEnd));
			} catch (Exception e) {
				// A failure while adding, zooming or centring the overlay is logged, and the map
				// is left as it is.
				Log.e("ShowRouteStartEnd", "Failed to position route map", e);
			}
		}
	}

	// 取线路中点,用于在地图上定位点
	private GeoPoint getCenterPt(GeoPoint s, GeoPoint d) {
		// Takes the integer mean of the E6 values; for example, latitudes 30000000 and 31000000
		// give 30500000. The sum of two E6 values of at most 180000000 in size stays well within
		// int.
		GeoPoint gp = new GeoPoint((s.getLatitudeE6() + d.getLatitudeE6()) / 2, (s.getLongitudeE6() + d.getLongitudeE6()) / 2);
		return gp;
	}

	private View getView(String address, int imageId) {
		View view = LayoutInflater.from(this).inflate(R.layout.map_marker, null);
		TextView text = (TextView) view.findViewById(R.id.tv_addr);
		text.setText(address);
		ImageView icon = (ImageView) view.findViewById(R.id.image);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageId);
		// The marker icon is scaled to 38 dp, converted to pixels, before the whole view is turned
		// into a bitmap.
		bitmap = ImageUtil.resizeBitmap(bitmap, DisplayUtil.dip2px(38));
		icon.setImageBitmap(bitmap);
		return view;
	}

}

/*
 * Shows a map of nearby car owners around the user, with an address line for the map center and a
 * button to publish a route. A location update from AppContext centers the map and starts a
 * reverse-geocode of the point. While routeInfo holds no data, it also requests nearby routes, and
 * the network callback draws routeInfo's routes and grouped points as markers through addOverlays.
 * Dragging the map reverse-geocodes the new center, and the result fills gpsInfo and the address
 * line. Tapping a route marker looks up its owner by marker index and shows an avatar popup once
 * the image load ends.
 */
package com.galnemex.shareCar.ui.passenger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.NearbyCarOwner;
import com.galnemex.frame.model.RouteInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.PersonType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppContext;
import com.galnemex.shareCar.ui.passenger.route.RoutePublishActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.DisplayUtil;
import com.galnemex.shareCar.utils.UIHelp;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.vendor.location.utils.AddrUtil;
import com.galnemex.shareCar.vendor.lbs.LocationPointUtil;
import com.galnemex.shareCar.widget.BadgeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

public class RoundCarOwnerActivity extends BaseActivity {
    /**
     * Delay in milliseconds for the deferred mapView lifecycle calls; even at zero they run after
     * the current main-thread message.
     */
    private static final int MILLS = 0;
    /**
     * Radius passed to every RegeocodeQuery built here.
     */
    private static final int DISTANCE = 200;

    /**
     * Marker type codes, stored as the OverlayItem title string and parsed back in MyOverlay.onTap
     * to tell route markers from point markers.
     */
    private static final int MAP_ITEM_ROUTE = 0;
    private static final int MAP_ITEM_POINT = 1;

    private TextView currentLocation;
    private View locationView;
    private ProgressBar progressBar;
    /**
     * Custom map that hides locationView while the user drags it and shows it again on release.
     */
    private TouchMapView mapView;
    private boolean bRequest = false;
    private MyOverlay myOverlay = null;
    private PopupOverlay popOverlay = null;
    /**
     * Last located position in degrees, written by the location listener. It is the coordinate of
     * every nearby-route request, including those started after a map drag.
     */
    private LocationData locData = new LocationData();
    /**
     * Passed to each nearby-route request and read back by addOverlays and the index lookups; its
     * routes list fills the overlay first and its points list second.
     */
    private RouteInfo routeInfo = new RouteInfo();
    private View mapItemRouteView;
    private MapItemRoute mapItemRoute = new MapItemRoute();
    private View mapItemPointView;
    private MapItemPoint mapItemPoint = new MapItemPoint();

    /**
     * Both are set in MyOverlay.onTap. currentItem lets the avatar callbacks skip the popup for a
     * marker that is no longer selected, and currentItemIndex is the tapped marker's position in
     * the overlay.
     */
    private OverlayItem currentItem = null;
    private int currentItemIndex = -1;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Handler handler = new Handler();
    private GeocodeSearch geocoderSearch;
    /**
     * Replaced by each successful reverse-geocode result, or by an empty DbGPSInfo if building it
     * throws.
     */
    private DbGPSInfo gpsInfo = GlobalInfo.getInstance().getGpsInfo();
    /**
     * Holds one entry per nearby-route request still in flight; the callback only handles a
     * response when its entry is the only one left.
     */
    private ArrayList<String> taskList = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_carowner);
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        initActionBar();
        setTitle(R.string.title_round_carowner);
        currentLocation = (TextView) findViewById(R.id.tv_location);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        locationView = findViewById(R.id.ll_location);

        mapView = (TouchMapView) findViewById(R.id.bmapView);
        mapView.setLocationView(locationView);

        // Inflated without a parent and never added to the layout; it is only rendered to a bitmap
        // for the popup.
        mapItemRouteView = this.getLayoutInflater().inflate(R.layout.mapitem_route_view, null);
        mapItemRoute.avatar = (ImageView) mapItemRouteView.findViewById(R.id.avatar);
        mapItemRoute.briefName = (TextView) mapItemRouteView.findViewById(R.id.tv_brief_name);
        mapItemRoute.carPlate = (TextView) mapItemRouteView.findViewById(R.id.tv_car_plate);
        mapItemRoute.commonAddr = (TextView) mapItemRouteView.findViewById(R.id.tv_common_addr);

        mapItemPointView = this.getLayoutInflater().inflate(R.layout.mapitem_point_view, null);
        mapItemPoint.count = (TextView) mapItemPointView.findViewById(R.id.tv_count);
    }

    @Override
    public void initData() {
        super.initData();
        findViewById(R.id.btn_increase).setOnClickListener(clickListener);
        findViewById(R.id.btn_decrease).setOnClickListener(clickListener);
        findViewById(R.id.btn_publish).setOnClickListener(clickListener);
        findViewById(R.id.btn_zoom_normal).setOnClickListener(clickListener);

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(geocodeSearchListener);

        // 地图初始化
        mapView.regMapViewListener(AppContext.getInstance().getMapManager(), mapViewListener);
        // Zoom 16 is also the level the btn_zoom_normal button restores.
        mapView.getController().setZoom(16);
        // 初始化图层
        myOverlay = new MyOverlay(getResources().getDrawable(R.drawable.back), mapView);
        // Starts the map on the last known point, if there is one, before the next location update
        // arrives.
        GeoPoint point = AppContext.getInstance().getPoint();
        if (point != null) {
            mapView.getController().setCenter(point);
        }
        // 定位
        addLocation();
        // 添加
        mapView.getOverlays().add(myOverlay);
        mapView.refresh();
        // Popup for route details; it is hidden on map moves, on taps outside markers and on taps
        // on the popup itself.
        popOverlay = new PopupOverlay(mapView, popListener);
    }

    private void showCenterView() {
        findViewById(R.id.ll_center).setVisibility(View.VISIBLE);
    }

    private void hiddCenterView() {
        findViewById(R.id.ll_center).setVisibility(View.GONE);
    }

    private void setLocationLoading() {
        currentLocation.setText("");
        progressBar.setVisibility(View.VISIBLE);
    }

    private void setLocationFinish(String addr) {
        currentLocation.setText(addr);
        progressBar.setVisibility(View.GONE);
    }

    // 设置覆盖物图标 (这里只有车主)
    private int getResourceId(PersonType type) {
        // Returns the car icon for every PersonType, so the type argument has no effect.
        return R.drawable.ic_map_car;
    }

    // 创建覆盖物
    private Drawable getViewDrawable(PersonType type, CharSequence text) {
        // With empty text, returns the plain icon. Otherwise it wraps the icon in a FrameLayout
        // with a badge holding the text and renders that layout to one static bitmap. Route
        // markers pass "" and get the plain icon; a point with count 3 passes "3" and gets the
        // icon with a "3" badge.
        Drawable drawable;
        if (TextUtils.isEmpty(text)) {
            drawable = getResources().getDrawable(getResourceId(type));
        } else {
            FrameLayout frameLayout = new FrameLayout(this);
            ImageView iv = new ImageView(this);

            iv.setImageDrawable(getResources().getDrawable(getResourceId(type)));

            frameLayout.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            BadgeView badgeView = new BadgeView(this, iv);
            badgeView.setBadgeMargin(DisplayUtil.dip2px(0), DisplayUtil.dip2px(1));
            badgeView.setBadgeBackgroundColor(Color.parseColor("#52a8ff"));
            badgeView.setBadgePosition(2);
            badgeView.setTextSize(9);
            badgeView.setText(text);
            badgeView.show();

            drawable = new BitmapDrawable(UIHelp.getBitmapFromView(frameLayout));
        }

        return drawable;
    }

    private void addOverlays() {
        OverlayItem item;
        NearbyCarOwner carOwner;
        RouteInfo.point trafficPoint;

        // Clears earlier markers so that a repeated response does not draw them twice.
        if (myOverlay.size() > 0) {
            myOverlay.removeAll();
        }
        TextView tv = (TextView) findViewById(R.id.tv_tips);
        // With 4 car owners the tip reports 4 owners nearby; with 0 it asks the user to publish a
        // route instead.
        if (routeInfo.getCarOwnerCount() > 0) {
            String text = String.format("身边有%d位车主，赶紧发布线路拼车吧！", routeInfo.getCarOwnerCount());
            tv.setText(text);
        } else {
            tv.setText("发布一条线路，车主会主动来找你哟！");
        }

        // Routes are added before points, so overlay index i below routes.size() is route i and
        // higher indexes are points; getWorkRoute and getPoint depend on this order.
        for (int i = 0; i < routeInfo.getRoutes().size(); i++) {
            carOwner = routeInfo.getRoutes().get(i);
            // Converts degrees to the micro-degree integers GeoPoint takes: 31.2304 becomes
            // 31230400, and the cast drops any further digits.
            GeoPoint pt = new GeoPoint((int) (carOwner.getDepartLat() * 1e6), (int) (carOwner.getDepartLon() * 1e6));
            item = new OverlayItem(pt, String.valueOf(MAP_ITEM_ROUTE), "");
            item.setMarker(getViewDrawable(PersonType.eCarOwner, ""));
            myOverlay.addItem(item);
        }

        for (int j = 0; j < routeInfo.getPoints().size(); j++) {
            trafficPoint = routeInfo.getPoints().get(j);
            GeoPoint pt = new GeoPoint((int) (trafficPoint.getDepartLat() * 1e6), (int) (trafficPoint.getDepartLon() * 1e6));

            item = new OverlayItem(pt, String.valueOf(MAP_ITEM_POINT), "");
            item.setMarker(getViewDrawable(PersonType.eCarOwner, String.valueOf(trafficPoint.getCount())));
            myOverlay.addItem(item);
        }
        mapView.refresh();

    }

    public void clearOverlay() {
        myOverlay.removeAll();

        if (popOverlay != null) {
            popOverlay.hidePop();
        }
        mapView.refresh();
    }

    private GeoPoint getCenterGeoPoint() {
        MapView mmapView = mapView;
        return mmapView.getMapCenter();
    }

    private void addLocation() {
        AppContext.getInstance().addLocation(listener);
    }

    // 发起请求
    private void getRouteList(double longitude, double latitude) {
        // Every request pushes the same value; only the size of the list matters.
        final String flag = "0";
        taskList.add(flag);

        // routeInfo is handed to the request, and the success path redraws the markers from it.
        NetHTTPClient.getInstance().getCenterNearbyRout(this, false, "", longitude, latitude, routeInfo, new INetCallBack() {
            @Override
            public void onFinish(ResponseData responseData) {
                // 只处理最后一个未完成的请求
                if (taskList.size() == 1) {
                    if (responseData.isSuccess()) {
                        addOverlays();
                    } else {
                        showToast(responseData.getErrorText());
                    }
                }
                // With two requests in flight, the size is 2, so the first response is skipped and
                // its entry removed. The second response then sees size 1 and redraws. An entry is
                // removed whether or not its response was handled.
                taskList.remove(0);
            }
        });
    }

    @Override
    public void onResume() {
        // 页面初始化完成后，再调用mapView
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mapView.onResume();
            }
        }, MILLS);
        // The posted mapView.onResume waits in the main-thread queue, so it runs only after this
        // method and super.onResume have returned.
        super.onResume();
    }

    @Override
    public void onPause() {
        // UI未初始化完成，不能调用mapView
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mapView.onPause();
            }
        }, MILLS);
        // As in onResume, the posted mapView.onPause runs only after this method returns.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        mapView.destroy();
        super.onDestroy();
    }

    // 在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState
    // (outState)，实现地图生命周期管理
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /*MapView.regMapViewListener*/
    MKMapViewListener mapViewListener = new MKMapViewListener() {

        @Override
        public void onClickMapPoi(MapPoi mapPoiInfo) {
            // 点击地图上的poi回调
            Logger.i("");
        }

        @Override
        public void onGetCurrentMap(Bitmap mapScreenShot) {
            // 当调用过mapView.getCurrentMap()后，会进行屏幕截屏，截屏完成后回调此方法；如截屏失败，则mapScreenShot为null
            Logger.i("");
        }

        @Override
        public void onMapAnimationFinish() {
            // 地图完成带动画的操作（如: animationTo()）后，此回调被触发
            Logger.i("");
        }

        @Override
        public void onMapLoadFinish() {
            // 地图加载完成
            Logger.i("");
        }

        @Override
        public void onMapMoveFinish() {
            // 地图移动完成
            Logger.i("");
            // After a drag, this restores the center view, closes any popup, shows the spinner and
            // reverse-geocodes the new map center.
            showCenterView();
            popOverlay.hidePop();
            GeoPoint point = getCenterGeoPoint();
            setLocationLoading();
            RegeocodeQuery query = new RegeocodeQuery(LocationPointUtil.getLocation(point), DISTANCE, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
            // The route request still uses locData, the last located position, not the dragged
            // center. It is skipped once routeInfo reports data.
            if (!routeInfo.isHasData()) {
                getRouteList(locData.longitude, locData.latitude);
            }
        }
    };

    // 点击地图上的PopupOverlay 回调
    PopupClickListener popListener = new PopupClickListener() {
        @Override
        public void onClickedPopup(int index) {
            // Tapping the popup only closes it and brings back the center view.
            popOverlay.hidePop();
            showCenterView();
        }
    };

    /**
     * Holds the views inside mapItemRouteView that setMapItemRoute fills.
     */
    private class MapItemRoute {
        public ImageView avatar;
        public TextView briefName;
        public TextView carPlate;
        public TextView commonAddr;
    }

    private class MapItemPoint {
        private TextView count;
    }

    private RouteInfo.point getPoint() {
        // Turns an overlay index into a points-list index by subtracting the routes that come
        // first: with 3 routes, overlay index 4 is point 1.
        return routeInfo.getPoints().get(currentItemIndex - routeInfo.getRoutes().size());
    }

    // 获取车主线路
    private NearbyCarOwner getWorkRoute() {
        // Valid only for route markers, whose overlay index equals their index in the routes list.
        return routeInfo.getRoutes().get(currentItemIndex);
    }

    private void setMapItemRoute(NearbyCarOwner route) {
        mapItemRoute.briefName.setText(route.getBriefName());
        // An empty display plate is replaced by the fixed verified text.
        if(TextUtils.isEmpty(route.getUICarPlate())) {
            mapItemRoute.carPlate.setText("已验证");
        }else {
            mapItemRoute.carPlate.setText(route.getUICarPlate());
        }
        mapItemRoute.commonAddr.setText("起:" + route.getDepartAddrs());
        // Captured so that the image callbacks can check this marker is still the selected one.
        final OverlayItem item = currentItem;
        // The popup is shown only from the completed, failed and cancelled callbacks, after the
        // avatar has settled, so the bitmap of mapItemRouteView includes it. A load that ends
        // after another marker was tapped shows nothing.
        imageLoader.displayImage(route.getThumbAvatarURL(), mapItemRoute.avatar, Utility.getMapListItem(route.isMale()), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                if (item.equals(currentItem)) {
                    popOverlay.showPopup(UIHelp.getBitmapFromView(mapItemRouteView), item.getPoint(), (int) getResources().getDimension(R.dimen.map_y_offset));
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if (item.equals(currentItem)) {
                    popOverlay.showPopup(UIHelp.getBitmapFromView(mapItemRouteView), item.getPoint(), (int) getResources().getDimension(R.dimen.map_y_offset));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                if (item.equals(currentItem)) {
                    popOverlay.showPopup(UIHelp.getBitmapFromView(mapItemRouteView), item.getPoint(), (int) getResources().getDimension(R.dimen.map_y_offset));
                }
            }
        });

    }

    private void setMapItemPoint(RouteInfo.point point) {
        mapItemPoint.count.setText(String.valueOf(point.getCount()));
    }

    // 续写ItemizedOverlay类
    public class MyOverlay extends ItemizedOverlay {

        // 用MapView构造ItemizedOverlay
        public MyOverlay(Drawable defaultMarker, MapView mapView) {
            super(defaultMarker, mapView);
        }

        /**
         * Records the tapped marker for the index lookups and the avatar callbacks. For route
         * markers only, it hides the center view and builds the route popup. Returning true marks
         * the tap as handled.
         */
        @Override
        public boolean onTap(int index) {
            OverlayItem item = getItem(index);

            currentItemIndex = index;
            currentItem = item;
            Logger.i("index:[" + index + "]title" + item.getTitle());

            // The title holds the type code set in addOverlays; parseInt throws on any other
            // title.
            int type = Integer.parseInt(item.getTitle());
            if (type == MAP_ITEM_ROUTE) {
                hiddCenterView();
                setMapItemRoute(getWorkRoute());
            }
            return true;
        }

        @Override
        public boolean onTap(GeoPoint pt, MapView mMapView) {
            if (popOverlay != null) {
                popOverlay.hidePop();
                showCenterView();
            }
            return false; // 默认处理
        }
    }

    private AppContext.NewLocationUpdateListener listener = new AppContext.NewLocationUpdateListener() {
        @Override
        public void onLocationUpdate(final GeoPoint point) {
            // Null updates are ignored.
            if (point != null) {
                MapController mMapController = mapView.getController();
                // Converts micro-degrees back to degrees: 31230400 / 10^6 = 31.2304.
                locData.latitude = point.getLatitudeE6() / Math.pow(10, 6);
                locData.longitude = point.getLongitudeE6() / Math.pow(10, 6);
                // bRequest chooses between an animated move that keeps the current zoom and a
                // direct jump to the point.
                if (bRequest) {
                    MKMapStatus status = mapView.getMapStatus();
                    MKMapStatus mapStatus = new MKMapStatus(status.zoom, 0, 0, point, mapView.getCenterPixel());
                    mMapController.setMapStatusWithAnimation(mapStatus);
                } else {
                    mMapController.setCenter(point);
                }

                // 反地理编码
                RegeocodeQuery query = new RegeocodeQuery(LocationPointUtil.getLocation(point), DISTANCE, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
                showCenterView();

                mapView.refresh();

                // Nearby routes are requested only while routeInfo reports no data, so later
                // updates move the map without fetching again.
                if (!routeInfo.isHasData()) {
                    getRouteList(locData.longitude, locData.latitude);
                }
            }
        }
    };

    /**
     * Receives the reverse-geocode results started both by location updates and by map drags.
     */
    GeocodeSearch.OnGeocodeSearchListener geocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {

            // On any error or a null result the address line is left unchanged and the spinner
            // hidden.
            if (errorCode != 0 || result == null) {
                progressBar.setVisibility(View.GONE);
                return;
            }

            // The panel is shown before the address check, so a result with no address still
            // reveals it with the previous text.
            locationView.setVisibility(View.VISIBLE);
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            if (regeocodeAddress == null) {
                progressBar.setVisibility(View.GONE);
                return;
            }
            try {
                gpsInfo = AddrUtil.getGPSInfo(result);
                // 是否有经度.纬度地址
                if (!gpsInfo.isHasLanAndLon()) {
                    // When the result carries no coordinates, the current map center supplies
                    // them, converted from micro-degrees.
                    GeoPoint point = mapView.getMapCenter();
                    gpsInfo.setLatitude(point.getLatitudeE6() / Math.pow(10, 6));
                    gpsInfo.setLongitude(point.getLongitudeE6() / Math.pow(10, 6));
                }
                setLocationFinish(gpsInfo.getAddr());
            } catch (Exception ex) {
                // On any exception, gpsInfo becomes an empty DbGPSInfo and the address line is not
                // updated.
                gpsInfo = new DbGPSInfo();
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult result, int errorCode) {

        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_publish: {
                    Intent intent = new Intent(RoundCarOwnerActivity.this, RoutePublishActivity.class);
                    // The publish screen gets the global GPS info, not this activity's gpsInfo
                    // field.
                    intent.putExtra("gpsInfo", GlobalInfo.getInstance().getGpsInfo());
                    startActivity(intent);
                    break;
                }
                case R.id.btn_increase: {// +
                    // At the maximum level a toast is shown, but zoomIn is still called.
                    if (mapView.getMaxZoomLevel() == mapView.getZoomLevel()) {
                        showToast(R.string.tip_map_zoom_max);
                    }
                    mapView.getController().zoomIn();
                    break;
                }
                case R.id.btn_decrease: {// -号
                    // Same as zoom in: at the minimum level a toast is shown, but zoomOut is still
                    // called.
                    if (mapView.getMinZoomLevel() == mapView.getZoomLevel()) {
                        showToast(R.string.tip_map_zoom_min);
                    }
                    mapView.getController().zoomOut();
                    break;
                }
                case R.id.btn_zoom_normal: {
                    // Resets the zoom to the initial 16. Recentering and the address update happen
                    // only when both the global point and the global GPS info exist, and the
                    // address comes from the global info rather than the last geocode result.
                    mapView.getController().setZoom(16);

                    GeoPoint point = AppContext.getInstance().getPoint();
                    DbGPSInfo gpsInfo = GlobalInfo.getInstance().getGpsInfo();
                    if (point != null && gpsInfo != null) {
                        mapView.getController().setCenter(point);
                        setLocationFinish(gpsInfo.getAddr());
                    }
                    break;
                }
            }
        }
    };
}

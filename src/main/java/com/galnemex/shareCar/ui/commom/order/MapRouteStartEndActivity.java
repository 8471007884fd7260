/*
 * Shows a route's start and end points on an AMap view and lets the user hand navigation to an
 * installed external map app. onCreate runs initMap, initUI and initData in that order; initData
 * reads the BaseRoute from the "baseRouteInfo" extra and draws its markers, and onLocationed
 * redraws them together with the user's position. The navigation buttons call navi, which
 * refreshes the shared appList of installed map app names and either launches the single app
 * directly or shows a CusListDialog backed by MapAdapter over the same list. launcherApp maps the
 * chosen display name to one of three launchers.
 */
package com.galnemex.shareCar.ui.commom.order;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.galnemex.frame.beanMode.BaseRoute;
import com.galnemex.frame.utils.ImageUtil;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseGDMapViewActivity;
import com.galnemex.shareCar.utils.DisplayUtil;
import com.galnemex.shareCar.vendor.location.MyAppLocation;
import com.galnemex.shareCar.vendor.location.utils.LocationPointUtil;
import com.galnemex.shareCar.widget.CusListDialog;

import java.util.ArrayList;
import java.util.List;

public class MapRouteStartEndActivity extends BaseGDMapViewActivity {

    BaseRoute route;
    MapAdapter adapter;
    /**
     * Holds display names from MAP_NAME for the installed map apps, with the cancel entry last
     * when any app is found. MapAdapter reads this list directly, so it must be refreshed before
     * the dialog is shown.
     */
    ArrayList<String> appList;

    /**
     * Package names line up by index with the first three MAP_NAME entries; the fourth MAP_NAME
     * entry has no package and serves as the chooser's cancel item.
     */
    private final static String[] MAP_PACKAGE = {"com.autonavi.minimap",
            "com.baidu.BaiduMap","com.tencent.map"};
    private final static String[] MAP_NAME = {"高德地图", "百度地图","腾讯地图","取消"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gd_map_route_start_end);

        // The map is set up before initData, because initData may add markers to aMap straight
        // away.
        initMap(savedInstanceState);
        initUI();
        initData();

        setTitle("线路地图详情");
    }



    @Override
    protected void initUI() {
        // The title bar's back action, which simply calls onBackPressed, is assigned before
        // super.initUI() and initActionBar() run.
        preListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        super.initUI();
        super.initActionBar();
    }


    @Override
    protected void initData() {

        findViewById(R.id.btn_my_location).setOnClickListener(listener);
        //是否需要导航按钮
        boolean isNavi = getIntent().getBooleanExtra("isNeedNavi", true);
        if (isNavi) {
            appList = getInstalledMapApp();
            if (appList!=null && !appList.isEmpty()) {
                findViewById(R.id.btn_navi_start).setOnClickListener(listener);
                findViewById(R.id.btn_navi_end).setOnClickListener(listener);
                findViewById(R.id.ll_navi).setVisibility(View.VISIBLE);
            }
        }

        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle finishes the activity before any marker is drawn.
        if (null == bundle) {
            finish();
            return;
        }
        route = (BaseRoute) bundle.getSerializable("baseRouteInfo");
        // Markers are drawn only when a route was passed and isAMapEnabled() holds.
        if (route!=null && isAMapEnabled()) {//aMap 显示到地图上
            addMarker(route, false, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    View.OnClickListener listener =  new View.OnClickListener() {


        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_my_location:
                    startLocation(false);
                    break;
                case R.id.btn_navi_start:
                    // The start and end buttons pass true and false to choose which end of the
                    // route is the navigation target.
                    navi(true);
                    break;
                case R.id.btn_navi_end:
                    navi(false);
                    break;
            }
        }
    };

    private boolean isCanNavi(){
        return appList!=null && !appList.isEmpty();
    }


    private void navi( final boolean isNaviToStart){
        if (isCanNavi()) {

            // The list is rebuilt on every tap, so apps installed or removed since onCreate are
            // reflected.
            updateInstalledMapList();

            // 有且只有两个了
            if (appList.size()==2) {
                // A size of 2 means one map app plus the cancel entry. For example, with only one
                // app installed the list is [app name, cancel], so index 0 is launched without a
                // chooser.
                launcherApp(appList.get(0), isNaviToStart);

            }else{

                // The adapter is created once; later taps call notifyDataSetChanged because
                // appList was just refilled in place.
                if (adapter == null) {
                    adapter = new MapAdapter();
                }else{
                    adapter.notifyDataSetChanged();
                }

                CusListDialog.newInstance(getActivity(), adapter, new CusListDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position) {
                        Adapter mAdapter = parent.getAdapter();
                        // The item is a display name. Picking the cancel entry passes a name that
                        // matches none of launcherApp's three branches, so nothing is launched.
                        String packageName = (String) mAdapter.getItem(position);
                       launcherApp(packageName,isNaviToStart);

                    }
                });

            }

        }
    }



    private void updateInstalledMapList(){

        if (appList != null) {
            // The same list object is cleared and refilled, so MapAdapter and isCanNavi keep
            // seeing one instance.
            appList.clear();
        }
        appList.addAll(getInstalledMapApp());

    }

    /**
     * 启动就那一个地图APP
     * @param appName
     */
    private void launcherApp(String appName, boolean isNaviToStar) {
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        if (null == route) {
            return;
        }
        // Latitude, longitude and address all come from the start point when isNaviToStar is true,
        // and from the destination otherwise.
        double lat;
        if (isNaviToStar) {
            lat = route.getDepartLat();
        }else{
            lat = route.getDestLat();
        }
        double lon;
        if (isNaviToStar) {
            lon = route.getDepartLon();
        }else{
            lon = route.getDestLon();
        }
        String addrs;
        if (isNaviToStar) {
            addrs = route.getDepartAddr();
        }else{
            addrs = route.getDestAddr();
        }


        // A zero coordinate counts as a missing location, the same rule addMarker uses, so no app
        // is launched.
        if(lat ==0|| lon == 0){
            //无地点信息 不跳转
            return;
        }
        // MAP_NAME entries 0, 1 and 2 select launchGDMap, launchBaiduMap and launchTencentMap;
        // only the middle launcher also receives the city of the chosen end.
        if (appName.equals(MAP_NAME[0])){
            launchGDMap(lat,lon,addrs);
        }else if (appName.equals(MAP_NAME[1])){
            launchBaiduMap(lat,lon,isNaviToStar?route.getDepartCity():route.getDestCity(),addrs);
        }else if (appName.equals(MAP_NAME[2])){
            launchTencentMap(lat,lon,addrs);
        }

    }


    private void launchTencentMap(double lat, double lon, String addrs) {
        try {
            // A geo URI with a 0,0 center and a query of the target point labelled with the
            // address; %f writes six decimals, so 31.2 becomes 31.200000.
            String uri = String.format("geo:0,0?q=%f,%f(%s)",lat,lon,addrs);

        Uri data = Uri.parse(uri);
        Intent tencentIntent = new Intent(Intent.ACTION_VIEW, data);

        // Restricting the intent to MAP_PACKAGE[2] keeps any other geo handler from opening it; a
        // failure to start shows the toast.
        tencentIntent.setPackage(MAP_PACKAGE[2]);
            startActivity(tencentIntent);
        }catch (Exception e){
            showToast("请确认已安装腾讯地图");
        }
    }


    private void launchBaiduMap(double lat, double lon, String city , String addrs) {

        try {
            // The route runs from the device's last known location to the target, with both points
            // converted by LocationPointUtil and passed as index 0 then index 1. Any exception in
            // this block ends in the same toast.
            double[] myALocation =
                    MyAppLocation.getInstance().getLastKnowLocation();
            double[] myBlocation = LocationPointUtil.getBDLocationFormAmap(myALocation[0], myALocation[1]);

            double[] myDestBlocation =
                LocationPointUtil.getBDLocationFormAmap(lat, lon);
        String url = "intent://map/direction?origin=latlng:%f,%f|name:%s&destination" +
                "=latlng:%f,%f|name:%s&mode=driving&origin_region=%s&destination_region=%s&src=示例网络|示例应用#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
        url = String.format(url,myBlocation[0],myBlocation[1],"我的位置",myDestBlocation[0],myDestBlocation[1],addrs,route.getDepartCity(),city);

        // Intent.getIntent parses the intent: URI, including the scheme and package named in its
        // tail.
        Intent intent = Intent.getIntent(url);
        startActivity(intent); // 启动调用
        }catch (Exception e){
            showToast("请确认已安装百度地图");
        }


    }

    private void launchGDMap(double lat, double lon, String addrs) {
        String url = "androidamap://navi?sourceApplication=示例应用&poiname=%s&lat=%f&lon=%f&dev=0&style=2" +
                "&pkg=com.autonavi.minimap";

        // Placeholders fill in order: the address as poiname, then lat and lon. Here the intent is
        // built outside the try, so only the startActivity call is guarded.
        url = String.format(url,addrs,lat,lon);

        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //可选 指定要被启动的Package（应用）
        intent.setPackage(MAP_PACKAGE[0]);
        try {
            startActivity(intent);
        }catch (Exception e){
            showToast("请确认已安装高德地图");
        }
    }

    private ArrayList<String> getInstalledMapApp() {
        // Scans every installed package and records the display name for each known map package.
        // The order follows the package manager's listing, not MAP_NAME. The cancel entry is added
        // only when at least one app was found, so an empty result means no navigation is offered.
        ArrayList<String> appList = new ArrayList<String>();
        PackageManager manager = getPackageManager();

        List<PackageInfo> apps = manager.getInstalledPackages(0);
        for (PackageInfo packageInfo : apps) {
            if (packageInfo.packageName.equals(MAP_PACKAGE[0])) {
                appList.add(MAP_NAME[0]);
                continue;
            }
            if (packageInfo.packageName.equals(MAP_PACKAGE[1])) {
                appList.add(MAP_NAME[1]);
                continue;
            }
            if (packageInfo.packageName.equals(MAP_PACKAGE[2])) {
                appList.add(MAP_NAME[2]);
                continue;
            }
        }

        if(!appList.isEmpty()){
            appList.add(MAP_NAME[3]);
        }
        return appList;
    }

    @Override
    public void onLocationed(double lan, double lon) {
        super.onLocationed(lan, lon);
        // clear removes every marker before the route is redrawn with the user's position
        // included; a null route leaves the map empty.
        aMap.clear();
        addMarker(route, true, new double[]{lan,lon});
    }

    private void addMarker(BaseRoute route, boolean isShowMyLocation, double[] myLocation) {

        if (route != null) {

            LatLng dept = null;
            // An end gets a marker only when both of its coordinates are non-zero; otherwise it
            // stays null and is left out of the bounds.
            if (route.getDepartLat() != 0
                    && route.getDepartLon() != 0) {
                dept = new LatLng(route.getDepartLat(), route.getDepartLon());
                aMap.addMarker(startEndMarkers(dept,getView(route.getDepartAddr(),R.drawable.i_ico_map_route_start)));
            }

            LatLng des = null;
            if (route.getDestLat() != 0
                    && route.getDestLon() != 0) {
                des = new LatLng(route.getDestLat(), route.getDestLon());
                 aMap.addMarker(startEndMarkers(des,getView(route.getDestAddr(), R.drawable.i_ico_map_route_end)));

            }

            LatLngBounds.Builder builder = LatLngBounds.builder();

            if (des!=null) {
                builder.include(des);
            }

            if (dept!=null) {
                builder.include(dept);
            }

            if( isShowMyLocation ) {
                // Latitude is at index 0 and longitude at index 1. The array is read only when
                // isShowMyLocation is true, which is why the first call from initData passes null.
                LatLng me = new LatLng(myLocation[0], myLocation[1]);
                aMap.addMarker(myLocationMarker(me));
                builder.include(me);
            }

            // When neither end can be drawn and the user's own position is not shown, a location
            // fix is requested instead. If only the user's position is known, the camera is not
            // moved.
            if (des == null && dept == null) {
                if (!isShowMyLocation) {
                    startLocation(false);
                }
            }else if (builder!=null)  {

                // The camera is fitted to the collected bounds with 10-pixel padding after a
                // delay. The move is skipped if isMapAlive has turned false by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isMapAlive) {
                            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
                        }
                    }
                }, 888);
            }
        }
    }

    private View getView(String address, int imageId) {
        // Inflates map_marker with no parent and fills in the address label and an icon resized by
        // ImageUtil.resizeBitmap to DisplayUtil.dip2px(38); startEndMarkers turns this view into
        // the marker image through BitmapDescriptorFactory.fromView.
        View view = LayoutInflater.from(this).inflate(R.layout.map_marker, null);
        TextView text = (TextView) view.findViewById(R.id.tv_addr);
        text.setText(address);

        ImageView icon = (ImageView) view.findViewById(R.id.image);
        Bitmap editMarker = BitmapFactory.decodeResource(getResources(), imageId);
        Bitmap bitmap = ImageUtil.resizeBitmap(editMarker, DisplayUtil.dip2px(38));
        icon.setImageBitmap(bitmap);
        return view;
    }

    private MarkerOptions startEndMarkers(LatLng latLng,View view) {
        return createMarker(latLng, BitmapDescriptorFactory.fromView(view)) ;
    }

    private MarkerOptions myLocationMarker(LatLng latLng) {
        // The user's own position uses a fixed drawable instead of an inflated view.
        return createMarker(latLng, BitmapDescriptorFactory
                        .fromResource(R.drawable.ic_current_location)) ;
    }

    private class MapAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Reads the activity's appList live, so the count and items follow each refresh.
            return appList.size();
        }

        @Override
        public String getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Rows are inflated once and reused; the holder is stored as the view's tag and read
            // back on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.list_installed_map_app, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.tv_installed_map_app);
                convertView.setTag(holder);
            }

            final String info = getItem(position);

            holder = (ViewHolder) convertView.getTag();

            // The cancel entry is colored text_gray and every map app color_blue. The color is set
            // on each bind because rows are recycled.
            if (MAP_NAME[3].equals(info)) {
                holder.name.setTextColor(getResources().getColor(R.color.text_gray));
            }else{
                holder.name.setTextColor(getResources().getColor(R.color.color_blue));
            }

            holder.name.setText(info);
            return convertView;
        }
    }

    static class ViewHolder {
        TextView name;
    }

}

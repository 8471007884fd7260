/*
 * Map screen that either shows a location received in a chat or lets the user pick one to send.
 * When a LocationMessage arrives as the "location" extra, it only centres on that point and shows
 * its address. Otherwise it turns on my-location and starts location updates. Each time the camera
 * stops moving, it reverse-geocodes the map centre, shows the address, and rebuilds the pending
 * LocationMessage with a static map image URL. The send button passes the pending message, or a
 * failure, to the callback stored in RongYunContext and clears it. Back reports a cancellation to
 * that callback.
 */
package com.galnemex.shareCar.ui.commom.message;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.RongYunContext;
import com.galnemex.shareCar.uiframe.BaseGDMapViewActivity;
import com.galnemex.shareCar.vendor.lbs.GDGeoManager;
import com.galnemex.shareCar.vendor.lbs.GDGeoManagerListener;
import com.galnemex.shareCar.vendor.location.MyAppLocation;
import com.galnemex.shareCar.vendor.location.utils.LocationInfoUtil;

import io.rong.message.LocationMessage;

public class ImLocationActivity extends BaseGDMapViewActivity {

    //控件
    protected View centerView,centerLocationView;
    //当前位置
    protected TextView currentLocation;
    //进度
    protected ProgressBar progressBar;
    private LocationSource.OnLocationChangedListener mListener;
    //发送信息
    LocationMessage mMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        initMap(savedInstanceState);
        initUI();
        initData();
    }

    /**
     * Last map centre sent for geocoding, so a camera that settles on the same spot is not
     * geocoded again.
     */
    private LatLng tmpLatLng;

    private void geoCode(final LatLng midLaLng){
        if(midLaLng != null){
            if(tmpLatLng == null){
                tmpLatLng = new LatLng(midLaLng.latitude,midLaLng.longitude);
            }else{
                // Exact double equality: any movement at all, however small, triggers a new
                // lookup.
                if(tmpLatLng.latitude == midLaLng.latitude &&
                        tmpLatLng.longitude == midLaLng.longitude){
                    return;
                }
                tmpLatLng = null;
                tmpLatLng = midLaLng;
            }
            GDGeoManager.getInstance().reverseGeocode(new LatLonPoint(midLaLng.latitude, midLaLng.longitude), new GDGeoManagerListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // Only rCode 0 with a result counts as success; on failure the spinner from
                    // onGeocodeStart stays visible.
                    if(rCode == 0 && regeocodeResult != null){
                        final DbGPSInfo info = LocationInfoUtil.getGPSInfoFromRegeo(regeocodeResult);
                        if(info != null){
                            progressBar.setVisibility(View.GONE);
                            currentLocation.setText(info.getAddr());
                            // In show-only mode the received message is kept; otherwise mMsg is
                            // replaced by a message for the new centre.
                            if(!isOnlyShow){
                                // The point comes from the finished query, so the message matches
                                // the address just shown even if the camera has moved since.
                                createLocationMessage(regeocodeResult.getRegeocodeQuery().getPoint());
                            }
                        }
                    }
                }

                @Override
                public void onGeocodeStart() {
                    // Clears the old address and shows the spinner until this lookup's result
                    // arrives.
                    centerLocationView.setVisibility(View.VISIBLE);
                    currentLocation.setText("");
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        //中心位置
        centerView = findViewById(R.id.ll_center);
        centerLocationView = findViewById(R.id.ll_location);
        currentLocation = (TextView) findViewById(R.id.tv_location);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Only the finish event geocodes, so dragging the map sends one request per stop,
                // not one per frame.
                geoCode(cameraPosition.target);
            }
        });
    }

    @Override
    protected void initData() {
        //获取上一位置页面传过来的位置信息
        if(getIntent().hasExtra("location")){
            mMsg = getIntent().getParcelableExtra("location");
        }
        double[] locationInfo = MyAppLocation.getInstance().getLastKnowLocation();
        if(locationInfo != null){
            // Index 0 is used as latitude and index 1 as longitude, matching the LatLng(lan, lot)
            // order in animateMapTo.
            double lan = locationInfo[0];
            double lot = locationInfo[1];
            animateMapTo(lan,lot);
        }
        // This animation follows the last-known one, so the received point is where the camera
        // ends up.
        if(mMsg != null){
            isOnlyShow = true;
            currentLocation.setText(mMsg.getPoi());
            progressBar.setVisibility(View.GONE);
            animateMapTo(mMsg.getLat(),mMsg.getLng());
        }else{
            // Picker mode: the built-in my-location layer and button are used without a custom
            // location source.
            aMap.setLocationSource(null);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.setMyLocationEnabled(true);
            nextListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(RongYunContext.getInstance().getLastLocationCallback() != null){
                        if(mMsg != null){
                            RongYunContext.getInstance().getLastLocationCallback().onSuccess(mMsg);
                        }else{
                            // Sending before any geocode has succeeded leaves mMsg null, so the
                            // caller gets the failure instead.
                            RongYunContext.getInstance().getLastLocationCallback().onFailure("定位失败");
                        }
                    }
                    // Cleared after either outcome, so a later back press through cancel finds no
                    // callback and reports nothing more.
                    RongYunContext.getInstance().setLastLocationCallback(null);
                    finish();
                }
            };
            preListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            };
            setNextTitle("发送");
            initActionBar();
            startLocation(false);
        }
    }

    @Override
    public void onLocationed(double lan, double lot) {
        super.onLocationed(lan, lot);
    }

    /**
     * 动画移动到指定位置
     */
    private void animateMapTo(double lan,double lot){
        CameraUpdate oldUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(lan,lot), 16 , 30, 0));
        aMap.animateCamera(oldUpdate);

    }

    /**
     * 取消发送
     */
    private void cancel(){
        if(RongYunContext.getInstance().getLastLocationCallback() != null){
            // Runs for any stored callback, including in show-only mode, after super.onBackPressed
            // has begun finishing the screen.
            RongYunContext.getInstance().getLastLocationCallback().onFailure("取消位置共享");
            RongYunContext.getInstance().setLastLocationCallback(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancel();
    }

    /**
     * Set only in initData when a message was passed in; it blocks createLocationMessage so the
     * shown message is never replaced.
     */
    private boolean isOnlyShow;
    private LocationMessage createLocationMessage(LatLonPoint point){
        LocationMessage locationMessage = null;
        if(point != null){
            if(mMsg != null){
                mMsg = null;
            }
            StringBuffer sbLaLon = new StringBuffer();
            // Longitude comes first: a point at latitude 30.5, longitude 114.3 becomes
            // "114.3,30.5", used for both the centre and marker parameters.
            sbLaLon.append(point.getLongitude()).append(",").append(point.getLatitude());
            Uri imgUri = Uri.parse("http://restapi.amap.com/v3/staticmap").buildUpon()
                    .appendQueryParameter("location", sbLaLon.toString())
                    .appendQueryParameter("size", "750*300")
                    .appendQueryParameter("zoom", "15")
                    .appendQueryParameter("markers", "mid,0xFF0000,A:"+sbLaLon.toString())
                    .appendQueryParameter("key", "YOUR_AMAP_KEY")
                    .build();
            locationMessage = LocationMessage.obtain(point.getLatitude(),point.getLongitude(),
                    currentLocation.getText().toString(), imgUri);
            mMsg = locationMessage;
        }

        return locationMessage;
    }


}

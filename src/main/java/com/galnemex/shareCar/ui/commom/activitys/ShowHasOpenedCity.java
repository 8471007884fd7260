/*
 * Lists the opened cities and, when one is tapped, reverse-geocodes its center point to build a
 * DbGPSInfo that is returned under "cityGPSInfo". The tap handler marks the row, disables the
 * list, stores the center in latLon and starts an asynchronous query. geocodeSearchListener
 * enables the list again and, when the result has coordinates, finishes with RESULT_OK. initData
 * attaches that listener to geocoderSearch before any tap can start a query.
 */
package com.galnemex.shareCar.ui.commom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.OpenCity;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.activitys.adapter.OpenedCityAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.vendor.location.utils.LocationInfoUtil;

import java.util.ArrayList;

/**
 * 切换城市
 */
public class ShowHasOpenedCity extends BaseActivity {

    private ListView listView;
    /** 目前选中城市 **/
    private DbGPSInfo info;
    /**
     * Center of the last tapped city as [lat, lon]. It is written before the query and read in the
     * callback to set the returned coordinates.
     */
    private Double[] latLon;
    /**
     * Checkmark of the currently marked row. It is blanked when another row is tapped or when the
     * result has no coordinates.
     */
    private ImageView ivChecked;
    private GeocodeSearch geocoderSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_opend_city);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        setTitle("选择城市");
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void initData() {
        super.initData();
        super.initActionBar();
        ArrayList<OpenCity> listData = OpenCity.getOpenedCityList();
        if (listData != null) {
            TextView textView = (TextView) findViewById(R.id.tv_open_tip);
            // Fills the tip with the number of opened cities, so 12 cities put 12 into the
            // string's placeholder. The tip is skipped when the list is null.
            textView.setText(String.format(getString(R.string.tip_has_open_city), listData.size()));
        }

        OpenedCityAdapter adapter = new OpenedCityAdapter(this, listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(geocodeSearchListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // 切换城市
            OpenCity city = (OpenCity) adapterView.getAdapter().getItem(position);

            if (city != null) {
                if (ivChecked != null) ivChecked.setImageBitmap(null);
                ivChecked = (ImageView) view.findViewById(R.id.iv_checked);
                ivChecked.setImageResource(R.drawable.i_ico_checked_yes);
                // The list stays disabled until the callback runs, so taps cannot start a second
                // query while one is in flight.
                listView.setEnabled(false);
                if (latLon == null) latLon = new Double[2];
                latLon[0] = city.getCenterLat();
                latLon[1] = city.getCenterLon();

                // Reverse-geocodes the city center within a 200 m radius, using AMap coordinates.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(city.getCenterLat(), city.getCenterLon()),
                    200, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);

            }
        }
    };

    GeocodeSearch.OnGeocodeSearchListener geocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            // The list is enabled again first. Only rCode 0 with a non-null result is handled;
            // any other outcome leaves the rest of the screen as it is.
            listView.setEnabled(true);
            if (rCode == 0 && regeocodeResult != null) {

                // The geocoder's own coordinates are replaced with the stored center, so the
                // caller always receives the city's center point and not a matched address.
                info = LocationInfoUtil.getGPSInfoFromRegeo(regeocodeResult);
                info.setLatitude(latLon[0]);
                info.setLongitude(latLon[1]);
                if (info.isHasLanAndLon()) {
                    Intent intent = new Intent();
                    intent.putExtra("cityGPSInfo", info);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Without coordinates, the mark is removed and the screen stays open for
                    // another choice.
                    ivChecked.setImageBitmap(null);
                }
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }
    };
}

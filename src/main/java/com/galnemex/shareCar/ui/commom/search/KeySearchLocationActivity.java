/*
 * Lets the user type a place name, searches points of interest in the current city with the AMap
 * search service, and returns the chosen place to the caller. Each text change goes to
 * afterTextChanged, which either clears the list or calls searchKeyword. That method replaces
 * keywordQuery and starts an asynchronous search whose reply arrives in onPoiSearched. The shared
 * list backs the adapter, so each change to it is followed by notifyDataSetChanged. A tapped row
 * is returned as a DbGPSInfo under the "gpsInfo" extra with RESULT_OK.
 */
package com.galnemex.shareCar.ui.commom.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.Logger;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.adapter.SearchResultAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.vendor.lbs.LocationPointUtil;

import java.util.ArrayList;
import java.util.List;

public class KeySearchLocationActivity extends BaseActivity {
	/**
	 * Number of results asked for per query; only page 0 is ever requested.
	 */
	private static final int PAGE_SIZE = 20;

	private ImageView clear;

	private EditText search;

	private ListView listView;

	private SearchResultAdapter adapter;

	private PoiSearch poiKeywordSearch;

	/**
	 * The query most recently sent; onPoiSearched compares replies against it, and null means the
	 * box is empty and no reply should be shown.
	 */
	private PoiSearch.Query keywordQuery;

	/**
	 * Backing data of the adapter; the same instance is changed in place so the adapter sees every
	 * update.
	 */
	private ArrayList<DbGPSInfo> list = new ArrayList<DbGPSInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_location);
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		clear = (ImageView) findViewById(R.id.iv_search_clear);
		search = (EditText) findViewById(R.id.et_search);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void initData() {
		super.initData();
		findViewById(R.id.tv_cancel).setOnClickListener(listener);
		clear.setOnClickListener(listener);
		search.addTextChangedListener(textWatcher);
		adapter = new SearchResultAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("gpsInfo", (DbGPSInfo) parent.getAdapter().getItem(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private String getCity() {
		// City comes from the shared GPS info in GlobalInfo; it scopes the search and is copied
		// into every result.
		return GlobalInfo.getInstance().getGpsInfo().getCity();
	}

	/**
	 * 关键字查询
	 */
	private void searchKeyword() {
		String keyword = search.getText().toString();
		// Empty text starts no search; afterTextChanged handles that case on its own.
		if (!TextUtils.isEmpty(keyword)) {
			// A new Query per text change becomes the current one, so replies to older queries
			// fail the equality check in onPoiSearched.
			keywordQuery = new PoiSearch.Query(keyword, "", getCity());
			keywordQuery.setPageSize(PAGE_SIZE);
			keywordQuery.setPageNum(0);
			keywordQuery.setLimitDiscount(false);
			keywordQuery.setLimitGroupbuy(false);
			poiKeywordSearch = new PoiSearch(this, keywordQuery);
			poiKeywordSearch.setOnPoiSearchListener(searchListener);
			poiKeywordSearch.searchPOIAsyn();
		}
	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String result = s.toString();
			if (TextUtils.isEmpty(result)) {
				keywordQuery = null;
				clear.setVisibility(View.INVISIBLE);
				list.clear();
				adapter.notifyDataSetChanged();
			} else {
				clear.setVisibility(View.VISIBLE);
				searchKeyword();
			}
		}
	};

	PoiSearch.OnPoiSearchListener searchListener = new PoiSearch.OnPoiSearchListener() {
		@Override
		public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
		}

		@Override
		public void onPoiSearched(PoiResult poiResult, int rCode) {
			// Replies for a query other than the current one are ignored.
			if (keywordQuery == null) {
				return;
			}
			if (poiResult != null && poiResult.getQuery() != null && !keywordQuery.equals(poiResult.getQuery())) {
				return;
			}
			// Only rCode 0 with a non-null result fills the list. Any other outcome for the current
			// query empties it, so results from an earlier keyword are not left on screen.
			if (rCode == 0 && poiResult != null && poiResult.getQuery() != null) {
				list.clear();
				List<PoiItem> poiItems = poiResult.getPois();
				for (PoiItem info : poiItems) {
					// Items lacking a title or a snippet are dropped, so the list can hold fewer
					// than PAGE_SIZE rows.
					if (!TextUtils.isEmpty(info.getTitle()) && !TextUtils.isEmpty(info.getSnippet())) {
						DbGPSInfo gpsInfo = new DbGPSInfo();
						gpsInfo.setCity(getCity());
						gpsInfo.setTitle(info.getTitle());
						// Both addr and title take the POI title, and district and description
						// both take the snippet.
						gpsInfo.setAddr(info.getTitle());
						gpsInfo.setDistrict(info.getSnippet());
						gpsInfo.setDescription(info.getSnippet());
						GeoPoint point = LocationPointUtil.getLocation(info.getLatLonPoint());
						// GeoPoint holds degrees times one million, so dividing by 10^6 gives
						// degrees: 116397128 becomes 116.397128.
						gpsInfo.setLongitude(point.getLongitudeE6() / Math.pow(10, 6));
						gpsInfo.setLatitude(point.getLatitudeE6() / Math.pow(10, 6));
						gpsInfo.setAdCode(info.getAdCode());

						Logger.i("Adcode:" + info.getAdCode());

						list.add(gpsInfo);
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				list.clear();
				adapter.notifyDataSetChanged();
			}
		}
	};

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_cancel:
				finish();
				break;
			case R.id.iv_search_clear:
				// Emptying the text triggers afterTextChanged, which drops the current query and
				// clears the list.
				search.setText("");
				clear.setVisibility(View.INVISIBLE);
				break;
			}
		}
	};
}

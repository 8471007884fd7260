/*
 * Lets the user pick a place, showing saved history until text is typed and keyword results after
 * that. The caller's intent supplies a starting DbGPSInfo, which must be present, plus a hint type
 * and a district-city flag. initData resolves the area code, loads history for that user and area,
 * and hands the place to SearchKeyWordManager. Typing either sends a keyword to that manager,
 * whose listener replaces gpsList, or falls back to loadHistory. A tapped row is completed by the
 * manager, saved to history and returned under "gpsInfo" with RESULT_OK.
 */
package com.galnemex.shareCar.ui.commom.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.Area;
import com.galnemex.frame.model.GPSInfo;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.adapter.PublishSearchResultAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.vendor.lbs.SearchKeyWordManager;
import com.galnemex.shareCar.vendor.lbs.SearchKeyWordManagerListener;

import java.util.ArrayList;

/**
 * 发布页面地点搜索页面
 */
public class PublishSeatchLocationActivity extends BaseActivity {
	/**
	 * Values of the "inputTipsType" extra, each choosing the hint shown in the search box; other
	 * values leave the hint unchanged.
	 */
	public static final int INPUTTIPS_DEPARTPLACE = 0;
	public static final int INPUTTIPS_DESPLACE = 1;
	public static final int INPUTTIPS_HOMEADDRESS = 2;
	public static final int INPUTTIPS_COMPANYADDRESS = 3;
	public static final int INPUTTIPS_COMMONADDRESS = 4;

	/**
	 * When true, the district name is put before typed text before searching.
	 */
	private boolean isDistrictCity;
	private DbGPSInfo gpsInfo;
	private ArrayList<DbGPSInfo> gpsList = new ArrayList<DbGPSInfo>();
	private ArrayList<DbGPSInfo> historyList;
	private PublishSearchResultAdapter adapter;
	private ListView listView;
	private View historyClear;
	private AutoCompleteTextView search;
	private SearchKeyWordManager searchKeyWordManager;
	private int inputTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_search_location);
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		search = (AutoCompleteTextView) findViewById(R.id.autoet_search);
		listView = (ListView) findViewById(R.id.listview);
		historyClear = getLayoutInflater().inflate(R.layout.listitem_clear_history, null);
	}

	@Override
	protected void initData() {
		super.initData();
		gpsInfo = (DbGPSInfo) getIntent().getSerializableExtra("gpsInfo");
		inputTips = getIntent().getIntExtra("inputTipsType", INPUTTIPS_DEPARTPLACE);
		isDistrictCity = getIntent().getBooleanExtra("isDistrictCity", false);

		showTips(inputTips);

		// A matching Area overrides both the intent's area code and its district-city flag, so
		// history is looked up under the area's values.
		Area area = Area.getAreaWithDistrict(gpsInfo.getDistrict(), gpsInfo.getCity());
		if (area != null) {
			gpsInfo.setAdCode(area.getCode());
			isDistrictCity = area.isDistrictCity();
		}

		historyList = GPSInfo.getDbGPSInfoList(GlobalInfo.getInstance().getUserId(), gpsInfo.getAdCode(), isDistrictCity);
		historyClear.findViewById(R.id.tv_clear_history).setOnClickListener(listener);
		// The footer is attached while setAdapter runs, so the list is built with footer support,
		// then detached until loadHistory shows history.
		listView.addFooterView(historyClear);
		adapter = new PublishSearchResultAdapter(this, gpsList);
		listView.setAdapter(adapter);
		listView.removeFooterView(historyClear);

		loadHistory();

		searchKeyWordManager = SearchKeyWordManager.getInstance();

		findViewById(R.id.tv_cancel).setOnClickListener(listener);
		searchKeyWordManager.init(gpsInfo, new SearchKeyWordManagerListener() {
			@Override
			public void onKeyWordSearched(ArrayList<DbGPSInfo> list) {
				// Results replace history, so the clear-history footer is taken away.
				removeFooter();
				gpsList.clear();
				gpsList.addAll(list);
				adapter.notifyDataSetChanged();
			}
		});

		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				StringBuilder keyWord = new StringBuilder();
				// In district-city mode the district is prefixed: district "Nanshan" and text
				// "Park" search for "NanshanPark".
				if (isDistrictCity && !TextUtils.isEmpty(gpsInfo.getDistrict())
						&& !TextUtils.isEmpty(s.toString())) {
					keyWord.append(gpsInfo.getDistrict()).append(s.toString());
				} else {
					keyWord.append(s.toString());
				}

				// Blank or whitespace-only text cancels any pending search and shows history
				// again.
				if (TextUtils.isEmpty(keyWord.toString().trim())) {
					searchKeyWordManager.cancel();
					loadHistory();
				} else {
					searchKeyWordManager.searchKeyWord(keyWord.toString());
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DbGPSInfo gpsInfo = (DbGPSInfo) parent.getAdapter().getItem(position);
				// Tapping the footer yields a null item, since addFooterView(View) registers it
				// with null data, so nothing happens.
				if (gpsInfo == null) {
					return;
				}
				Intent intent = new Intent();
				DbGPSInfo info = searchKeyWordManager.getFullGPSInfo(gpsInfo);

				// The completed place is stored, so it later appears in history.
				GPSInfo.save(info);
				intent.putExtra("gpsInfo", info);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void showTips(int inputTips) {
		switch (inputTips) {
		case INPUTTIPS_DEPARTPLACE:
			search.setHint(R.string.tip_input_detail_depart_addr);
			break;
		case INPUTTIPS_DESPLACE:
			search.setHint(R.string.tip_input_detail_des_addr);
			break;
		case INPUTTIPS_HOMEADDRESS:
			search.setHint(R.string.tip_input_home_addrress);
			break;
		case INPUTTIPS_COMPANYADDRESS:
			search.setHint(R.string.tip_input_company_addr);
			break;
		case INPUTTIPS_COMMONADDRESS:
			search.setHint(R.string.tip_input_common_addr);
			break;
		default:
			break;
		}
	}

	private void loadHistory() {
		// History is shown with the clear footer, and the count check stops the footer being added
		// twice; empty history just clears the list.
		if (historyList.size() > 0) {
			gpsList.clear();
			gpsList.addAll(historyList);
			adapter.notifyDataSetChanged();
			if (listView.getFooterViewsCount() < 1) {
				listView.addFooterView(historyClear);
			}
		} else {
			clear();
		}
	}

	private void removeFooter() {
		if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(historyClear);
		}
	}

	private void clear() {
		gpsList.clear();
		adapter.notifyDataSetChanged();
		removeFooter();
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_cancel:
				finish();
				break;
			case R.id.tv_clear_history:
				// Deletes stored history for the current area code and district-city flag, then
				// empties the in-memory copy so loadHistory has nothing to show.
				GPSInfo.deleteDbGPSInfo(gpsInfo.getAdCode(), isDistrictCity);
				historyList.clear();
				clear();
				break;
			}
		}
	};
}

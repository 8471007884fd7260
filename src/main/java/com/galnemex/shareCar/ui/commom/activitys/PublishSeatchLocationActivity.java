/*
 * Lets the user pick a location, either from saved history for the current area or from keyword
 * search results, and returns it to the caller. The caller's GPS info, hint type and district-city
 * flag arrive as intent extras. initData resolves the area code, loads history, and wires up the
 * search manager, the text watcher and list clicks. Search results and history share the single
 * gpsList behind the adapter, so the list shows whichever source last wrote to it. Picking a row
 * saves its full info and finishes with RESULT_OK, carrying the info under "gpsInfo".
 */
package com.galnemex.shareCar.ui.commom.activitys;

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
import com.galnemex.shareCar.ui.commom.activitys.adapter.PublishSearchResultAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.vendor.lbs.SearchKeyWordManager;
import com.galnemex.shareCar.vendor.lbs.SearchKeyWordManagerListener;

import java.util.ArrayList;

public class PublishSeatchLocationActivity extends BaseActivity {

    /**
     * Backing list of the adapter. It is cleared and refilled in place so the adapter keeps the
     * same reference for both history and search results.
     */
    private ArrayList<DbGPSInfo> gpsList = new ArrayList<DbGPSInfo>();
    private AutoCompleteTextView search;
    private ListView listView;

    private DbGPSInfo gpsInfo;
    private View historyClear;
    private SearchKeyWordManager searchKeyWordManager;
    private PublishSearchResultAdapter adapter;
    /**
     * Stored history for the resolved area code. The clear-history button empties it so that later
     * loadHistory calls fall through to clear().
     */
    private ArrayList<DbGPSInfo> historyList;
    private int inputTips;
    /**
     * When true and the district is known, the district text is prefixed to every keyword. It is
     * forced to false when the area table resolves the district.
     */
    private boolean isDistrictCity;

    /**
     * Values for the "inputTipsType" extra. showTips maps each one to a hint, and 0, 2 and 3 share
     * the departure hint.
     */
    public static final int INPUTTIPS_DEPARTPLACE = 0;
    public static final int INPUTTIPS_DESPLACE = 1;
    public static final int INPUTTIPS_COMADDRESS = 2;
    public static final int INPUTTIPS_COMPANYADDRESS = 3;
    public static final int INPUTTIPS_COMMONADDRESS = 4;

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
        search = (AutoCompleteTextView) this.findViewById(R.id.autoet_search);
        listView = (ListView) this.findViewById(R.id.listview);
        // Inflated once and reused. It is added as a footer only while history is listed and
        // removed whenever search results or an empty list are shown.
        historyClear = getLayoutInflater().inflate(R.layout.listitem_clear_history, null);
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.tv_cancel: {
                    finish();
                    break;
                }
                case R.id.tv_clear_history: {
                    // Deletes the stored history for this area code and flag, then empties the
                    // in-memory copy so the list and footer disappear at once.
                    GPSInfo.deleteDbGPSInfo(gpsInfo.getAdCode(), isDistrictCity);
                    historyList.clear();
                    clear();
                    break;
                }
            }
        }
    };

    @Override
    protected void initData() {
        super.initData();
        gpsInfo = (DbGPSInfo) getIntent().getSerializableExtra("gpsInfo");
        // A missing extra falls back to the departure hint.
        inputTips = getIntent().getIntExtra("inputTipsType", INPUTTIPS_DEPARTPLACE);
        isDistrictCity = getIntent().getBooleanExtra("isDistrictCity", false);
        showTips(inputTips);

        // If the area lookup matches the district and city, its code replaces the adcode, and
        // history and search then treat the place as an ordinary area.
        Area area = Area.getAreaWithDistrict(gpsInfo.getDistrict(), gpsInfo.getCity());
        if (area != null) {
            gpsInfo.setAdCode(area.getCode());
            isDistrictCity = false;
        }
        historyList = GPSInfo.getDbGPSInfoList(GlobalInfo.getInstance().getUserId(), gpsInfo.getAdCode(), isDistrictCity);
        historyClear.findViewById(R.id.tv_clear_history).setOnClickListener(listener);
        // A footer added before setAdapter makes the ListView wrap the adapter so footers can be
        // added and removed later. It is removed straight away, and loadHistory re-adds it only
        // when history exists.
        listView.addFooterView(historyClear);
        adapter = new PublishSearchResultAdapter(this, gpsList);
        listView.setAdapter(adapter);
        listView.removeFooterView(historyClear);
        loadHistory();

        searchKeyWordManager = SearchKeyWordManager.getInstance();
        this.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        // Each search result replaces the whole of gpsList and drops the clear-history footer,
        // since results are not history.
        searchKeyWordManager.init(gpsInfo, new SearchKeyWordManagerListener() {

            @Override
            public void onKeyWordSearched(ArrayList<DbGPSInfo> list) {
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

                // 地点搜索
                if (TextUtils.isEmpty(s)) {
                    removeFooter();
                    gpsList.clear();
                    adapter.notifyDataSetChanged();
                }

                // Builds the search keyword. For example, with isDistrictCity true, district "D"
                // and typed text "abc", the keyword is "Dabc"; otherwise it is the typed text
                // alone.
                StringBuilder keyWord = new StringBuilder();
                if (isDistrictCity && !TextUtils.isEmpty(gpsInfo.getDistrict()) && !TextUtils.isEmpty(s.toString())) {
                    keyWord.append(gpsInfo.getDistrict()).append(s.toString());
                } else {
                    keyWord.append(s.toString());
                }

                // Empty or whitespace-only input cancels any pending search and shows history
                // again. For example, "   " passes the emptiness check above but trims to empty
                // here.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item comes from the adapter held by the ListView, which wraps the footer.
                // Tapping the clear-history row therefore yields null and returns early.
                DbGPSInfo gpsInfo = (DbGPSInfo) adapterView.getAdapter().getItem(position);
                if (gpsInfo == null) {
                    return;
                }
                Intent intent = new Intent();
                // The search manager expands the tapped entry into full info, which is stored
                // through GPSInfo.save before it goes back to the caller.
                DbGPSInfo info = searchKeyWordManager.getFullGPSInfo(gpsInfo);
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
            case INPUTTIPS_COMADDRESS:
                search.setHint(R.string.tip_input_detail_depart_addr);
                break;
            case INPUTTIPS_COMPANYADDRESS:
                search.setHint(R.string.tip_input_detail_depart_addr);
                break;
            case INPUTTIPS_COMMONADDRESS:
                search.setHint(R.string.tip_input_common_addr);
                break;
        }
    }

    /**
     * Shows history with exactly one clear-history footer. If history is empty, it empties the
     * list and drops the footer instead.
     */
    private void loadHistory() {
        if (historyList.size() > 0) {
            gpsList.clear();
            gpsList.addAll(historyList);
            adapter.notifyDataSetChanged();
            // This guard stops repeated loadHistory calls, one per cleared input, from stacking
            // duplicate footers.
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

    /**
     * Empties the list and hides the footer. It is used both when history is cleared and when
     * there is no history to show.
     */
    private void clear() {
        gpsList.clear();
        adapter.notifyDataSetChanged();
        removeFooter();
    }

}

/*
 * Runs AMap keyword POI searches and turns the hits into DbGPSInfo records for one listener. init
 * sets a source location, whose city scopes each search, and the listener. searchKeyWord detaches
 * the previous search, builds a first-page query, clears the shared result list and starts the
 * asynchronous search. The callback skips items that lack a title, snippet or coordinates, appends
 * the rest to the list and passes that same list object to the listener; on failure the list is
 * passed empty. getFullGPSInfo separately fills in city and district from the area table by
 * adcode.
 */
package com.galnemex.shareCar.vendor.lbs;

import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galnemex.frame.Frame;
import com.galnemex.frame.Logger;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * PoiKeywordSearch 搜索 POI
 */
public class SearchKeyWordManager {

    /**
     * One page of at most 20 results is requested, and no further pages.
     */
    private static final int PAGE_SIZE = 20; // 搜索返回结果的数量

    private static SearchKeyWordManager instance = null;

    private PoiSearch poiKeywordSearch; // 关键字查询
    private PoiSearch.Query keywordQuery;
    /**
     * The listener receives this same list object each time, and the next search clears it, so a
     * listener that keeps the reference sees its contents change.
     */
    private ArrayList<DbGPSInfo> list = new ArrayList<DbGPSInfo>();

    private SearchKeyWordManagerListener listener = null;
    /**
     * Its city scopes the query; while it is unset the city argument stays an empty string.
     */
    private DbGPSInfo sourceGPSInfo;

    public static SearchKeyWordManager getInstance() {
        if (instance == null) {
            instance = new SearchKeyWordManager();
        }
        return instance;
    }

    private SearchKeyWordManager() {
    }

    /**
     * Call before searchKeyWord; without a listener the results reach no one.
     */
    public void init(DbGPSInfo sourceG, SearchKeyWordManagerListener listener) {
        this.sourceGPSInfo = sourceG;
        this.listener = listener;
    }

    public static void destroy() {
        if (instance != null) {
            instance.poiKeywordSearch = null;
            instance.keywordQuery = null;
            instance.listener = null;
        }
        instance = null;
    }

    /**
     * 获取完整的地理信息
     */
    public DbGPSInfo getFullGPSInfo(DbGPSInfo searchInfo) {
        // Changes the passed object in place and returns that same reference, or null for null
        // input. The address is always set to the title; city and district change only when the
        // adcode matches an area.
        DbGPSInfo retInfo = null;

        if (searchInfo != null) {
            retInfo = searchInfo;
            Area area = Area.getAreaWithCode(searchInfo.getAdCode());
            if (area != null) {
                searchInfo.setCity(area.getCity());
                searchInfo.setDistrict(area.getDistrict());
            }
            searchInfo.setAddr(searchInfo.getTitle());
        }

        return retInfo;
    }

    /**
     * 根据关键字搜索
     */
    public void searchKeyWord(String keyword) {
        // An empty or null keyword leaves the previous search and the list untouched.
        if (TextUtils.isEmpty(keyword))
            return;

        // Removing the old search's listener first keeps a late answer from being appended to the
        // list that is about to be reset.
        cancel();
        String city = "";
        if (this.sourceGPSInfo != null) {
            city = this.sourceGPSInfo.getCity();
        }
        // No category filter; only the keyword and the source city limit the search.
        keywordQuery = new PoiSearch.Query(keyword, "", city);
        keywordQuery.setPageSize(PAGE_SIZE);
        keywordQuery.setPageNum(0);

        // 不能获取团购信息和优惠（打折）信息
        keywordQuery.setLimitDiscount(false);
        keywordQuery.setLimitGroupbuy(false);
        poiKeywordSearch = new PoiSearch(Frame.getInstance().getAppContext(), keywordQuery);
        poiKeywordSearch.setOnPoiSearchListener(searchListener);
        list.clear();
        poiKeywordSearch.searchPOIAsyn();
    }

    /**
     * Shared by every PoiSearch this class creates; cancel detaches it from the current one.
     */
    PoiSearch.OnPoiSearchListener searchListener = new PoiSearch.OnPoiSearchListener() {

        @Override
        public void onPoiSearched(PoiResult result, int resultCode) {
            // A result code of 0 with a result and a query is treated as success; anything else
            // takes the failure branch.
            if (resultCode == 0 && result != null && result.getQuery() != null) {
                List<PoiItem> poiItems = result.getPois();
                if (poiItems != null) {
                    // Items are kept in the SDK's order; an item with latitude and longitude both
                    // exactly 0 counts as having no coordinates.
                    for (PoiItem item : poiItems) {
                        // 跳过名称或者描述为空的结果
                        if (TextUtils.isEmpty(item.getTitle()) || TextUtils.isEmpty(item.getSnippet())) {
                            continue;
                        }

                        // 跳过没有坐标的结果
                        boolean isAdd = true;
                        String adCodeSrc = "";
                        if (SearchKeyWordManager.this.sourceGPSInfo != null) {
                            adCodeSrc = SearchKeyWordManager.this.sourceGPSInfo.getAdCode();
                            adCodeSrc = Area.getCityAdCode(adCodeSrc);
                        }
                        LatLonPoint gaoPt = item.getLatLonPoint();
                        if (gaoPt.getLatitude() == 0 && gaoPt.getLongitude() == 0) {
                            isAdd = false;
                        }

                        if (isAdd) {
                            DbGPSInfo info = new DbGPSInfo();
                            info.setCity(item.getCityName());
                            info.setTitle(item.getTitle());
                            info.setDescription(item.getSnippet());
                            info.setAdCode(item.getAdCode());

                            gaoPt = item.getLatLonPoint();
                            info.setLatitude(gaoPt.getLatitude());
                            info.setLongitude(gaoPt.getLongitude());

                            Logger.i("Adcode:" + item.getAdCode());
                            list.add(info);
                        }
                    }
                }

                // Called even when every item was filtered out, so the list can be empty on
                // success.
                if (listener != null) {
                    listener.onKeyWordSearched(list);
                }
            }
            else {
                Logger.i("onPoiSearched in i:" + resultCode);
                // On failure the listener gets the same empty list it would get when no hit
                // survives the filters.
                list.clear();
                Logger.i("onPoiSearched out");
                if (listener != null) {
                    listener.onKeyWordSearched(list);
                }
            }
        }

        @Override
        public void onPoiItemDetailSearched(PoiItemDetail item, int rCode) {
        }
    };

    /**
     * 取消
     */
    public void cancel() {
        // Only detaches the callback, so a running request's answer is simply dropped.
        if (poiKeywordSearch != null) {
            poiKeywordSearch.setOnPoiSearchListener(null);
        }
    }

}

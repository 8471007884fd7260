// Stand-in for the AMap search SDK's PoiSearch: keyword search over the stand-in's place list
// (com.amap.api.services.core.Places), paged, delivered on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public static class Query {
        final String keyword, city;
        int pageSize = 20, pageNum;

        /** category is not used by the stand-in; city is a city name, city code or ad code ("" = any). */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setLimitDiscount(boolean limit) {
        }

        public void setLimitGroupbuy(boolean limit) {
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** The listener set when the result is ready gets it (none after setOnPoiSearchListener(null)). */
    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Places.Place> found = Places.search(query.keyword, query.city);
                ArrayList<PoiItem> page = new ArrayList<PoiItem>();
                for (int i = query.pageNum * query.pageSize; i >= 0 && i < found.size()
                        && page.size() < query.pageSize; i++) {
                    page.add(new PoiItem(found.get(i)));
                }
                if (listener != null) listener.onPoiSearched(new PoiResult(query, page), 0);
            }
        });
    }
}

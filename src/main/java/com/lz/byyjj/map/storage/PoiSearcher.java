/*
 * Both public calls build a PoiSearch.Query of 20 results per page and hand it to search. search
 * makes a new PoiSearch for that query, adds a circular bound when one is given and starts the
 * request asynchronously. The SDK's callback goes to onSearched, which checks the outcomes in a
 * fixed order and decides which listener methods to call. Apart from the context, no state is kept
 * between requests, so overlapping searches each answer separately.
 */
package com.lz.byyjj.map.storage;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lz.byyjj.map.listener.PoiSearchListener;
import com.lz.byyjj.map.model.PoiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * POI search on the AMap search service: by keyword in a city, or around a point. Answers come on
 * the main thread through PoiSearchListener: a page of results, else the cities where the keyword
 * has results plus onNoData("city"), else onNoData("search"); a failed request gives onMessage.
 */
public class PoiSearcher {
    private static final int PAGE_SIZE = 20;
    private Context context;

    public PoiSearcher(Context context) {
        this.context = context;
    }

    public void searchPois(String keyword, String city, int page, PoiSearchListener listener) {
        // Searches the keyword in the given city with an empty type; page is passed straight
        // through, so paging is up to the caller.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(page);
        search(query, null, listener);
    }

    /**
     * Places within radius metres of a point, nearest first.
     */
    public void searchNearby(double latitude, double longitude, int radius, PoiSearchListener listener) {
        // No keyword, type or city, so the bound alone picks the places; only one page of 20 is
        // requested.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(1);
        query.setDistanceSort(true);
        search(query, new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), radius), listener);
    }

    private void search(PoiSearch.Query query, PoiSearch.SearchBound bound, final PoiSearchListener listener) {
        try {
            PoiSearch poiSearch = new PoiSearch(context, query);
            if (bound != null) {
                poiSearch.setBound(bound);
            }
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    onSearched(result, rCode, listener);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            // A failure to create the search is reported through onMessage synchronously, on the
            // caller's thread, before search returns.
            listener.onMessage(e.getErrorMessage());
        }
    }

    private void onSearched(PoiResult result, int rCode, PoiSearchListener listener) {
        // Any non-success code becomes a message with the code in parentheses, and the result is
        // not looked at.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            listener.onMessage("搜索失败(" + rCode + ")");
            return;
        }
        // A null result or null list is reported like an empty list without city suggestions.
        if (result == null || result.getPois() == null) {
            listener.onNoData("search");
            return;
        }
        if (result.getPois().isEmpty()) {
            // setSuggestCityList is called before onNoData("city"), so the listener already holds
            // the cities when the no-data call arrives.
            if (result.getSearchSuggestionCitys() != null && !result.getSearchSuggestionCitys().isEmpty()) {
                listener.setSuggestCityList(result.getSearchSuggestionCitys());
                listener.onNoData("city");
            } else {
                listener.onNoData("search");
            }
            return;
        }
        listener.setSearchResult(toPoiBeans(result.getPois()));
    }

    /**
     * Copies title, snippet and city name; latitude and longitude are set only when the item has a
     * point.
     */
    private static List<PoiBean> toPoiBeans(List<PoiItem> items) {
        List<PoiBean> list = new ArrayList<>();
        for (PoiItem item : items) {
            PoiBean poi = new PoiBean();
            poi.setName(item.getTitle());
            poi.setAddress(item.getSnippet());
            poi.setCity(item.getCityName());
            if (item.getLatLonPoint() != null) {
                poi.setLatitude(item.getLatLonPoint().getLatitude());
                poi.setLongitude(item.getLatLonPoint().getLongitude());
            }
            list.add(poi);
        }
        return list;
    }
}

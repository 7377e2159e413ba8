/*
 * Reads and writes map settings through SharePreferenceUtils: current city, secondary city, city
 * code, home and company places, last known coordinates, favorite places, route history and search
 * history. Places and route entries are stored as JSON text, and lists as one string with entries
 * joined by "<#>". Both histories are kept newest first: each add removes an equal entry, puts the
 * new one at the front and saves, and each save trims to 20 entries. The history getters return
 * null, not an empty list, when nothing is stored, so callers must check for it as the add and
 * remove methods do.
 */
package com.lz.byyjj.map.storage;

import android.text.TextUtils;
import android.util.Log;

import com.lz.byyjj.helper.StringListUtils;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.byyjj.map.model.RouteHistoryBean;
import com.lz.wl.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MapPreferences {

    /**
     * Moves an existing equal entry to the front instead of duplicating it; contains and remove
     * match by RouteHistoryBean.equals, and a JSON parse failure on the stored history propagates
     * before anything is saved.
     */
    public static void addRouteHistory(RouteHistoryBean item) throws JSONException {
        LinkedList<RouteHistoryBean> historyBeans = getRouteHistory();
        if (historyBeans == null) {
            historyBeans = new LinkedList<>();
        }
        if (historyBeans.contains(item)) {
            boolean removed = historyBeans.remove(item);
            Log.e("remove", "remove = " + removed);
        }
        historyBeans.addFirst(item);
        saveRouteHistory(historyBeans);
    }

    /**
     * For example, stored [b, a, c] plus "a" becomes [a, b, c]; a new keyword goes first, and on
     * save it can push the twenty-first entry out.
     */
    public static void addSearchHistory(String keyword) {
        LinkedList<String> history = getSearchHistory();
        if (history == null) {
            history = new LinkedList<>();
        }
        history.remove(keyword);
        history.addFirst(keyword);
        saveSearchHistory(history);
    }

    /**
     * Null items and an empty stored history return without writing; otherwise the first equal
     * entry is removed and the rest are saved.
     */
    public static void removeRouteHistory(RouteHistoryBean item)throws JSONException {
        if (item == null) {
            return;
        }
        LinkedList<RouteHistoryBean> historyBeans = getRouteHistory();
        if (historyBeans == null) {
            return;
        }
        historyBeans.remove(item);
        saveRouteHistory(historyBeans);
    }

    public static void removeSearchHistory(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        LinkedList<String> history = getSearchHistory();
        if (history == null) {
            return;
        }
        history.remove(keyword);
        saveSearchHistory(history);
    }

    /**
     * Falls back to a fixed default city name when none is stored.
     */
    public static String getCity() {
        return (String) SharePreferenceUtils.get("city", "北京");
    }

    /**
     * Falls back to the current city, itself defaulted by getCity, when no secondary city is
     * stored.
     */
    public static String getSecondaryCity() {
        return (String) SharePreferenceUtils.get("city2", getCity());
    }

    /**
     * An empty stored string means no company place, which is what setCompanyPoi(null) writes;
     * that case and a parse failure both return null.
     */
    public static PoiBean getCompanyPoi() {
        try {
            String json = (String) SharePreferenceUtils.get("company_poi", "");
            if (!TextUtils.isEmpty(json)) {
                PoiBean poi = new PoiBean();
                poi.fromJSON(new JSONObject(json));
                return poi;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<PoiBean> getFavoritePois() throws JSONException {
        List<PoiBean> poiList = new ArrayList<>();
        String json = (String) SharePreferenceUtils.get("route_favorite", "");

        if (!TextUtils.isEmpty(json)) {
            // Each part between "<#>" separators is one JSON object; one malformed part throws and
            // discards the whole list.
            String[] favoriteStrings = StringListUtils.split(json, "<#>");
            if (favoriteStrings.length > 0) {
                poiList = new ArrayList<>();
                for (String favoriteJson : favoriteStrings) {
                    PoiBean poi = new PoiBean();
                    poi.fromJSON(new JSONObject(favoriteJson));
                    poiList.add(poi);
                }
            }
        }
        return poiList;
    }

    /**
     * Same storage rules as getCompanyPoi, under the home key.
     */
    public static PoiBean getHomePoi() {
        try {
            String json = (String) SharePreferenceUtils.get("home_poi", "");
            if (!TextUtils.isEmpty(json)) {
                PoiBean poi = new PoiBean();
                poi.fromJSON(new JSONObject(json));
                return poi;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * setLatitude stores coordinates as decimal strings, so 31.5 is saved as "31.5" and parsed
     * back here. A fixed default is returned when nothing is stored, and a non-numeric value
     * throws NumberFormatException.
     */
    public static double getLatitude() {
        String latStr = (String) SharePreferenceUtils.get("latitude", "");
        if (latStr == null || latStr.isEmpty()) {
            return 39.915119;
        }
        return Double.parseDouble(latStr);
    }

    public static double getLongitude() {
        String longStr = (String) SharePreferenceUtils.get("longitude", "");
        if (longStr == null || longStr.isEmpty()) {
            return 116.403963;
        }
        return Double.parseDouble(longStr);
    }

    /**
     * Returns null when the key is empty, which is how saveRouteHistory leaves it after saving an
     * empty list.
     */
    public static LinkedList<RouteHistoryBean> getRouteHistory() throws JSONException {
        String json = (String) SharePreferenceUtils.get("route_history", "");

        if (!TextUtils.isEmpty(json)) {
            String[] historyStrings = StringListUtils.split(json, "<#>");
            if (historyStrings.length > 0) {
                LinkedList<RouteHistoryBean> historyBeans = new LinkedList<>();
                for (String historyJson : historyStrings) {
                    RouteHistoryBean historyBean = new RouteHistoryBean();
                    historyBean.fromJSON(new JSONObject(historyJson));
                    historyBeans.add(historyBean);
                }
                return historyBeans;
            }
        }
        return null;
    }

    /**
     * Keywords are joined with "<#>", as the route lists are, so a "/" in a keyword is kept.
     */
    public static LinkedList<String> getSearchHistory() {
        String keywords = (String) SharePreferenceUtils.get("search_history", "");
        if (!TextUtils.isEmpty(keywords)) {
            String[] keywordList = StringListUtils.split(keywords, "<#>");
            if (keywordList.length > 0) {
                LinkedList<String> history = new LinkedList<>();
                Collections.addAll(history, keywordList);
                return history;
            }
        }
        // Null rather than empty, matching getRouteHistory.
        return null;
    }

    public static void setCity(String city) {
        SharePreferenceUtils.put("city", city);
    }

    public static void setSecondaryCity(String city) {
        SharePreferenceUtils.put("city2", city);
    }

    public static void setCityCode(String cityCode) {
        SharePreferenceUtils.put("cityCode", cityCode);
    }

    /**
     * Null clears the stored place by writing an empty string, which getCompanyPoi reads as
     * absent; a serialization failure leaves the old value in place.
     */
    public static void setCompanyPoi(PoiBean companyPoi) {
        if (companyPoi == null) {
            SharePreferenceUtils.put("company_poi", "");
            return;
        }

        try {
            SharePreferenceUtils.put("company_poi", companyPoi.toJSON().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same clearing rule as setCompanyPoi.
     */
    public static void setHomePoi(PoiBean homePoi) {
        if (homePoi == null) {
            SharePreferenceUtils.put("home_poi", "");
            return;
        }

        try {
            SharePreferenceUtils.put("home_poi", homePoi.toJSON().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setLatitude(double value) {
        SharePreferenceUtils.put("latitude", "" + value);
    }

    public static void setLongitude(double value) {
        SharePreferenceUtils.put("longitude", "" + value);
    }

    /**
     * Trims the passed list in place, so the caller's list is shortened too; entries are written
     * front to back, which keeps the newest first.
     */
    public static void saveRouteHistory(LinkedList<RouteHistoryBean> historyBeans) throws JSONException {
        if (historyBeans == null || historyBeans.isEmpty()) {
            SharePreferenceUtils.put("route_history", "");
            return;
        }

        // Keep only the newest 20 entries
        while (historyBeans.size() > 20) {
            // Entries are added at the front, so dropping from the back removes the oldest.
            historyBeans.removeLast();
        }

        List<String> historyStrings = new ArrayList<>();

        for (int i = 0; i < historyBeans.size(); i++) {
            historyStrings.add(historyBeans.get(i).toJSON().toString());
        }

        SharePreferenceUtils.put("route_history", StringListUtils.join(historyStrings, "<#>"));
    }

    /**
     * Writes the list in order, joined by "<#>"; a null or empty list clears the key, after which
     * getSearchHistory returns null. The passed list is trimmed in place.
     */
    public static void saveSearchHistory(LinkedList<String> history) {
        if (history == null || history.isEmpty()) {
            SharePreferenceUtils.put("search_history", "");
            return;
        }

        // Keep only the newest 20 entries
        while (history.size() > 20) {
            history.removeLast();
        }

        SharePreferenceUtils.put("search_history", StringListUtils.join(history, "<#>"));
    }
}

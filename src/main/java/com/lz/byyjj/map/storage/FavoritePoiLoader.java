/*
 * Loads the saved favorite places through MapPreferences, turning a JSON parse failure into a
 * printed stack trace and an empty list, so callers always get a non-null list.
 */
package com.lz.byyjj.map.storage;

import android.content.Context;

import com.lz.byyjj.map.model.PoiBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FavoritePoiLoader {

    public FavoritePoiLoader(Context context) {
    }

    public List<PoiBean> loadFavoritePois() {
        List<PoiBean> poiList = new ArrayList<>();
        try {
            poiList = MapPreferences.getFavoritePois();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return poiList;
    }

}

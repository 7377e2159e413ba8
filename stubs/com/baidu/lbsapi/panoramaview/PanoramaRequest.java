// Stand-in for the Baidu panorama SDK's com.baidu.lbsapi.panoramaview.PanoramaRequest (no registry serves
// the Baidu SDK): answers from the bundled street-view spot data (asset wl/spots.json, "streetViews", WGS-84
// degrees) instead of Baidu's server. A point has a street panorama when a spot lies within NEAR_METERS of it;
// the nearest such spot's id is the pid. getPanoramaInfoByLatLon takes its point in the coordinate type set by
// SDKInitializer.setCoordType (BD-09 by default); PanoramaView's points are BD-09; all compare in BD-09.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class PanoramaRequest {
    private static final String SPOTS_ASSET = "wl/spots.json";
    private static final double NEAR_METERS = 500;

    private static PanoramaRequest instance;

    private final Context context;
    /** spot id -> its position in BD-09; read on first use */
    private Map<String, LatLng> spots;

    private PanoramaRequest(Context context) {
        this.context = context;
    }

    public static synchronized PanoramaRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PanoramaRequest(context.getApplicationContext());
        }
        return instance;
    }

    public BaiduPanoData getPanoramaInfoByLatLon(double lon, double lat) {
        LatLng point = new LatLng(lat, lon);
        if (SDKInitializer.getCoordType() == CoordType.GCJ02) {
            point = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(point).convert();
        }
        return nearestSpot(point);
    }

    /** point in BD-09 */
    BaiduPanoData nearestSpot(LatLng point) {
        String pid = null;
        double nearest = NEAR_METERS;
        for (Map.Entry<String, LatLng> spot : spots().entrySet()) {
            double distance = DistanceUtil.getDistance(point, spot.getValue());
            if (distance <= nearest) {
                nearest = distance;
                pid = spot.getKey();
            }
        }
        return new BaiduPanoData(pid);
    }

    private synchronized Map<String, LatLng> spots() {
        if (spots == null) {
            Map<String, LatLng> read = new LinkedHashMap<>();
            try (InputStream in = context.getAssets().open(SPOTS_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONArray list = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("streetViews");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject spot = list.getJSONObject(i);
                    LatLng wgs = new LatLng(spot.getDouble("latitude"), spot.getDouble("longitude"));
                    read.put(spot.getString("id"), new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(wgs).convert());
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("bundled street-view spots unreadable: " + SPOTS_ASSET, e);
            }
            spots = read;
        }
        return spots;
    }
}

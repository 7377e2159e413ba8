// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (no registry serves the Baidu SDK):
// a map controller without a renderer. It keeps the map type, the status (centre, zoom within the
// zoom limits) and the "my location" data, and tells the status listener about every change it applies.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private int mapType = MAP_TYPE_NORMAL;
    private final float maxZoomLevel = 21f;
    private final float minZoomLevel = 4f;
    // The SDK opens on Beijing at zoom 12.
    private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private MyLocationData locationData;
    private OnMapStatusChangeListener onMapStatusChangeListener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public float getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public float getMinZoomLevel() {
        return minZoomLevel;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus next = update.applyTo(mapStatus);
        next = new MapStatus(next.target, Math.max(minZoomLevel, Math.min(maxZoomLevel, next.zoom)));
        OnMapStatusChangeListener listener = onMapStatusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(mapStatus);
            listener.onMapStatusChangeStart(mapStatus, REASON_DEVELOPER_ANIMATION);
        }
        mapStatus = next;
        if (listener != null) {
            listener.onMapStatusChange(next);
            listener.onMapStatusChangeFinish(next);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }
}

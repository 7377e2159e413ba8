// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MyLocationConfiguration (no registry serves the Baidu SDK):
// how the "my location" marker is shown (mode, heading shown, custom icon).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    public enum LocationMode {
        NORMAL
    }
}

// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MyLocationConfiguration (no registry serves the Baidu SDK):
// how the "my location" marker is shown; without a renderer nothing of it is kept.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }

    public enum LocationMode {
        NORMAL
    }
}

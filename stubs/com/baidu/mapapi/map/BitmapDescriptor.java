// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor (no registry serves the Baidu SDK):
// the type of a marker icon; the app only ever passes null (default icon).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private BitmapDescriptor() {
    }
}

// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate (no registry serves the Baidu SDK):
// a change to the map status, made by MapStatusUpdateFactory and applied by BaiduMap.
package com.baidu.mapapi.map;

import java.util.function.UnaryOperator;

public final class MapStatusUpdate {
    private final UnaryOperator<MapStatus> change;

    MapStatusUpdate(UnaryOperator<MapStatus> change) {
        this.change = change;
    }

    MapStatus applyTo(MapStatus current) {
        return change.apply(current);
    }
}

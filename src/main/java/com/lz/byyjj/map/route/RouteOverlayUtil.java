package com.lz.byyjj.map.route;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Turns the search SDK's points into map points for the overlays.
 */
public class RouteOverlayUtil {

	public static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}

/*
 * Draws an AMap walking path as one line plus a marker per step, using the inherited RouteOverlay
 * helpers; the constructor only stores its inputs, and addToMap does the drawing.
 */
package com.lz.byyjj.map.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

/**
 * Draws a walking path: one line through every step, a walker marker at each step and the start
 * and end markers.
 */
public class WalkRouteOverlay extends RouteOverlay {

	private WalkPath walkPath;

	public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
		super(context);
		this.aMap = amap;
		this.walkPath = path;
		this.startPoint = RouteOverlayUtil.toLatLng(start);
		this.endPoint = RouteOverlayUtil.toLatLng(end);
	}

	public void addToMap() {
		if (walkPath == null || walkPath.getSteps() == null) {
			return;
		}
		PolylineOptions options = new PolylineOptions().width(getLineWidth()).color(getWalkLineColor());
		// The line starts at startPoint and ends at endPoint, so it reaches both markers even
		// where the first or last step's points do not.
		options.add(startPoint);
		for (WalkStep step : walkPath.getSteps()) {
			// A step without points adds neither a marker nor points, so the line passes straight
			// from the previous step to the next.
			if (step.getPolyline() == null || step.getPolyline().isEmpty()) {
				continue;
			}
			addMarker(new MarkerOptions().position(RouteOverlayUtil.toLatLng(step.getPolyline().get(0)))
					.title(step.getInstruction()).visible(visible).anchor(0.5f, 0.5f).icon(getWalkIcon()));
			for (LatLonPoint point : step.getPolyline()) {
				options.add(RouteOverlayUtil.toLatLng(point));
			}
		}
		options.add(endPoint);
		addPolyline(options);
		addStartEndMarkers();
	}
}

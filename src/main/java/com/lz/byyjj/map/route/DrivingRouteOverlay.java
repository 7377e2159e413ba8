/*
 * Turns an AMap driving path into map lines and markers through the inherited addPolyline and
 * addMarker. The constructor stores the map, the path and the endpoints. addToMap then walks the
 * steps, drawing each step either split by traffic segments or as one piece, adding its car
 * marker, and finally adding the start and end markers.
 */
package com.lz.byyjj.map.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving path: each stretch in the texture of its traffic status (blue where the step
 * has none), a car marker at each step and the start and end markers.
 */
public class DrivingRouteOverlay extends RouteOverlay {

	private DrivePath drivePath;

	public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end) {
		super(context);
		this.aMap = amap;
		this.drivePath = path;
		this.startPoint = RouteOverlayUtil.toLatLng(start);
		this.endPoint = RouteOverlayUtil.toLatLng(end);
	}

	public void addToMap() {
		if (drivePath == null || drivePath.getSteps() == null) {
			return;
		}
		for (DriveStep step : drivePath.getSteps()) {
			// A step with traffic segments is drawn from their polylines only, one line per
			// segment textured by status, and a null status is passed on as the empty string. A
			// null or empty list falls back to the step's own polyline.
			List<TMC> tmcs = step.getTMCs();
			if (tmcs != null && !tmcs.isEmpty()) {
				for (TMC tmc : tmcs) {
					addPolyline(line(tmc.getPolyline()).setCustomTexture(getTrafficOverlay(tmc.getStatus() == null ? "" : tmc.getStatus())));
				}
			} else {
				addPolyline(line(step.getPolyline()).setCustomTexture(getOverlayIcon()));
			}
			// The marker sits at the step's first point and carries its instruction; a step
			// without points gets none.
			if (step.getPolyline() != null && !step.getPolyline().isEmpty()) {
				addMarker(new MarkerOptions().position(RouteOverlayUtil.toLatLng(step.getPolyline().get(0)))
						.title(step.getInstruction()).visible(visible).anchor(0.5f, 0.5f).icon(getCarIcon()));
			}
		}
		addStartEndMarkers();
	}

	/**
	 * Builds a car-coloured line through the given points; null gives a line with no points.
	 */
	private PolylineOptions line(List<LatLonPoint> points) {
		List<LatLng> latLngs = new ArrayList<LatLng>();
		if (points != null) {
			for (LatLonPoint point : points) {
				latLngs.add(RouteOverlayUtil.toLatLng(point));
			}
		}
		return new PolylineOptions().addAll(latLngs).width(getLineWidth()).color(getCarLineColor());
	}
}

/*
 * Converts an AMap bus path into polylines and markers through the addPolyline and addMarker
 * helpers it inherits from RouteOverlay. The constructor only stores the map, the path and both
 * endpoints in inherited fields, and nothing is drawn until addToMap runs. addToMap goes through
 * the path's steps in order. Inside each step it draws the walking part first, then the bus lines,
 * then any railway leg, and it adds the start and end markers last.
 */
package com.lz.byyjj.map.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.WalkStep;

/**
 * Draws a bus path: walking legs in the walk colour, bus and subway lines in the bus colour with a
 * bus marker at each boarding station, railway legs through their stops, and the start and end
 * markers.
 */
public class BusRouteOverlay extends RouteOverlay {

	private BusPath busPath;

	/**
	 * start and end are dereferenced by RouteOverlayUtil.toLatLng, so neither may be null; path
	 * may be null, and then addToMap draws nothing.
	 */
	public BusRouteOverlay(Context context, AMap amap, BusPath path, LatLonPoint start, LatLonPoint end) {
		super(context);
		this.aMap = amap;
		this.busPath = path;
		this.startPoint = RouteOverlayUtil.toLatLng(start);
		this.endPoint = RouteOverlayUtil.toLatLng(end);
	}

	public void addToMap() {
		if (busPath == null || busPath.getSteps() == null) {
			return;
		}
		for (BusStep step : busPath.getSteps()) {
			if (step.getWalk() != null && step.getWalk().getSteps() != null) {
				for (WalkStep walkStep : step.getWalk().getSteps()) {
					// Each walk step gets its own polyline, and consecutive steps are not joined
					// into one line; a step without points still adds an empty polyline.
					PolylineOptions options = new PolylineOptions().width(getLineWidth()).color(getWalkLineColor());
					if (walkStep.getPolyline() != null) {
						for (LatLonPoint point : walkStep.getPolyline()) {
							options.add(RouteOverlayUtil.toLatLng(point));
						}
					}
					addPolyline(options);
				}
			}
			if (step.getBusLines() != null) {
				for (RouteBusLineItem line : step.getBusLines()) {
					PolylineOptions options = new PolylineOptions().width(getLineWidth()).color(getBusLineColor());
					if (line.getPolyline() != null) {
						for (LatLonPoint point : line.getPolyline()) {
							options.add(RouteOverlayUtil.toLatLng(point));
						}
					}
					addPolyline(options);
					// The marker is titled with the line name and is skipped when the departure
					// station or its coordinate is missing, while the line's polyline is drawn
					// regardless.
					if (line.getDepartureBusStation() != null && line.getDepartureBusStation().getLatLonPoint() != null) {
						addMarker(new MarkerOptions().position(RouteOverlayUtil.toLatLng(line.getDepartureBusStation().getLatLonPoint()))
								.title(line.getBusLineName()).visible(visible).anchor(0.5f, 0.5f).icon(getBusIcon()));
					}
				}
			}
			RouteRailwayItem railway = step.getRailway();
			if (railway != null) {
				// One polyline per railway leg, built from station points in travel order:
				// departure, each via stop, then arrival. addStation drops any station without a
				// location, so a leg with only one known station gives a one-point line.
				PolylineOptions options = new PolylineOptions().width(getLineWidth()).color(getBusLineColor());
				addStation(options, railway.getDeparturestop());
				if (railway.getViastops() != null) {
					for (RailwayStationItem stop : railway.getViastops()) {
						addStation(options, stop);
					}
				}
				addStation(options, railway.getArrivalstop());
				addPolyline(options);
			}
		}
		// Only reached when the path has a step list; an empty list still yields the start and end
		// markers.
		addStartEndMarkers();
	}

	private void addStation(PolylineOptions options, RailwayStationItem station) {
		if (station != null && station.getLocation() != null) {
			options.add(RouteOverlayUtil.toLatLng(station.getLocation()));
		}
	}
}

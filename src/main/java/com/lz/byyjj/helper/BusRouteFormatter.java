/*
 * Turns an AMap BusPath into display text and list models. summarizePath totals the stations
 * passed on every bus line of every step, then joins that count with the formatted duration,
 * distance, walking distance and cost. buildRouteModels makes one BusRouteModel for each step that
 * has bus lines and one for each railway leg. formatDistance and formatDuration round raw meters
 * and seconds into coarser values, and stripMarkers cleans line names before they are joined. All
 * methods are static and keep no state.
 */
package com.lz.byyjj.helper;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.lz.byyjj.map.model.BusRouteModel;
import com.lz.byyjj.map.model.BusType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BusRouteFormatter {
    public static String summarizePath(BusPath busPath) {
        if (busPath == null) {
            return "";
        }
        // Null steps, or a step whose bus lines are null, add nothing to the count.
        int stationCount = 0;
        List<BusStep> steps = busPath.getSteps();
        if (steps != null && !steps.isEmpty()) {
            for (int i = 0; i < steps.size(); i++) {
                BusStep busStep = steps.get(i);
                if (!(busStep == null || busStep.getBusLines() == null)) {
                    List<RouteBusLineItem> busLines = busStep.getBusLines();
                    for (int j = 0; j < busLines.size(); j++) {
                        stationCount += busLines.get(j).getPassStationNum();
                    }
                }
            }
        }
        String stations = intToString(stationCount);
        // Duration, distance and walk distance are cast to int before formatting, which drops any
        // fraction.
        String duration = formatDuration((int) busPath.getDuration());
        String distance = formatDistance((int) busPath.getDistance());
        String walkDistance = formatDistance((int) busPath.getWalkDistance());
        String cost = String.format("", busPath.getCost()) + "";
        return stations + "" + duration + "" + distance + "" + walkDistance + "" + cost;
    }

    public static String stripMarkers(String text) {
        // Null yields an empty string; any other text goes through a regex replaceAll.
        return text == null ? "" : text.replaceAll("", "");
    }

    public static String formatDistance(int meters) {
        // Above 10000 m the distance is shown in whole kilometres, truncated: 12345 gives 12.
        if (meters > 10000) {
            return meters / 1000 + "";
        } else if (meters > 1000) {
            // From 1001 to 10000 m the kilometre value is a float passed through DecimalFormat;
            // exactly 1000 m falls to the next branch.
            return new DecimalFormat("").format(meters / 1000.0f) + "";
        } else if (meters > 100) {
            // From 101 to 1000 m the value rounds down to a multiple of 50: 237 gives 200.
            return (meters / 50) * 50 + "";
        } else {
            // Up to 100 m the value rounds down to a multiple of 10, with 10 as the floor so it
            // never shows 0: 7 gives 0 and then 10.
            int rounded = (meters / 10) * 10;
            if (rounded == 0) {
                rounded = 10;
            }
            return rounded + "";
        }
    }

    public static String formatDuration(int seconds) {
        // Over an hour the value splits into hours and the minutes left over: 3725 s gives 1 and
        // 2. Exactly 3600 s takes the minutes branch and shows 60.
        if (seconds > 3600) {
            return seconds / 3600 + "" + (seconds % 3600) / 60 + "";
        } else if (seconds >= 60) {
            // From 60 s up to 3600 s the value is whole minutes, truncated: 119 gives 1.
            return seconds / 60 + "";
        } else {
            return intToString(seconds) + "";
        }
    }

    public static List<BusRouteModel> buildRouteModels(BusPath busPath) {
        if (busPath == null) {
            return new ArrayList<>();
        }
        List<BusStep> steps = busPath.getSteps();
        if (steps == null) {
            return new ArrayList<>();
        }
        ArrayList<BusRouteModel> routeModels = new ArrayList<>();
        StringBuffer summary = new StringBuffer();
        // Each step can add up to two models, first its bus lines and then its railway leg, so
        // models keep step order.
        for (BusStep busStep : steps) {
            StringBuffer lineNames = new StringBuffer();
            if (busStep.getBusLines().size() > 0) {
                for (BusLineItem busLineItem : busStep.getBusLines()) {
                    if (busLineItem != null) {
                        lineNames.append(stripMarkers(busLineItem.getBusLineName()));
                        lineNames.append("");
                    }
                }
                // The summary drops the last three characters of the joined names, while the route
                // name below drops only the last one.
                summary.append(lineNames.substring(0, lineNames.length() - 3));
                BusRouteModel busModel = new BusRouteModel();
                // The type depends on whether the joined names contain the marker text: subway if
                // they do, busway otherwise.
                if (lineNames.toString().contains("")) {
                    busModel.setBusType(BusType.subway);
                } else {
                    busModel.setBusType(BusType.busway);
                }
                busModel.setRouteName(lineNames.substring(0, lineNames.length() - 1));
                routeModels.add(busModel);
            }
            if (busStep.getRailway() != null) {
                RouteRailwayItem railway = busStep.getRailway();
                // A railway leg is described by its trip, its departure stop name and its arrival
                // stop name.
                summary.append(railway.getTrip() + "" + railway.getDeparturestop().getName() + ""
                        + railway.getArrivalstop().getName() + "");
                BusRouteModel railwayModel = new BusRouteModel();
                railwayModel.setBusType(BusType.railway);
                railwayModel.setRouteName(railway.getTrip() + "" + railway.getDeparturestop().getName() + ""
                        + railway.getArrivalstop().getName());
                routeModels.add(railwayModel);
            }
        }
        return routeModels;
    }

    public static String intToString(int value) {
        return value + "";
    }
}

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
        int i = 0;
        List<BusStep> steps = busPath.getSteps();
        if (steps != null && !steps.isEmpty()) {
            for (int i2 = 0; i2 < steps.size(); i2++) {
                BusStep busStep = steps.get(i2);
                if (!(busStep == null || busStep.getBusLines() == null)) {
                    List<RouteBusLineItem> busLines = busStep.getBusLines();
                    for (int i3 = 0; i3 < busLines.size(); i3++) {
                        i += busLines.get(i3).getPassStationNum();
                    }
                }
            }
        }
        String stations = intToString(i);
        String duration = formatDuration((int) busPath.getDuration());
        String distance = formatDistance((int) busPath.getDistance());
        String walkDistance = formatDistance((int) busPath.getWalkDistance());
        String cost = String.format("", Float.valueOf(busPath.getCost())) + "";
        return stations + "" + duration + "" + distance + "" + walkDistance + "" + cost;
    }

    public static String stripMarkers(String str) {
        return str == null ? "" : str.replaceAll("", "");
    }

    public static String formatDistance(int i) {
        if (i > 10000) {
            return i / 1000 + "";
        } else if (i > 1000) {
            return new DecimalFormat("").format(((float) i) / 1000.0f) + "";
        } else if (i > 100) {
            return (i / 50) * 50 + "";
        } else {
            int rounded = (i / 10) * 10;
            if (rounded == 0) {
                rounded = 10;
            }
            return rounded + "";
        }
    }

    public static String formatDuration(int i) {
        if (i > 3600) {
            return i / 3600 + "" + (i % 3600) / 60 + "";
        } else if (i >= 60) {
            return i / 60 + "";
        } else {
            return intToString(i) + "";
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
        for (BusStep busStep : steps) {
            StringBuffer lineNames = new StringBuffer();
            if (busStep.getBusLines().size() > 0) {
                for (BusLineItem busLineItem : busStep.getBusLines()) {
                    if (busLineItem != null) {
                        lineNames.append(stripMarkers(busLineItem.getBusLineName()));
                        lineNames.append("");
                    }
                }
                summary.append(lineNames.substring(0, lineNames.length() - 3));
                BusRouteModel busModel = new BusRouteModel();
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

    public static String intToString(int i) {
        return i + "";
    }
}

package com.lz.byyjj.map.model;

/**
 * One leg of a bus path as BusPathAdapter shows it: its kind and its line name.
 */
public class BusRouteModel {
    private BusType busType;
    private String routeName;

    public BusType getBusType() {
        return busType;
    }

    public void setBusType(BusType busType) {
        this.busType = busType;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }
}

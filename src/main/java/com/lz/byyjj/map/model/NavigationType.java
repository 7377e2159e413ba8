package com.lz.byyjj.map.model;

/**
 * Route mode; getInt is the value kept under the "routeType" preference.
 */
public enum NavigationType {
    DRIVE(0), BUS(1), WALK(2);

    private final int value;

    NavigationType(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}

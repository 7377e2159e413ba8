package com.lz.byyjj.map.event;

/**
 * Tells MyRouteActivity where to put the app logo: 1 = the route page's top layout, 2 = the
 * content frame (while navigating).
 */
public class SelfLogoEvent {
    private int type;

    public SelfLogoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

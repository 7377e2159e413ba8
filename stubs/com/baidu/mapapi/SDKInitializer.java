// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer (no registry serves the Baidu SDK):
// keeps the coordinate type; there is no engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void setApiKey(String key) {
    }

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}

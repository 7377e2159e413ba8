/*
 * Static check of the GPS provider through the system LocationManager.
 */
package com.lz.byyjj.helper;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtils {

    /**
     * Whether the GPS location provider is switched on.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}

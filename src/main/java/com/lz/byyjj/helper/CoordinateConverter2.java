/*
 * Converts a longitude/latitude pair into planar x/y values with a piecewise polynomial chosen by
 * latitude band. convertToMercator first wraps longitude into [-180, 180] and clamps latitude to
 * [-74, 74]. It then picks the coefficientTable row of the first bandThresholds entry that the
 * latitude's magnitude reaches, and projectCoordinates evaluates that row. The two tables are only
 * read, and their rows line up by index.
 */
package com.lz.byyjj.helper;

import java.util.HashMap;
import java.util.Map;

public class CoordinateConverter2 {
    private static Double zero = 0.0d;
    /**
     * Each row holds ten numbers. Indexes 0 and 1 give x as a linear function of absolute
     * longitude, 2 to 8 are the polynomial terms in scaled latitude, and 9 is the divisor that
     * scales latitude.
     */
    private static Double[][] coefficientTable = {new Double[]{-0.0015702102444, 111320.7020616939, 1.704480524535203E15, -1.033898737604234E16, 2.611266785660388E16, -3.51496691766537E16, 2.659570071840392E16, -1.072501245418824E16, 1.800819912950474E15, 82.5}, new Double[]{0.0008277824516172526, 111320.7020463578, 6.477955746671607E8, -4.082003173641316E9, 1.077490566351142E10, -1.517187553151559E10, 1.205306533862167E10, -5.124939663577472E9, 9.133119359512032E8, 67.5}, new Double[]{0.00337398766765, 111320.7020202162, 4481351.045890365, -23393751.19931662, 7.968221547186455E7, -1.159649932797253E8, 9.723671115602145E7, -4.366194633752821E7, 8477230.501135234, 52.5}, new Double[]{0.00220636496208, 111320.7020209128, 51751.86112841131, 3796837.749470245, 992013.7397791013, -1221952.21711287, 1340652.697009075, -620943.6990984312, 144416.9293806241, 37.5}, new Double[]{-3.441963504368392E-4, 111320.7020576856, 278.2353980772752, 2485758.690035394, 6070.750963243378, 54821.18345352118, 9540.606633304236, -2710.55326746645, 1405.483844121726, 22.5}, new Double[]{-3.218135878613132E-4, 111320.7020701615, 0.00369383431289, 823725.6402795718, 0.46104986909093, 2351.343141331292, 1.58060784298199, 8.77738589078284, 0.37238884252424, 7.45}};
    /**
     * Thresholds run from high to low, so the first match is the highest band reached. Row i of
     * coefficientTable belongs to bandThresholds[i], and the final zero catches every remaining
     * latitude.
     */
    private static Double[] bandThresholds = {75.0, 60.0, 45.0, 30.0, 15.0, zero};

    private static Double clampLatitude(Double latitude, Integer min, Integer max) {
        if (min != null) {
            // Math.max and Math.min work on unboxed values, and a null bound skips that side of
            // the clamp.
            latitude = Math.max(latitude, min);
        }
        return max != null ? Double.valueOf(Math.min(latitude, max)) : latitude;
    }

    private static Double normalizeLongitude(Double longitude, Integer min, Integer max) {
        // Shifts by whole periods of max - min until the value is in range: with bounds -180 and
        // 180, 190 becomes -170 and -200 becomes 160.
        while (longitude > max) {
            longitude = longitude - (max - min);
        }
        while (longitude < min) {
            longitude = longitude + (max - min);
        }
        return longitude;
    }

    private static Map<String, Double> projectCoordinates(Double longitude, Double latitude, Double[] coefficients) {
        double x = coefficients[0] + (coefficients[1] * Math.abs(longitude));
        // Latitude is scaled by the row's last value: 40 degrees in the band starting at 30 gives
        // a ratio of 40 / 37.5.
        double ratio = Math.abs(latitude) / coefficients[9];
        // y is a sixth-degree polynomial in ratio whose constant term is coefficients[2].
        double y = coefficients[2] + (coefficients[3] * ratio) + (coefficients[4] * ratio * ratio) + (coefficients[5] * ratio * ratio * ratio) + (coefficients[6] * ratio * ratio * ratio * ratio) + (coefficients[7] * ratio * ratio * ratio * ratio * ratio) + (coefficients[8] * ratio * ratio * ratio * ratio * ratio * ratio);
        Map<String, Double> result = new HashMap<>();
        // x and y are computed from absolute values, and the signs of the input longitude and
        // latitude are restored here.
        result.put("x", x * (longitude < 0.0d ? -1 : 1));
        result.put("y", y * (latitude >= 0.0d ? 1 : -1));
        return result;
    }

    public static Map<String, Double> convertToMercator(Double lng, Double lat) {
        // Because of the clamp, latitudes beyond ±74 are treated as ±74 before the band search.
        Double longitude = normalizeLongitude(lng, -180, 180);
        Double latitude = clampLatitude(lat, -74, 74);
        Double[] coefficients = null;
        // Example: latitude 40 fails 75, 60 and 45, matches 30, and uses row 3.
        for (int i = 0; i < bandThresholds.length; i++) {
            if (latitude >= bandThresholds[i]) {
                coefficients = coefficientTable[i];
                break;
            }
        }
        // Southern hemisphere: match the band against the negated thresholds
        if (coefficients == null) {
            // For -10 only the last threshold matches, since -10 <= -0.0 holds, so row 5 is used.
            for (int j = 0; j < bandThresholds.length; j++) {
                if (latitude <= -bandThresholds[j]) {
                    coefficients = coefficientTable[j];
                    break;
                }
            }
        }
        return projectCoordinates(longitude, latitude, coefficients);
    }
}

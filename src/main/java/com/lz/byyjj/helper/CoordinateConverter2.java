package com.lz.byyjj.helper;

import java.util.HashMap;
import java.util.Map;

public class CoordinateConverter2 {
    private static Double zero = Double.valueOf(0.0d);
    private static Double[][] coefficientTable = {new Double[]{Double.valueOf(-0.0015702102444d), Double.valueOf(111320.7020616939d), Double.valueOf(1.704480524535203E15d), Double.valueOf(-1.033898737604234E16d), Double.valueOf(2.611266785660388E16d), Double.valueOf(-3.51496691766537E16d), Double.valueOf(2.659570071840392E16d), Double.valueOf(-1.072501245418824E16d), Double.valueOf(1.800819912950474E15d), Double.valueOf(82.5d)}, new Double[]{Double.valueOf(0.0008277824516172526d), Double.valueOf(111320.7020463578d), Double.valueOf(6.477955746671607E8d), Double.valueOf(-4.082003173641316E9d), Double.valueOf(1.077490566351142E10d), Double.valueOf(-1.517187553151559E10d), Double.valueOf(1.205306533862167E10d), Double.valueOf(-5.124939663577472E9d), Double.valueOf(9.133119359512032E8d), Double.valueOf(67.5d)}, new Double[]{Double.valueOf(0.00337398766765d), Double.valueOf(111320.7020202162d), Double.valueOf(4481351.045890365d), Double.valueOf(-23393751.19931662d), Double.valueOf(7.968221547186455E7d), Double.valueOf(-1.159649932797253E8d), Double.valueOf(9.723671115602145E7d), Double.valueOf(-4.366194633752821E7d), Double.valueOf(8477230.501135234d), Double.valueOf(52.5d)}, new Double[]{Double.valueOf(0.00220636496208d), Double.valueOf(111320.7020209128d), Double.valueOf(51751.86112841131d), Double.valueOf(3796837.749470245d), Double.valueOf(992013.7397791013d), Double.valueOf(-1221952.21711287d), Double.valueOf(1340652.697009075d), Double.valueOf(-620943.6990984312d), Double.valueOf(144416.9293806241d), Double.valueOf(37.5d)}, new Double[]{Double.valueOf(-3.441963504368392E-4d), Double.valueOf(111320.7020576856d), Double.valueOf(278.2353980772752d), Double.valueOf(2485758.690035394d), Double.valueOf(6070.750963243378d), Double.valueOf(54821.18345352118d), Double.valueOf(9540.606633304236d), Double.valueOf(-2710.55326746645d), Double.valueOf(1405.483844121726d), Double.valueOf(22.5d)}, new Double[]{Double.valueOf(-3.218135878613132E-4d), Double.valueOf(111320.7020701615d), Double.valueOf(0.00369383431289d), Double.valueOf(823725.6402795718d), Double.valueOf(0.46104986909093d), Double.valueOf(2351.343141331292d), Double.valueOf(1.58060784298199d), Double.valueOf(8.77738589078284d), Double.valueOf(0.37238884252424d), Double.valueOf(7.45d)}};
    private static Double[] bandThresholds = {Double.valueOf(75.0d), Double.valueOf(60.0d), Double.valueOf(45.0d), Double.valueOf(30.0d), Double.valueOf(15.0d), zero};

    private static Double clampLatitude(Double d, Integer min, Integer max) {
        if (min != null) {
            d = Double.valueOf(Math.max(d.doubleValue(), (double) min.intValue()));
        }
        return max != null ? Double.valueOf(Math.min(d.doubleValue(), (double) max.intValue())) : d;
    }

    private static Double normalizeLongitude(Double d, Integer min, Integer max) {
        while (d.doubleValue() > ((double) max.intValue())) {
            d = Double.valueOf(d.doubleValue() - ((double) (max.intValue() - min.intValue())));
        }
        while (d.doubleValue() < ((double) min.intValue())) {
            d = Double.valueOf(d.doubleValue() + ((double) (max.intValue() - min.intValue())));
        }
        return d;
    }

    private static Map<String, Double> projectCoordinates(Double d, Double d2, Double[] coefficients) {
        Double x = Double.valueOf(coefficients[0].doubleValue() + (coefficients[1].doubleValue() * Math.abs(d.doubleValue())));
        Double ratio = Double.valueOf(Math.abs(d2.doubleValue()) / coefficients[9].doubleValue());
        Double y = Double.valueOf(coefficients[2].doubleValue() + (coefficients[3].doubleValue() * ratio.doubleValue()) + (coefficients[4].doubleValue() * ratio.doubleValue() * ratio.doubleValue()) + (coefficients[5].doubleValue() * ratio.doubleValue() * ratio.doubleValue() * ratio.doubleValue()) + (coefficients[6].doubleValue() * ratio.doubleValue() * ratio.doubleValue() * ratio.doubleValue() * ratio.doubleValue()) + (coefficients[7].doubleValue() * ratio.doubleValue() * ratio.doubleValue() * ratio.doubleValue() * ratio.doubleValue() * ratio.doubleValue()) + (coefficients[8].doubleValue() * ratio.doubleValue() * ratio.doubleValue() * ratio.doubleValue() * ratio.doubleValue() * ratio.doubleValue() * ratio.doubleValue()));
        Double signedX = Double.valueOf(x.doubleValue() * ((double) (d.doubleValue() < 0.0d ? -1 : 1)));
        Double signedY = Double.valueOf(y.doubleValue() * ((double) (d2.doubleValue() >= 0.0d ? 1 : -1)));
        HashMap hashMap = new HashMap();
        hashMap.put("x", signedX);
        hashMap.put("y", signedY);
        return hashMap;
    }

    public static Map<String, Double> convertToMercator(Double d, Double d2) {
        Double longitude = Double.valueOf(normalizeLongitude(d, -180, 180).doubleValue());
        Double latitude = clampLatitude(d2, -74, 74);
        Double[] coefficients = null;
        int i = 0;
        while (true) {
            if (i >= bandThresholds.length) {
                break;
            } else if (latitude.doubleValue() >= bandThresholds[i].doubleValue()) {
                coefficients = coefficientTable[i];
                break;
            } else {
                i++;
            }
        }
        // Southern hemisphere: match the band against the negated thresholds
        if (coefficients == null) {
            for (int j = 0; j < bandThresholds.length; j++) {
                if (latitude.doubleValue() <= (-bandThresholds[j].doubleValue())) {
                    coefficients = coefficientTable[j];
                    break;
                }
            }
        }
        return projectCoordinates(longitude, latitude, coefficients);
    }
}

// Stand-in for the Baidu map SDK's com.baidu.mapapi.utils.route.BaiduMapRoutePlan (no registry serves the Baidu SDK):
// hands a driving route on to the Baidu Map app as a VIEW intent of its public "baidumap://map/direction"
// URI; throws ActivityNotFoundException when no installed app takes it.
package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

public class BaiduMapRoutePlan {

    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + place(null, option.startPoint)
                + "&destination=" + place(option.endName, option.endPoint) + "&mode=driving"
                + "&coord_type=" + (SDKInitializer.getCoordType() == CoordType.GCJ02 ? "gcj02" : "bd09ll")
                + "&src=" + Uri.encode(context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new ActivityNotFoundException("no app takes " + uri);
        }
        context.startActivity(intent);
    }

    private static String place(String name, LatLng point) {
        String latLng = point.latitude + "," + point.longitude;
        return name == null ? latLng : "name:" + Uri.encode(name) + "|latlng:" + latLng;
    }
}

/*
 * Hands a destination to an installed third-party map app. The install checks scan the installed
 * package list for each app's package name. The open methods launch a route planner either through
 * the Baidu map SDK or through an app-specific URI scheme. Only the Baidu route sets a start
 * point, taken from MyApplication.poiBean; the other two URIs carry just the destination.
 */
package com.lz.byyjj.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.lz.byyjj.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class MapNavigator {
    public static boolean isAmapInstalled(Context context) {
        return isPackageInstalled(context, "com.autonavi.minimap");
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Flag 0 asks only for basic package info, and a null list counts as nothing installed.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                packageNames.add(installedPackages.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isPackageInstalled(context, "com.baidu.BaiduMap");
    }

    public static boolean isTencentMapInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.map");
    }

    public static void openBaiduDrivingRoute(Context context, LatLng latLng, String destinationName) {
        // The start point is read from MyApplication.poiBean, so that value must be set before
        // this call.
        RouteParaOption option = new RouteParaOption().startPoint(new LatLng(MyApplication.poiBean.getLatitude(), MyApplication.poiBean.getLongitude())).endName(destinationName).endPoint(latLng);
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(option, context);
        } catch (Exception e) {
            // Any failure to open the route is shown as a short toast instead of propagating.
            Toast.makeText(context, "请安装百度地图", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public static void openAmapRoute(Context context, LatLng latLng, String destinationName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Destination latitude, longitude and name go into the query string exactly as given.
        intent.setData(Uri.parse("androidamap://route?sourceApplication=amap&dlat=" + latLng.latitude + "&dlon="
                + latLng.longitude + "&dname=" + destinationName + "&dev=0&t=0"));
        // startActivity is not wrapped here, so a URI that no app can resolve surfaces to the
        // caller.
        context.startActivity(intent);
    }

    public static void openTencentRoute(Context context, LatLng latLng, String destinationName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // tocoord lists latitude before longitude, separated by a comma.
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=我的目的地&tocoord="
                    + latLng.latitude + "," + latLng.longitude));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "未安装腾讯地图", Toast.LENGTH_SHORT).show();
        }
    }
}

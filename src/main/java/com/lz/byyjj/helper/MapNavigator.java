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

    public static boolean isPackageInstalled(Context context, String str) {
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        ArrayList packageNames = new ArrayList();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                packageNames.add(installedPackages.get(i).packageName);
            }
        }
        return packageNames.contains(str);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isPackageInstalled(context, "com.baidu.BaiduMap");
    }

    public static boolean isTencentMapInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.map");
    }

    public static void openBaiduDrivingRoute(Context context, LatLng latLng, String str) {
        RouteParaOption option = new RouteParaOption().startPoint(new LatLng(MyApplication.poiBean.getLatitude(), MyApplication.poiBean.getLongitude())).endName(str).endPoint(latLng);
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(option, context);
        } catch (Exception e) {
            Toast.makeText(context, "请安装百度地图", 0).show();
            e.printStackTrace();
        }
    }

    public static void openAmapRoute(Context context, LatLng latLng, String str) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("androidamap://route?sourceApplication=amap&dlat=" + latLng.latitude + "&dlon="
                + latLng.longitude + "&dname=" + str + "&dev=0&t=0"));
        context.startActivity(intent);
    }

    public static void openTencentRoute(Context context, LatLng latLng, String str) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=我的目的地&tocoord="
                    + latLng.latitude + "," + latLng.longitude));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "未安装腾讯地图", 0).show();
        }
    }
}

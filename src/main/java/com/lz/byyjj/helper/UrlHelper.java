package com.lz.byyjj.helper;

import android.text.TextUtils;

import com.calleza.aikan.R;
import com.lz.byyjj.base.MyApplication;
import com.lz.gg.bean.PublicConfigBean;
import com.lz.gg.sdk.AdSdkInitializer;
import com.lz.wl.CacheUtils;
import com.lz.wl.constants.SysConfigEnum;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlHelper {
    public static String getSearchUrl(String str) {
        String string = MyApplication.getInstance().getString(R.string.baidu_search_url);
        PublicConfigBean publicConfigBean = AdSdkInitializer.publicConfig;
        if (publicConfigBean != null && !TextUtils.isEmpty(publicConfigBean.searchbaiduworld)) {
            string = AdSdkInitializer.publicConfig.searchbaiduworld;
        }
        return String.format(string, str);
    }

    public static String getStreetViewServerParam() {
        try {
            if (!TextUtils.isEmpty(CacheUtils.getLoginData().getConfig(SysConfigEnum.MAPVR_STREETVIEW_SERVER))) {
                return URLEncoder.encode(CacheUtils.getLoginData().getConfig(SysConfigEnum.MAPVR_STREETVIEW_SERVER), "UTF-8");
            }
            PublicConfigBean publicConfigBean = AdSdkInitializer.publicConfig;
            if (publicConfigBean != null && !TextUtils.isEmpty(publicConfigBean.googlestreetip)) {
                return URLEncoder.encode(AdSdkInitializer.publicConfig.googlestreetip, "UTF-8");
            }
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPanoramaUrl(double d, double d2, String str) {
        String url = "file:///android_asset/web/panorama/google.html?longitude=" + d2 + "&latitude=" + d;
        if (!TextUtils.isEmpty(str)) {
            url = url + "&panoId=" + str;
        }
        return !TextUtils.isEmpty(getStreetViewServerParam()) ? url + "&server=" + getStreetViewServerParam() : url;
    }
}

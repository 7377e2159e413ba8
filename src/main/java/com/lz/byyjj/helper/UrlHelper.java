/*
 * Builds the URL for a keyword search and the URL for a local panorama page. Remote configuration
 * overrides each built-in default when it is present. The search format comes from a string
 * resource unless AdSdkInitializer.publicConfig supplies one. The street-view server parameter
 * prefers the login config, then publicConfig, and is otherwise empty.
 */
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
    public static String getSearchUrl(String keyword) {
        String urlFormat = MyApplication.getInstance().getString(R.string.baidu_search_url);
        PublicConfigBean publicConfigBean = AdSdkInitializer.publicConfig;
        // The keyword is substituted with String.format, so the format needs a matching
        // placeholder; the keyword is not URL-encoded here.
        if (publicConfigBean != null && !TextUtils.isEmpty(publicConfigBean.searchbaiduworld)) {
            urlFormat = publicConfigBean.searchbaiduworld;
        }
        return String.format(urlFormat, keyword);
    }

    public static String getStreetViewServerParam() {
        try {
            if (!TextUtils.isEmpty(CacheUtils.getLoginData().getConfig(SysConfigEnum.MAPVR_STREETVIEW_SERVER))) {
                // The server value is URL-encoded as UTF-8 because it is appended as a query
                // parameter.
                return URLEncoder.encode(CacheUtils.getLoginData().getConfig(SysConfigEnum.MAPVR_STREETVIEW_SERVER), "UTF-8");
            }
            PublicConfigBean publicConfigBean = AdSdkInitializer.publicConfig;
            if (publicConfigBean != null && !TextUtils.isEmpty(publicConfigBean.googlestreetip)) {
                return URLEncoder.encode(publicConfigBean.googlestreetip, "UTF-8");
            }
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPanoramaUrl(double latitude, double longitude, String panoId) {
        String url = "file:///android_asset/web/panorama/google.html?longitude=" + longitude + "&latitude=" + latitude;
        if (!TextUtils.isEmpty(panoId)) {
            url = url + "&panoId=" + panoId;
        }
        // The server parameter is appended only when non-empty, and getStreetViewServerParam runs
        // twice, once for the test and once for the value.
        return !TextUtils.isEmpty(getStreetViewServerParam()) ? url + "&server=" + getStreetViewServerParam() : url;
    }
}

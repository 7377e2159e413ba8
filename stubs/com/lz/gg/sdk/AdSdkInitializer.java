// Stand-in for the ad SDK com.lz.gg (not served by any registry): the switches and texts of the ad config,
// all off or empty (no ads, no notice, no logo, no gray mode), and no ad config from a server.
package com.lz.gg.sdk;

import android.content.Context;

import com.lz.gg.bean.PublicConfigBean;

public class AdSdkInitializer {

    public static PublicConfigBean publicConfig;

    public static void init(Context context) {
    }

    public static boolean isSplashAdEnabled() {
        return false;
    }

    public static boolean isGrayModeEnabled() {
        return false;
    }

    public static boolean isAdVisible() {
        return false;
    }

    public static String getAdText() {
        return "";
    }

    public static boolean shouldShowNotice() {
        return false;
    }

    public static String getNoticeText(Context context) {
        return "";
    }

    public static boolean shouldShowLogo() {
        return false;
    }

    public static boolean isShowAppName() {
        return false;
    }

    /** Whether a street-view page request goes to the ad config's server instead (never: it has none). */
    public static boolean shouldIntercept(String url) {
        return false;
    }
}

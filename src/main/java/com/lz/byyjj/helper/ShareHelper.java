package com.lz.byyjj.helper;

import android.content.Context;
import android.content.Intent;

import com.lz.wl.CacheUtils;
import com.lz.wl.util.PublicUtil;

/**
 * 分享
 */
public class ShareHelper {

    /**
     * Shares the app name as plain text.
     */
    public static void shareAppInfo(Context context) {
        share(context, PublicUtil.getAppName(context));
    }

    /**
     * Shares the app name and the configured download URL as plain text.
     */
    public static void shareDownloadUrl(Context context) {
        share(context, PublicUtil.getAppName(context) + " " + CacheUtils.getLoginData().getConfig("app_download_url", ""));
    }

    private static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, null));
    }
}

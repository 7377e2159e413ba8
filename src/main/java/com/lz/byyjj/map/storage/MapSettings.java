package com.lz.byyjj.map.storage;

import com.lz.byyjj.base.MyApplication;
import com.lz.wl.util.SharePreferenceUtils;

/**
 * Map settings: where the map SDK keeps its files, and whether route screens keep the screen on.
 */
public class MapSettings {

    /**
     * The app's own files directory; MyApplication puts the AMap cache below it.
     */
    public static String getStorageDir() {
        return MyApplication.getInstance().getFilesDir().getAbsolutePath();
    }

    public static boolean isKeepScreenOn() {
        return (boolean) SharePreferenceUtils.get("keep_screen_on", true);
    }
}

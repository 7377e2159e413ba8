/*
 * Application startup. onCreate stores the singleton, creates the shared PoiBean and initializes
 * toasts, preferences, caching, the ad SDK and a Umeng pre-initialization. initThirdParty, which
 * onCreate does not call, completes Umeng, Bugly and map SDK setup. Map API keys come from the
 * cached login config, so CacheUtils.init must have run before initMapSdks.
 */
package com.lz.byyjj.base;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import vendor.sdk.common.core.config.log.SdkSwitches;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.lz.byyjj.helper.ToastUtil;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.byyjj.map.storage.MapSettings;
import com.lz.gg.sdk.AdSdkInitializer;
import com.lz.wl.CacheUtils;
import com.lz.wl.NetApplication;
import com.lz.wl.constants.SysConfigEnum;
import com.lz.wl.util.PublicUtil;
import com.lz.wl.util.SharePreferenceUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

/**
 * 应用启动
 */
public class MyApplication extends NetApplication {

    /**
     * Assigned in onCreate; getInstance returns null before then.
     */
    private static MyApplication instance;

    /**
     * Static shared object, replaced with a fresh PoiBean each time onCreate runs.
     */
    public static PoiBean poiBean;

    /**
     * Reads the key from CacheUtils login config; an empty result leaves the SDK's own key in
     * place.
     */
    private String getBaiduKey() {
        return CacheUtils.getLoginData().getConfig(SysConfigEnum.BAIDU_KEY);
    }

    public static MyApplication getInstance() {

        return instance;
    }

    private String getGeodeKey() {
        return CacheUtils.getLoginData().getConfig(SysConfigEnum.GEODE_KEY);
    }

    private static void initUmeng(Context context) {
        // Both values come from manifest meta-data, the same ones passed to preInit in onCreate.
        String umengKey = PublicUtil.metadata(context, "UMENG_APPKEY");

        String channel = PublicUtil.metadata(context, "UMENG_CHANNEL");
        if ("360".equals(channel)) {
            channel = "";

        }
        UMConfigure.init(context,
                umengKey,
                channel,
                UMConfigure.DEVICE_TYPE_PHONE, null /*推送密钥*/);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext so secondary dex files are loaded before any class in them
        // is used.
        MultiDex.install(this);
    }

    public void initMapSdks(Context context) {

        try {
            // Privacy consent is set before initialize. If any step in this block throws,
            // initialize is called once more outside the try, and a second failure propagates to
            // the caller.
            SDKInitializer.setAgreePrivacy(context.getApplicationContext(), true);
            String baiduKey = getBaiduKey();
            if (!TextUtils.isEmpty(baiduKey)){
                SDKInitializer.setApiKey(baiduKey);
            }
            SDKInitializer.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
            SDKInitializer.initialize(context);
        }
        SDKInitializer.setCoordType(CoordType.GCJ02);
        //高德隐私政策签署
        try {
            // Privacy show and agree flags are set before MapsInitializer.initialize, which the
            // AMap SDK requires before use.
            SdkSwitches.setLogEnabled(false);
            SdkSwitches.setDebugEnabled(false);
            if (!TextUtils.isEmpty(getGeodeKey())){
                AMapLocationClient.setApiKey(getGeodeKey());
            }
            MapsInitializer.updatePrivacyShow(this, true, true);
            MapsInitializer.updatePrivacyAgree(this, true);
            ServiceSettings.updatePrivacyShow(this, true, true);
            ServiceSettings.updatePrivacyAgree(this, true);
            //高德地图初始化
            MapsInitializer.initialize(context);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Runs regardless of whether the AMap block above succeeded.
        MapsInitializer.sdcardDir = MapSettings.getStorageDir() + File.separator + "Amap";
    }

    public void initThirdParty(Context context) {
        // 初始化统计SDK，bugly，地图sdk
        initUmeng(context);

        // Bugly
        String tag = "";

        CrashReport.initCrashReport(context, tag, false);

        // Resolves to the instance stored in onCreate, which is this object once onCreate has run.
        getInstance().initMapSdks(context);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that later initialization steps can reach getInstance.
        instance = this;
        poiBean = new PoiBean();

        ToastUtil.init(instance);

        //初始化SharePreference
        SharePreferenceUtils.initSharePreference(this);

        //友盟预初始化
        UMConfigure.preInit(this,
                PublicUtil.metadata(this, "UMENG_APPKEY"),
                PublicUtil.metadata(this, "UMENG_CHANNEL"));

        //初始化
        CacheUtils.init(this);
        // BaseActivity.isGrayTheme reads from AdSdkInitializer during view inflation, so it is
        // initialized here, before any activity starts.
        AdSdkInitializer.init(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }
}

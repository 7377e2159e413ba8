// Stand-in for the maker's client library com.lz.wl (not served by any registry): keeps the login data (configs, features), the
// signed-in user and the configs for real in SharedPreferences.
package com.lz.wl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lz.wl.common.vo.LoginVO;
import com.lz.wl.common.vo.UserFeatureVO;
import com.lz.wl.common.vo.UserPassword;
import com.lz.wl.constants.FeatureEnum;

public class CacheUtils {

    private static final Gson GSON = new Gson();
    private static Context appContext;
    private static SharedPreferences preferences;
    private static LoginVO loginData;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences("wl_cache", Context.MODE_PRIVATE);
        loginData = null;
        // a new start of the app talks to a new service
        HttpUtils.getInstance().reset();
    }

    static Context getContext() {
        return appContext;
    }

    public static synchronized LoginVO getLoginData() {
        if (loginData == null) {
            String json = preferences.getString("login_data", null);
            loginData = json == null ? new LoginVO() : GSON.fromJson(json, LoginVO.class);
        }
        return loginData;
    }

    public static synchronized void setLoginData(LoginVO data) {
        loginData = data;
        preferences.edit().putString("login_data", GSON.toJson(data)).apply();
    }

    public static UserPassword getUserPassword() {
        return new UserPassword(preferences.getString("user_name", ""), preferences.getString("password", ""));
    }

    public static void setUserNamePassword(String userName, String password) {
        preferences.edit().putString("user_name", userName).putString("password", password).apply();
    }

    /** True when the login data holds a usable feature of this kind (features come only from paid orders). */
    public static boolean canUse(FeatureEnum feature) {
        long now = System.currentTimeMillis();
        for (UserFeatureVO userFeature : getLoginData().getUserFeatures()) {
            if (userFeature.getFeature() == feature && userFeature.isUsable(now)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the app asks for payment: the "needPay" config, true until the configs say otherwise. */
    public static boolean isNeedPay() {
        return getLoginData().getConfigBoolean("needPay", true);
    }

    public static String getConfig(String key, String defaultValue) {
        return getLoginData().getConfig(key, defaultValue);
    }
}

// Stand-in for the maker's client library com.lz.wl (not served by any registry): the cached login data: the configs and the user's features.
package com.lz.wl.common.vo;

import com.lz.wl.constants.SysConfigEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginVO {

    private Map<String, String> configs = new HashMap<>();
    private List<UserFeatureVO> userFeatures = new ArrayList<>();

    public void setConfigs(Map<String, String> configs) {
        this.configs = configs == null ? new HashMap<>() : configs;
    }

    public String getConfig(String key, String defaultValue) {
        String value = configs == null ? null : configs.get(key);
        return value == null ? defaultValue : value;
    }

    public String getConfig(SysConfigEnum key) {
        return getConfig(key.name(), "");
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        String value = getConfig(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures == null ? new ArrayList<>() : userFeatures;
    }
}

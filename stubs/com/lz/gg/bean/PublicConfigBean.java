// Stand-in for the ad SDK com.lz.gg (not served by any registry): the ad config's server settings (empty: the app uses its own).
package com.lz.gg.bean;

public class PublicConfigBean {
    public String searchbaiduworld;
    public String googlestreetip;
}

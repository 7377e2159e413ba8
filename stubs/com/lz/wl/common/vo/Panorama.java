// Stand-in for the maker's client library com.lz.wl (not served by any registry): a VR panorama of the list (bundled in stubs/assets/wl/spots.json).
package com.lz.wl.common.vo;

public class Panorama {

    private String title;
    private String poster;
    private boolean vip;
    private boolean foreign;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isForeign() {
        return foreign;
    }

    public String getUrl() {
        return url;
    }
}

// Stand-in for the maker's client library com.lz.wl (not served by any registry): a street-view spot of the list (bundled in stubs/assets/wl/spots.json).
package com.lz.wl.common.vo;

public class StreetView {

    private String title;
    private String poster;
    private boolean vip;
    private boolean foreign;
    private String panoType;
    private double latitude;
    private double longitude;
    private String panoId;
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

    public String getPanoType() {
        return panoType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPanoId() {
        return panoId;
    }

    public String getUrl() {
        return url;
    }
}

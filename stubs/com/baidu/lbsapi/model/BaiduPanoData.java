// Stand-in for the Baidu panorama SDK's com.baidu.lbsapi.model.BaiduPanoData (no registry serves the Baidu SDK):
// PanoramaRequest's answer for a point: whether a street panorama is there, and its id.
package com.baidu.lbsapi.model;

public class BaiduPanoData {
    private final String pid;

    /** pid null: no street panorama at the point. */
    public BaiduPanoData(String pid) {
        this.pid = pid;
    }

    public boolean hasStreetPano() {
        return pid != null;
    }

    public String getPid() {
        return pid;
    }

    @Override
    public String toString() {
        return "BaiduPanoData{pid=" + pid + "}";
    }
}

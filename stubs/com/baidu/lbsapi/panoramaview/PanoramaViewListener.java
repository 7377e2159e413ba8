// Stand-in for the Baidu panorama SDK's com.baidu.lbsapi.panoramaview.PanoramaViewListener (no registry serves
// the Baidu SDK): PanoramaView's callbacks.
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {
    void onDescriptionLoadEnd(String description);

    void onLoadPanoramaBegin();

    void onLoadPanoramaEnd(String panoramaId);

    void onLoadPanoramaError(String error);

    void onMessage(String message, int type);

    void onCustomMarkerClick(String key);

    void onMoveStart();

    void onMoveEnd();
}

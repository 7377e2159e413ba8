// Stand-in for the Baidu panorama SDK's com.baidu.lbsapi.panoramaview.PanoramaView (no registry serves the
// Baidu SDK): a plain FrameLayout usable in layouts that draws no panorama. It keeps the listener and the
// shown panorama id; setPanorama looks the point (BD-09, as the SDK takes it) up through
// PanoramaRequest (the bundled spot data) and tells the listener that the panorama loaded or failed.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.mapapi.model.LatLng;

public class PanoramaView extends FrameLayout {
    private PanoramaViewListener listener;
    private String panoramaId;

    public enum ImageDefinition {
        ImageDefinitionMiddle
    }

    public PanoramaView(Context context) {
        super(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanoramaImageLevel(ImageDefinition level) {
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    public void setPanorama(double lon, double lat) {
        if (listener != null) {
            listener.onLoadPanoramaBegin();
        }
        BaiduPanoData data = PanoramaRequest.getInstance(getContext()).nearestSpot(new LatLng(lat, lon));
        panoramaId = data.getPid();
        // the SDK loads on its own thread and reports after the call has returned
        post(() -> {
            if (listener == null) {
                return;
            }
            if (data.hasStreetPano()) {
                listener.onLoadPanoramaEnd(panoramaId);
            } else {
                listener.onLoadPanoramaError("no panorama at " + lon + "," + lat);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

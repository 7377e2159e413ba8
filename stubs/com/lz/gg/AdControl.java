// Stand-in for the ad SDK com.lz.gg (not served by any registry): shows no ads. The banner and ad slots stay
// empty; a splash request ends at once (no ad to show), so the launch goes on.
package com.lz.gg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lz.gg.interfaceimpl.SplashAdListener;

public class AdControl {

    public void showSplashAd(Activity activity, ViewGroup container, View skipView, SplashAdListener listener) {
        listener.onAdDismissed();
    }

    public void showBanner(ViewGroup container, Activity activity) {
    }

    public void showBannerAd(LinearLayout container, Activity activity) {
    }

    public void showAd(ViewGroup container, Activity activity) {
    }

    public void showAd(Activity activity) {
    }

    public void release() {
    }

    public void destroy() {
    }
}

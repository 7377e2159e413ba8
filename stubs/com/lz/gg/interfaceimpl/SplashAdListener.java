// Stand-in for the ad SDK com.lz.gg (not served by any registry): the splash ad callbacks.
package com.lz.gg.interfaceimpl;

public interface SplashAdListener {

    void onAdDismissed();

    void onAdFailed(String error);

    void onAdPresent();

    void onAdTick(long millisUntilFinished);

    void onAdClick();
}

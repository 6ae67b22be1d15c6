package com.daltedex.ads.platform;

/**
 * Hears an ad that a platform shows itself (splash, interstitial, banner).
 */
public interface ADListener {
    void onADReady();

    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onADError(String msg);

    /** A splash ad's countdown is over. */
    void onADTimeOver();
}

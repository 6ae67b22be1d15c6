package com.daltedex.ads.naga.internal;

/** What an interstitial's screen hears while its view is made. */
public interface AdViewCallback {
    void onAdViewCreated(AdViewProvider view);

    void onAdError(AdError error);
}

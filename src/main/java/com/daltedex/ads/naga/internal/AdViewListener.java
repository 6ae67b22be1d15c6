package com.daltedex.ads.naga.internal;

/** What a rewarded video's screen hears from its view. */
public interface AdViewListener {
    void onAdViewReady(AdPresenter presenter);

    void onAdError(AdError cause);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}

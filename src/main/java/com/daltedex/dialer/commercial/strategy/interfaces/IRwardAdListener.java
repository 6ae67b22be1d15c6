package com.daltedex.dialer.commercial.strategy.interfaces;

/** Hears a reward (or full-screen) video that CommercialAdPresenter.showRewardAd plays. */
public interface IRwardAdListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();

    void onVideoError();
}

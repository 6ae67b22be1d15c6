package com.daltedex.ads.naga;

import java.util.List;

/**
 * Loads Naga ads for a slot. Each listener is called once, on the main thread.
 */
public interface NagaAdLoader {

    void loadNativeAd(NagaAdSlot slot, NativeAdListener listener);

    void loadInterstitialAd(NagaAdSlot slot, InterstitialAdListener listener);

    void loadSplashAd(NagaAdSlot slot, SplashAdListener listener);

    void loadRewardedVideoAd(NagaAdSlot slot, RewardedVideoAdListener listener);

    interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<NativeAd> list);
    }

    interface InterstitialAdListener {
        void onInterstitialAdLoaded(InterstitialAd interstitialAd);

        void onInterstitialAdCached();

        void onError(int code, String msg);
    }

    interface SplashAdListener {
        void onError(int code, String msg);

        void onSplashAdLoaded(SplashAd splashAd);
    }

    interface RewardedVideoAdListener {
        void onError(int code, String msg);

        void onRewardedVideoAdLoaded(RewardedVideoAd rewardedVideoAd);

        void onRewardedVideoAdCached();
    }
}

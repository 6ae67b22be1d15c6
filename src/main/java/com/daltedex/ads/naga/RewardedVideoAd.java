package com.daltedex.ads.naga;

import android.app.Activity;

import com.daltedex.ads.naga.core.view.reward.RewardActivity;
import com.daltedex.ads.naga.internal.Ad;
import com.daltedex.ads.naga.internal.RewardedVideoCallback;

/**
 * A loaded rewarded video. show() plays it full screen in RewardActivity; the listener hears
 * exposure, click, video end, reward and dismissal.
 */
public class RewardedVideoAd {

    public interface AdListener {
        void onAdExposed();

        void onAdClicked();

        void onAdRewarded(boolean isRewardVerify, String rewardName, int rewardAmount);

        void onAdDismiss();

        void onVideoComplete();

        void onVideoError();
    }

    public final Ad ad;
    private final RewardedVideoCallback callback = new RewardedVideoCallback();

    public RewardedVideoAd(Ad ad) {
        this.ad = ad;
    }

    public boolean isAvailable() {
        return ad.isAvailable();
    }

    public void setAdListener(AdListener listener) {
        callback.adListener = listener;
    }

    public void show(Activity activity) {
        ad.listener = callback;
        RewardActivity.start(activity, ad);
    }
}

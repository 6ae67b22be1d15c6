package com.daltedex.ads.naga.internal;

import android.content.Context;

/**
 * Hands a reward result to the rewarded video's listener, and reports granted rewards.
 */
public class RewardReporter {

    private final Context context;
    private final RewardedVideoCallback callback;

    public RewardReporter(Context context, RewardedVideoCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void onRewardResult(boolean success, String rewardName, int rewardAmount) {
        if (callback != null && callback.adListener != null) {
            callback.adListener.onAdRewarded(success, rewardName, rewardAmount);
        }
    }

    public void reportReward(Ad ad, long time) {
        EventTracker.track(ad, "reward@" + time);
    }
}

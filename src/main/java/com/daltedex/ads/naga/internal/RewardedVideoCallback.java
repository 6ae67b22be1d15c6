package com.daltedex.ads.naga.internal;

import com.daltedex.ads.naga.RewardedVideoAd;

/**
 * Carries a rewarded video's listener into RewardActivity; an error there ends the video.
 */
public class RewardedVideoCallback {

    public RewardedVideoAd.AdListener adListener;

    public void onError(AdError error) {
        if (adListener != null) {
            adListener.onVideoError();
        }
    }
}

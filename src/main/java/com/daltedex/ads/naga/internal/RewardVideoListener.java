package com.daltedex.ads.naga.internal;

/** The video's progress, heard by RewardActivity. */
public interface RewardVideoListener {
    void onVideoFinish(boolean isVideoComplete);

    void onVideoError();

    void onRewardVerify(boolean success);
}

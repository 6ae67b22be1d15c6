/*
 * Launch options that travel serialized in the Intent bundle to RewardADActivity. The setters
 * return this, so options can be chained onto the constructor.
 */
package com.daltedex.dialer.commercial.vip.ui;

import java.io.Serializable;

public class RewardADExtra implements Serializable{

    public int mRequestCode;

    public int mTu;

    public boolean mIsPrefetchLoadAd;

    public boolean mRestartFinishReward;

    /**
     * A value of 0 means isAllowShow applies no daily limit.
     */
    public int mTTRewardCount;

    public RewardADExtra(int tu, int requestCode) {
        mTu = tu;
        mRequestCode = requestCode;
    }

    public RewardADExtra setTTRewardCount(int count) {
        mTTRewardCount = count;
        return this;
    }

    public RewardADExtra setIsPrefetchLoad(boolean isPrefetch) {
        mIsPrefetchLoadAd = isPrefetch;
        return this;
    }

    public RewardADExtra setRestartFinish(boolean isRestartFinish) {
        mRestartFinishReward = isRestartFinish;
        return this;
    }
}

package com.daltedex.ads.platform.impl.gdt;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

/**
 * A GDT reward video for a placement: cacheAD() loads it, showAD() plays it; its events go to the
 * AbsGdtRewardAdCall set on it.
 */
public class GdtRewardRaw implements RewardVideoAD.RewardVideoADListener {

    private final RewardVideoAD mRewardVideoAD;
    private AbsGdtRewardAdCall mCall;

    public GdtRewardRaw(Context context, String posId) {
        mRewardVideoAD = new RewardVideoAD(context, posId, this);
    }

    public void setGdtRewardAdCall(AbsGdtRewardAdCall call) {
        mCall = call;
    }

    public void cacheAD() {
        mRewardVideoAD.loadAD();
    }

    public void showAD() {
        mRewardVideoAD.showAD();
    }

    @Override
    public void onADLoad() {
        if (mCall != null) mCall.onGDTADLoad(this);
    }

    @Override
    public void onVideoCached() {
        if (mCall != null) mCall.onGDTVideoCached(this);
    }

    @Override
    public void onADShow() {
        if (mCall != null) mCall.onGDTADShow(this);
    }

    @Override
    public void onADExpose() {
        if (mCall != null) mCall.onGDTADExpose(this);
    }

    @Override
    public void onReward() {
        if (mCall != null) mCall.onGDTReward(this);
    }

    @Override
    public void onADClick() {
        if (mCall != null) mCall.onGDTADClick(this);
    }

    @Override
    public void onVideoComplete() {
        if (mCall != null) mCall.onGDTVideoComplete(this);
    }

    @Override
    public void onADClose() {
        if (mCall != null) mCall.onGDTADClose(this);
    }

    @Override
    public void onError(AdError error) {
        if (mCall != null) mCall.onGDTError(this, error);
    }
}

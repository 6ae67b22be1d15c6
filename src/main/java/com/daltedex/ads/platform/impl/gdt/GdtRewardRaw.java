package com.daltedex.ads.platform.impl.gdt;

import android.content.Context;

import com.daltedex.metis.quality.domestic.MetisRecord;
import com.daltedex.metis.quality.model.AdRequestStateMessage;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

/**
 * A GDT reward video for a placement: cacheAD() loads it, showAD() plays it; its events go to the
 * AbsGdtRewardAdCall set on it, and its show and click to Metis.
 */
public class GdtRewardRaw implements RewardVideoAD.RewardVideoADListener {

    private final RewardVideoAD mRewardVideoAD;
    private final AdRequestStateMessage mRequestMsg;
    private AbsGdtRewardAdCall mCall;

    public GdtRewardRaw(Context context, String posId, AdRequestStateMessage requestMsg) {
        mRewardVideoAD = new RewardVideoAD(context, posId, this);
        mRequestMsg = requestMsg;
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
        MetisRecord.onSDKExpose(mRequestMsg, hashCode());
        if (mCall != null) mCall.onGDTADExpose(this);
    }

    @Override
    public void onReward() {
        if (mCall != null) mCall.onGDTReward(this);
    }

    @Override
    public void onADClick() {
        MetisRecord.onSDKClick(mRequestMsg, hashCode());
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

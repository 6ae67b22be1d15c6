package com.daltedex.ads.platform.impl.gdt;

import com.qq.e.comm.util.AdError;

/**
 * Hears a GDT reward video (GdtRewardRaw) from load to close; a screen overrides what it needs.
 */
public abstract class AbsGdtRewardAdCall {

    public void onGDTADLoad(GdtRewardRaw raw) {
    }

    public void onGDTVideoCached(GdtRewardRaw raw) {
    }

    public void onGDTADShow(GdtRewardRaw raw) {
    }

    public void onGDTADExpose(GdtRewardRaw raw) {
    }

    public void onGDTReward(GdtRewardRaw raw) {
    }

    public void onGDTADClick(GdtRewardRaw raw) {
    }

    public void onGDTVideoComplete(GdtRewardRaw raw) {
    }

    public void onGDTADClose(GdtRewardRaw raw) {
    }

    public void onGDTError(GdtRewardRaw raw, AdError error) {
    }
}

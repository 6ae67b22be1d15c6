package com.daltedex.ads.platform.impl.naga;

import com.daltedex.ads.naga.RewardedVideoAd;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

public class NagaRewardADWrapper extends NagaADWrapper {

    private final RewardedVideoAd raw;

    public NagaRewardADWrapper(RewardedVideoAd raw, AdRequestStateMessage requestMsg) {
        super(raw.ad, requestMsg);
        this.raw = raw;
    }

    @Override
    public Object getRaw() {
        return raw;
    }
}

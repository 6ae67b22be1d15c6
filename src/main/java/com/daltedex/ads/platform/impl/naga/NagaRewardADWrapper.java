package com.daltedex.ads.platform.impl.naga;

import com.daltedex.ads.naga.RewardedVideoAd;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

public class NagaRewardADWrapper extends NagaADWrapper {

    public NagaRewardADWrapper(RewardedVideoAd raw, AdRequestStateMessage requestMsg) {
        super(raw, raw.ad, requestMsg);
    }
}

package com.daltedex.ads.platform.impl.naga;

import com.daltedex.ads.naga.InterstitialAd;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

public class NagaInterstitialAdWrapper extends NagaADWrapper {

    public NagaInterstitialAdWrapper(InterstitialAd raw, AdRequestStateMessage requestMsg) {
        super(raw, raw.ad, requestMsg);
    }
}

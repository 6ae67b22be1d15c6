package com.daltedex.ads.platform.impl.naga;

import com.daltedex.ads.naga.InterstitialAd;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

public class NagaInterstitialAdWrapper extends NagaADWrapper {

    private final InterstitialAd raw;

    public NagaInterstitialAdWrapper(InterstitialAd raw, AdRequestStateMessage requestMsg) {
        super(raw.ad, requestMsg);
        this.raw = raw;
    }

    @Override
    public Object getRaw() {
        return raw;
    }
}

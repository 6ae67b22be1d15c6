package com.daltedex.ads.platform.impl.naga;

import com.daltedex.ads.naga.NativeAd;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

public class NagaNativeADWrapper extends NagaADWrapper {

    public NagaNativeADWrapper(NativeAd raw, AdRequestStateMessage requestMsg) {
        super(raw, raw.ad, requestMsg);
    }
}

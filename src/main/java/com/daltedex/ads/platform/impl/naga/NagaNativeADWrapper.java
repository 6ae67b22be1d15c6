package com.daltedex.ads.platform.impl.naga;

import com.daltedex.ads.naga.NativeAd;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

public class NagaNativeADWrapper extends NagaADWrapper {

    private final NativeAd raw;

    public NagaNativeADWrapper(NativeAd raw, AdRequestStateMessage requestMsg) {
        super(raw.ad, requestMsg);
        this.raw = raw;
    }

    @Override
    public Object getRaw() {
        return raw;
    }
}

package com.daltedex.ads.platform.impl.naga;

import android.content.Context;

import com.daltedex.ads.naga.internal.Ad;
import com.daltedex.ads.platform.AbsAD;
import com.daltedex.metis.AdConst;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

/**
 * A Naga ad as an AD: the texts and images of its creative.
 */
abstract class NagaADWrapper extends AbsAD {

    private final Ad ad;

    NagaADWrapper(Object raw, Ad ad, AdRequestStateMessage requestMsg) {
        super(raw, requestMsg);
        this.ad = ad;
    }

    @Override
    public int getType() {
        return ad.creative.videoUrl == null ? AdConst.TYPE_IMAGE : AdConst.TYPE_VIDEO;
    }

    @Override
    public String getTitle() {
        return ad.creative.title;
    }

    @Override
    public String getDesc() {
        return ad.creative.description;
    }

    @Override
    public String getIconUrl() {
        return ad.creative.iconUrl;
    }

    @Override
    public String getImageUrl() {
        return ad.creative.imageUrl;
    }

    @Override
    public boolean isAvailable(Context context) {
        return ad.isAvailable();
    }
}

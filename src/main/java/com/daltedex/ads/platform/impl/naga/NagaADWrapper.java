package com.daltedex.ads.platform.impl.naga;

import android.content.Context;
import android.view.View;

import com.daltedex.ads.naga.internal.Ad;
import com.daltedex.ads.platform.AD;
import com.daltedex.metis.AdConst;
import com.daltedex.metis.quality.domestic.MetisRecord;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

import java.util.Collections;
import java.util.List;

/**
 * A Naga ad as an AD. Exposure and click are handed to Metis against the request they came from.
 */
abstract class NagaADWrapper implements AD {

    private final Ad ad;
    private final AdRequestStateMessage requestMsg;

    NagaADWrapper(Ad ad, AdRequestStateMessage requestMsg) {
        this.ad = ad;
        this.requestMsg = requestMsg;
    }

    @Override
    public void onExposed(View view) {
        MetisRecord.onSDKExpose(requestMsg, getRaw().hashCode());
    }

    @Override
    public void onClicked(View view) {
        MetisRecord.onSDKClick(requestMsg, getRaw().hashCode());
    }

    @Override
    public int getType() {
        return ad.creative.videoUrl == null ? AdConst.TYPE_IMAGE : AdConst.TYPE_VIDEO;
    }

    @Override
    public boolean isApp() {
        return false;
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
    public List<String> getImageUrls() {
        return ad.creative.imageUrl == null ? Collections.<String>emptyList() : Collections.singletonList(ad.creative.imageUrl);
    }

    @Override
    public AdRequestStateMessage getRequestMsg() {
        return requestMsg;
    }

    @Override
    public String getBrand() {
        return null;
    }

    @Override
    public boolean isExpress() {
        return false;
    }

    @Override
    public boolean isAvailable(Context context) {
        return ad.isAvailable();
    }
}

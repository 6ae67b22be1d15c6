package com.daltedex.ads.platform;

import android.content.Context;
import android.view.View;

import com.daltedex.metis.AdConst;
import com.daltedex.metis.quality.domestic.MetisRecord;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

import java.util.Collections;
import java.util.List;

/**
 * Base of the platforms' AD wrappers: the SDK's ad, the request it came from, and its exposure
 * and click reported to Metis against that request. An ad without texts or images of its own
 * answers null for them.
 */
public abstract class AbsAD implements AD {

    private final Object raw;
    private final AdRequestStateMessage requestMsg;

    protected AbsAD(Object raw, AdRequestStateMessage requestMsg) {
        this.raw = raw;
        this.requestMsg = requestMsg;
    }

    @Override
    public void onExposed(View view) {
        MetisRecord.onSDKExpose(requestMsg, raw.hashCode());
    }

    @Override
    public void onClicked(View view) {
        MetisRecord.onSDKClick(requestMsg, raw.hashCode());
    }

    @Override
    public int getType() {
        return AdConst.TYPE_IMAGE;
    }

    @Override
    public boolean isApp() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return getImageUrl() == null ? Collections.<String>emptyList() : Collections.singletonList(getImageUrl());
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
        return true;
    }

    @Override
    public Object getRaw() {
        return raw;
    }
}

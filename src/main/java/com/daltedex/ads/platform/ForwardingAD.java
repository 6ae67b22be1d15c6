package com.daltedex.ads.platform;

import android.content.Context;
import android.view.View;

import com.daltedex.metis.quality.model.AdRequestStateMessage;

import java.util.List;

/** An AD that wraps another and hands every call on to it; subclasses add to the calls they override. */
public abstract class ForwardingAD implements AD {
    protected final AD ad;

    protected ForwardingAD(AD ad) {
        this.ad = ad;
    }

    @Override
    public void onExposed(View view) {
        ad.onExposed(view);
    }

    @Override
    public void onClicked(View view) {
        ad.onClicked(view);
    }

    @Override
    public int getType() {
        return ad.getType();
    }

    @Override
    public boolean isApp() {
        return ad.isApp();
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDesc() {
        return ad.getDesc();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return ad.getImageUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return ad.getImageUrls();
    }

    @Override
    public AdRequestStateMessage getRequestMsg() {
        return ad.getRequestMsg();
    }

    @Override
    public String getBrand() {
        return ad.getBrand();
    }

    @Override
    public boolean isExpress() {
        return ad.isExpress();
    }

    @Override
    public boolean isAvailable(Context context) {
        return ad.isAvailable(context);
    }

    @Override
    public Object getRaw() {
        return ad.getRaw();
    }
}

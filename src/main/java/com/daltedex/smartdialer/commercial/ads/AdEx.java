package com.daltedex.smartdialer.commercial.ads;

import android.content.Context;
import android.view.View;

import com.daltedex.ads.platform.AD;
import com.daltedex.metis.quality.model.AdRequestStateMessage;
import com.daltedex.smartdialer.commercial.ControlServerData;

import java.util.List;

/** An AD together with the control-server data of the fetch that brought it. */
public class AdEx implements AD {
    private final ControlServerData controlServerData;
    private final AD ad;

    private AdEx(ControlServerData controlServerData, AD ad) {
        this.controlServerData = controlServerData;
        this.ad = ad;
    }

    public static AdEx obtain(ControlServerData controlServerData, AD ad) {
        return new AdEx(controlServerData, ad);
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

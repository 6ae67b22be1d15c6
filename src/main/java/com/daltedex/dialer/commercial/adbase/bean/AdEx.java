package com.daltedex.dialer.commercial.adbase.bean;

import android.content.Context;
import android.view.View;

import com.daltedex.ads.platform.AD;
import com.daltedex.metis.quality.domestic.MetisAdRecord;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

import java.util.List;

/**
 * An AD fetched for a TU, watched by Metis: its exposure (with the view it shows in), clicks and
 * end are recorded in a MetisAdRecord.
 */
public class AdEx implements AD {

    private final AD ad;
    private final MetisAdRecord record;

    public AdEx(int tu, AD ad) {
        this.ad = ad;
        this.record = new MetisAdRecord(tu, ad.getRequestMsg());
        record.setAdKey(ad.getRaw() == null ? ad.hashCode() : ad.getRaw().hashCode());
    }

    public AD getAd() {
        return ad;
    }

    public MetisAdRecord getRecord() {
        return record;
    }

    @Override
    public void onExposed(View view) {
        if (view != null) {
            record.setAdView(view);
        }
        record.onExpose();
        ad.onExposed(view);
    }

    @Override
    public void onClicked(View view) {
        record.onClicked();
        ad.onClicked(view);
    }

    public void destroy() {
        record.onDestory();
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

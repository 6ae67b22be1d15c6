package com.daltedex.dialer.commercial.adbase.bean;

import android.content.Context;
import android.view.View;

import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.ForwardingAD;
import com.daltedex.dialer.commercial.CommercialManager;
import com.daltedex.dialer.commercial.tracking.AdTracker;
import com.daltedex.metis.quality.domestic.MetisAdRecord;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

/**
 * An AD fetched for a TU, watched by Metis: its exposure (with the view it shows in), clicks and
 * end are recorded in a MetisAdRecord. Exposure and click are also tracked (AdTracker), which
 * follows a click to the install of the app the ad offered.
 */
public class AdEx extends ForwardingAD {

    private final MetisAdRecord record;
    private final AdTracker tracker;

    public AdEx(Context context, int tu, AD ad) {
        super(ad);
        AdRequestStateMessage request = ad.getRequestMsg();
        this.record = new MetisAdRecord(tu, request);
        int adKey = ad.getRaw() == null ? ad.hashCode() : ad.getRaw().hashCode();
        record.setAdKey(adKey);
        AdTracker.Builder builder = new AdTracker.Builder(context).tu(tu).s(String.valueOf(adKey));
        if (request != null) {
            builder.platformId(request.platform).format(request.requestAdType).placementId(request.placementId);
        }
        if (CommercialManager.CommercialWrapper != null) {
            builder.token(CommercialManager.CommercialWrapper.getAuthToken());
        }
        tracker = builder.build();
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
        tracker.onAdExposed(ad.getRaw());
        ad.onExposed(view);
    }

    @Override
    public void onClicked(View view) {
        record.onClicked();
        tracker.onAdClicked();
        ad.onClicked(view);
    }

    public void destroy() {
        record.onDestory();
    }
}

package com.daltedex.ads.platform.impl.gdt;

import android.content.Context;

import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.AbsPlatform;
import com.daltedex.metis.AdConst;
import com.daltedex.metis.quality.domestic.MetisRecord;
import com.daltedex.metis.quality.model.AdRequestStateMessage;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The GDT (Tencent) platform: native ads (NativeUnifiedAD) and reward videos (GdtRewardRaw).
 * extra is the GDT placement (pos) id.
 */
public class GdtPlatform extends AbsPlatform {

    private static final String SDK_VERSION = "gdt";

    @Override
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    @Override
    public Observable<AD> getNativeAd(final Context context, final String extra, String userId, final int count) {
        final AdRequestStateMessage state = MetisRecord.createRequest(SDK_VERSION, AdConst.PLATFORM_ID_TENCENT, extra, AdConst.UNIFIED, count);
        return Observable.create(new Observable.OnSubscribe<AD>() {
            @Override
            public void call(final Subscriber<? super AD> subscriber) {
                new NativeUnifiedAD(context, extra, new NativeUnifiedAD.NativeADUnifiedListener() {
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> ads) {
                        MetisRecord.onAdFilled(state, ads, 0);
                        for (NativeUnifiedADData ad : ads) {
                            subscriber.onNext(new GdtUnifiedADWrapper(ad, state));
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        MetisRecord.onAdFilled(state, null, error.getErrorCode(), error.getErrorMsg());
                        subscriber.onError(new IOException(error.getErrorCode() + " " + error.getErrorMsg()));
                    }
                }).loadData(count);
            }
        });
    }

    /**
     * A reward video for the placement, handed out before it is loaded. A screen that is a
     * GdtSetAdCall gets its listener set, and its video loaded at once when it prefetches.
     */
    @Override
    public Observable<AD> getRewardAd(Context context, String extra, String userId) {
        AdRequestStateMessage state = MetisRecord.createRequest(SDK_VERSION, AdConst.PLATFORM_ID_TENCENT, extra, AdConst.REWARD, 1);
        GdtRewardRaw raw = new GdtRewardRaw(context, extra);
        MetisRecord.onAdFilled(state, raw, 0);
        if (context instanceof GdtSetAdCall) {
            GdtSetAdCall setAdCall = (GdtSetAdCall) context;
            raw.setGdtRewardAdCall(setAdCall.getRewardCall());
            if (setAdCall.isPrefetchLoadAd()) {
                raw.cacheAD();
            }
        }
        return Observable.<AD>just(new GdtRewardADWrapper(raw, state));
    }
}

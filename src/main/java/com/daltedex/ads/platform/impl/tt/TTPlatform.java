package com.daltedex.ads.platform.impl.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.AbsPlatform;
import com.daltedex.metis.AdConst;
import com.daltedex.metis.quality.domestic.MetisRecord;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The TT (Pangle) platform: feed (native) ads and reward videos. extra is the TT code id.
 */
public class TTPlatform extends AbsPlatform {

    private static final String SDK_VERSION = "tt";

    @Override
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    @Override
    public Observable<AD> getNativeAd(final Context context, final String extra, String userId, final int count) {
        final AdRequestStateMessage state = MetisRecord.createRequest(SDK_VERSION, AdConst.PLATFORM_ID_TOUTIAO, extra, AdConst.NATIVE, count);
        return Observable.create(new Observable.OnSubscribe<AD>() {
            @Override
            public void call(final Subscriber<? super AD> subscriber) {
                new TTAdNative(context).loadFeedAd(extra, count, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        MetisRecord.onAdFilled(state, null, code, message);
                        subscriber.onError(new IOException(code + " " + message));
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> ads) {
                        MetisRecord.onAdFilled(state, ads, 0);
                        for (TTFeedAd ad : ads) {
                            subscriber.onNext(new TTADWrapper(ad, state));
                        }
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public Observable<AD> getRewardAd(final Context context, final String extra, String userId) {
        final AdRequestStateMessage state = MetisRecord.createRequest(SDK_VERSION, AdConst.PLATFORM_ID_TOUTIAO, extra, AdConst.REWARD, 1);
        return Observable.create(new Observable.OnSubscribe<AD>() {
            @Override
            public void call(final Subscriber<? super AD> subscriber) {
                new TTAdNative(context).loadRewardVideoAd(extra, null, 1, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        MetisRecord.onAdFilled(state, null, code, message);
                        subscriber.onError(new IOException(code + " " + message));
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        MetisRecord.onAdFilled(state, ad, 0);
                        subscriber.onNext(new TTADWrapper(ad, state));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}

package com.daltedex.ads.platform.impl.tt;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.ADListener;
import com.daltedex.ads.platform.HybridManager;
import com.daltedex.ads.platform.Platform;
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
public class TTPlatform implements Platform {

    private static final String SDK_VERSION = "tt";

    @Override
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    @Override
    public Observable<AD> getNativeAd(Context context, String extra) {
        return getNativeAd(context, extra, "", 1);
    }

    @Override
    public Observable<AD> getNativeAd(Context context, String extra, String userId) {
        return getNativeAd(context, extra, userId, 1);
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
    public Observable<AD> getNativeExpressAd(Context context, String extra, String userId, ADListener listener) {
        return Observable.empty();
    }

    @Override
    public Object getSplashAd(Context context, ViewGroup view, String extra, ADListener listener) {
        if (listener != null) {
            listener.onADError("TT splash not supported");
        }
        return null;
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

    @Override
    public void showBannerAd(Activity context, ViewGroup view, String extra, int width, int height, ADListener listener) {
    }

    @Override
    public void showInteractionAd(Activity context, String extra, int templateId, int adType, ADListener listener) {
        if (listener != null) {
            listener.onADError("TT interaction ad not supported");
        }
    }

    @Override
    public HybridManager getHybridAd(WebView webView) {
        return null;
    }
}

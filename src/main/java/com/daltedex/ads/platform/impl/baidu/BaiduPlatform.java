package com.daltedex.ads.platform.impl.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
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
 * The Baidu platform: native feed ads (BaiduNative) only. extra is the Baidu place id.
 */
public class BaiduPlatform implements Platform {

    private static final String SDK_VERSION = "baidu";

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
    public Observable<AD> getNativeAd(final Context context, final String extra, String userId, int count) {
        final AdRequestStateMessage state = MetisRecord.createRequest(SDK_VERSION, AdConst.PLATFORM_ID_BAIDU, extra, AdConst.NATIVE, count);
        return Observable.create(new Observable.OnSubscribe<AD>() {
            @Override
            public void call(final Subscriber<? super AD> subscriber) {
                new BaiduNative(context, extra, new BaiduNative.BaiduNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> ads) {
                        MetisRecord.onAdFilled(state, ads, 0);
                        for (NativeResponse ad : ads) {
                            subscriber.onNext(new BaiduADWrapper(ad, state));
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onNativeFail(String reason) {
                        MetisRecord.onAdFilled(state, null, -1, reason);
                        subscriber.onError(new IOException(reason));
                    }
                }).makeRequest();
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
            listener.onADError("Baidu splash not supported");
        }
        return null;
    }

    @Override
    public Observable<AD> getRewardAd(Context context, String extra, String userId) {
        return Observable.empty();
    }

    @Override
    public void showBannerAd(Activity context, ViewGroup view, String extra, int width, int height, ADListener listener) {
    }

    @Override
    public void showInteractionAd(Activity context, String extra, int templateId, int adType, ADListener listener) {
        if (listener != null) {
            listener.onADError("Baidu interaction ad not supported");
        }
    }

    @Override
    public HybridManager getHybridAd(WebView webView) {
        return null;
    }
}

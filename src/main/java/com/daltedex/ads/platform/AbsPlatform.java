package com.daltedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import rx.Observable;

/**
 * Base of a platform that serves only some formats: the others answer nothing (an empty
 * Observable) or an error to their listener.
 */
public abstract class AbsPlatform implements Platform {

    @Override
    public Observable<AD> getNativeAd(Context context, String extra) {
        return getNativeAd(context, extra, "", 1);
    }

    @Override
    public Observable<AD> getNativeAd(Context context, String extra, String userId) {
        return getNativeAd(context, extra, userId, 1);
    }

    @Override
    public Observable<AD> getNativeExpressAd(Context context, String extra, String userId, ADListener listener) {
        return Observable.empty();
    }

    @Override
    public Object getSplashAd(Context context, ViewGroup view, String extra, ADListener listener) {
        if (listener != null) {
            listener.onADError(getSDKVersion() + ": no splash ads");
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
            listener.onADError(getSDKVersion() + ": no interaction ads");
        }
    }

    @Override
    public HybridManager getHybridAd(WebView webView) {
        return null;
    }
}

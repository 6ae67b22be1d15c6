package com.daltedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import rx.Observable;

/**
 * One ad platform (SDK). extra is the platform's request JSON for the slot.
 */
public interface Platform {

    String getSDKVersion();

    Observable<AD> getNativeAd(Context context, String extra);

    Observable<AD> getNativeAd(Context context, String extra, String userId);

    Observable<AD> getNativeAd(Context context, String extra, String userId, int count);

    Observable<AD> getNativeExpressAd(Context context, String extra, String userId, ADListener listener);

    Object getSplashAd(Context context, ViewGroup view, String extra, ADListener listener);

    Observable<AD> getRewardAd(Context context, String extra, String userId);

    void showBannerAd(Activity context, ViewGroup view, String extra, int width, int height, ADListener listener);

    void showInteractionAd(Activity context, String extra, int templateId, int adType, ADListener listener);

    HybridManager getHybridAd(WebView webView);
}

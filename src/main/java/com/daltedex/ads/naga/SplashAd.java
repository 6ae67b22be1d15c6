package com.daltedex.ads.naga;

import android.content.Context;
import android.view.View;

import com.daltedex.ads.naga.internal.Ad;
import com.daltedex.ads.naga.internal.SplashAdView;

/**
 * A loaded splash ad: a view that reports its exposure when shown and a click when tapped.
 */
public class SplashAd {

    public interface AdListener {
        void onAdExposed(View adView);

        void onAdClicked(View adView);

        void onAdDismiss();

        void onAdSkipped();
    }

    public final Ad ad;
    private final Context context;
    private View adView;
    private AdListener listener;

    public SplashAd(Context context, Ad ad) {
        this.context = context;
        this.ad = ad;
    }

    public boolean isAvailable() {
        return ad.isAvailable();
    }

    public View getAdView() {
        if (adView == null) {
            adView = new SplashAdView(context, this);
        }
        return adView;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }
}

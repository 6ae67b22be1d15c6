package com.daltedex.ads.naga;

import android.app.Activity;

import com.daltedex.ads.naga.core.view.interstitial.InterstitialActivity;
import com.daltedex.ads.naga.internal.Ad;
import com.daltedex.ads.naga.internal.AdSession;
import com.daltedex.ads.naga.internal.InterstitialAdHolder;

/**
 * A loaded interstitial. show() opens InterstitialActivity.
 */
public class InterstitialAd {

    public interface AdListener {
        void onAdExposed();

        void onAdClicked();

        void onAdDismiss();
    }

    public final Ad ad;
    private final InterstitialAdHolder holder = new InterstitialAdHolder();

    public InterstitialAd(Ad ad) {
        this.ad = ad;
    }

    public boolean isAvailable() {
        return ad.isAvailable();
    }

    public void setAdListener(AdListener listener) {
        holder.listener = listener;
    }

    public void show(Activity activity) {
        InterstitialActivity.launch(activity, new AdSession(ad, holder));
    }
}

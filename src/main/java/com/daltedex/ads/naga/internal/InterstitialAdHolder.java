package com.daltedex.ads.naga.internal;

import com.daltedex.ads.naga.InterstitialAd;

/**
 * Carries an interstitial's listener into InterstitialActivity.
 */
public class InterstitialAdHolder {

    public InterstitialAd.AdListener listener;

    public void notifyError(AdError error) {
        if (listener != null) {
            listener.onAdDismiss();
        }
    }
}

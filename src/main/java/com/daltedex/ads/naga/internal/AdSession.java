package com.daltedex.ads.naga.internal;

/**
 * An interstitial on its way to the screen: the ad and who hears about it.
 */
public class AdSession {
    public final Ad adData;
    public Object callback;

    public AdSession(Ad adData, Object callback) {
        this.adData = adData;
        this.callback = callback;
    }
}

package com.daltedex.ads.naga.internal;

/**
 * Display settings of an ad. closeStyle above 0 puts a close icon over an interstitial.
 */
public class AdConfig {
    public int closeStyle;
}

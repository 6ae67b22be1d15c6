package com.daltedex.dialer.commercial.strategy.interfaces;

import com.daltedex.ads.platform.AD;

import java.util.List;

/** Receives the ads a CommercialAdPresenter fetched; an empty list when none came. */
public interface IAdView {
    void renderAd(List<AD> ads);
}

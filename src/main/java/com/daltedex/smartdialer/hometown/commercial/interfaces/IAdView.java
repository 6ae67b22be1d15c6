package com.daltedex.smartdialer.hometown.commercial.interfaces;

import com.daltedex.ads.platform.AD;

import java.util.List;

/** Shows the ads a fetch brought (an empty list or null when none came). */
public interface IAdView {
    void renderAd(List<AD> ads);
}

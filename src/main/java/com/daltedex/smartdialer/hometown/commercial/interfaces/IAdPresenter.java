package com.daltedex.smartdialer.hometown.commercial.interfaces;

import com.daltedex.ads.platform.AD;

/** Fetches the ads of one tu for a screen. */
public interface IAdPresenter {
    void fetchIfNeeded();

    void onDestroy();

    /** The key under which an ad's exposure is counted. */
    Object key(AD ad);
}

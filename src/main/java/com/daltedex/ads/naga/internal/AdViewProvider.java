package com.daltedex.ads.naga.internal;

import android.view.View;

/** An interstitial's view, made ready for InterstitialActivity. */
public interface AdViewProvider {
    View getView();
}

package com.daltedex.ads.naga.internal;

/** What an interstitial's screen hears from its view. */
public interface AdInteractionListener {
    void onAdExposed();

    void onAdClicked();

    void onCloseEnabled(boolean closable);

    void onAdClosed();
}

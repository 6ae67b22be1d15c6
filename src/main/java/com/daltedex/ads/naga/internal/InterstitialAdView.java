package com.daltedex.ads.naga.internal;

import android.content.Context;
import android.view.View;

/**
 * An interstitial. Once on screen it reports the exposure and lets the screen close; a tap is a
 * click.
 */
public class InterstitialAdView extends AdView {

    private final AdSession session;
    private boolean exposed;

    public InterstitialAdView(Context context, AdSession session) {
        super(context, session.adData);
        this.session = session;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InterstitialAdView.this.session.callback instanceof AdInteractionListener) {
                    ((AdInteractionListener) InterstitialAdView.this.session.callback).onAdClicked();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (exposed) {
            return;
        }
        exposed = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (session.callback instanceof AdInteractionListener) {
                    AdInteractionListener listener = (AdInteractionListener) session.callback;
                    listener.onAdExposed();
                    listener.onCloseEnabled(true);
                }
            }
        });
    }
}

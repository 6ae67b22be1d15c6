package com.daltedex.ads.naga.internal;

import android.view.View;

import com.daltedex.ads.naga.core.view.interstitial.InterstitialActivity;

public class InterstitialCloseListener implements View.OnClickListener {

    private final InterstitialActivity activity;

    public InterstitialCloseListener(InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAdClosed();
    }
}

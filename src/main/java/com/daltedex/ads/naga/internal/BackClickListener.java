package com.daltedex.ads.naga.internal;

import android.view.View;

import com.daltedex.ads.naga.browser.BrowserActivity;

public class BackClickListener implements View.OnClickListener {
    private final BrowserActivity activity;

    public BackClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

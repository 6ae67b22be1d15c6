package com.daltedex.ads.naga.internal;

import android.view.View;

import com.daltedex.ads.naga.browser.BrowserActivity;

public class CloseClickListener implements View.OnClickListener {
    private final BrowserActivity activity;

    public CloseClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

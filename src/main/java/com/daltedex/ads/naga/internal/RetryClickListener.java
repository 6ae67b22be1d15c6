package com.daltedex.ads.naga.internal;

import android.view.View;

import com.daltedex.ads.naga.browser.BrowserActivity;

public class RetryClickListener implements View.OnClickListener {
    private final BrowserActivity activity;

    public RetryClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BrowserActivity.getWebView(activity).reload();
    }
}

package com.daltedex.ads.naga.internal;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of a web creative, shown in a dialog.
 */
public class CreativeWebView extends WebView {

    private final Dialog dialog;

    public CreativeWebView(Context context, CreativeData data, Dialog dialog) {
        super(context);
        this.dialog = dialog;
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    public void resumeWeb() {
        resumeTimers();
    }

    public void stopWeb() {
        pauseTimers();
    }
}

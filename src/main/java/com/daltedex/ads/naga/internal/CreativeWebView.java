package com.daltedex.ads.naga.internal;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of a web creative, shown in a dialog.
 */
public class CreativeWebView extends WebView {

    public CreativeWebView(Context context, CreativeData data, Dialog dialog) {
        super(context);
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

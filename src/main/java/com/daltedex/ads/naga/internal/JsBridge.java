package com.daltedex.ads.naga.internal;

import android.webkit.WebView;

/**
 * The object that the SDK's web pages reach through JavaScript: the page's web view and the ad
 * it belongs to.
 */
public class JsBridge {

    public final WebView webView;
    public final Object data;

    public JsBridge(WebView webView, Object data) {
        this.webView = webView;
        this.data = data;
    }
}

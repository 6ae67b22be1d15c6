package com.daltedex.smartdialer.commercial;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows an ad made of an HTML template. */
public class WebCommercialView extends WebView {
    public WebCommercialView(Context context) {
        super(context);
    }

    /** Loads the template; the client, when given, hears the page's loading and clicks. */
    public void show(String html, WebViewClient client) {
        if (client != null) {
            setWebViewClient(client);
        }
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}

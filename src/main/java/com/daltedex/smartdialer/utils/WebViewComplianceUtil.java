package com.daltedex.smartdialer.utils;

import android.webkit.WebView;

import com.elrobex.night.b;

public class WebViewComplianceUtil {

    public static void changeWebViewSettings(WebView webView) {
        if (webView != null) {
            webView.removeJavascriptInterface(b.a(""));
            webView.removeJavascriptInterface(b.a(""));
            webView.removeJavascriptInterface(b.a(""));
            if (webView.getSettings() != null) {
                webView.getSettings().setAllowFileAccess(false);
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                webView.getSettings().setSavePassword(false);
            }
        }
    }

    public static void changeX5WebViewSettings(com.tencent.smtt.sdk.WebView webView) {
        if (webView != null) {
            webView.removeJavascriptInterface(b.a(""));
            webView.removeJavascriptInterface(b.a(""));
            webView.removeJavascriptInterface(b.a(""));
            if (webView.getSettings() != null) {
                webView.getSettings().setAllowFileAccess(false);
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                webView.getSettings().setSavePassword(false);
            }
        }
    }
}

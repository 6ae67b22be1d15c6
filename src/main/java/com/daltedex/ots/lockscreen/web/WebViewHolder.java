package com.daltedex.ots.lockscreen.web;

import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView put into the browser's body, following the screen's life.
 */
class WebViewHolder {
    private final WebView mWebView;

    WebViewHolder(ViewGroup body) {
        mWebView = new WebView(body.getContext());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        body.addView(mWebView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
    }

    void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    void setDownloadListener(DownloadListener listener) {
        mWebView.setDownloadListener(listener);
    }

    void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    boolean canGoBack() {
        return mWebView.canGoBack();
    }

    void goBack() {
        mWebView.goBack();
    }

    void onStart() {
    }

    void onResume() {
        mWebView.onResume();
    }

    void onPause() {
        mWebView.onPause();
    }

    void onStop() {
    }

    void onDestroy() {
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeView(mWebView);
        }
        mWebView.destroy();
    }
}

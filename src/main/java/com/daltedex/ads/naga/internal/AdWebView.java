package com.daltedex.ads.naga.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The landing-page web view: reports page start, end, errors and title to its listener.
 */
public class AdWebView extends WebView {

    public interface WebListener {
        void onReceivedError(int errorCode, String description, String failingUrl);

        void onReceivedTitle(String title);

        void onPageStarted(String url);

        void onPageFinished();
    }

    private WebListener listener;

    public AdWebView(Context context, Parcelable params, Object extra) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) listener.onReceivedError(errorCode, description, failingUrl);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) listener.onReceivedTitle(title);
            }
        });
    }

    public void setWebListener(WebListener listener) {
        this.listener = listener;
    }

    public void handleResume() {
        resumeTimers();
    }

    public void handleStop() {
        pauseTimers();
    }
}

/*
 * Shows a web page whose URL and optional title arrive as intent extras, with a loading animation
 * that is hidden once the page reports full progress. Page script can call the injected JSObject,
 * and its fillFinish sets a preference flag and closes the activity. The WebView is paused and
 * resumed along with the activity and destroyed in onDestroy.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.dialer.base.ui.FuncBarSecondaryView;
import com.daltedex.smartdialer.utils.StatusBarUtils;
import com.elrobex.night.R;
import com.elrobex.night.b;

import pl.droidsonroids.gif.GifImageView;

public class RingColorWebActivity extends Activity {
    public static final String TITLE = b.a("");
    /**
     * This non-final static field serves both as the intent extra key for the URL and as the log
     * tag in fillFinish.
     */
    public static String RING_COLOR_URL = b.a("");

    private FuncBarSecondaryView funcbar;
    private WebView webView;
    private LinearLayout mLoading;
    private GifImageView mGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_color_web);
        StatusBarUtils.Companion.getInstance().setStatusByBarBgColor(3, this);
        Intent intent = getIntent();
        String url = intent.getStringExtra(RING_COLOR_URL);
        String title = intent.getStringExtra(TITLE);
        FuncBarSecondaryView funcbar = (FuncBarSecondaryView) findViewById(R.id.ring_color_func);
        if (!TextUtils.isEmpty(title)) {
            funcbar.setTitleString(title);
        }
        webView = (WebView) findViewById(R.id.ring_color_webview);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes JSObject to page script under the given name; on API 17 and above only its
        // @JavascriptInterface methods can be called from JavaScript.
        webView.addJavascriptInterface(new JSObject(), b.a(""));
        mLoading = (LinearLayout) findViewById(com.daltedex.lottery.R.id.loading);
        mLoading.setVisibility(View.VISIBLE);
        mGif = (GifImageView) findViewById(com.daltedex.lottery.R.id.frag_loading_gif);
        AnimationUtil.showLoading(mGif);
        findViewById(com.daltedex.lottery.R.id.funcbar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the version check;
        // false lets the page start audio or video without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // Hide the loading indicator once the page has fully loaded
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading view is hidden only at exactly 100, so it stays visible if the page
                // never reports full progress.
                if (newProgress == 100) {
                    mLoading.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.resumeTimers();
        webView.destroy();
        setResult(RESULT_OK);
    }

    public class JSObject {

        @JavascriptInterface
        public void call(String data) {

        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void fillFinish() {
            Log.i(RING_COLOR_URL, b.a(""));
            PrefUtil.setKey(b.a(""), true);
            finish();
        }
    }

}

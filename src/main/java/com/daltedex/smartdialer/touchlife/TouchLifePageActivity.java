package com.daltedex.smartdialer.touchlife;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.daltedex.smartdialer.TPBaseAppCompatActivity;

/** A web page in the app: shows the URL given under EXTRA_URL_STRING. */
public class TouchLifePageActivity extends TPBaseAppCompatActivity {
    public static final String EXTRA_URL_STRING = "EXTRA_URL_STRING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL_STRING);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}

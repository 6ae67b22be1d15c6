package com.daltedex.ads.naga.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltedex.ads.naga.R;
import com.daltedex.ads.naga.internal.AdWebView;
import com.daltedex.ads.naga.internal.BackClickListener;
import com.daltedex.ads.naga.internal.BaseActivity;
import com.daltedex.ads.naga.internal.BrowserParams;
import com.daltedex.ads.naga.internal.Checks;
import com.daltedex.ads.naga.internal.CloseClickListener;
import com.daltedex.ads.naga.internal.JsBridge;
import com.daltedex.ads.naga.internal.RetryClickListener;
import com.elrobex.night.StringDecoder;

public class BrowserActivity extends BaseActivity implements AdWebView.WebListener {
    public AdWebView webView;
    public Button retryButton;
    public ProgressBar progressBar;
    public TextView titleView;
    public BrowserParams webParams;

    public static AdWebView getWebView(BrowserActivity activity) {
        return activity.webView;
    }

    public static Intent createIntent(final Context context,
                                      final BrowserParams params) {
        Checks.checkNotNull(params);
        Checks.checkNotNull(context);
        final Intent i = new Intent(context, BrowserActivity.class);
        i.putExtra(StringDecoder.decode(""), params);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        webParams = intent.getParcelableExtra(StringDecoder.decode(""));

        setContentView(R.layout.__naga__activity_browser);

        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        findViewById(R.id.backBtn).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.closeBtn).setOnClickListener(new CloseClickListener(this));
        titleView = (TextView) findViewById(R.id.titleTv);

        ViewGroup webContainer = (ViewGroup) findViewById(R.id.web_container);
        webView = new AdWebView(this, webParams, null);
        webContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebListener(this);

        retryButton = (Button) findViewById(R.id.retryBtn);
        retryButton.setOnClickListener(new RetryClickListener(this));

        webView.addJavascriptInterface(new JsBridge(webView, webParams), StringDecoder.decode(""));

        if (webParams == null) {
            finish();
        } else {
            webView.loadUrl(webParams.url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        retryButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onPageStarted(String url) {
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        webView.resumeTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.handleResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        webView.handleStop();
    }
}

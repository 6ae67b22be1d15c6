package com.daltedex.ots.lockscreen.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseActivity;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_ots.R;
import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.lockscreen.baidu.SecretUsageUtil;
import com.elrobex.night.b;

public class BrowserActivity extends BaseActivity {

    private static final String TAG = b.a("");
    private static final String ABOUT_BLANK = b.a("");

    public static final String EXTRA_URL = b.a("");
    public static final String EXTRA_SHOW_WHEN_LOCKED = b.a("");
    public static final String KEY_IS_FROM_BAIDU = b.a("");
    public static final String KEY_BAIDU_SID = b.a("");
    public static final String KEY_URL_TYPE = b.a("");

    private TitleBar mTitleBar;
    private ProgressAnimator mProgress;
    private WebViewHolder mWebView;
    private boolean isFromBaidu = false;
    private long mTimeStamp;
    private String url = "";
    private String sid = "";
    private int mUrlType;
    private boolean hasLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getBooleanExtra(EXTRA_SHOW_WHEN_LOCKED, false)) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ads_browser);

        ViewGroup head = (ViewGroup)findViewById(R.id.head);

        mTitleBar = new TitleBar(head);
        mTitleBar.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleBar.buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FrameLayout body = (FrameLayout)findViewById(R.id.body);
        try {
            mWebView = new WebViewHolder(body);
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    mTitleBar.setTitle(s);
                }

                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    mProgress.setProgress(newProgress);
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    hasLoad = true;
                    if (url.startsWith(b.a(""))) {
                        Intent intent = new Intent(b.a(""), Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (url.startsWith(b.a("")) || url.startsWith(b.a(""))) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    try {
                        Intent intent = new Intent(b.a(""), Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    updateCloseButton();
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                    // Never load pages whose certificate failed validation
                    handler.cancel();
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    if (!webView.getSettings().getLoadsImagesAutomatically()) {
                        webView.getSettings().setLoadsImagesAutomatically(true);
                    }
                    updateCloseButton();
                }

                private void updateCloseButton() {
                    if (mTitleBar.buttonClose.getVisibility() != View.VISIBLE && mWebView.canGoBack()) {
                        mTitleBar.buttonClose.setVisibility(View.VISIBLE);
                    }
                }
            });
            mWebView.setDownloadListener(new BrowserActivity.DownloadListener(this));
        } catch (Exception e) {
            mWebView = null;
        }

        mProgress = ProgressAnimator.obtain(body, new ColorDrawable(getResources().getColor(R.color.highlight_color)));

        isFromBaidu = intent.getBooleanExtra(KEY_IS_FROM_BAIDU, false);
        mUrlType = intent.getIntExtra(KEY_URL_TYPE, 2);
        if (!TextUtils.isEmpty(intent.getStringExtra(KEY_BAIDU_SID))) {
            sid = intent.getStringExtra(KEY_BAIDU_SID);
        }
        url = getIntent().getStringExtra(EXTRA_URL);
        if(TextUtils.isEmpty(url))
            url = ABOUT_BLANK;

        if (mWebView != null) {
            mWebView.loadUrl(url);
            hasLoad = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mWebView != null) {
            mWebView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        mTimeStamp = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
        if (isFromBaidu && mTimeStamp != 0 && hasLoad) {
            SecretUsageUtil.recordBaiduUsage(url, System.currentTimeMillis() - mTimeStamp, sid, mUrlType);
            TLog.i(TAG, b.a("") + url);
            hasLoad = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mWebView != null){
            mWebView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.onDestroy();
        }
    }

    private static class DownloadListener implements android.webkit.DownloadListener{
        private Context context;

        public DownloadListener(Context context){
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            TLog.i(b.a(""), b.a("") + url);
            try {
                if(url.contains(b.a(""))){
                    OtsEntry.downloadWebViewApk(url);
                    ToastUtil.showMessage(context, R.string.preinstall_download_hint);
                }else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(b.a(""), uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }catch (Exception e){
                ToastUtil.showMessage(context, context.getString(R.string.url_download_failed) + url, Toast.LENGTH_SHORT);
            }
        }
    }
}

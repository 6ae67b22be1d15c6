package com.daltedex.ads.naga.core.view.widget;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;

import com.daltedex.ads.naga.R;
import com.daltedex.ads.naga.internal.BaseActivity;
import com.daltedex.ads.naga.internal.Checks;
import com.daltedex.ads.naga.internal.CreativeData;
import com.daltedex.ads.naga.internal.CreativeWebView;
import com.daltedex.ads.naga.internal.DialogDismissListener;
import com.daltedex.ads.naga.internal.JsBridge;
import com.elrobex.night.StringDecoder;

public class CreativeActivity extends BaseActivity {

    public CreativeWebView webView;

    public final void showWebDialog(String url, final CreativeData creativeData) {
        final Dialog creativeDialog = new Dialog(this);
        webView = new CreativeWebView(this, creativeData, creativeDialog);
        webView.addJavascriptInterface(new JsBridge(webView, creativeData), StringDecoder.decode(""));
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.loadUrl(url);
        Window window = creativeDialog.getWindow();
        if (window != null) {
            final GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(Checks.dpToPx(5, this));
            background.setColor(0xFFFFFFFF);
            window.setBackgroundDrawable(background);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
        }
        creativeDialog.setCancelable(true);
        creativeDialog.setCanceledOnTouchOutside(false);
        DisplayMetrics dm;
        dm = getResources().getDisplayMetrics();
        int size = (int) (dm.widthPixels * 0.7d);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
        creativeDialog.setContentView(webView, layoutParams);
        creativeDialog.show();
        creativeDialog.setOnDismissListener(new DialogDismissListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.O) {
            setTheme(R.style.NagaTheme_NoTranslucent);
        }
        super.onCreate(savedInstanceState);
        try {
            String url = getIntent().getStringExtra(StringDecoder.decode(""));
            CreativeData data = getIntent().getParcelableExtra(StringDecoder.decode(""));
            if (data != null && URLUtil.isNetworkUrl(url)) {
                showWebDialog(url, data);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.resumeTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeWeb();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            webView.stopWeb();
        }
    }
}

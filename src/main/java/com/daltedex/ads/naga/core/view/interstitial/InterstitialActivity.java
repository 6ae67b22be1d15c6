package com.daltedex.ads.naga.core.view.interstitial;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltedex.ads.naga.InterstitialAd;
import com.daltedex.ads.naga.R;
import com.daltedex.ads.naga.internal.AdError;
import com.daltedex.ads.naga.internal.AdException;
import com.daltedex.ads.naga.internal.AdInteractionListener;
import com.daltedex.ads.naga.internal.AdSession;
import com.daltedex.ads.naga.internal.AdViewCallback;
import com.daltedex.ads.naga.internal.AdViewProvider;
import com.daltedex.ads.naga.internal.BuiltinImages;
import com.daltedex.ads.naga.internal.Checks;
import com.daltedex.ads.naga.internal.ErrorReporter;
import com.daltedex.ads.naga.internal.EventTracker;
import com.daltedex.ads.naga.internal.InterstitialAdHolder;
import com.daltedex.ads.naga.internal.InterstitialAdView;
import com.daltedex.ads.naga.internal.InterstitialCloseListener;
import com.daltedex.ads.naga.internal.ViewIds;
import com.elrobex.night.StringDecoder;

public class InterstitialActivity extends AppCompatActivity implements AdViewCallback, AdInteractionListener {

    public static AdSession pendingAd;

    public AdSession adInfo;
    public InterstitialAdHolder adHolder;
    public InterstitialAdView adView;
    public boolean closable;

    public static void launch(final Context context, final AdSession adInfo) {
        if (adInfo != null) {
            EventTracker.track(adInfo, StringDecoder.decode(""));
        }

        pendingAd = adInfo;
        Intent intent = new Intent(context, InterstitialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On Android 8.0 with a newer target SDK, use the non-translucent theme.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.O) {
            setTheme(R.style.NagaTheme_NoTranslucent);
        }

        super.onCreate(savedInstanceState);

        adInfo = pendingAd;
        pendingAd = null;
        if (adInfo != null && adInfo.adData != null && adInfo.callback instanceof InterstitialAdHolder) {
            EventTracker.track(adInfo, StringDecoder.decode(""));
        } else {
            AdError error = AdError.INVALID_AD;
            ErrorReporter.getInstance().report(error, adInfo);
            finishWithError(error);
            return;
        }

        adHolder = (InterstitialAdHolder) adInfo.callback;
        adInfo.callback = this;

        AdSession ad = adInfo;
        try {
            AdViewProvider adView = Checks.createAdView(this, ad);
            onAdViewCreated(adView);
        } catch (AdException e) {
            onAdError(e.error);
            ErrorReporter.getInstance().report(e.error, ad);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!closable) {
                return true;
            } else {
                onAdClosed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishWithError(AdError error) {
        if (adHolder != null) {
            adHolder.notifyError(error);
        }
        finish();
    }

    @Override
    public void onAdViewCreated(AdViewProvider view) {
        adView = (InterstitialAdView) view.getView();

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(Integer.MIN_VALUE);
        if (adInfo.adData.config.closeStyle > 0) {
            RelativeLayout mainLayout = new RelativeLayout(this);
            adView.setId(ViewIds.generate());
            ImageView closeIcon = new ImageView(this);
            closeIcon.setId(ViewIds.generate());
            closeIcon.setImageBitmap(BuiltinImages.CLOSE.getBitmap());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, adView.getId());
            mainLayout.addView(closeIcon, layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, closeIcon.getId());
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = Checks.dipToPx(15.0f, this);
            mainLayout.addView(adView, layoutParams);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameLayoutParams.gravity = Gravity.CENTER;
            frameLayout.addView(mainLayout, frameLayoutParams);
            closeIcon.setOnClickListener(new InterstitialCloseListener(this));
        } else {
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayoutParams.gravity = Gravity.CENTER;
            frameLayout.addView(adView, frameLayoutParams);
        }
        setContentView(frameLayout);
    }

    @Override
    public void onAdError(AdError error) {
        finishWithError(error);
    }

    @Override
    public void onAdExposed() {
        if (adHolder != null) {
            InterstitialAd.AdListener listener = adHolder.listener;
            if (listener != null) listener.onAdExposed();
        }
    }

    @Override
    public void onAdClicked() {
        if (adHolder != null) {
            InterstitialAd.AdListener listener = adHolder.listener;
            if (listener != null) listener.onAdClicked();
        }
    }

    @Override
    public void onCloseEnabled(boolean closable) {
        this.closable = true;
    }

    @Override
    public void onAdClosed() {
        if (adHolder != null) {
            InterstitialAd.AdListener listener = adHolder.listener;
            if (listener != null) listener.onAdDismiss();
        }
        finish();
    }
}

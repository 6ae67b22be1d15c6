package com.daltedex.ads.naga.core.view.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.daltedex.ads.naga.RewardedVideoAd;
import com.daltedex.ads.naga.internal.Ad;
import com.daltedex.ads.naga.internal.AdCreative;
import com.daltedex.ads.naga.internal.AdError;
import com.daltedex.ads.naga.internal.AdException;
import com.daltedex.ads.naga.internal.AdPresenter;
import com.daltedex.ads.naga.internal.AdTemplate;
import com.daltedex.ads.naga.internal.AdView;
import com.daltedex.ads.naga.internal.AdViewListener;
import com.daltedex.ads.naga.internal.Checks;
import com.daltedex.ads.naga.internal.ErrorReporter;
import com.daltedex.ads.naga.internal.EventTracker;
import com.daltedex.ads.naga.internal.RewardReporter;
import com.daltedex.ads.naga.internal.RewardVideoListener;
import com.daltedex.ads.naga.internal.RewardVideoView;
import com.daltedex.ads.naga.internal.RewardedVideoCallback;
import com.elrobex.night.StringDecoder;

public class RewardActivity extends AppCompatActivity implements AdViewListener, RewardVideoListener {

    public static Ad pendingAd;

    public static void start(Context context, Ad ad) {
        if (ad != null) {
            EventTracker.track(ad, StringDecoder.decode(""));
        }
        pendingAd = ad;
        Intent intent = new Intent(context, RewardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public RewardedVideoCallback callback;
    public Ad ad;
    public boolean canExit;
    public AdView adView;

    @Override
    public void onRewardVerify(boolean success) {
        RewardReporter rewardHelper = new RewardReporter(this, callback);
        Ad currentAd = ad;
        long now = System.currentTimeMillis();
        if (currentAd == null) return;
        AdCreative creativeData = currentAd.creative;
        if (creativeData == null) return;
        AdTemplate adTemplate = creativeData.template;
        if (adTemplate == null) return;
        if (!success) {
            rewardHelper.onRewardResult(false, adTemplate.rewardName, adTemplate.rewardAmount);
            return;
        }
        if (adTemplate.rewardType < 1) {
            rewardHelper.reportReward(currentAd, now);
            return;
        }
        rewardHelper.onRewardResult(true, adTemplate.rewardName, adTemplate.rewardAmount);
        if (adTemplate.rewardType == 1) {
            rewardHelper.reportReward(currentAd, now);
        }
    }

    @Override
    public void onAdClick() {
        if (this.callback != null) {
            RewardedVideoAd.AdListener adListener = this.callback.adListener;
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ad = pendingAd;
        pendingAd = null;
        if (ad == null || ad.creative == null || !(ad.listener instanceof RewardedVideoCallback)) {
            ErrorReporter.getInstance().report(AdError.INVALID_AD, ad);
            finishWithResult(AdError.INVALID_AD);
            return;
        }
        EventTracker.track(ad, StringDecoder.decode(""));
        callback = (RewardedVideoCallback) ad.listener;
        ad.listener = this;
        try {
            onAdViewReady(Checks.createAdView(this, ad));
        } catch (AdException e) {
            onAdError(e.error);
            ErrorReporter.getInstance().report(e.error, ad);
        }
    }

    @Override
    public void onAdViewReady(AdPresenter presenter) {
        this.adView = (RewardVideoView) presenter.getView();
        setContentView(this.adView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.release();
        }
    }

    @Override
    public void onAdError(AdError cause) {
        finishWithResult(cause);
    }

    @Override
    public void onVideoFinish(boolean isVideoComplete) {
        canExit = true;
        if (isVideoComplete && callback != null) {
            RewardedVideoAd.AdListener adListener = callback.adListener;
            if (adListener != null) {
                adListener.onVideoComplete();
            }
        }
    }

    @Override
    public void onVideoError() {
        if (this.callback != null) {
            RewardedVideoAd.AdListener adListener = this.callback.adListener;
            if (adListener != null) {
                adListener.onVideoError();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed until the video has finished.
            if (canExit) {
                onAdClose();
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAdShow() {
        if (this.callback != null) {
            RewardedVideoAd.AdListener adListener = this.callback.adListener;
            if (adListener != null) {
                adListener.onAdExposed();
            }
        }
    }

    @Override
    public void onAdClose() {
        if (this.callback != null) {
            RewardedVideoAd.AdListener adListener = this.callback.adListener;
            if (adListener != null) {
                adListener.onAdDismiss();
            }
        }
        finish();
    }

    public void finishWithResult(AdError cause) {
        if (this.callback != null) {
            this.callback.onError(cause);
        }
        finish();
    }
}

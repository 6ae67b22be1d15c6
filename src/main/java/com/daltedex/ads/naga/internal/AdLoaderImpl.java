package com.daltedex.ads.naga.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daltedex.ads.naga.InterstitialAd;
import com.daltedex.ads.naga.NagaAdLoader;
import com.daltedex.ads.naga.NagaAdSlot;
import com.daltedex.ads.naga.NativeAd;
import com.daltedex.ads.naga.RewardedVideoAd;
import com.daltedex.ads.naga.SplashAd;

import java.util.Collections;

/**
 * Stand-in for the Naga ad server, which this build does not reach: every request is answered,
 * on the main thread, with one blank ad for the slot (no images, no video, a reward of 1, a close
 * icon), valid for an hour. sNoFill makes the answer "no fill" instead.
 */
public class AdLoaderImpl implements NagaAdLoader {

    public static volatile boolean sNoFill;

    private static final long TTL = 60 * 60 * 1000L;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdLoaderImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    private Ad blankAd(NagaAdSlot slot) {
        AdCreative creative = new AdCreative();
        creative.title = "Ad";
        creative.description = "";
        creative.template = new AdTemplate();
        creative.template.rewardName = "reward";
        creative.template.rewardAmount = 1;
        creative.template.rewardType = 1;
        AdConfig config = new AdConfig();
        config.closeStyle = 1;
        return new Ad(slot.placementId, creative, config, System.currentTimeMillis() + TTL);
    }

    private interface Answer {
        void fill(Ad ad);

        void noFill(int code, String msg);
    }

    private void answer(final NagaAdSlot slot, final Answer answer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sNoFill) {
                    answer.noFill(AdError.NO_FILL.code, AdError.NO_FILL.name());
                } else {
                    answer.fill(blankAd(slot));
                }
            }
        });
    }

    @Override
    public void loadNativeAd(NagaAdSlot slot, final NativeAdListener listener) {
        answer(slot, new Answer() {
            public void fill(Ad ad) {
                listener.onNativeAdLoad(Collections.singletonList(new NativeAd(ad)));
            }

            public void noFill(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadInterstitialAd(NagaAdSlot slot, final InterstitialAdListener listener) {
        answer(slot, new Answer() {
            public void fill(Ad ad) {
                listener.onInterstitialAdLoaded(new InterstitialAd(ad));
                listener.onInterstitialAdCached();
            }

            public void noFill(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadSplashAd(NagaAdSlot slot, final SplashAdListener listener) {
        answer(slot, new Answer() {
            public void fill(Ad ad) {
                listener.onSplashAdLoaded(new SplashAd(context, ad));
            }

            public void noFill(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadRewardedVideoAd(NagaAdSlot slot, final RewardedVideoAdListener listener) {
        answer(slot, new Answer() {
            public void fill(Ad ad) {
                listener.onRewardedVideoAdLoaded(new RewardedVideoAd(ad));
                listener.onRewardedVideoAdCached();
            }

            public void noFill(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}

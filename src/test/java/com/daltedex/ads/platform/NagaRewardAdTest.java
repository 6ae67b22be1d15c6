package com.daltedex.ads.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daltedex.ads.naga.RewardedVideoAd;
import com.baidu.mobad.feeds.BaiduNative;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.daltedex.ads.naga.core.view.reward.RewardActivity;
import com.daltedex.ads.naga.internal.AdLoaderImpl;
import com.daltedex.ads.naga.internal.RewardVideoView;
import com.daltedex.ads.platform.impl.gdt.GdtRewardRaw;
import com.daltedex.dialer.commercial.adbase.bean.AdEx;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.interfaces.IRwardAdListener;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NagaRewardAdTest {

    private static void idleUntil(List<?> list) throws InterruptedException {
        for (int i = 0; i < 100 && list.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A reward ad fetched through the Naga platform plays in RewardActivity to its close. */
    @Test
    public void rewardAdIsFetchedShownAndClosed() throws Exception {
        Platforms.install(RuntimeEnvironment.getApplication(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<AD> ads = new ArrayList<>();
        CommercialAdPresenter presenter = new CommercialAdPresenter(activity, 401029, new IAdView() {
            @Override
            public void renderAd(List<AD> list) {
                ads.addAll(list);
            }
        }, 1);
        presenter.fetchIfNeeded();
        idleUntil(ads);
        AD ad = ads.get(0);
        assertTrue(ad.getRaw() instanceof RewardedVideoAd);

        final List<String> events = new ArrayList<>();
        presenter.showRewardAd(activity, ad, new IRwardAdListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdVideoBarClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onSkippedVideo() { events.add("skip"); }
            public void onVideoError() { events.add("error"); }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RewardVideoView) reward.adView).getCloseButton().performClick();

        assertEquals(Arrays.asList("show", "complete", "close"), events);
        assertTrue(reward.isFinishing());
        assertTrue(((AdEx) ad).getRecord().getStateMessage().impAdTime > 0);
    }

    /**
     * When no platform fills, only GDT's reward video comes back (it loads when played); playing
     * it then ends in a video error.
     */
    @Test
    public void noFillEndsInAVideoError() throws Exception {
        Platforms.install(RuntimeEnvironment.getApplication(), null);
        AdLoaderImpl.sNoFill = TTAdNative.noFill = RewardVideoAD.noFill = NativeUnifiedAD.noFill = BaiduNative.noFill = true;
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            final List<AD> ads = new ArrayList<>();
            CommercialAdPresenter presenter = new CommercialAdPresenter(activity, 401029, new IAdView() {
                @Override
                public void renderAd(List<AD> list) {
                    ads.addAll(list);
                }
            }, 3);
            presenter.fetchIfNeeded();
            idleUntil(ads);
            assertEquals(1, ads.size());
            assertTrue(ads.get(0).getRaw() instanceof GdtRewardRaw);

            final List<String> events = new ArrayList<>();
            presenter.showRewardAd(activity, ads.get(0), new IRwardAdListener() {
                public void onAdShow() { events.add("show"); }
                public void onAdVideoBarClick() { events.add("click"); }
                public void onAdClose() { events.add("close"); }
                public void onVideoComplete() { events.add("complete"); }
                public void onSkippedVideo() { events.add("skip"); }
                public void onVideoError() { events.add("error"); }
            });
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("error"), events);
        } finally {
            AdLoaderImpl.sNoFill = TTAdNative.noFill = RewardVideoAD.noFill = NativeUnifiedAD.noFill = BaiduNative.noFill = false;
        }
    }
}

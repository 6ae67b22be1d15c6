package com.daltedex.dialer.commercial.strategy.presenters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import com.daltedex.ads.naga.RewardedVideoAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.AbsGdtRewardAdCall;
import com.daltedex.ads.platform.impl.gdt.GdtRewardRaw;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.interfaces.IRwardAdListener;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * Connects one TU to its ads for a screen: fetches them (AdPresenter), records exposures and
 * clicks, binds a native ad's clicks to its container, and plays a reward video with its events
 * handed to an IRwardAdListener.
 */
public class CommercialAdPresenter {

    /** Hears the ads a fetch brought, like IAdView. */
    public interface IAdPresenterListener {
        void onAdResult(List<AD> list);
    }

    private final AdPresenter mPresenter;

    public CommercialAdPresenter(Context context, int tu, final IAdPresenterListener listener, int count) {
        this(context, tu, new IAdView() {
            @Override
            public void renderAd(List<AD> ads) {
                if (listener != null) {
                    listener.onAdResult(ads);
                }
            }
        }, count);
    }

    public CommercialAdPresenter(Context context, int tu, final IAdView view, int count) {
        mPresenter = new AdPresenter(context, new AdPresenter.IView() {
            @Override
            public void render(List<AD> ads) {
                if (view != null) {
                    view.renderAd(ads);
                }
            }
        }, tu, count);
    }

    public CommercialAdPresenter setSerialRequestModel() {
        mPresenter.setSerialRequestModel();
        return this;
    }

    public CommercialAdPresenter setConcurrentRequest() {
        mPresenter.setConcurrentRequest();
        return this;
    }

    public void fetchIfNeeded() {
        mPresenter.fetchIfNeeded();
    }

    /**
     * Fetches with the size (dp) wanted for express (SDK-rendered) ads; the installed platforms
     * serve no express ads, so this is the plain fetch.
     */
    public void fetchIfNeeded(int expressWidth, int expressHeight) {
        mPresenter.fetchIfNeeded();
    }

    public void onNativeExposed(View view, AD ad) {
        mPresenter.onNativeExposed(view, ad);
    }

    public void onNativeClicked(View view, AD ad) {
        mPresenter.onNativeClicked(view, ad);
    }

    /**
     * Makes the container the ad's click area (a GDT ad is bound to it, with its logo placed by
     * params); a click goes to the listener.
     */
    public void showNativeAd(ViewGroup container, ViewGroup.LayoutParams params, AD ad, final GdtUnifiedListener listener) {
        if (container == null || ad == null) {
            return;
        }
        if (ad.getRaw() instanceof NativeUnifiedADData) {
            NativeUnifiedADData data = (NativeUnifiedADData) ad.getRaw();
            data.bindAdToView(container.getContext(), container,
                    params instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) params : null,
                    Collections.<View>singletonList(container));
            data.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                }

                @Override
                public void onADClicked() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            return;
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }

    /** Plays a reward video (TT, GDT or Naga); any other ad ends at once with onVideoError. */
    public void showRewardAd(Activity activity, AD ad, IRwardAdListener listener) {
        Object raw = ad == null ? null : ad.getRaw();
        VideoEvents events = new VideoEvents(ad, listener);
        if (raw instanceof TTRewardVideoAd) {
            ((TTRewardVideoAd) raw).setRewardAdInteractionListener(events);
            ((TTRewardVideoAd) raw).showRewardVideoAd(activity);
        } else if (raw instanceof GdtRewardRaw) {
            ((GdtRewardRaw) raw).setGdtRewardAdCall(events.gdtCall());
            ((GdtRewardRaw) raw).cacheAD();
        } else if (raw instanceof RewardedVideoAd) {
            ((RewardedVideoAd) raw).setAdListener(events);
            ((RewardedVideoAd) raw).show(activity);
        } else {
            listener.onVideoError();
        }
    }

    /**
     * Hands a reward video's events, under each SDK's names, to the IRwardAdListener; its
     * exposure and click are recorded like a native ad's.
     */
    private class VideoEvents implements TTRewardVideoAd.RewardAdInteractionListener, RewardedVideoAd.AdListener {
        private final AD ad;
        private final IRwardAdListener listener;

        VideoEvents(AD ad, IRwardAdListener listener) {
            this.ad = ad;
            this.listener = listener;
        }

        @Override
        public void onAdShow() {
            onNativeExposed(null, ad);
            listener.onAdShow();
        }

        @Override
        public void onAdExposed() {
            onAdShow();
        }

        @Override
        public void onAdVideoBarClick() {
            onNativeClicked(null, ad);
            listener.onAdVideoBarClick();
        }

        @Override
        public void onAdClicked() {
            onAdVideoBarClick();
        }

        @Override
        public void onAdClose() {
            listener.onAdClose();
        }

        @Override
        public void onAdDismiss() {
            onAdClose();
        }

        @Override
        public void onVideoComplete() {
            listener.onVideoComplete();
        }

        @Override
        public void onVideoError() {
            listener.onVideoError();
        }

        @Override
        public void onSkippedVideo() {
            listener.onSkippedVideo();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        }

        @Override
        public void onAdRewarded(boolean isRewardVerify, String rewardName, int rewardAmount) {
        }

        AbsGdtRewardAdCall gdtCall() {
            return new AbsGdtRewardAdCall() {
                @Override
                public void onGDTVideoCached(GdtRewardRaw raw) {
                    raw.showAD();
                }

                @Override
                public void onGDTADExpose(GdtRewardRaw raw) {
                    onAdShow();
                }

                @Override
                public void onGDTADClick(GdtRewardRaw raw) {
                    onAdVideoBarClick();
                }

                @Override
                public void onGDTVideoComplete(GdtRewardRaw raw) {
                    onVideoComplete();
                }

                @Override
                public void onGDTADClose(GdtRewardRaw raw) {
                    onAdClose();
                }

                @Override
                public void onGDTError(GdtRewardRaw raw, AdError error) {
                    onVideoError();
                }
            };
        }
    }

    public void onDestroy() {
        mPresenter.onDestroy();
    }
}

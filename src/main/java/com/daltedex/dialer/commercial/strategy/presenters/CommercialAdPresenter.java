package com.daltedex.dialer.commercial.strategy.presenters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import com.daltedex.ads.naga.InterstitialAd;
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
 * clicks, binds a native ad's clicks to its container, and plays a reward or full-screen video
 * with its events handed to an IRwardAdListener.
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

    /**
     * Plays a reward video (Naga, TT, GDT), a full-screen video (TT) or an interstitial (Naga); any
     * other ad ends at once with onVideoError.
     */
    public void showRewardAd(Activity activity, final AD ad, final IRwardAdListener listener) {
        Object raw = ad == null ? null : ad.getRaw();
        if (raw instanceof TTRewardVideoAd) {
            ((TTRewardVideoAd) raw).setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    onNativeExposed(null, ad);
                    listener.onAdShow();
                }

                @Override
                public void onAdVideoBarClick() {
                    onNativeClicked(null, ad);
                    listener.onAdVideoBarClick();
                }

                @Override
                public void onAdClose() {
                    listener.onAdClose();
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
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                }

                @Override
                public void onSkippedVideo() {
                    listener.onSkippedVideo();
                }
            });
            ((TTRewardVideoAd) raw).showRewardVideoAd(activity);
        } else if (raw instanceof TTFullScreenVideoAd) {
            ((TTFullScreenVideoAd) raw).setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    onNativeExposed(null, ad);
                    listener.onAdShow();
                }

                @Override
                public void onAdVideoBarClick() {
                    onNativeClicked(null, ad);
                    listener.onAdVideoBarClick();
                }

                @Override
                public void onAdClose() {
                    listener.onAdClose();
                }

                @Override
                public void onVideoComplete() {
                    listener.onVideoComplete();
                }

                @Override
                public void onSkippedVideo() {
                    listener.onSkippedVideo();
                }
            });
            ((TTFullScreenVideoAd) raw).showFullScreenVideoAd(activity);
        } else if (raw instanceof GdtRewardRaw) {
            ((GdtRewardRaw) raw).setGdtRewardAdCall(new AbsGdtRewardAdCall() {
                @Override
                public void onGDTVideoCached(GdtRewardRaw gdtAd) {
                    gdtAd.showAD();
                }

                @Override
                public void onGDTADExpose(GdtRewardRaw gdtAd) {
                    onNativeExposed(null, ad);
                    listener.onAdShow();
                }

                @Override
                public void onGDTADClick(GdtRewardRaw gdtAd) {
                    onNativeClicked(null, ad);
                    listener.onAdVideoBarClick();
                }

                @Override
                public void onGDTVideoComplete(GdtRewardRaw gdtAd) {
                    listener.onVideoComplete();
                }

                @Override
                public void onGDTADClose(GdtRewardRaw gdtAd) {
                    listener.onAdClose();
                }

                @Override
                public void onGDTError(GdtRewardRaw gdtAd, AdError error) {
                    listener.onVideoError();
                }
            });
            ((GdtRewardRaw) raw).cacheAD();
        } else if (raw instanceof RewardedVideoAd) {
            ((RewardedVideoAd) raw).setAdListener(new RewardedVideoAd.AdListener() {
                @Override
                public void onAdExposed() {
                    onNativeExposed(null, ad);
                    listener.onAdShow();
                }

                @Override
                public void onAdClicked() {
                    onNativeClicked(null, ad);
                    listener.onAdVideoBarClick();
                }

                @Override
                public void onAdRewarded(boolean isRewardVerify, String rewardName, int rewardAmount) {
                }

                @Override
                public void onAdDismiss() {
                    listener.onAdClose();
                }

                @Override
                public void onVideoComplete() {
                    listener.onVideoComplete();
                }

                @Override
                public void onVideoError() {
                    listener.onVideoError();
                }
            });
            ((RewardedVideoAd) raw).show(activity);
        } else if (raw instanceof InterstitialAd) {
            ((InterstitialAd) raw).setAdListener(new InterstitialAd.AdListener() {
                @Override
                public void onAdExposed() {
                    onNativeExposed(null, ad);
                    listener.onAdShow();
                }

                @Override
                public void onAdClicked() {
                    onNativeClicked(null, ad);
                    listener.onAdVideoBarClick();
                }

                @Override
                public void onAdDismiss() {
                    listener.onVideoComplete();
                    listener.onAdClose();
                }
            });
            ((InterstitialAd) raw).show(activity);
        } else {
            listener.onVideoError();
        }
    }

    public void onDestroy() {
        mPresenter.onDestroy();
    }
}

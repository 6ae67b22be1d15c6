package com.daltedex.ads.platform.impl.naga;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.daltedex.ads.naga.InterstitialAd;
import com.daltedex.ads.naga.NagaAdLoader;
import com.daltedex.ads.naga.NagaAdSlot;
import com.daltedex.ads.naga.NagaAds;
import com.daltedex.ads.naga.NativeAd;
import com.daltedex.ads.naga.RewardedVideoAd;
import com.daltedex.ads.naga.SplashAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.ADListener;
import com.daltedex.ads.platform.HybridManager;
import com.daltedex.ads.platform.Platform;
import com.daltedex.metis.AdConst;
import com.daltedex.metis.quality.domestic.MetisRecord;
import com.daltedex.metis.quality.model.AdRequestStateMessage;
import com.elrobex.night.StringDecoder;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NagaPlatform implements Platform {

    private final String id;

    public NagaPlatform(String id) {
        this.id = id;
    }

    @Override
    public String getSDKVersion() {
        return StringDecoder.decode("");
    }

    @Override
    public Observable<AD> getNativeAd(Context context, String extra) {
        return getNativeAd(context, extra, "", 0);
    }

    @Override
    public Observable<AD> getNativeAd(Context context, String extra, String userId) {
        return getNativeAd(context, extra, userId, 1);
    }

    @Override
    public Observable<AD> getNativeAd(Context context, String extra, String userId, int count) {
        final AdRequestStateMessage nagaAdState = MetisRecord.createRequest(getSDKVersion(),
                AdConst.PLATFORM_ID_NAGA,
                getPlacementId(extra),
                StringDecoder.decode(""),
                -1);
        return Observable.create(new Observable.OnSubscribe<NativeAd>() {
            @Override
            public void call(final Subscriber<? super NativeAd> subscriber) {
                NagaAdLoader nagaAdLoader = NagaAds.createAdLoader(context);

                nagaAdLoader.loadNativeAd(buildSlot(extra, null), new NagaAdLoader.NativeAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        MetisRecord.onAdFilled(nagaAdState, null, code);
                        subscriber.onError(new IOException(code + StringDecoder.decode("") + msg));
                    }

                    @Override
                    public void onNativeAdLoad(List<NativeAd> list) {
                        MetisRecord.onAdFilled(nagaAdState, list, 0);
                        if (list != null) {
                            for (NativeAd nativeAd : list) {
                                if (nativeAd != null && nativeAd.isAvailable()) {
                                    subscriber.onNext(nativeAd);
                                }
                            }
                        }
                        subscriber.onCompleted();
                    }
                });
            }

        }).observeOn(Schedulers.computation())
                .map(new Func1<NativeAd, AD>() {
                    @Override
                    public AD call(NativeAd nativeAD) {
                        return new NagaNativeADWrapper(nativeAD, nagaAdState);
                    }
                });
    }

    @Override
    public Observable<AD> getNativeExpressAd(Context context, String extra, String userId, ADListener listener) {
        return Observable.empty();
    }

    public Observable<AD> getInterstitialAd(Context context, String extra, int count) {
        final AdRequestStateMessage nagaAdState = MetisRecord.createRequest(getSDKVersion(),
                AdConst.PLATFORM_ID_NAGA,
                getPlacementId(extra),
                StringDecoder.decode(""),
                1);
        return Observable.create(new Observable.OnSubscribe<InterstitialAd>() {
            @Override
            public void call(final Subscriber<? super InterstitialAd> subscriber) {
                NagaAdLoader nagaAdLoader = NagaAds.createAdLoader(context);
                nagaAdLoader.loadInterstitialAd(buildSlot(extra, null), new NagaAdLoader.InterstitialAdListener() {
                    @Override
                    public void onInterstitialAdLoaded(InterstitialAd interstitialAd) {
                        MetisRecord.onAdFilled(nagaAdState, interstitialAd, 0);
                        if (interstitialAd != null && interstitialAd.isAvailable()) {
                            subscriber.onNext(interstitialAd);
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onInterstitialAdCached() {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        MetisRecord.onAdFilled(nagaAdState, null, code);
                        subscriber.onError(new IOException(code + StringDecoder.decode("") + msg));
                    }
                });
            }
        }).observeOn(Schedulers.computation())
                .map(new Func1<InterstitialAd, AD>() {
                    @Override
                    public AD call(InterstitialAd interstitialAd) {
                        return new NagaInterstitialAdWrapper(interstitialAd, nagaAdState);
                    }
                });
    }


    @Override
    public Object getSplashAd(Context context, final ViewGroup view, String extra, final ADListener listener) {
        final AdRequestStateMessage nagaAdState = MetisRecord.createRequest(getSDKVersion(),
                AdConst.PLATFORM_ID_NAGA,
                getPlacementId(extra),
                StringDecoder.decode(""),
                1);
        NagaAdLoader nagaAdLoader = NagaAds.createAdLoader(context);

        nagaAdLoader.loadSplashAd(buildSlot(extra, null), new NagaAdLoader.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                MetisRecord.onAdFilled(nagaAdState, null, code);
                if (listener != null) {
                    listener.onADError(code + StringDecoder.decode("") + msg);
                }
            }

            @Override
            public void onSplashAdLoaded(SplashAd splashAd) {
                MetisRecord.onAdFilled(nagaAdState, splashAd, 0);
                if (splashAd != null && splashAd.isAvailable() && splashAd.getAdView() != null) {
                    if (listener != null) {
                        listener.onADReady();
                    }
                    splashAd.setAdListener(new SplashAd.AdListener() {
                        @Override
                        public void onAdExposed(View adView) {
                            if (listener != null) {
                                listener.onADPresent();
                            }
                        }

                        @Override
                        public void onAdClicked(View adView) {
                            if (listener != null) {
                                listener.onADClicked();
                            }
                        }

                        @Override
                        public void onAdDismiss() {
                            if (listener != null) {
                                listener.onADDismissed();
                            }
                        }

                        @Override
                        public void onAdSkipped() {
                            if (listener != null) {
                                listener.onADDismissed();
                            }
                        }
                    });
                    view.addView(splashAd.getAdView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    if (listener != null) {
                        listener.onADError(StringDecoder.decode(""));
                    }
                }

            }

        });
        return null;
    }

    @Override
    public Observable<AD> getRewardAd(Context context, String extra, String userId) {
        final AdRequestStateMessage nagaAdState = MetisRecord.createRequest(getSDKVersion(),
                AdConst.PLATFORM_ID_NAGA,
                getPlacementId(extra),
                StringDecoder.decode(""),
                1);
        return Observable.create(new Observable.OnSubscribe<RewardedVideoAd>() {
            @Override
            public void call(final Subscriber<? super RewardedVideoAd> subscriber) {
                NagaAdLoader nagaAdLoader = NagaAds.createAdLoader(context);
                nagaAdLoader.loadRewardedVideoAd(buildSlot(extra, userId), new NagaAdLoader.RewardedVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        MetisRecord.onAdFilled(nagaAdState, null, code);
                        subscriber.onError(new IOException(code + StringDecoder.decode("") + msg));
                    }

                    @Override
                    public void onRewardedVideoAdLoaded(RewardedVideoAd rewardedVideoAd) {
                        MetisRecord.onAdFilled(nagaAdState, rewardedVideoAd, 0);
                        if (rewardedVideoAd != null && rewardedVideoAd.isAvailable()) {
                            subscriber.onNext(rewardedVideoAd);
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRewardedVideoAdCached() {
                    }
                });
            }
        }).observeOn(Schedulers.computation())
                .map(new Func1<RewardedVideoAd, AD>() {
                    @Override
                    public AD call(RewardedVideoAd rewardedVideoAd) {
                        return new NagaRewardADWrapper(rewardedVideoAd, nagaAdState);
                    }
                });
    }

    private static NagaAdSlot buildSlot(String extra, String userId) {
        NagaAdReqEntity entity = NagaAdReqEntity.fromJsonString(extra);
        String placementId = null;
        String line_item_ids = null;
        String mediaExtra = null;
        if (entity != null) {
            placementId = entity.placementId;
            line_item_ids = entity.line_item_ids;
            mediaExtra = entity.getMediaExtraString();
        }
        NagaAdSlot.Builder builder = new NagaAdSlot.Builder()
                .placementId(placementId)
                .placementItemIds(line_item_ids)
                .mediaExtra(mediaExtra);
        if (!TextUtils.isEmpty(userId)) {
            builder.userId(userId);
        }
        return builder.build();
    }

    private String getPlacementId(String extra) {
        NagaAdReqEntity entity = NagaAdReqEntity.fromJsonString(extra);
        if (entity != null) {
            return entity.placementId;
        }
        return null;
    }

    @Override
    public void showBannerAd(Activity context, ViewGroup view, String extra, int width, int height, final ADListener adListener) {
    }

    @Override
    public void showInteractionAd(Activity context, String extra, int templateId, int adType, ADListener listener) {
        final AdRequestStateMessage nagaAdState = MetisRecord.createRequest(getSDKVersion(),
                AdConst.PLATFORM_ID_NAGA,
                getPlacementId(extra),
                StringDecoder.decode(""),
                1);
        NagaAdLoader nagaAdLoader = NagaAds.createAdLoader(context);
        nagaAdLoader.loadInterstitialAd(buildSlot(extra, null), new NagaAdLoader.InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoaded(InterstitialAd interstitialAd) {
                MetisRecord.onAdFilled(nagaAdState, interstitialAd, 0);
                if (interstitialAd != null && interstitialAd.isAvailable()) {
                    if (listener != null) {
                        listener.onADReady();
                    }
                    interstitialAd.setAdListener(new InterstitialAd.AdListener() {
                        @Override
                        public void onAdExposed() {
                            if (listener != null) {
                                listener.onADPresent();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            if (listener != null) {
                                listener.onADClicked();
                            }
                        }

                        @Override
                        public void onAdDismiss() {
                            if (listener != null) {
                                listener.onADDismissed();
                            }
                        }
                    });
                    interstitialAd.show(context);
                } else {
                    if (listener != null) {
                        listener.onADError(StringDecoder.decode(""));
                    }
                }
            }

            @Override
            public void onInterstitialAdCached() {
            }

            @Override
            public void onError(int code, String msg) {
                MetisRecord.onAdFilled(nagaAdState, null, code);
                if (listener != null) {
                    listener.onADError(code + StringDecoder.decode("") + msg);
                }
            }
        });
    }

    @Override
    public HybridManager getHybridAd(WebView webView) {
        return null;
    }
}

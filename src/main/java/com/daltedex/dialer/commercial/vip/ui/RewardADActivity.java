/*
 * Runs one ad for the slot id mTu and then returns to the caller. parseIntent reads the launch
 * options, and requestAd builds an AdPresenter from them. render, the AdPresenter.IView method,
 * receives the fetched ads and shows the first one whose raw type it supports. Each ad type gets
 * its own listener, and these report exposures and clicks and end the activity through
 * setContinue. GDT ads are shown from the getRewardCall callbacks once their video is cached.
 * mVideoAD holds the ad on screen so the listener reports can refer to it.
 */
package com.daltedex.dialer.commercial.vip.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.daltedex.ads.naga.InterstitialAd;
import com.daltedex.ads.naga.RewardedVideoAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.AbsGdtRewardAdCall;
import com.daltedex.ads.platform.impl.gdt.GdtRewardRaw;
import com.daltedex.ads.platform.impl.gdt.GdtSetAdCall;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.dialer.commercial.adbase.sspstat.SSPStat;
import com.daltedex.dialer.commercial.util.CommercialUtil;
import com.daltedex.metis.AdConst;
import com.elrobex.night.b;
import com.qq.e.comm.util.AdError;

import java.io.Serializable;
import java.util.List;

public class RewardADActivity extends BaseAppCompatActivity implements GdtSetAdCall , AdPresenter.IView{
    private static final String TAG = b.a("");
    /**
     * Set by render to the ad it chose to show. It stays null when no list entry has a supported
     * raw type, and render treats that as nothing to show.
     */
    private AD mVideoAD;
    private static final String sRequestFlag = b.a("");
    private static final String sTuFlag = b.a("");
    private static final String sRewardFlag = b.a("");

    private int mRequestCode;
    private int mTu;

    // 一天看广告次数
    private int mMaxTTRewardCount;

    private AdPresenter mRewardCommercialAdPresenter;

    /**
     * Stays false unless a RewardADExtra enables it. When true, render does not call cacheAD for a
     * GDT ad, and isPrefetchLoadAd returns this value.
     */
    private boolean mIsPrefetch = false;

    private RewardADExtra mRewardADExtra;


    /**
     * Older launch form that passes two int extras. parseIntent reads them back with a default of
     * 0, but only when no RewardADExtra is present.
     */
    public static void startForResult(Object object, int requestCode, int tu) {
        RewardADUtil.startForResult(object, requestCode, sRequestFlag, tu, sTuFlag);
    }

    /**
     * Launch form that puts every option in one serialized RewardADExtra under sRewardFlag.
     * parseIntent checks this key first.
     */
    public static void startForResult(Object object, RewardADExtra rewardADExtra) {
        RewardADUtil.startForResult(object, rewardADExtra, sRewardFlag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before requestAd, because the presenter is built with mTu.
        parseIntent();
        requestAd();
        sendBroadcast(new Intent(b.a("")));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the activity returns to the front, a true mRestartFinishReward ends it with
        // RESULT_OK. A false one ends it without setting a result, so the caller gets Android's
        // default RESULT_CANCELED unless setContinue already ran. A launch without a RewardADExtra
        // takes neither branch, and the activity stays open.
        if (mRewardADExtra != null && mRewardADExtra.mRestartFinishReward) {
            setContinue();
        }
        if (mRewardADExtra != null && ! mRewardADExtra.mRestartFinishReward) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter that requestAd created in onCreate.
        mRewardCommercialAdPresenter.destroy();
        sendBroadcast(new Intent(b.a("")));
    }

    private void parseIntent() {
        // A RewardADExtra takes priority. On the int-extra path, mMaxTTRewardCount stays 0 and
        // mIsPrefetch stays false. With a limit of 0, isAllowShow always allows, so no daily cap
        // applies.
        Serializable serializable = getIntent().getExtras().getSerializable(sRewardFlag);
        if (serializable != null) {
            mRewardADExtra = (RewardADExtra) serializable;
            mTu = mRewardADExtra.mTu;
            mRequestCode = mRewardADExtra.mRequestCode;
            mMaxTTRewardCount = mRewardADExtra.mTTRewardCount;
            mIsPrefetch = mRewardADExtra.mIsPrefetchLoadAd;
        } else {
            mRequestCode = getIntent().getIntExtra(sRequestFlag, 0);
            mTu = getIntent().getIntExtra(sTuFlag, 0);
        }
    }

    private void requestAd() {
        mRewardCommercialAdPresenter = new AdPresenter(this, this, mTu, 1);
        mRewardCommercialAdPresenter.fetchIfNeeded();
    }


    /**
     * Returns RESULT_OK with an empty Intent and finishes. The close, skip, error and no-ad paths
     * all end here, so the caller sees RESULT_OK even when no ad was watched.
     */
    private void setContinue() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
        Log.i(TAG, b.a(""));
    }


    @Override
    public void render(List<AD> list) {
        if (!CommercialUtil.isEmpty(list)) {
            Log.i(TAG, b.a("") + list.size());
            for (AD ad : list) {
                // Takes the first matching ad and then stops. Suppose the daily check fails, with
                // a limit of 3 and a count of 4 today. A TT reward ad then matches none of the
                // later branches, so the loop moves on to the next ad in the list.
                if (ad.getRaw() instanceof TTRewardVideoAd && RewardADUtil.isAllowShow(mTu, mMaxTTRewardCount)) {
                    mVideoAD = ad;
                    TTRewardVideoAd videoAd = (TTRewardVideoAd) ad.getRaw();
                    videoAd.setRewardAdInteractionListener(getTTRewardCall());
                    videoAd.showRewardVideoAd(this);
                    // The count goes up as soon as the ad is shown, not when it completes, so a
                    // closed or skipped ad still counts toward today's limit.
                    RewardADUtil.addCount(mTu);
                    Log.i(TAG, b.a(""));
                    break;
                } else if (ad.getRaw() instanceof GdtRewardRaw) {
                    mVideoAD = ad;
                    GdtRewardRaw gdtRewardRaw = (GdtRewardRaw) ad.getRaw();
                    // A GDT ad is not displayed here. onGDTVideoCached in getRewardCall calls
                    // showAD once the video is cached.
                    if (!mIsPrefetch) {
                        gdtRewardRaw.cacheAD();
                    }
                    Log.i(TAG, b.a(""));
                    break;
                } else if (ad.getRaw() instanceof TTFullScreenVideoAd){
                    mVideoAD = ad;
                    TTFullScreenVideoAd fullScreenVideoAd = (TTFullScreenVideoAd) ad.getRaw();
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(getTTFullCall());
                    fullScreenVideoAd.showFullScreenVideoAd(this);
                    TLog.e(TAG, b.a(""));
                    break;
                } else if (ad.getRaw() instanceof InterstitialAd) {
                    mVideoAD = ad;
                    InterstitialAd interstitialAd = (InterstitialAd) ad.getRaw();
                    interstitialAd.setAdListener(new NagaInterstitialListener());
                    interstitialAd.show(this);
                    TLog.i(TAG, b.a(""));
                    break;
                } else if (ad.getRaw() instanceof RewardedVideoAd) {
                    mVideoAD = ad;
                    RewardedVideoAd videoAd = (RewardedVideoAd) ad.getRaw();
                    videoAd.setAdListener(new NagaRewardListener());
                    videoAd.show(this);
                    TLog.i(TAG, b.a(""));
                    break;
                }
            }
            // If no entry matched, no listener was attached that could later call setContinue, so
            // the activity finishes at once.
            if (mVideoAD == null) {
                setContinue();
                return;
            }
        } else {
            // An empty or null list ends the activity at once with RESULT_OK.
            Log.i(TAG, b.a(""));
            setContinue();
        }
    }


    /**
     * Reports exposures and clicks straight to SSPStat under the Toutiao platform id instead of
     * through the presenter. Closing and skipping both end the activity.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getTTFullCall() {
        return new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                try {
                    // Any exception from the stat call is swallowed, so a failed report cannot
                    // break the ad callback.
                    SSPStat.getInst().ed(AdConst.PLATFORM_ID_TOUTIAO, mTu, 1, 0, "", "", "", "", "", "");
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdVideoBarClick() {
                SSPStat.getInst().click(AdConst.PLATFORM_ID_TOUTIAO, mTu, 1);
            }

            @Override
            public void onAdClose() {
                setContinue();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {
                setContinue();
            }
        };
    }

    /**
     * Exposures and clicks go through the presenter together with mVideoAD. Only a close or a
     * video error ends the activity; a skip or a reward does nothing here.
     */
    private TTRewardVideoAd.RewardAdInteractionListener getTTRewardCall() {
        return new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                try {
                    mRewardCommercialAdPresenter.onNativeExposed(null, mVideoAD);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdVideoBarClick() {
                try {
                    mRewardCommercialAdPresenter.onNativeClicked(null, mVideoAD);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdClose() {
                setContinue();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                setContinue();
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s) {

            }

            @Override
            public void onSkippedVideo() {

            }
        };
    }


    @Override
    public AbsGdtRewardAdCall getRewardCall() {
        return new AbsGdtRewardAdCall() {
            @Override
            public void onGDTVideoCached(GdtRewardRaw gdtRewardRaw) {
                super.onGDTVideoCached(gdtRewardRaw);
                gdtRewardRaw.showAD();
            }

            @Override
            public void onGDTADExpose(GdtRewardRaw gdtRewardRaw) {
                SSPStat.getInst().ed(AdConst.PLATFORM_ID_TENCENT, mTu, 1, 0, "", "", "", "", "", "");
            }

            @Override
            public void onGDTReward(GdtRewardRaw gdtRewardRaw) {
                gdtRewardRaw.showAD();
            }

            @Override
            public void onGDTADClick(GdtRewardRaw gdtRewardRaw) {
                SSPStat.getInst().click(AdConst.PLATFORM_ID_TENCENT, mTu, 1);
            }

            @Override
            public void onGDTError(GdtRewardRaw gdtRewardRaw, AdError adError) {
                super.onGDTError(gdtRewardRaw, adError);
                setContinue();
            }

            @Override
            public void onGDTADClose(GdtRewardRaw gdtRewardRaw) {
                super.onGDTADClose(gdtRewardRaw);
                setContinue();
            }

            @Override
            public void onGDTADShow(GdtRewardRaw gdtRewardRaw) {
            }
        };
    }

    @Override
    public boolean isPrefetchLoadAd() {
        Log.i(TAG, b.a("") + mIsPrefetch);
        return mIsPrefetch;
    }


    /**
     * Listener for Naga rewarded videos. Exposures and clicks go through the presenter with
     * mVideoAD, and a dismiss or a video error ends the activity. Reward and completion events are
     * ignored.
     */
    private class NagaRewardListener implements RewardedVideoAd.AdListener {

        @Override
        public void onAdExposed() {
            mRewardCommercialAdPresenter.onNativeExposed(null, mVideoAD);
        }

        @Override
        public void onAdRewarded(boolean isRewardVerify, String rewardName, int rewardAmount) {

        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onAdClicked() {
            mRewardCommercialAdPresenter.onNativeClicked(null, mVideoAD);

        }

        @Override
        public void onAdDismiss() {
            setContinue();
        }

        @Override
        public void onVideoError() {
            setContinue();
        }
    }

    /**
     * Listener for Naga interstitials. Stats go straight to SSPStat under the Naga platform id,
     * and a dismiss ends the activity.
     */
    private class NagaInterstitialListener implements InterstitialAd.AdListener {

        @Override
        public void onAdExposed() {
            SSPStat.getInst().ed(AdConst.PLATFORM_ID_NAGA, mTu, 1, 0, "", "", "", "", "", "");
        }

        @Override
        public void onAdClicked() {
            SSPStat.getInst().click(AdConst.PLATFORM_ID_NAGA, mTu, 1);
        }

        @Override
        public void onAdDismiss() {
            setContinue();
        }
    }
}

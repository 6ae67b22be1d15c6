/*
 * Activity with an empty layout that fetches reward videos for one tu, plays the first usable one
 * and then finishes. onCreate reads the tu and the source from the intent, starts an AdPresenter
 * fetch and posts itself as a 10-second timeout. render takes the first ad whose raw object is one
 * of three video types; if it finds none, it goes straight to setContinue. Each video type's
 * callbacks end in either setContinue or setResult plus finish. For source 42, openChannelDB
 * records the unlock and setResult returns the launch bundle.
 */
package com.daltedex.module_callershow.commercial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.daltedex.ads.naga.RewardedVideoAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.AbsGdtRewardAdCall;
import com.daltedex.ads.platform.impl.gdt.GdtRewardRaw;
import com.daltedex.ads.platform.impl.gdt.GdtSetAdCall;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.dialer.commercial.adbase.sspstat.SSPStat;
import com.daltedex.dialer.commercial.adbase.util.DataRecordUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.mycallershow.CallStyleItemActivity;
import com.daltedex.module_callershow.util.RewardAdUtil;
import com.daltedex.module_callershow.util.UnlockUtil;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class CallerShowTTRewardActivity extends BaseAppCompatActivity implements TTRewardVideoAd.RewardAdInteractionListener, GdtSetAdCall, AdPresenter.IView, Runnable {
    private String TAG = "CallerShowTTRewardActivityTAG";
    private AdPresenter mRewardCommercialAdPresenter;
    private android.os.Handler mHanler;
    public static final int DEFAULT_TU = 811;
    /**
     * Becomes true once render has picked a video; render's fallback and the timeout in run both
     * read it.
     */
    private boolean playAd = false;
    private Handler mHandler;
    public static final String TT_TAG_TU = "TT_TAG_TU";
    public static final String TT_TAG_FROM = "TT_TAG_FROM";
    public static final String TT_TAG_FETCH_BUNDLE = "TT_TAG_FETCH_BUNDLE";
    public static final String TT_AD_SHOWN_TAG_PREFIX = "TT_AD_SHOWN_TAG_PREFIX";
    public static final int TT_FROM_SOURCE_LITTLE_SISTER = 42;

    /**
     * Set only for source 42. openChannelDB and setResult read it only in that case.
     */
    private Bundle mBundle;

    private int mFromSource = -1;

    private int mTU = DEFAULT_TU;

    /**
     * The ad now playing; it is passed to the presenter for exposure and click reporting and
     * cleared when playback ends.
     */
    private AD mVideoAD;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout so run cannot call finish on a destroyed activity.
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CallerShowTTRewardActivity.class);
        // A context that is not an Activity needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_layout_empty);
        mHandler = new Handler();
        playAd = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        mTU = getIntent().getIntExtra(CallerShowTTRewardActivity.TT_TAG_TU, DEFAULT_TU);
        mFromSource = getIntent().getIntExtra(TT_TAG_FROM, -1);
        // For this source the caller's bundle comes back unchanged in the result intent, and its
        // TT_TAG_CAT_ID drives the request and unlock stats.
        if (mFromSource == TT_FROM_SOURCE_LITTLE_SISTER) {
            mBundle = getIntent().getBundleExtra(CallerShowTTRewardActivity.TT_TAG_FETCH_BUNDLE);
            int catId = mBundle.getInt("TT_TAG_CAT_ID", -1);
            TLog.i(TAG, "record stat catId at onCreate : " + catId);
            StatRecorder.record("path_matrix_caller_show", "key_tab_tt_unlock_ad_request", catId);
        }
        DataRecordUtil.setTrigger(mTU, 0);

        // The activity serves as the presenter's view, so results come back through render.
        mRewardCommercialAdPresenter = new AdPresenter(this, this, mTU, 3);
        mRewardCommercialAdPresenter.fetchIfNeeded();
        // After 10000 ms, run finishes the screen if no video was chosen.
        mHandler.postDelayed(this, 10000);
    }

    @Override
    public void render(List<AD> adList) {
        if (!CommercialUtil.isEmpty(adList)) {
            Log.i(TAG, "renderAd Ad ads size: " + adList.size());
            // The first matching ad wins. A TTRewardVideoAd also needs isAllowTTReward; otherwise
            // it matches no branch and is skipped. For example, with [TT ad, GdtRewardRaw ad] and
            // TT not allowed, the second ad is chosen.
            for (AD ad : adList) {
                if (ad.getRaw() instanceof TTRewardVideoAd && RewardAdUtil.isAllowTTReward()) {
                    mVideoAD = ad;
                    TTRewardVideoAd raw = (TTRewardVideoAd) ad.getRaw();
                    raw.setRewardAdInteractionListener(this);
                    raw.showRewardVideoAd(this);
                    Log.i(TAG, "get_TTRewardVideoAd");
                    playAd = true;
                    break;
                } else if (ad.getRaw() instanceof GdtRewardRaw) {
                    mVideoAD = ad;
                    ((GdtRewardRaw) ad.getRaw()).cacheAD();
                    Log.i(TAG, "get_GdtRewardRaw");
                    playAd = true;
                    break;
                } else if (ad.getRaw() instanceof RewardedVideoAd) {
                    mVideoAD = ad;
                    RewardedVideoAd raw = (RewardedVideoAd) ad.getRaw();
                    raw.setAdListener(new NagaRewardListener());
                    raw.show(this);
                    TLog.i(TAG, "get_nagaRewardedVideoAd");
                    // playAd is set on this branch too, so the screen stays open until the
                    // listener calls setContinue.
                    playAd = true;
                    break;
                }
            }
        }
        // With an empty list or no usable ad, setContinue runs at once, so the flag, pref and
        // unlock are recorded without any video.
        if (!playAd) {
            setContinue();
        }
    }

    /**
     * All three ending events go through setContinue; the reward callback does nothing.
     */
    private class NagaRewardListener implements RewardedVideoAd.AdListener {

        @Override
        public void onAdExposed() {
            SSPStat.getInst().ed(118, mTU, 1, 0, "", "", "", "", "", "");
        }

        @Override
        public void onAdClicked() {
            SSPStat.getInst().click(118, mTU, 1);
        }

        @Override
        public void onAdRewarded(boolean b, String s, int i) {

        }

        @Override
        public void onAdDismiss() {
            mVideoAD = null;
            setContinue();
        }

        @Override
        public void onVideoComplete() {
            mVideoAD = null;
            setContinue();
        }

        @Override
        public void onVideoError() {
            mVideoAD = null;
            setContinue();
        }
    }

    /**
     * Shared success path: it marks a pending ad on CallStyleItemActivity, stores the reward-ad
     * time pref, records the unlock, sets the result and finishes.
     */
    private void setContinue() {
        CallStyleItemActivity.sHasPendingAd = true;
        PrefUtil.setKey("pref_ttdraw_count", CallerEntry.getTTRewardAdTime());

        openChannelDB();
        setResult();
        finish();
    }

    /**
     * Does not set a result or record an unlock; it only sets the pending flag and closes.
     */
    @Override
    public void run() {
        // no ad started playing within the timeout
        if (!playAd) {
            CallStyleItemActivity.sHasPendingAd = true;
            finish();
        }
    }

    @Override
    public AbsGdtRewardAdCall getRewardCall() {
        return new AbsGdtRewardAdCall() {
            @Override
            public void onGDTVideoCached(GdtRewardRaw gdtAd) {
                super.onGDTVideoCached(gdtAd);
                Log.e(TAG, "onGDTVideoCached");
                gdtAd.showAD();
            }

            @Override
            public void onGDTADLoad(GdtRewardRaw gdtAd) {
                super.onGDTADLoad(gdtAd);
            }

            @Override
            public void onGDTADShow(GdtRewardRaw gdtAd) {
                Log.e(TAG, "onGDTADShow");
            }

            @Override
            public void onGDTADExpose(GdtRewardRaw gdtAd) {
                Log.e(TAG, "onGDTADExpose");
                SSPStat.getInst().ed(101, mTU, 1, 0, "", "", "", "", "", "");
            }

            @Override
            public void onGDTADClick(GdtRewardRaw gdtAd) {
                Log.e(TAG, "onGDTADClick");
                SSPStat.getInst().click(101, mTU, 1);
            }

            // Records the unlock but leaves the screen open; onGDTADClose later sets the result
            // and finishes.
            @Override
            public void onGDTVideoComplete(GdtRewardRaw gdtAd) {
                super.onGDTVideoComplete(gdtAd);
                Log.e(TAG, "onGDTVideoComplete");

                CallStyleItemActivity.sHasPendingAd = true;
                PrefUtil.setKey("pref_ttdraw_count", CallerEntry.getTTRewardAdTime());
                openChannelDB();
            }

            @Override
            public void onGDTReward(GdtRewardRaw gdtAd) {

            }

            // An error is handled like a finished video: setContinue still unlocks and returns the
            // bundle.
            @Override
            public void onGDTError(GdtRewardRaw gdtAd, AdError adError) {
                super.onGDTError(gdtAd, adError);
                Log.e(TAG, "onGDTError_fail");
                if (adError != null) {
                    Log.e(TAG, "onGDTError : " + adError.getErrorMsg());
                    Log.e(TAG, "onGDTMessage : " + adError.getErrorCode());
                }
                mVideoAD = null;
                setContinue();
            }

            @Override
            public void onGDTADClose(GdtRewardRaw gdtAd) {
                super.onGDTADClose(gdtAd);
                Log.e(TAG, "onGDTADClose");
                mVideoAD = null;
                setResult();
                finish();
            }
        };
    }

    @Override
    public boolean isPrefetchLoadAd() {
        return false;
    }


    @Override
    public void onAdShow() {
        Log.e(TAG, "onAdShow");
        // Exposure and click for a TTRewardVideoAd are reported through the presenter using the ad
        // saved in render.
        mRewardCommercialAdPresenter.onNativeExposed(null, mVideoAD);
    }

    @Override
    public void onAdVideoBarClick() {
        Log.e(TAG, "onAdVideoBarClick");
        mRewardCommercialAdPresenter.onNativeClicked(null, mVideoAD);
    }

    @Override
    public void onAdClose() {
        Log.e(TAG, "onAdClose");
        mVideoAD = null;
        setResult();
        finish();

    }

    @Override
    public void onVideoComplete() {
        Log.e(TAG, "onVideoComplete");
        // The flag and pref update only for the default tu, while openChannelDB runs for every tu
        // and acts only for source 42.
        if (mTU == DEFAULT_TU) {
            CallStyleItemActivity.sHasPendingAd = true;
            PrefUtil.setKey("pref_ttdraw_count", CallerEntry.getTTRewardAdTime());
        }
        openChannelDB();
    }

    private void openChannelDB() {
        // For catId 5, this sets the pref key TT_AD_SHOWN_TAG_PREFIX5 to false and records the
        // unlock time for channel 5.
        if (mFromSource == TT_FROM_SOURCE_LITTLE_SISTER) {
            int catId = mBundle.getInt("TT_TAG_CAT_ID", -1);
            TLog.i(TAG, "record stat catId at video complete: " + catId);
            StatRecorder.record("path_matrix_caller_show", "key_tab_tt_unlock_ad_done", catId);
            PrefUtil.setKey(TT_AD_SHOWN_TAG_PREFIX + catId, false);
            UnlockUtil.recordChannelUnLockTime(catId);
        }
    }

    private void setResult() {
        // Only source 42 gets RESULT_OK with its bundle; other callers get no explicit result.
        if (mFromSource == TT_FROM_SOURCE_LITTLE_SISTER) {
            Intent intent = new Intent();
            intent.putExtra(TT_TAG_FETCH_BUNDLE, mBundle);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void onVideoError() {
        Log.e(TAG, "onVideoError");

        CallStyleItemActivity.sHasPendingAd = true;
        finish();
        mVideoAD = null;
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        Log.e(TAG, "onRewardVerify:" + rewardVerify + "|||" + rewardAmount + "|||" + rewardName);
    }

    @Override
    public void onSkippedVideo() {

    }
}

package com.daltedex.module_idiomhero.commercial;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.daltedex.ads.naga.RewardedVideoAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.AbsGdtRewardAdCall;
import com.daltedex.ads.platform.impl.gdt.GdtRewardRaw;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_idiomhero.crosswords.dialog.AdLoadingDialog;
import com.daltedex.module_idiomhero.utils.NetworkUtil;
import com.elrobex.night.b;

import java.util.List;

public class RewardVideoAdHelper implements TTRewardVideoAd.RewardAdInteractionListener, IAdView {
    private static final String TAG = b.a("");

    private CommercialAdPresenter mAdPresenter;
    private AD mRewardVideoAd;
    private AdLoadingDialog loadingDialog;
    private View mCurrentView;
    private List mPayloads = null;
    private Context mContext;

    private IVideoRewardCallback callback;
    private boolean ttRewarded = false;
    private AbsGdtRewardAdCall gdtAdCall = new AbsGdtRewardAdCall() {

        boolean gdtRewarded = false;

        @Override
        public void onGDTVideoCached(GdtRewardRaw raw){
            super.onGDTVideoCached(raw);
        }
        @Override
        public void onGDTADLoad(GdtRewardRaw raw){
            super.onGDTADLoad(raw);
            raw.showAD();
        }
        @Override
        public void onGDTADShow(GdtRewardRaw raw){
            TLog.i(TAG, b.a(""), mRewardVideoAd);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            mAdPresenter.onNativeExposed(null, mRewardVideoAd);
            checkVideoMaximizing();
        }
        @Override
        public void onGDTADExpose(GdtRewardRaw raw){
            TLog.i(TAG, b.a(""), mRewardVideoAd);
        }
        @Override
        public void onGDTReward(GdtRewardRaw raw){
            TLog.i(TAG, b.a(""), mRewardVideoAd);
            gdtRewarded = true;
        }
        @Override
        public void onGDTADClick(GdtRewardRaw raw){
            TLog.i(TAG, b.a(""), mRewardVideoAd);
            mAdPresenter.onNativeClicked(null, mRewardVideoAd);
        }
        @Override
        public void onGDTADClose(GdtRewardRaw raw){
            TLog.i(TAG, b.a(""), mRewardVideoAd);
            super.onGDTADClose(raw);
            mRewardVideoAd = null;
            if (callback != null && gdtRewarded) {
                callback.onVideoClosed(mCurrentView, mPayloads);
                mCurrentView = null;
                gdtRewarded = false;
            }
        }

        @Override
        public void onGDTVideoComplete(GdtRewardRaw raw){
            super.onGDTVideoComplete(raw);
            if (callback != null) {
                callback.onVideoComplete(mCurrentView, mPayloads);
            }
        }

    };

    private RewardedVideoAd.AdListener nagaAdListener = new RewardedVideoAd.AdListener() {

        boolean nagaRewarded = false;
        @Override
        public void onAdExposed() {
            TLog.i(TAG, b.a(""));
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            mAdPresenter.onNativeExposed(null, mRewardVideoAd);
            checkVideoMaximizing();
        }

        @Override
        public void onAdClicked() {
            TLog.i(TAG, b.a(""));
            mAdPresenter.onNativeClicked(null, mRewardVideoAd);
        }

        @Override
        public void onAdDismiss() {
            TLog.i(TAG, b.a(""));
            mRewardVideoAd = null;
            if (callback != null && nagaRewarded) {
                callback.onVideoClosed(mCurrentView, mPayloads);
                mCurrentView = null;
                nagaRewarded = false;
            }
        }

        @Override
        public void onVideoComplete() {
            TLog.i(TAG, b.a(""));
            if (callback != null) {
                callback.onVideoComplete(mCurrentView, mPayloads);
            }
        }

        @Override
        public void onVideoError() {
            TLog.i(TAG, b.a(""));
        }

        @Override
        public void onAdRewarded(boolean rewardVerify, String rewardName, int rewardAmount) {
            TLog.i(TAG, b.a("") + rewardVerify + b.a("") + rewardName + b.a("") + rewardAmount);
            nagaRewarded = true;
        }
    };

    public RewardVideoAdHelper(Context context, int placeNumber) {
        mContext = context;
        mAdPresenter = new CommercialAdPresenter(context, placeNumber, this, 1);
    }

    private void fetchRewardAd() {
        TLog.i(TAG, b.a(""));
        mAdPresenter.fetchIfNeeded();
    }

    public void setCallback(IVideoRewardCallback callback) {
        if (this.callback == null) {
            this.callback = callback;
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        ttRewarded = rewardVerify;
    }

    @Override
    public void renderAd(List<AD> list) {
        TLog.i(TAG, b.a("") + list);
        for (AD ad : list) {
            TLog.i(TAG, b.a("") + ad.getRaw());
            if (ad.getRaw() instanceof TTRewardVideoAd
                    || ad.getRaw() instanceof GdtRewardRaw
                    || ad.getRaw() instanceof RewardedVideoAd
                    ) {
                mRewardVideoAd = ad;
                break;
            }
        }
        showAd();
    }

    public void startRewardAD(View view, List payloads) {
        if (!NetworkUtil.isConnected(mContext)) {
            String noInternetHint = mContext.getString(R.string.no_internet_hint);
            Toast.makeText(view.getContext(), noInternetHint, Toast.LENGTH_SHORT).show();
            return;
        }
        TLog.i(TAG, b.a("") + view);
        mRewardVideoAd = null;
        mCurrentView = view;
        if (payloads != null) {
            mPayloads = payloads;
        }
        if (checkVideoCount()) {
            if (callback != null) {
                callback.onVideoFull(mCurrentView, mPayloads);
            }
        } else {
            loadingDialog = new AdLoadingDialog();
            loadingDialog.setDialogTouchUnCancelable();
            loadingDialog.show(mContext);
            fetchRewardAd();
        }
    }

    public boolean checkVideoCount(){
        return false;
    }

    private void checkVideoMaximizing(){

    }


    private void showAd() {
        if (mRewardVideoAd != null) {
            if (mRewardVideoAd.getRaw() instanceof TTRewardVideoAd) {
                TLog.i(TAG, b.a(""));
                TTRewardVideoAd ttAd = ((TTRewardVideoAd) mRewardVideoAd.getRaw());
                ttAd.setRewardAdInteractionListener(this);
                ttAd.showRewardVideoAd((Activity) mContext);
            } else if (mRewardVideoAd.getRaw() instanceof GdtRewardRaw) {
                TLog.i(TAG, b.a(""));
                GdtRewardRaw gdtRewardRaw = (GdtRewardRaw) mRewardVideoAd.getRaw();
                gdtRewardRaw.setGdtRewardAdCall(gdtAdCall);
                gdtRewardRaw.showAD();
            }else if (mRewardVideoAd.getRaw() instanceof RewardedVideoAd) {
                RewardedVideoAd ad = (RewardedVideoAd) mRewardVideoAd.getRaw();
                ad.setAdListener(nagaAdListener);
                ad.show((Activity) mContext);
            }
        } else {
            TLog.i(TAG, b.a(""));
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (callback != null) {
                callback.onVideoFailed(mCurrentView, mPayloads);
                mCurrentView = null;
            }
        }
    }

    @Override
    public void onAdShow() {
        TLog.i(TAG, b.a(""), mRewardVideoAd);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        mAdPresenter.onNativeExposed(null, mRewardVideoAd);
        checkVideoMaximizing();
    }

    @Override
    public void onAdVideoBarClick() {
        TLog.i(TAG, b.a(""), mRewardVideoAd);
        mAdPresenter.onNativeClicked(null, mRewardVideoAd);
    }

    @Override
    public void onAdClose() {
        TLog.i(TAG, b.a(""));
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        mRewardVideoAd = null;
        if (callback != null && ttRewarded) {
            callback.onVideoClosed(mCurrentView, mPayloads);
            mCurrentView = null;
            ttRewarded = false;
        }
    }

    @Override
    public void onSkippedVideo() {
        TLog.i(TAG, b.a(""));
    }

    @Override
    public void onVideoComplete() {
        /**
         * 视频播放完成之后的回调
         */
        TLog.i(TAG, b.a(""));
        if (callback != null) {
            callback.onVideoComplete(mCurrentView, mPayloads);
        }
    }

    @Override
    public void onVideoError() {
        /**
         * 视频错误回调
         */
        TLog.i(TAG, b.a(""));
    }

    public void onDestroy() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }
        if (mAdPresenter != null) {
            mAdPresenter.onDestroy();
        }
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        if (callback != null) {
            callback = null;
        }
    }
}

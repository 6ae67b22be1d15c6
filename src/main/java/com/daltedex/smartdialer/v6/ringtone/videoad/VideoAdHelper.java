package com.daltedex.smartdialer.v6.ringtone.videoad;

import android.app.Activity;
import android.content.Intent;

import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.interfaces.IRwardAdListener;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.smartdialer.commercial.utils.CollectionUtils;
import com.daltedex.lottery.utils.HasUtil;
import com.elrobex.night.b;

import java.util.Iterator;
import java.util.List;

class VideoAdHelper implements IAdView,
        IRwardAdListener,
        VideoAdAdapterLifecycle,
        VideoAdCommand
{

    private static final String TAG = b.a("");

    static final String KEY_VERIFY_P1 = b.a("");
    static final String KEY_VERIFY_P2 = b.a("");
    static final String KEY_VERIFY_P3 = b.a("");

    private Activity mActivity;

    private int mTu;
    private VideoAdEventListener mOnVideoAdEventListener;
    private EventVideoAd mEventVideoAd = new EventVideoAd(0);

    private CommercialAdPresenter mAdPresenter;

    private AdRequestListener mAdRequestListener;

    private AD mAd;

    @SuppressWarnings("WeakerAccess")
    VideoAdHelper(int tu, Activity activity, VideoAdEventListener callback) {
        mTu = tu;
        mActivity = activity;
        mOnVideoAdEventListener = callback;
    }

    public void fetchAd(AdRequestListener request) {
        TLog.i(TAG, b.a(""));
        mAdPresenter = new CommercialAdPresenter(mActivity, mTu, this, 1);
        mAdPresenter.fetchIfNeeded();

        mAdRequestListener = request;
        onBeginning();
    }

    @Override
    public void renderAd(List<AD> ads) {
        if(CollectionUtils.isEmpty(ads)) {
            TLog.e(TAG, b.a(""));
            if (mAdRequestListener != null) {
                mAdRequestListener.onRequestError();
            }
            onFinish();
        } else {
            TLog.i(TAG, b.a("") + ads.size());
            Iterator<AD> iterator = ads.iterator();

            if (iterator.hasNext()) {
                mAd = iterator.next();
            }

            if (mAdRequestListener != null) {
                mAdRequestListener.onAdRequestDone();
            }
        }
    }

    @Override
    public void onAdShow() {
        TLog.e(TAG, b.a(""));
        mOnVideoAdEventListener.onVideoAdEventChanged(mEventVideoAd.setType(EventVideoAd.SHOW));
    }

    @Override
    public void onAdVideoBarClick() {
        TLog.e(TAG, b.a(""));
        mOnVideoAdEventListener.onVideoAdEventChanged(mEventVideoAd.setType(EventVideoAd.CLICK));
    }

    @Override
    public void onAdClose() {
        TLog.e(TAG, b.a(""));
        mOnVideoAdEventListener.onVideoAdEventChanged(new EventVideoAd(EventVideoAd.CLOSE));
        onFinish();
    }

    @Override
    public void onVideoComplete() {
        TLog.e(TAG, b.a(""));
        mOnVideoAdEventListener.onVideoAdEventChanged(mEventVideoAd.setType(EventVideoAd.COMPLETE));
    }

    @Override
    public void onSkippedVideo() {
        TLog.i(TAG, b.a(""));
        mOnVideoAdEventListener.onVideoAdEventChanged(mEventVideoAd.setType(EventVideoAd.SKIPPED));
    }

    @Override
    public void onVideoError() {
        TLog.e(TAG, b.a(""));
        mOnVideoAdEventListener.onVideoAdEventChanged(mEventVideoAd.setType(EventVideoAd.ERROR));
        onFinish();
    }

    @Override
    public void onBeginning() {
        mOnVideoAdEventListener.onVideoAdEventChanged(mEventVideoAd.setType(EventVideoAd.BEGINNING));
    }

    @Override
    public void onFinish() {
        TLog.i(TAG, b.a(""));

        mAd = null;
        mActivity = null;

        mOnVideoAdEventListener.onVideoAdEventChanged(mEventVideoAd.setType(EventVideoAd.FINISH));

        if (mAdPresenter != null) {
            mAdPresenter.onDestroy();
        }
    }

    @Override
    public void onFailure() {
        mOnVideoAdEventListener.onVideoAdEventChanged(mEventVideoAd.setType(EventVideoAd.FAILURE));
    }

    @Override
    public boolean show() {
        if(HasUtil.hasNull(mActivity, mAd)) return false;
        mAdPresenter.showRewardAd(mActivity, mAd, this);
        mActivity.sendBroadcast(new Intent(b.a("")));
        return true;
    }
}

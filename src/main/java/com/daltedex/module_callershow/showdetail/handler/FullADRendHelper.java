/*
 * Drives full-screen ad display for an activity. It asks an AdPresenter to fetch ads in two cases:
 * when an EventShowDetail arrives on the bus, or when onResume finds all of FullADManager's gates
 * open. It then shows the first supported ad that reaches render and forwards that ad's exposure
 * and click callbacks back to the presenter. onDestroy drops the bus subscription.
 */
package com.daltedex.module_callershow.showdetail.handler;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.daltedex.ads.naga.InterstitialAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.dialer.base.advertisement.util.NetworkUtil;
import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventShowDetail;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class FullADRendHelper implements
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener,
        AdPresenter.IView,
        Observer<EventShowDetail> {

    private AdPresenter mAdPresenter;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private Activity mActivity;
    private CompositeSubscription mCompositeSubscription;
    private AD mAD;

    /**
     * Subscribes this object to EventShowDetail events, observed on the main thread, so onNext
     * runs there for bus events.
     */
    public FullADRendHelper(Activity activity) {
        mActivity = activity;
        mCompositeSubscription = new CompositeSubscription();
        mAdPresenter = new AdPresenter(mActivity, this, 808, 3);
        mCompositeSubscription.add(CsBus.getIns().toObservable(EventShowDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this));
    }

    public void onResume() {
        TLog.e(FullADManager.TAG, "isSatisfyScrollCount : " + FullADManager.getInstance().isSatisfyScrollCount());
        // The conditions short-circuit in order. checkInterval and needPopFullAD both write
        // preferences when they pass, so checkInterval can record a new time even when
        // needPopFullAD then refuses. VIP users and offline devices skip every FullADManager
        // check.
        if (!VIP.sIsVip
                && mActivity != null
                && NetworkUtil.isNetworkAvailable()
                && FullADManager.getInstance().isSatisfyScrollCount()
                && FullADManager.getInstance().checkInterval()
                && FullADManager.getInstance().needPopFullAD()) {

            TLog.e(FullADManager.TAG, "show_mTTFullScreenVideoAd");
            // The scroll flag is cleared before fetching, so a later resume within the 5000 ms
            // window does not start a second fetch.
            FullADManager.getInstance().setScrollCountStatus(false);
            // Calls onNext directly rather than posting to the bus, so only this helper fetches.
            onNext(new EventShowDetail());
        }
    }

    public void onDestroy() {
        // Once cleared, bus events no longer reach onNext; onResume can still call it directly.
        mCompositeSubscription.clear();
    }

    // Observer<EventShowDetail>
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNext(EventShowDetail eventShowDetail) {
        // Both bus events and onResume end here. The presenter's fetchIfNeeded decides whether a
        // fetch actually happens.
        mAdPresenter.fetchIfNeeded();
    }

    // AdPresenter.IView
    @Override
    public void render(List<AD> adList) {
        // Only the first ad whose raw object is a TTFullScreenVideoAd or an InterstitialAd is
        // shown; other types are skipped, and the loop returns after showing one. mAD is kept so
        // the exposure and click callbacks report that same ad.
        if (adList != null) {
            for (AD ad : adList) {
                if (ad.getRaw() instanceof TTFullScreenVideoAd) {
                    mAD = ad;
                    mTTFullScreenVideoAd = (TTFullScreenVideoAd) ad.getRaw();
                    TLog.e(FullADManager.TAG, "get_mTTFullScreenVideoAd");
                    mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
                    mTTFullScreenVideoAd.showFullScreenVideoAd(mActivity);
                    return;
                } else if (ad.getRaw() instanceof InterstitialAd) {
                    mAD = ad;
                    InterstitialAd interstitialAd = (InterstitialAd) ad.getRaw();
                    interstitialAd.setAdListener(new NagaInterstitialListener());
                    interstitialAd.show(mActivity);
                    TLog.i(FullADManager.TAG, "get_interstitialAd");
                    return;
                }
            }
        }
    }

    // TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    @Override
    public void onAdShow() {
        // Reports exposure here, and clicks in onAdVideoBarClick, for the ad stored by render.
        // Nothing is reported if no ad has been stored.
        if (mAD != null) {
            mAdPresenter.onNativeExposed(null, mAD);
            TLog.e(FullADManager.TAG, "onAdShow");
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (mAD != null) {
            mAdPresenter.onNativeClicked(null, mAD);
            TLog.e(FullADManager.TAG, "onAdVideoBarClick");
        }
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {

    }

    /**
     * Attached only after render has stored mAD, so these callbacks report that ad.
     */
    private class NagaInterstitialListener implements InterstitialAd.AdListener {

        @Override
        public void onAdExposed() {
            mAdPresenter.onNativeExposed(null, mAD);
        }

        @Override
        public void onAdClicked() {
            mAdPresenter.onNativeClicked(null, mAD);
        }

        @Override
        public void onAdDismiss() {

        }
    }
}

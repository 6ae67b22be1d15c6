package com.daltedex.smartdialer.commercial.foreground;

import android.view.View;

import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.lottery.utils.CollectionUtils;
import com.elrobex.night.b;

class BackAdManager {
    private static final String TAG = b.a("");
    private static volatile BackAdManager sInstance;
    private AdItemWrapper mAdItemWrapper;
    private CommercialAdPresenter mAdPresenter;
    public CommercialAdPresenter getAdPresenter() {
        return mAdPresenter;
    }

    private BackAdManager() {
    }

    public static synchronized BackAdManager getInstance() {
        if (sInstance == null) {
            synchronized (BackAdManager.class) {
                if (sInstance == null) {
                    sInstance = new BackAdManager();
                }
            }
        }
        return sInstance;
    }

    public void checkAdValid() {
        TLog.i(TAG, b.a(""));
        if (mAdItemWrapper == null || !mAdItemWrapper.isValid()) {
            refreshAd();
        }
    }

    public AD popupAd() {
        AD result = null;
        if (mAdItemWrapper != null && mAdItemWrapper.isValid()) {
            result = mAdItemWrapper.getAD();

            mAdItemWrapper = null;
        }
        return result;
    }

    private void refreshAd() {
        TLog.i(TAG, b.a(""));
        if (mAdPresenter == null) {
            mAdPresenter = new CommercialAdPresenter(TPApplication.getAppContext(), 401029
                    , (CommercialAdPresenter.IAdPresenterListener) list -> {
                TLog.i(TAG, b.a(""));
                if (!CollectionUtils.isEmpty(list)) {
                    TLog.i(TAG, b.a(""));
                    mAdItemWrapper = new AdItemWrapper(list.get(0));
                } else {
                    TLog.i(TAG, b.a(""));
                }
            }, 1);
        }
        mAdPresenter.fetchIfNeeded();
    }

    public void onNativeClicked(View view, AD ad) {
        mAdPresenter.onNativeClicked(view, ad);
    }


    public void onNativeExposed(View view, AD ad) {
        mAdPresenter.onNativeExposed(view, ad);
    }

    public boolean hasValidAd() {
        boolean result = mAdItemWrapper != null && mAdItemWrapper.isValid();
        TLog.i(TAG, b.a(""), result);
        return result;
    }

    private static class AdItemWrapper {
        private AD mAD;
        private long mCacheTs;

        public AD getAD() {
            return mAD;
        }

        public void setAD(AD value) {
            mAD = value;
        }

        public long getCacheTs() {
            return mCacheTs;
        }

        public void setCacheTs(long value) {
            mCacheTs = value;
        }

        public AdItemWrapper(AD ad) {
            mAD = ad;
            mCacheTs = System.currentTimeMillis();
        }

        public boolean isValid() {
            return System.currentTimeMillis() - mCacheTs < 1000 * 60 * 60; // 1h
        }
    }
}

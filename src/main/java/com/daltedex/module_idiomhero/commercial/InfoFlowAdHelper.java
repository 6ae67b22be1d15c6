package com.daltedex.module_idiomhero.commercial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.elrobex.night.b;

import java.util.List;

public class InfoFlowAdHelper implements IAdView {
    private static final String TAG = b.a("");

    private AD mAd;
    private ICallback mListener;
    private Context mContext;
    private CommercialAdPresenter mAdPresenter;
    private int mTu;

    public InfoFlowAdHelper(Context context, int tu) {
        mContext = context;
        mTu = tu;
        mAdPresenter = new CommercialAdPresenter(context, tu, this, 1);
    }

    public void fetchAd() {
        TLog.i(TAG, b.a(""));
        mAdPresenter.fetchIfNeeded();
    }

    public void setCallback(ICallback callback) {
        mListener = callback;
    }

    public AD getAd() {
        return mAd;
    }

    public int getTu() {
        return mTu;
    }

    @Override
    public void renderAd(List<AD> list) {
        if (list != null && list.size() > 0) {
            mAd = list.get(0);
            if (mAd.getRaw() instanceof TTFeedAd) {
                if (mAd.getType() == 1) {
                    TTFeedAd ttFeedAd = (TTFeedAd) mAd.getRaw();
                    ViewParent viewParent = ttFeedAd.getAdView().getParent();
                    if (viewParent instanceof ViewGroup && viewParent != null) {
                        ((ViewGroup) viewParent).removeView(ttFeedAd.getAdView());
                    }
                    mListener.onVideoSuccess(mAd, ttFeedAd.getAdView());
                } else {
                    mListener.onImageSuccess(mAd);
                }
            } else {
                mListener.onImageSuccess(mAd);
            }
        }
    }

    public void click(View view, AD ad) {
        mAdPresenter.onNativeClicked(view, ad);
    }

    public void expose(View view, AD ad) {
        mAdPresenter.onNativeExposed(view, ad);
    }

    public void onDestroy() {
        // todo 这里可能会导致mAd为空
        mAd = null;
        if (mAdPresenter != null) {
            mAdPresenter.onDestroy();
        }
    }

    public interface ICallback {
        void onImageSuccess(AD ad);

        void onVideoSuccess(AD ad, View view);
    }
}

package com.daltedex.smartdialer.hometown.commercial.handler;

import android.view.View;

import com.daltedex.ads.platform.AD;
import com.daltedex.smartdialer.commercial.AdsConstant;
import com.daltedex.smartdialer.hometown.commercial.interfaces.IAdDownloadListener;
import com.daltedex.smartdialer.hometown.commercial.interfaces.IAdView;
import com.daltedex.smartdialer.hometown.commercial.model.AdModel;
import com.daltedex.smartdialer.hometown.commercial.presenter.CommercialAdPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the one ad shared by the comment lines of hometown videos: the first comment line that
 * registers starts its fetch, and every registered line hears when it has arrived. Exposures and
 * clicks go to the presenter of its tu.
 */
public class AdSyncManager implements IAdView {
    private static final AdSyncManager sInst = new AdSyncManager();
    private final List<IAdDownloadListener> mListeners = new ArrayList<>();
    private CommercialAdPresenter mPresenter;
    private AdModel mAdModel;

    public static AdSyncManager getInstance() {
        return sInst;
    }

    public void registerDownload(View view, IAdDownloadListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        if (mAdModel != null) {
            listener.onDownloadAD();
            return;
        }
        if (mPresenter == null) {
            mPresenter = new CommercialAdPresenter(view.getContext().getApplicationContext(),
                    AdsConstant.TYPE_HOMETOWN_COMMENT_TU, this, 1);
        }
        mPresenter.fetchIfNeeded();
    }

    public void unRegisterDown(IAdDownloadListener listener) {
        mListeners.remove(listener);
    }

    public AdModel getAdModel() {
        return mAdModel;
    }

    @Override
    public void renderAd(List<AD> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        mAdModel = new AdModel(AdsConstant.TYPE_HOMETOWN_COMMENT_TU, ads.get(0));
        for (IAdDownloadListener listener : new ArrayList<>(mListeners)) {
            listener.onDownloadAD();
        }
    }

    public void onNativeExposed(View view, AD ad) {
        AdEventManager.getInstance().notifyAdExpose(AdsConstant.TYPE_HOMETOWN_COMMENT_TU, view, ad);
    }

    public void onNativeClicked(View view, AD ad) {
        AdEventManager.getInstance().notifyAdClick(AdsConstant.TYPE_HOMETOWN_COMMENT_TU, view, ad);
    }
}

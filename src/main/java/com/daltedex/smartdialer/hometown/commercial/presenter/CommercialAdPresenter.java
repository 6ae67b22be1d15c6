/*
 * Links a NativeAdPresenter to an IAdView for one ad slot identified by tu, and records SSP
 * statistics for exposures and clicks. The constructor registers this object with AdEventManager
 * under tu. Fetched batches arrive through the render callback, which wraps each AD with the
 * server control data before passing the list to the view. Exposures are counted once per key, and
 * their order gives the position reported for clicks. onDestroy removes the registration.
 */
package com.daltedex.smartdialer.hometown.commercial.presenter;

import android.content.Context;
import android.view.View;

import com.daltedex.ads.platform.AD;
import com.daltedex.dialer.commercial.AdsUtils;
import com.daltedex.smartdialer.commercial.ControlServerData;
import com.daltedex.smartdialer.commercial.ads.AdEx;
import com.daltedex.smartdialer.commercial.ads.NativeAdPresenter;
import com.daltedex.smartdialer.hometown.commercial.handler.AdEventManager;
import com.daltedex.smartdialer.hometown.commercial.interfaces.IAdEvent;
import com.daltedex.smartdialer.hometown.commercial.interfaces.IAdPresenter;
import com.daltedex.smartdialer.hometown.commercial.interfaces.IAdView;
import com.daltedex.smartdialer.tools.SSPStat;

import java.util.ArrayList;
import java.util.List;

public class CommercialAdPresenter implements IAdEvent, IAdPresenter {
    private int mTu;

    private NativeAdPresenter nativePresenter;
    /**
     * 已曝光过的广告key列表
     */
    private List<Object> nativeExposedAds;

    /**
     * Experiment id from the latest non-empty batch, sent with each exposure statistic.
     */
    private int mNativeExpId;

    public CommercialAdPresenter(Context context, int tu, final IAdView view, int maxPageCount) {
        //第一次进入时，清空原有数据
        SSPStat.getInst().trigger(0, tu);
        this.mTu = tu;
        nativeExposedAds = new ArrayList<>();
        //注册AdEventManager中的AdPresenter
        AdEventManager.getInstance().registerAdPresenter(mTu, this);
        //原生广告使用
        nativePresenter = new NativeAdPresenter(context, new NativeAdPresenter.IView() {
            @Override
            public void render(ControlServerData controlServerData, List<AD> adList) {
                if (adList != null && controlServerData != null && adList.size() > 0) {
                    // A fresh non-empty batch restarts exposure tracking, so the same ads can be
                    // counted again and positions start over at 0.
                    nativeExposedAds.clear();
                    mNativeExpId = controlServerData.expid;
                    for (int i = 0; i < adList.size(); i++) {
                        // Elements are replaced in place, so the view receives AdEx wrappers in
                        // the same list object the presenter delivered.
                        adList.set(i, AdEx.obtain(controlServerData, adList.get(i)));
                    }
                    if (view != null) {
                        view.renderAd(adList);
                    }
                } else if (view != null) {
                    // A null or empty list, or missing control data, is passed on unchanged so the
                    // view can still update.
                    view.renderAd(adList);
                }
            }
        }, mTu, maxPageCount);
    }

    /**
     * 内部自带判断，如果有必要，则拉取广告
     */
    @Override
    public void fetchIfNeeded() {
        SSPStat.getInst().trigger(0, mTu);
        if (nativePresenter != null) {
            nativePresenter.fetchIfNeeded();
        }
    }

    @Override
    public void onNativeClicked(View view, AD ad) {
        if (ad != null) {
            Object k = key(ad);
            ad.onClicked(view);
            // Position is the key's index among exposed ads, or -1 when no exposure was recorded
            // for this ad.
            SSPStat.getInst().click(AdsUtils.getPlatform(ad), mTu, nativeExposedAds.indexOf(k));
        }
    }

    @Override
    public void onNativeExposed(View view, AD ad) {
        if (ad != null) {
            Object k = key(ad);
            if (!nativeExposedAds.contains(k)) {
                ad.onExposed(view);
                // Position is the number of ads exposed before this one; the third distinct ad
                // reports 2.
                SSPStat.getInst().ed(AdsUtils.getPlatform(ad), mTu, nativeExposedAds.size(), mNativeExpId, ad.getTitle(), ad.getDesc(), ad.getIconUrl());
                nativeExposedAds.add(k);
            }
        }
    }

    @Override
    public void onDestroy() {
        AdEventManager.getInstance().unRegisterAdPresenter(mTu);
    }

    @Override
    public Object key(AD ad) {
        if (ad != null) {
            // The key joins the ad's string form with its title, so two ADs with equal toString
            // and title count as one.
            return ad + ":" + ad.getTitle();
        }
        return null;
    }

}

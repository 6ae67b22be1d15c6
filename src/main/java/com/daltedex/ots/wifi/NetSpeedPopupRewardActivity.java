package com.daltedex.ots.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.interfaces.IRwardAdListener;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.dialer.commercial.util.CommercialUtil;
import com.daltedex.module_ots.R;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.ots.wifi.netspeed.helper.SharedPreferenceHelper;
import com.daltedex.ots.wifi.netspeed.utils.DateUtil;
import com.elrobex.night.b;

import java.util.List;

public class NetSpeedPopupRewardActivity extends BaseAppCompatActivity implements IAdView, IRwardAdListener {


    private static final String TAG = b.a("");
    private CommercialAdPresenter mRewardCommercialAdPresenter;
    private String today;

    public static void start(Context context) {
        Intent intent = new Intent(context, NetSpeedPopupRewardActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        today = DateUtil.getDate();
        TLog.i(TAG, b.a("") + today);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        mRewardCommercialAdPresenter = new CommercialAdPresenter(this, AdsConstant.checkVideoChange(AdsConstant.TYPE_NET_SPEED_TU), this, 1);
        mRewardCommercialAdPresenter.fetchIfNeeded();
    }

    @Override
    public void renderAd(List<AD> ads) {
        boolean isShowAd = false;
        TLog.i(TAG, b.a("") + ads.size());
        if (!CommercialUtil.isEmpty(ads)) {
            AD ad = ads.get(0);
            isShowAd = true;
            mRewardCommercialAdPresenter.showRewardAd(this, ad, this);
        }

        if (!isShowAd) {
            finish();
        }
    }

    @Override
    public void onAdShow() {
        TLog.e(TAG, b.a(""));
    }

    @Override
    public void onAdVideoBarClick() {
        TLog.e(TAG, b.a(""));
    }

    @Override
    public void onAdClose() {
        TLog.e(TAG, b.a(""));
        finish();
    }

    @Override
    public void onVideoComplete() {
        new SharedPreferenceHelper(this, b.a("")).put(today, true);
        TLog.e(TAG, b.a(""));

    }

    @Override
    public void onSkippedVideo() {
        new SharedPreferenceHelper(this, b.a("")).put(today, true);
        TLog.e(TAG, b.a(""));
    }

    @Override
    public void onVideoError() {
        TLog.e(TAG, b.a(""));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mRewardCommercialAdPresenter != null) {
            mRewardCommercialAdPresenter.onDestroy();
        }
    }
}

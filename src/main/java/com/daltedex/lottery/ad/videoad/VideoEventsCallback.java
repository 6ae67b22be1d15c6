package com.daltedex.lottery.ad.videoad;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.strategy.interfaces.IRwardAdListener;
import com.elrobex.night.b;

public abstract class VideoEventsCallback implements IRwardAdListener, VideoAdAdapterLifecycle {

    private final static String TAG = b.a("");

    @Override
    public void onAdShow() {
        TLog.i(TAG, b.a(""));
    }

    @Override
    public void onAdVideoBarClick() {
        TLog.i(TAG, b.a(""));
    }

    @Override
    public void onAdClose() {
        TLog.i(TAG, b.a(""));
    }

    @Override
    public void onVideoComplete() {
        TLog.i(TAG, b.a(""));
    }

    @Override
    public void onVideoError() {
        TLog.i(TAG, b.a(""));
    }

    @Override
    public void onSkippedVideo() {
        TLog.i(TAG, b.a(""));
    }

    @Override
    public void onBeginning() {
        TLog.i(TAG, b.a(""));
    }

    @Override
    public void onFinish() {
        TLog.i(TAG, b.a(""));
    }

    @Override
    public void onFailure() {
        TLog.i(TAG, b.a(""));
    }
}

package com.daltedex.lottery.ad.videoad;

import android.app.Activity;
import android.content.Intent;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.adbase.util.AdUtils;
import com.elrobex.night.b;

public class VideoAdAdapter implements VideoAdCommand, VideoAdEventListener {

    private Activity mActivity;

    private VideoAdHelper mVideoAdHelper;
    private VideoEventsCallback mEventsCallback;

    private static final String TAG = b.a("");

    private boolean mHasFinish = false;

    private VideoAdAdapter(){}

    public VideoAdAdapter(Activity activity, VideoEventsCallback eventsCallback, int tu) {
        mEventsCallback = eventsCallback;
        mActivity = activity;
        mVideoAdHelper = new VideoAdHelper(tu, mActivity, this);
    }


    /**
     * 请求广告
     * @param adRequestListener 请求回调接口
     */
    public void requestAd(AdRequestListener adRequestListener){
        if (AdUtils.isAdOpen()) {
            mVideoAdHelper.fetchAd(new AdRequestListener() {
                @Override
                public void onAdRequestDone() {
                    if (adRequestListener!=null) {
                        adRequestListener.onAdRequestDone();
                    }
                }

                @Override
                public void onRequestError() {
                    onFailure();
                    if (mEventsCallback!=null) {
                        mEventsCallback.onFailure();
                    }
                    if (adRequestListener!=null) {
                        adRequestListener.onRequestError();
                    }
                }
            });
        } else {
            TLog.w(TAG, b.a(""));
            mVideoAdHelper.onFinish();
        }
    }


    public void cancel(){
        onFailure();
        if (mEventsCallback != null) {
            mEventsCallback.onFailure();
        }
    }

    /**
     * 全局事件结束
     */
    private void onFinish(){
        TLog.i(TAG, b.a(""));
        if (mActivity!=null) {
            mActivity.sendBroadcast(new Intent(b.a("")));
            mActivity = null;
        }
    }

    /**
     * 全局事件开始
     */
    private void onBeginning(){
        TLog.i(TAG, b.a(""));
        if (mActivity!=null) {
            mActivity.sendBroadcast(new Intent(b.a("")));
        }
    }

    /**
     * 全局事件失败
     */
    private void onFailure(){
        TLog.e(TAG, b.a(""));
        onFinish();
    }

    private void dispatchEvent(EventVideoAd eventVideoAd){
        switch (eventVideoAd.getType()) {
            case EventVideoAd.BEGINNING:
                onBeginning();
                if (mEventsCallback!=null) {
                    mEventsCallback.onBeginning();
                }
                break;
            case EventVideoAd.FINISH:
                onFinish();
                if (mEventsCallback!=null && !mHasFinish) {
                    mHasFinish = true;
                    mEventsCallback.onFinish();
                }
                break;
            case EventVideoAd.FAILURE:
                onFailure();
                if (mEventsCallback!=null) {
                    mEventsCallback.onFailure();
                }
                break;
            case EventVideoAd.SHOW:
                if (mEventsCallback!=null) {
                    mEventsCallback.onAdShow();
                }
                break;
            case EventVideoAd.CLICK:
                if (mEventsCallback!=null) {
                    mEventsCallback.onAdVideoBarClick();
                }
                break;
            case EventVideoAd.CLOSE:
                if (mEventsCallback!=null) {
                    mEventsCallback.onAdClose();
                }
                break;
            case EventVideoAd.COMPLETE:
                if (mEventsCallback!=null) {
                    mEventsCallback.onVideoComplete();
                }
                break;
            case EventVideoAd.ERROR:
                if (mEventsCallback!=null) {
                    mEventsCallback.onVideoError();
                }
                onFailure();
                break;
            case EventVideoAd.VERIFY:
                eventVideoAd.getBundle();
                break;
            case EventVideoAd.SKIPPED:
                if (mEventsCallback!=null) {
                    mEventsCallback.onSkippedVideo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean show() {
        return mVideoAdHelper.show();
    }

    @Override
    public void onVideoAdEventChanged(EventVideoAd evt) {
        dispatchEvent(evt);
    }
}

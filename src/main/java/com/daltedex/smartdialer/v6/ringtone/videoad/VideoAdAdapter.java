package com.daltedex.smartdialer.v6.ringtone.videoad;

import android.app.Activity;
import android.content.Intent;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.adbase.util.AdUtils;
import com.elrobex.night.b;

public class VideoAdAdapter implements VideoAdCommand,
        VideoAdEventListener {
    private static final String TAG = b.a("");

    private Activity mActivity;
    private VideoAdHelper mVideoAdHelper;
    private VideoEventsCallback mEventsCallback;

    private boolean mHasFinish = false;

    @SuppressWarnings("unused")
    private VideoAdAdapter() {
    }

    public VideoAdAdapter(Activity activity, VideoEventsCallback callback, int tu) {
        mEventsCallback = callback;
        mActivity = activity;

        mVideoAdHelper = new VideoAdHelper(tu, mActivity, this);
    }

    public void requestAd(final AdRequestListener request) {
        if (AdUtils.isAdOpen()) {
            mVideoAdHelper.fetchAd(new AdRequestListener() {
                @Override
                public void onAdRequestDone() {
                    if(request != null) {
                        request.onAdRequestDone();
                    }
                }

                @Override
                public void onRequestError() {
                    onFailure();
                    if (mEventsCallback != null) {
                        mEventsCallback.onFailure();
                    }
                    if (request != null) {
                        request.onRequestError();
                    }

                }
            });
        } else {
            TLog.w(TAG, b.a(""));
            mVideoAdHelper.onFinish();
        }
    }

    public void cancel() {
        onFailure();
        if(mEventsCallback != null) {
            mEventsCallback.onFailure();
        }
    }

    private void onFinish() {
        TLog.i(TAG, b.a(""));

        if (mActivity != null) {
            mActivity.sendBroadcast(new Intent(b.a("")));
            mActivity = null;
        }
    }

    private void onBeginning() {
        TLog.i(TAG, b.a(""));
        if (mActivity != null) {
            mActivity.sendBroadcast(new Intent(b.a("")));
        }
    }

    private void onFailure() {
        TLog.e(TAG, b.a(""));
        onFinish();
    }

    private void dispatchEvent(EventVideoAd event) {
        switch (event.getType()) {
        case EventVideoAd.BEGINNING:
            onBeginning();
            if (mEventsCallback != null) {
                mEventsCallback.onBeginning();
            }
            break;
        case EventVideoAd.FINISH:
            onFinish();
            if (mEventsCallback != null && !mHasFinish) {
                mHasFinish = true;
                mEventsCallback.onFinish();
            }
            break;
        case EventVideoAd.FAILURE:
            onFailure();
            if (mEventsCallback != null) {
                mEventsCallback.onFailure();
            }
            break;
        case EventVideoAd.SHOW:
            if (mEventsCallback != null) {
                mEventsCallback.onAdShow();
            }
            break;
        case EventVideoAd.CLICK:
            if (mEventsCallback != null) {
                mEventsCallback.onAdVideoBarClick();
            }
            break;
        case EventVideoAd.CLOSE:
            if (mEventsCallback != null) {
                mEventsCallback.onAdClose();
            }
            break;
        case EventVideoAd.COMPLETE:
            if (mEventsCallback != null) {
                mEventsCallback.onVideoComplete();
            }
            break;
        case EventVideoAd.ERROR:
            if (mEventsCallback != null) {
                mEventsCallback.onVideoError();
            }
            onFailure();
            break;
        case EventVideoAd.VERIFY:
            event.getBundle();
            break;

        case EventVideoAd.SKIPPED:
            if (mEventsCallback != null) {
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
    public void onVideoAdEventChanged(EventVideoAd eventVideoAd) {
        dispatchEvent(eventVideoAd);
    }
}

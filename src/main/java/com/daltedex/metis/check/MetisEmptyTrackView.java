package com.daltedex.metis.check;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.metis.Metis;
import com.daltedex.metis.util.MetisLogger;
import com.elrobex.night.b;

/**
 * Empty zero-sized view that tracks whether its ad container is shown.
 */
public class MetisEmptyTrackView extends View implements WeakHandler.IHandleMsgCallback {

    public static final String TAG = b.a("");

    private static final int MSG_TRACK_CHECK = 1;
    private static final int MSG_CALLBACK_DELAY = 2;

    private final Handler mWeakHandler = new WeakHandler(Looper.getMainLooper(), this);

    private View mAdContainer;
    private EventListener mEventListener;
    private int mAdType;

    private boolean mNeedCheckShow;
    private boolean mProcessingFlag;

    private boolean mViewHasDetached;

    public MetisEmptyTrackView(Context context, View adContainer) {
        super(context);

        mAdContainer = adContainer;
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        MetisLogger.d(TAG, b.a(""));
    }

    public void onAttachedToWindow() {
        MetisLogger.d(TAG, b.a(""));
        super.onAttachedToWindow();
        startTrack();
        mViewHasDetached = false;
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    @Override
    public void onDetachedFromWindow() {
        MetisLogger.d(TAG, b.a(""));
        super.onDetachedFromWindow();
        endTrack();
        mViewHasDetached = true;
    }

    private void startTrack() {
        if (!mNeedCheckShow || mProcessingFlag) {
            return;
        }
        mProcessingFlag = true;

        MetisLogger.d(TAG, b.a(""));
        mWeakHandler.sendEmptyMessage(MSG_TRACK_CHECK);
    }

    private void endTrack() {
        if (!mProcessingFlag) {
            return;
        }

        MetisLogger.d(TAG, b.a(""));
        mWeakHandler.removeCallbacksAndMessages(null);
        mProcessingFlag = false;
    }

    public void setNeedCheckingShow(boolean needCheckShow) {
        mNeedCheckShow = needCheckShow;
        if (!needCheckShow && mProcessingFlag) {
            endTrack();
        } else if (needCheckShow && !mProcessingFlag) {
            startTrack();
        }
    }

    public void setCallback(EventListener callback) {
        mEventListener = callback;
    }

    public void setAdType(int adType) {
        mAdType = adType;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TRACK_CHECK:
                if (!mProcessingFlag) {
                    return;
                }

                int result = MetisVisibleChecker.checkViewResult(mAdContainer
                        , mAdType);
                MetisLogger.d(TAG, b.a("") + result);
                if (result == MetisVisibleChecker.VALID_SHOW) {
                    endTrack();
                    MetisLogger.d(TAG, b.a(""));

                    mWeakHandler.sendEmptyMessageDelayed(MSG_CALLBACK_DELAY, 1000L);
                    if (mEventListener != null) {
                        mEventListener.onAdShow(mAdContainer);
                    }
                } else {
                    if (mEventListener != null) {
                        String invalidInfo = getInvalidResult(result);
                        mEventListener.onAdInvalidShow(invalidInfo);
                    }

                    mWeakHandler.sendEmptyMessageDelayed(MSG_TRACK_CHECK, 1000L);
                }
                break;
            case MSG_CALLBACK_DELAY:
                boolean isAppBackground = Metis.getInstance().isAppBackGround();
                int checkResult = MetisVisibleChecker.checkViewResult(mAdContainer
                        , mAdType);
                MetisLogger.d(TAG, b.a("") + checkResult + b.a("") + isAppBackground);
                if (checkResult == MetisVisibleChecker.VALID_SHOW || isAppBackground) {
                    mWeakHandler.sendEmptyMessageDelayed(MSG_CALLBACK_DELAY, 1000L);
                } else {
                    // no longer visible in foreground: restart tracking
                    if (!mViewHasDetached) {
                        setNeedCheckingShow(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    private String getInvalidResult(int result) {
        String info = "";
        switch (result) {
            case MetisVisibleChecker.EXCEPTION:
                info = result + b.a("");
                break;
            case MetisVisibleChecker.NOT_SHOWN:
                info = result + b.a("");
                break;
            case MetisVisibleChecker.SIZE_NOT_FIT_SCREEN:
                info = result + b.a("");
                break;
            case MetisVisibleChecker.NOT_FULL_SHOWN:
                info = result + b.a("");
                break;
            case MetisVisibleChecker.SCREEN_OFF:
                info = result + b.a("");
                break;
            default:
                break;
        }
        return info;
    }

    public interface EventListener {
        void onAdShow(View adView);

        void onAdInvalidShow(String invalidInfo);
    }


}

package com.daltedex.metis.quality.abroad;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.daltedex.metis.Metis;
import com.daltedex.metis.oms.OMSession;
import com.daltedex.metis.oms.ViewMeasure;
import com.daltedex.metis.quality.model.AdLastStatesMessage;
import com.daltedex.metis.quality.model.AdRequestStateMessage;
import com.daltedex.metis.quality.model.AdStatesMessage;
import com.daltedex.metis.util.MetisLogger;
import com.daltedex.metis.util.MetisUtil;
import com.elrobex.night.b;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class MetisMaterialRecord {

    public static final String TAG = b.a("");

    public static final long DELAY_TIME = 5 * 60 * 1000;

    private static final int MSG_TIMEOUT = 1001;

    private boolean mHasExposed = false;

    private boolean mHasDestory = false;

    private boolean mHasClicked = false; //目前只记录了第一个点击时间，是否需要记录最后一个点击时间

    private Handler mTimeoutHandler;

    private WeakReference<View> mAdViewRef;

    private long mLastRequestAdTime = 0;

    private long mLastImpAdTime = 0;

    private long mLastClickAdTime = 0;

    private AdRequestStateMessage mAdRequestMessage;

    private AdStatesMessage mAdStatesMessage;

    private static ConcurrentHashMap<String, AdLastStatesMessage> mAdLastStatesMap;

    private int mTu;

    private OMSession mOMSession;

    public MetisMaterialRecord(int tu, AdRequestStateMessage message) {
        mTu = tu;
        mAdRequestMessage = message;
        mAdStatesMessage = createStatesMessageFromAd(mAdRequestMessage);
        MetisLogger.d(TAG, b.a("") + getLogMessage());
        mTimeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MSG_TIMEOUT) {
                    MetisLogger.d(TAG, b.a("") + mTu + b.a("") + mHasDestory);
                    if (!mHasDestory) {
                        mHasDestory = true;
                        record(true);
                    }
                }
            }
        };
        if (mAdLastStatesMap == null) {
            mAdLastStatesMap = new ConcurrentHashMap<>();
        }
    }

    public void setAdView(View adView) {
        MetisLogger.d(TAG, b.a("") + getLogMessage());
        mAdViewRef = new WeakReference<>(adView);
    }

    public void onSDKExpose() {
        if (null == mAdStatesMessage) {
            return;
        }
        mAdStatesMessage.sdkAdExposeTime.add(SystemClock.elapsedRealtime() - mAdStatesMessage.requestAdElapsedTime + mAdStatesMessage.requestAdTime);
        MetisLogger.d(TAG, b.a("") + getLogMessage());
    }

    public void onExpose() {
        if (mHasExposed || null == mAdStatesMessage) {
            return;
        }
        mTimeoutHandler.removeMessages(MSG_TIMEOUT);
        mTimeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, DELAY_TIME);

        mAdStatesMessage.tu = mTu;

        mAdStatesMessage.adHashCode = mAdStatesMessage.hashCode();

        mAdStatesMessage.impAdTime = SystemClock.elapsedRealtime() - mAdStatesMessage.requestAdElapsedTime + mAdStatesMessage.requestAdTime;

        if (null != mAdViewRef) {
            View adView = mAdViewRef.get();
            if (null != adView) {
                mAdStatesMessage.is_ad_view_shown = MetisUtil.isViewShown(adView);

                mOMSession = OMSession.create(mTu, mAdStatesMessage.requestAdType, mAdStatesMessage.placementId);
                mOMSession.startTracking(adView);

                ViewMeasure measure = ViewMeasure.create(adView);

                if (measure.width == 0 && measure.height == 0) {
                    final View pView = adView;
                    adView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewMeasure measure = ViewMeasure.create(pView);
                            if (mAdStatesMessage != null) {
                                mAdStatesMessage.viewPixelW = measure.width;
                                mAdStatesMessage.viewPixelH = measure.height;
                                mAdStatesMessage.viewPixelX = measure.x;
                                mAdStatesMessage.viewPixelY = measure.y;
                                mAdStatesMessage.impAdAreaPercent = ViewMeasure.getViewPercentInDisplay(pView);
                            }
                        }
                    }, 300);
                } else {
                    mAdStatesMessage.viewPixelW = measure.width;
                    mAdStatesMessage.viewPixelH = measure.height;
                    mAdStatesMessage.viewPixelX = measure.x;
                    mAdStatesMessage.viewPixelY = measure.y;
                    mAdStatesMessage.impAdAreaPercent = ViewMeasure.getViewPercentInDisplay(adView);
                }
            }
        }
        mAdStatesMessage.is_app_forground = (!Metis.getInstance().isAppBackGround());
        if (null != Metis.mApplication) {
            mAdStatesMessage.is_locked = MetisUtil.isDeviceLocked(Metis.mApplication);
            mAdStatesMessage.is_screen_on = MetisUtil.isScreenStateOn(Metis.mApplication);
            mAdStatesMessage.is_usb_connected = MetisUtil.isUSBConnected(Metis.mApplication);
        }

        AdLastStatesMessage lastMessage = null;
        String placementId = mAdStatesMessage.placementId;
        if (mAdLastStatesMap.containsKey(placementId)) {
            lastMessage = mAdLastStatesMap.get(placementId);
            mLastRequestAdTime = lastMessage.lastRequestAdTime;
            mLastImpAdTime = lastMessage.lastImpAdTime;
            mLastClickAdTime = lastMessage.lastClickAdTime;
        } else {
            lastMessage = new AdLastStatesMessage();
        }
        lastMessage.lastRequestAdTime = mAdStatesMessage.requestAdTime;
        lastMessage.lastImpAdTime = mAdStatesMessage.impAdTime;
        mAdLastStatesMap.put(placementId, lastMessage);

        MetisLogger.d(TAG, b.a("") + getLogMessage());
        MetisLogger.d(TAG, b.a("") + (mAdStatesMessage.requestAdTime - mLastRequestAdTime));
        MetisLogger.d(TAG, b.a("") + (mAdStatesMessage.impAdTime - mLastImpAdTime));
        MetisLogger.d(TAG, b.a("") + mAdStatesMessage.toString());

        mHasExposed = true;
    }

    public void onClicked() {
        if (null == mAdStatesMessage) {
            return;
        }

        mAdStatesMessage.clickAdNum ++;
        mAdStatesMessage.clickAdTimeList.add(SystemClock.elapsedRealtime() - mAdStatesMessage.requestAdElapsedTime + mAdStatesMessage.requestAdTime);
        mAdStatesMessage.sdkAdClickTimeList.add(SystemClock.elapsedRealtime() - mAdStatesMessage.requestAdElapsedTime + mAdStatesMessage.requestAdTime);
        long firstClickTime = getFirstItemFormList(mAdStatesMessage.clickAdTimeList);

        if (!mHasClicked) {
            String placementId = mAdStatesMessage.placementId;
            if (mAdLastStatesMap.containsKey(placementId)) {
                AdLastStatesMessage lastMessage = mAdLastStatesMap.get(placementId);
                lastMessage.lastClickAdTime = firstClickTime;
                mAdLastStatesMap.put(placementId, lastMessage);
            }
            mHasClicked = true;
        }
        MetisLogger.d(TAG, b.a("") + getLogMessage());
        MetisLogger.d(TAG, b.a("") + (firstClickTime - mLastClickAdTime) + b.a("") + mAdStatesMessage.clickAdNum);
        MetisLogger.d(TAG, b.a("") + mAdStatesMessage.toString());
    }

    public void onDestory() {
        MetisLogger.d(TAG, b.a("") + getLogMessage());
        if (mHasDestory || !mHasExposed) {
            return;
        }

        mHasDestory = true;

        mTimeoutHandler.removeMessages(MSG_TIMEOUT);
        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                record(false);
                mAdRequestMessage = null;
                mAdStatesMessage = null;
            }
        }, 1000);
    }

    private AdStatesMessage createStatesMessageFromAd(AdRequestStateMessage message) {
        if (null == message) {
            return null;
        }
        return AdStatesMessage.parse(message);
    }

    private void record(boolean timeout) {
        if (null == mAdStatesMessage) {
            return;
        }

        MetisLogger.d(TAG, b.a("") + mTu + b.a("") + timeout);
        MetisLogger.d(TAG, b.a("") + (mAdStatesMessage.filledAdTime - mAdStatesMessage.requestAdTime));
        MetisLogger.d(TAG, b.a("") + (mAdStatesMessage.impAdTime - mAdStatesMessage.filledAdTime));
        MetisLogger.d(TAG, b.a("") + (getFirstItemFormList(mAdStatesMessage.clickAdTimeList) - mAdStatesMessage.impAdTime));

        Long sdkFirstExposeTime = getFirstItemFormList(mAdStatesMessage.sdkAdExposeTime);
        MetisLogger.d(TAG, b.a("") + (sdkFirstExposeTime - mAdStatesMessage.filledAdTime));

        Long sdkFirstClickTime = getFirstItemFormList(mAdStatesMessage.sdkAdClickTimeList);
        MetisLogger.d(TAG, b.a("") + (sdkFirstClickTime - sdkFirstExposeTime));

        if (mOMSession != null) {
            mAdStatesMessage.impAdMaxViewableAreaPercent = mOMSession.getMaxViewPercent();
            mAdStatesMessage.impAdTotalTime = mOMSession.getViewableTime();
            mAdStatesMessage.impAdFullObstructedTotalTime = mOMSession.getFullObstructedTime();
            MetisLogger.d(TAG, b.a("") + mAdStatesMessage.impAdAreaPercent);
            MetisLogger.d(TAG, b.a("") + mAdStatesMessage.impAdMaxViewableAreaPercent);
            MetisLogger.d(TAG, b.a("") + mAdStatesMessage.impAdTotalTime);
            MetisLogger.d(TAG, b.a("") + mAdStatesMessage.impAdFullObstructedTotalTime);
        }

        if (!timeout) {
            mAdStatesMessage.recordReason = b.a("");
        } else {
            mAdStatesMessage.recordReason = b.a("");
        }

        doRecord(mAdStatesMessage);

        MetisLogger.d(TAG, b.a(""));
    }

    private void doRecord(AdStatesMessage message) {
        if (null == message) {
            return;
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(b.a(""), message.adHashCode);
        map.put(b.a(""), message.tu);
        map.put(b.a(""), message.requestAdType);
        map.put(b.a(""), message.platform);
        map.put(b.a(""), message.placementId);
        map.put(b.a(""), message.requestId);
        map.put(b.a(""), message.requestAdTime);
        map.put(b.a(""), message.filledAdTime);
        map.put(b.a(""), message.impAdTime);
        map.put(b.a(""), message.viewPixelW);
        map.put(b.a(""), message.viewPixelH);
        map.put(b.a(""), message.viewPixelX);
        map.put(b.a(""), message.viewPixelY);
        map.put(b.a(""), message.impAdAreaPercent);
        map.put(b.a(""), message.impAdTotalTime);
        map.put(b.a(""), message.impAdFullObstructedTotalTime);
        map.put(b.a(""), message.impAdMaxViewableAreaPercent);
        map.put(b.a(""), mLastRequestAdTime);
        map.put(b.a(""), mLastImpAdTime);
        map.put(b.a(""), mLastClickAdTime);
        map.put(b.a(""), message.clickAdNum);
        map.put(b.a(""), getFirstItemFormList(message.clickAdTimeList));
        map.put(b.a(""), getFirstItemFormList(message.sdkAdExposeTime));
        map.put(b.a(""), (null == message.sdkAdExposeTime) ? 0 : message.sdkAdExposeTime.size());
        map.put(b.a(""), MetisUtil.getItemsFormList(message.sdkAdExposeTime));
        map.put(b.a(""), getFirstItemFormList(message.sdkAdClickTimeList));
        map.put(b.a(""), message.is_ad_view_shown);
        map.put(b.a(""), message.is_app_forground);
        map.put(b.a(""), message.is_locked);
        map.put(b.a(""), message.is_screen_on);
        map.put(b.a(""), message.is_usb_connected);
        map.put(b.a(""), MetisUtil.judgeMainProcess(Metis.mProcessName));
        map.put(b.a(""), message.recordReason);
        MetisLogger.d(TAG, b.a("") + mLastRequestAdTime + b.a("") + mLastImpAdTime + b.a("") + mLastClickAdTime);
        MetisLogger.d(TAG, b.a("") + message.toString());
        Metis.getInstance().onStatisticRecord(b.a(""), map);
    }

    private Long getFirstItemFormList(ArrayList<Long> list) {
        if (null != list && list.size() > 0) {
            return list.get(0);
        }
        return 0L;
    }

    private String getLogMessage() {
        return mAdStatesMessage != null ? mAdStatesMessage.requestAdType + b.a("") + mAdStatesMessage.hashCode() + b.a("") : null;
    }

}

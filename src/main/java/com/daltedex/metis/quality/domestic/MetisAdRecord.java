package com.daltedex.metis.quality.domestic;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.metis.Metis;
import com.daltedex.metis.check.MetisVisibleChecker;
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

/**
 * 用于记录单次广告的state
 */
public class MetisAdRecord {
    public final static String TAG = b.a("");
    private int mTu;
    private int mAdKey;
    private boolean mHasExposed = false;//这个可以避免重复的onExposed和Destroy
    private boolean mHasDestory = false;//在onDestroy或超时记录的时候置上这个flag
    private boolean mIsCertainAd;//当前广告是否是确定性广告
    private boolean mIsNativeDraw;//是否是自渲染广告或者信息流
    private boolean mIsExpressAd;
    private boolean mHasClicked = false;
    private int mCheckNum = 0; // 因为自渲染和信息流的view有可能没那么快添加上，so这个做了次数限制
    private String mCheckNativeViewResult = "";//这个是记录自渲染或者信息流检查view锚点的返回情况
    private long mLastRequestAdTime = 0L;
    private long mLastImpAdTime = 0L;
    private long mLastClickAdTime = 0L;

    private AdRequestStateMessage mAdRequestMessage;//用于持有原生广告的请求数据，因为有可能是自渲染广告和信息流，拿到的click list和expose list都是请求成功后的，所以不能及时收集这部分数据
    private AdStatesMessage mAdStatesMessage;

    private WeakReference<View> mAdViewRef;

    private OMSession mOMSession;

    public static final long DELAY_TIME = 300 * 1000;
    private static final int MSG_TIMEOUT = 1001;
    private static final int MSG_CHECK_VIEW = 1002;
    private Handler mTimeoutHandler;

    private static ConcurrentHashMap<String, AdLastStatesMessage> mAdLastStatesMap;

    public MetisAdRecord(int tu, AdRequestStateMessage requestMessage) {
        mTu = tu;
        mAdRequestMessage = requestMessage;
        mAdStatesMessage = createStatesMessageFromAd(mAdRequestMessage);
        mIsCertainAd = isCertainAd();
        mIsNativeDraw = isNativeOrDrawAd();
        mIsExpressAd = isExpressAd();
        MetisLogger.d(TAG, b.a("") + getLogMessage());
        mTimeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_TIMEOUT) {
                    MetisLogger.d(TAG, b.a("") + mTu + b.a("") + mHasDestory);
                    if (!mHasDestory) {
                        mHasDestory = true;
                        record(true);
                    }
                } else if (msg.what == MSG_CHECK_VIEW) {
                    if (mCheckNum > 10 || mHasDestory) {//如果已经有destroy了，我就不继续执行了
                        mTimeoutHandler.removeMessages(MSG_CHECK_VIEW);
                        return;
                    }
                    if (mAdViewRef != null) {
                        View adView = mAdViewRef.get();
                        if (adView == null) {
                            return;
                        }
                        ViewGroup anchorView = (adView instanceof ViewGroup) ? (ViewGroup) adView : (ViewGroup) adView.getParent();
                        if (anchorView == null) {//fixme：anchorView的锚点要确定一下
                            return;
                        }
                        int result = MetisVisibleChecker.checkViewResult(anchorView, 1);
                        String totalResult = mCheckNativeViewResult;
                        //result如果为0的话就是OK的
                        if (result != MetisVisibleChecker.VALID_SHOW) {
                            mTimeoutHandler.sendEmptyMessageDelayed(MSG_CHECK_VIEW, 500);//如果view不可用，延迟某个时间去判断一下
                            mCheckNativeViewResult = totalResult + result + b.a("");
                            mCheckNum += 1;
                        }
                        MetisLogger.d(TAG, b.a("") + mTu + b.a("") + getLogMessage() + b.a("") + result + b.a("") + mCheckNativeViewResult);
                    }
                }
            }
        };
        if (mAdLastStatesMap == null) {
            mAdLastStatesMap = new ConcurrentHashMap<>();
        }
    }

    /**
     * 返回广告是否为certain类型
     *
     * @return 广告为certain类型返回T，否则返回F
     */
    public boolean getCeratainAdFlag() {
        return this.mIsCertainAd;
    }

    /**
     * 第一次拿到渲染完成的根view就set进来
     *
     * @param adView 广告view
     */
    public void setAdView(final View adView) {
        MetisLogger.d(TAG, b.a("") + getLogMessage());
        mAdViewRef = new WeakReference<>(adView);
    }

    /**
     * 设置代表广告存活的key
     *
     * @param adHash 广告的hash
     */
    public void setAdKey(int adHash) {
        MetisLogger.d(TAG, b.a("") + adHash);
        mAdKey = adHash;
    }


    /**
     * third sdk expose callback
     */
    public void onSDKExpose() {
        if (mIsNativeDraw) {
            return;
        }
        if (mAdStatesMessage == null || mAdStatesMessage.sdkAdExposeTime == null) {
            return;
        }
        mAdStatesMessage.sdkAdExposeTime.add(getMetisCurrentTime());
        MetisLogger.d(TAG, b.a("") + getLogMessage());
    }

    /**
     * this ad real expose time
     */
    public void onExpose() {
        if (mHasExposed) {
            return;
        }
        if (mAdStatesMessage == null) {
            return;
        }
        mHasExposed = true;
        //避免极端情况下三方sdk不回调destroy方法，我们记录广告在onExpose的TIMEOUT时间后还没被销毁，我们也会record
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, DELAY_TIME);
        mAdStatesMessage.tu = mTu;
        mAdStatesMessage.adHashCode = mAdKey;
        mAdStatesMessage.impAdTime = getMetisCurrentTime();
        if (mIsCertainAd) {
            Metis.mThirdSdkActivityReadyToShowTime = mAdStatesMessage.impAdTime;
        }
        if (mAdViewRef != null) {
            final View adView = mAdViewRef.get();
            if (adView != null) {
                /**
                 * 自渲染的阻塞逻辑
                 */
                if (b.a("").equals(mAdStatesMessage.requestAdType)) {
                    mTimeoutHandler.sendEmptyMessage(MSG_CHECK_VIEW);
                }
                mAdStatesMessage.is_ad_view_shown = MetisUtil.isViewShown(adView);
                mOMSession = OMSession.create(mTu, mAdStatesMessage.requestAdType, mAdStatesMessage.placementId);
                mOMSession.startTracking(adView);
                ViewMeasure viewMeasure = ViewMeasure.create(adView);
                if (viewMeasure.width == 0 && viewMeasure.height == 0) {//还拿不到宽高的时候，延迟一下再取
                    adView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdStatesMessage == null) {
                                return;
                            }
                            ViewMeasure viewMeasureDelay = ViewMeasure.create(adView);
                            mAdStatesMessage.viewPixelW = viewMeasureDelay.width;
                            mAdStatesMessage.viewPixelH = viewMeasureDelay.height;
                            mAdStatesMessage.viewPixelX = viewMeasureDelay.x;
                            mAdStatesMessage.viewPixelY = viewMeasureDelay.y;
                            mAdStatesMessage.impAdAreaPercent = ViewMeasure.getViewPercentInDisplay(adView);
                        }
                    }, 300);
                } else {
                    mAdStatesMessage.viewPixelW = viewMeasure.width;
                    mAdStatesMessage.viewPixelH = viewMeasure.height;
                    mAdStatesMessage.viewPixelX = viewMeasure.x;
                    mAdStatesMessage.viewPixelY = viewMeasure.y;
                    mAdStatesMessage.impAdAreaPercent = ViewMeasure.getViewPercentInDisplay(adView);
                }
            }
        }
        mAdStatesMessage.is_app_forground = !Metis.getInstance().isAppBackGround();
        if (Metis.mApplication != null) {
            mAdStatesMessage.is_locked = MetisUtil.isDeviceLocked(Metis.mApplication);
            mAdStatesMessage.is_screen_on = MetisUtil.isScreenStateOn(Metis.mApplication);
            mAdStatesMessage.is_usb_connected = MetisUtil.isUSBConnected(Metis.mApplication);
        }

        //计算本次广告和上次广告的请求间隔时间和展示间隔时间
        AdLastStatesMessage adLastStatesMessage = null;
        String currentId = mAdStatesMessage.placementId;
        if (mAdLastStatesMap.containsKey(currentId)) {
            adLastStatesMessage = mAdLastStatesMap.get(currentId);
            mLastRequestAdTime = adLastStatesMessage.lastRequestAdTime;
            mLastImpAdTime = adLastStatesMessage.lastImpAdTime;
            mLastClickAdTime = adLastStatesMessage.lastClickAdTime;
        } else {
            adLastStatesMessage = new AdLastStatesMessage();
        }
        adLastStatesMessage.lastRequestAdTime = mAdStatesMessage.requestAdTime;
        adLastStatesMessage.lastImpAdTime = mAdStatesMessage.impAdTime;
        mAdLastStatesMap.put(currentId, adLastStatesMessage);

        MetisLogger.d(TAG, b.a("") + getLogMessage());
        MetisLogger.d(TAG, b.a("") + (mAdStatesMessage.requestAdTime - mLastRequestAdTime));
        MetisLogger.d(TAG, b.a("") + (mAdStatesMessage.impAdTime - mLastImpAdTime));
        MetisLogger.d(TAG, b.a("") + mAdStatesMessage.toString());
    }

    /**
     * this ad user click time
     */
    public void onClicked() {
        if (mAdStatesMessage == null) {
            return;
        }
        mAdStatesMessage.clickAdNum++;
        mAdStatesMessage.clickAdTimeList.add(getMetisCurrentTime());
        if (!mIsNativeDraw) {
            mAdStatesMessage.sdkAdClickTimeList.add(getMetisCurrentTime());
        }

        long currentClickTime = getFirstItemFormList(mAdStatesMessage.clickAdTimeList);
        if (!mHasClicked) {
            String currentId = mAdStatesMessage.placementId;
            if (mAdLastStatesMap.containsKey(currentId)) {
                AdLastStatesMessage adLastStatesMessage = mAdLastStatesMap.get(currentId);
                adLastStatesMessage.lastClickAdTime = currentClickTime;
                mAdLastStatesMap.put(currentId, adLastStatesMessage);
            }
            mHasClicked = true;
        }

        MetisLogger.d(TAG, b.a("") + getLogMessage());
        MetisLogger.d(TAG, b.a("") + (currentClickTime - mLastClickAdTime) + b.a("") + mAdStatesMessage.clickAdNum);
        MetisLogger.d(TAG, b.a("") + mAdStatesMessage.toString());
    }

    /**
     * record ad close time
     */
    public void onMetisAdClose() {
        if (mAdStatesMessage != null) {
            mAdStatesMessage.sdkAdCloseTime = getMetisCurrentTime();
        }
    }

    public void onMeitsAdSkipped() {
        if (mAdStatesMessage != null) {
            mAdStatesMessage.sdkVideoSkipTime = getMetisCurrentTime();
        }
    }

    public void onMeitsVideoAdComplete() {
        if (mAdStatesMessage != null) {
            mAdStatesMessage.sdkVideoCompleteTime = getMetisCurrentTime();
        }

    }

    public void onMeitsAdError() {
        if (mAdStatesMessage != null) {
            mAdStatesMessage.sdkVideoErrorTime = getMetisCurrentTime();
        }
    }

    public void onMeitsAdRewardVerify() {
        if (mAdStatesMessage != null) {
            mAdStatesMessage.sdkRewardVerifyTime = getMetisCurrentTime();
        }
    }

    /**
     * for express ad render success
     */
    public void onRenderSuccess() {
        if (mAdStatesMessage != null) {
            if (mAdStatesMessage.adRenderSuccessTime == 0L) {
                mAdStatesMessage.adRenderSuccessTime = getMetisCurrentTime();
            }
        }
        MetisLogger.d(TAG, b.a("") + getLogMessage());
    }

    /**
     * for express ad render fail
     */
    public void onRenderFail() {
        if (mAdStatesMessage != null) {
            if (mAdStatesMessage.adRenderFailTime == 0L) {
                mAdStatesMessage.adRenderFailTime = getMetisCurrentTime();
            }
        }
        MetisLogger.d(TAG, b.a("") + getLogMessage());
    }

    public void onDestory() {
        MetisLogger.d(TAG, b.a("") + getLogMessage());
        if (mHasDestory || !mHasExposed) {
            return;
        }
        mHasDestory = true;
        //延迟1S再记录并释放数据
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
        if (message == null) {
            return null;
        }
        return AdStatesMessage.parse(message);
    }

    private void record(boolean isTimeOut) {
        if (mAdStatesMessage == null) {
            return;
        }
        MetisLogger.d(TAG, b.a("") + mTu + b.a("") + isTimeOut);
        //打印请求填充时间
        MetisLogger.d(TAG, b.a("") + (mAdStatesMessage.filledAdTime - mAdStatesMessage.requestAdTime));
        MetisLogger.d(TAG, b.a("") + (mAdStatesMessage.impAdTime - mAdStatesMessage.filledAdTime));
        MetisLogger.d(TAG, b.a("") + (getFirstItemFormList(mAdStatesMessage.clickAdTimeList) - mAdStatesMessage.impAdTime));


        if (!mIsNativeDraw) {
            Long exposeSdkTime = getFirstItemFormList(mAdStatesMessage.sdkAdExposeTime);
            MetisLogger.d(TAG, b.a("") + (exposeSdkTime - mAdStatesMessage.filledAdTime));
            Long clickSdkTime = getFirstItemFormList(mAdStatesMessage.sdkAdClickTimeList);
            MetisLogger.d(TAG, b.a("") + (clickSdkTime - exposeSdkTime));

            if (mIsExpressAd) {//打印express ad的渲染信息
                MetisLogger.d(TAG, b.a("") + (mAdStatesMessage.adRenderSuccessTime - mAdStatesMessage.impAdTime));
                MetisLogger.d(TAG, b.a("") + (exposeSdkTime - mAdStatesMessage.impAdTime));
            }
        } else {//如果是自渲染，最早的数据肯定是存在于message之中
            if (mAdRequestMessage != null && mAdRequestMessage.sdkAdStateMap != null && mAdRequestMessage.sdkAdStateMap.containsKey(mAdKey)) {
                AdRequestStateMessage.AdSdkCallBackMessage callBackMessage = mAdRequestMessage.sdkAdStateMap.get(mAdKey);
                mAdStatesMessage.sdkAdExposeTime = callBackMessage.sdkAdExposeTimeList;
                mAdStatesMessage.sdkAdClickTimeList = callBackMessage.sdkAdClickTimeList;

                Long exposeSdkTime = getFirstItemFormList(mAdStatesMessage.sdkAdExposeTime);
                MetisLogger.d(TAG, b.a("") + (exposeSdkTime - mAdStatesMessage.filledAdTime));
                Long clickSdkTime = getFirstItemFormList(mAdStatesMessage.sdkAdClickTimeList);
                MetisLogger.d(TAG, b.a("") + (clickSdkTime - exposeSdkTime));
            }
        }

        //打印展现相关信息
        if (mOMSession != null) {
            mAdStatesMessage.impAdMaxViewableAreaPercent = mOMSession.getMaxViewPercent();
            mAdStatesMessage.impAdTotalTime = mOMSession.getViewableTime();
            mAdStatesMessage.impAdFullObstructedTotalTime = mOMSession.getFullObstructedTime();
            MetisLogger.d(TAG, b.a("") + mAdStatesMessage.impAdAreaPercent);
            MetisLogger.d(TAG, b.a("") + mAdStatesMessage.impAdMaxViewableAreaPercent);
            MetisLogger.d(TAG, b.a("") + mAdStatesMessage.impAdTotalTime);
            MetisLogger.d(TAG, b.a("") + mAdStatesMessage.impAdFullObstructedTotalTime);
        }
        if (mIsCertainAd && Metis.mThirdAdActivityDurationMap != null && Metis.mThirdAdActivityDurationMap.containsKey(mAdStatesMessage.impAdTime)) {
            mAdStatesMessage.impAdTotalTime = Metis.mThirdAdActivityDurationMap.remove(mAdStatesMessage.impAdTime);
            MetisLogger.d(TAG, b.a("") + mAdStatesMessage.impAdTotalTime);
        }


        if (!isTimeOut) {
            mAdStatesMessage.recordReason = b.a("");
        } else {
            mAdStatesMessage.recordReason = b.a("");
        }
        doRecord(mAdStatesMessage);

        MetisLogger.d(TAG, b.a(""));
    }

    private void doRecord(AdStatesMessage message) {
        if (message == null) {
            return;
        }

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(b.a(""), message.adHashCode);
        paramsMap.put(b.a(""), message.tu);
        paramsMap.put(b.a(""), message.requestAdType);
        paramsMap.put(b.a(""), message.platform);
        paramsMap.put(b.a(""), message.placementId);
        paramsMap.put(b.a(""), message.requestId);
        paramsMap.put(b.a(""), message.requestAdTime);
        paramsMap.put(b.a(""), message.filledAdTime);
        paramsMap.put(b.a(""), message.impAdTime);
        paramsMap.put(b.a(""), message.viewPixelW);
        paramsMap.put(b.a(""), message.viewPixelH);
        paramsMap.put(b.a(""), message.viewPixelX);
        paramsMap.put(b.a(""), message.viewPixelY);
        paramsMap.put(b.a(""), message.impAdAreaPercent);
        paramsMap.put(b.a(""), message.impAdTotalTime);
        paramsMap.put(b.a(""), message.impAdFullObstructedTotalTime);
        paramsMap.put(b.a(""), message.impAdMaxViewableAreaPercent);
        paramsMap.put(b.a(""), mLastRequestAdTime);
        paramsMap.put(b.a(""), mLastImpAdTime);
        paramsMap.put(b.a(""), mLastClickAdTime);

        //广告点击信息
        paramsMap.put(b.a(""), message.clickAdNum);
        paramsMap.put(b.a(""), getFirstItemFormList(message.clickAdTimeList));
        //三方点击展示信息
        paramsMap.put(b.a(""), getFirstItemFormList(message.sdkAdExposeTime));
        paramsMap.put(b.a(""), message.sdkAdExposeTime == null ? 0 : message.sdkAdExposeTime.size());
        paramsMap.put(b.a(""), MetisUtil.getItemsFormList(message.sdkAdExposeTime));
        paramsMap.put(b.a(""), getFirstItemFormList(message.sdkAdClickTimeList));
        //视频播放相关时间
        paramsMap.put(b.a(""), message.sdkVideoErrorTime);
        paramsMap.put(b.a(""), message.sdkAdCloseTime);
        paramsMap.put(b.a(""), message.sdkVideoCompleteTime);
        paramsMap.put(b.a(""), message.sdkVideoSkipTime);
        paramsMap.put(b.a(""), message.sdkRewardVerifyTime);
        //渲染及展示状态信息
        paramsMap.put(b.a(""), message.adRenderSuccessTime);
        paramsMap.put(b.a(""), message.adRenderFailTime);
        paramsMap.put(b.a(""), message.is_ad_view_shown);
        paramsMap.put(b.a(""), message.is_app_forground);
        paramsMap.put(b.a(""), message.is_locked);
        paramsMap.put(b.a(""), message.is_screen_on);
        paramsMap.put(b.a(""), message.is_usb_connected);
        paramsMap.put(b.a(""), mCheckNativeViewResult);
        paramsMap.put(b.a(""), MetisUtil.judgeMainProcess(Metis.mProcessName));
        paramsMap.put(b.a(""), message.recordReason);
        MetisLogger.d(TAG, b.a("") + mLastRequestAdTime + b.a("") + mLastImpAdTime + b.a("") + mLastClickAdTime);
        MetisLogger.d(TAG, b.a("") + message.toString());
        Metis.getInstance().onStatisticRecord(b.a(""), paramsMap);
        mTimeoutHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 这个方法是为了取各种list的首个元素
     */
    private Long getFirstItemFormList(ArrayList<Long> getList) {
        if (getList != null && getList.size() > 0) {
            return getList.get(0);
        }
        return 0L;
    }

    /**
     * get log message
     */
    private String getLogMessage() {
        return mAdStatesMessage != null ? mAdStatesMessage.requestAdType + b.a("") + mAdStatesMessage.hashCode() + b.a("") : null;
    }

    private boolean isCertainAd() {
        if (mAdRequestMessage == null) {
            return false;
        }
        ArrayList<String> certainAdList = new ArrayList<>();
        certainAdList.add(b.a(""));
        certainAdList.add(b.a(""));
        certainAdList.add(b.a(""));
        return certainAdList.contains(mAdRequestMessage.requestAdType);
    }

    private boolean isNativeOrDrawAd() {
        if (mAdRequestMessage == null) {
            return false;
        }
        return b.a("").equals(mAdRequestMessage.requestAdType) || b.a("").equals(mAdRequestMessage.requestAdType);
    }

    private boolean isExpressAd() {
        return mAdRequestMessage != null && b.a("").equals(mAdRequestMessage.requestAdType);
    }

    /**
     * 获取广告状态信息数据结构体
     *
     * @return 实质上是AdStatesMessage类型
     */
    public AdStatesMessage getStateMessage() {
        return mAdStatesMessage;
    }

    /**
     * 获取当前时间
     *
     * @return MetisCurrentTime
     */
    public long getMetisCurrentTime() {
        if (mAdStatesMessage == null) {
            return 0L;
        }
        return mAdStatesMessage.requestAdTime + SystemClock.elapsedRealtime() - mAdStatesMessage.requestAdElapsedTime;
    }
}

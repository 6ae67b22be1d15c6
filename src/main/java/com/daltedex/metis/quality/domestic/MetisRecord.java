package com.daltedex.metis.quality.domestic;

import android.os.SystemClock;

import com.daltedex.metis.Metis;
import com.daltedex.metis.quality.model.AdRequestStateMessage;
import com.daltedex.metis.util.MetisUtil;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MetisRecord {

    private static ConcurrentHashMap<String, Long> mAdLastRequestMap;//<placementId,lastRequestTime>

    /**
     * 请求广告
     *
     * @param sdkVersion    SDK版本
     * @param tu            TU
     * @param platform      广告平台
     * @param placementId   广告位ID
     * @param requestAdType 广告类型(插屏、banner..)
     * @param requestAdNum  请求数量
     */
    public static AdRequestStateMessage createRequest(String sdkVersion, int tu, int platform, String placementId, String requestAdType, int requestAdNum) {
        AdRequestStateMessage message = new AdRequestStateMessage();
        message.requestId = generateUUID();
        message.sdkVersion = sdkVersion;
        message.tu = tu;
        message.platform = platform;
        message.placementId = placementId;
        message.requestAdTime = System.currentTimeMillis();
        message.requestAdElapsedTime = SystemClock.elapsedRealtime();
        message.requestAdType = requestAdType;
        message.requestAdNum = requestAdNum;
        return message;
    }

    /**
     * 请求广告
     *
     * @param sdkVersion    SDK版本
     * @param platform      广告平台
     * @param placementId   广告位ID
     * @param requestAdType 广告类型(插屏、banner..)
     * @param requestAdNum  请求数量
     */
    public static AdRequestStateMessage createRequest(String sdkVersion, int platform, String placementId, String requestAdType, int requestAdNum) {
        AdRequestStateMessage message = new AdRequestStateMessage();
        message.requestId = generateUUID();
        message.sdkVersion = sdkVersion;
        message.platform = platform;
        message.placementId = placementId;
        message.requestAdTime = System.currentTimeMillis();
        message.lastRequestAdTime = getLastRequestTime(placementId, message.requestAdTime);
        message.requestAdElapsedTime = SystemClock.elapsedRealtime();
        message.requestAdType = requestAdType;
        message.requestAdNum = requestAdNum;
        return message;
    }

    /**
     * 请求结束
     *
     * @param filledAd  请求到的广告(可兼容单一广告以及广告List)
     * @param errorCode 错误码
     */
    public static void onAdFilled(AdRequestStateMessage message, Object filledAd, int errorCode) {
        if (message == null) {
            return;
        }
        message.filledAdTime = SystemClock.elapsedRealtime() - message.requestAdElapsedTime + message.requestAdTime;
        message.filledAdNum = getAdNum(filledAd);
        message.adHashCodeList = getAdHashcodeList(filledAd);
        message.errorCode = errorCode;
        record(message);
    }

    /**
     * 请求结束
     *
     * @param filledAd  请求到的广告(可兼容单一广告以及广告List)
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public static void onAdFilled(AdRequestStateMessage message, Object filledAd, int errorCode, String errorMsg) {
        if (message == null) {
            return;
        }
        message.filledAdTime = SystemClock.elapsedRealtime() - message.requestAdElapsedTime + message.requestAdTime;
        message.filledAdNum = getAdNum(filledAd);
        message.adHashCodeList = getAdHashcodeList(filledAd);
        message.errorCode = errorCode;
        message.errorMsg = errorMsg;
        record(message);
    }

    /**
     * 广告曝光
     */
    public static void onSDKExpose(AdRequestStateMessage message, int adHashCode) {
        AdRequestStateMessage.AdSdkCallBackMessage callBackMessage = getAdSDkCallBackMessage(message, adHashCode);
        if (callBackMessage != null)
            callBackMessage.sdkAdExposeTimeList.add(SystemClock.elapsedRealtime() - message.requestAdElapsedTime + message.requestAdTime);
    }

    /**
     * 广告点击
     */
    public static void onSDKClick(AdRequestStateMessage message, int adHashCode) {
        AdRequestStateMessage.AdSdkCallBackMessage callBackMessage = getAdSDkCallBackMessage(message, adHashCode);
        if (callBackMessage != null)
            callBackMessage.sdkAdClickTimeList.add(SystemClock.elapsedRealtime() - message.requestAdElapsedTime + message.requestAdTime);
    }

    private static AdRequestStateMessage.AdSdkCallBackMessage getAdSDkCallBackMessage(AdRequestStateMessage message, int adHashCode) {
        if (message == null)
            return null;
        if (message.sdkAdStateMap == null)
            message.sdkAdStateMap = new HashMap<>();
        AdRequestStateMessage.AdSdkCallBackMessage callBackMessage;
        if (message.sdkAdStateMap.containsKey(adHashCode)) {
            callBackMessage = message.sdkAdStateMap.get(adHashCode);
        } else {
            callBackMessage = new AdRequestStateMessage.AdSdkCallBackMessage();
            message.sdkAdStateMap.put(adHashCode, callBackMessage);
        }
        return callBackMessage;
    }

    public static String generateUUID() {
        return UUID.randomUUID().toString().replace(b.a(""), "").toUpperCase();
    }

    private static int getAdNum(Object ads) {
        if (ads instanceof List) {
            List adsList = (List) ads;
            return adsList != null ? adsList.size() : 0;
        } else if (ads instanceof Integer) {
            return (int) ads;
        } else
            return ads != null ? 1 : 0;
    }

    private static String getAdHashcodeList(Object ads) {
        ArrayList<Integer> adHashcodeList = new ArrayList<>();
        if (ads instanceof List) {
            List adList = (List) ads;
            if (adList != null)
                for (Object ad : adList) {
                    adHashcodeList.add(ad.hashCode());
                }
        } else if (ads != null)
            adHashcodeList.add(ads.hashCode());
        return adHashcodeList.toString().replace(b.a(""), "").replace(b.a(""), "").replace(" ", "");
    }


    private static long getLastRequestTime(String placementId, long currentTime) {
        if (mAdLastRequestMap == null) {
            mAdLastRequestMap = new ConcurrentHashMap<>();
        }
        long lastRequestTime = 0L;
        if (mAdLastRequestMap.containsKey(placementId)) {
            lastRequestTime = mAdLastRequestMap.get(placementId);
        }
        mAdLastRequestMap.put(placementId, currentTime);
        return lastRequestTime;
    }

    private static void record(AdRequestStateMessage message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(b.a(""), message.sdkVersion);
        map.put(b.a(""), MetisUtil.judgeMainProcess(Metis.mProcessName));
        map.put(b.a(""), message.requestId);
        map.put(b.a(""), message.adHashCodeList);
        map.put(b.a(""), message.tu);
        map.put(b.a(""), message.requestAdType);
        map.put(b.a(""), message.platform);
        map.put(b.a(""), message.placementId);
        map.put(b.a(""), message.requestAdNum);
        map.put(b.a(""), message.requestAdTime);
        map.put(b.a(""), message.lastRequestAdTime);
        map.put(b.a(""), message.filledAdNum);
        map.put(b.a(""), message.filledAdTime);
        map.put(b.a(""), message.errorCode);
        map.put(b.a(""), message.errorMsg);
        Metis.getInstance().onStatisticRecord(b.a(""), map);
    }


}

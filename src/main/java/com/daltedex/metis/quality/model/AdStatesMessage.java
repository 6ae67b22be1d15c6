package com.daltedex.metis.quality.model;

import com.elrobex.night.b;

import java.util.ArrayList;

public class AdStatesMessage {

    //请求相关
    public int tu;
    public int platform;  //广告平台
    public String placementId;
    public String requestId;
    public int adHashCode;//广告hash值，同一个请求，可能有多个广告，需要hash值来区分
    public long requestAdTime;
    public long requestAdElapsedTime;//请求开始elapsedTime，兼容系统时间修改的

    public String requestAdType;
    public long filledAdTime;


    public ArrayList<Long> sdkAdExposeTime = new ArrayList<>();// sdk返回的广告曝光时间
    public ArrayList<Long> sdkAdClickTimeList = new ArrayList<>();// sdk返回的点击时间

    public long adRenderSuccessTime;//广告渲染 成功  -- 渲染成功时间
    public long adRenderFailTime;// 广告渲染 失败  -- 渲染失败时间
    public long impAdTime;//广告可视时间
    public long impAdTotalTime;//广告可视时长
    public ArrayList<Long> clickAdTimeList = new ArrayList<>();//广告点击时间
    public long impAdFullObstructedTotalTime;//广告完全被遮挡的时长
    public int viewPixelW;
    public int viewPixelH;
    public int viewPixelX;
    public int viewPixelY;
    public int impAdAreaPercent;//广告可视区域面积百分比
    public int impAdMaxViewableAreaPercent;//广告视图在父view中最大可视面积的百分比

    public boolean isProcessKilled;//是否是应用进程被强杀
    public long sdkVideoErrorTime;// 广告视频播放出错时间
    public long sdkAdCloseTime;// 广告关闭时间
    public long sdkVideoCompleteTime;// 广告播放完成时间  -- 视频播放完成时间
    public long sdkVideoSkipTime;// 广告播放跳过时间  -- 视频播放跳过时间
    public long sdkRewardVerifyTime;//奖励验证的时间

    public int clickAdNum;// 点击次数

    public boolean is_ad_view_shown;// 广告视图是否在显示中
    public boolean is_app_forground;// 应用是否在前台
    public boolean is_locked;// 是否锁屏
    public boolean is_usb_connected;// 是否连接USB
    public boolean is_screen_on;// 是否亮屏

    public String recordReason;//埋点的原因，曝光、过程、点击、...

    public static AdStatesMessage parse(AdRequestStateMessage requestMessage) {
        if (requestMessage == null)
            return new AdStatesMessage();
        AdStatesMessage statesMessage = new AdStatesMessage();
        statesMessage.platform = requestMessage.platform;
        statesMessage.placementId = requestMessage.placementId;
        statesMessage.requestId = requestMessage.requestId;

        statesMessage.requestAdTime = requestMessage.requestAdTime;
        statesMessage.requestAdElapsedTime = requestMessage.requestAdElapsedTime;
        statesMessage.requestAdType = requestMessage.requestAdType;
        statesMessage.filledAdTime = requestMessage.filledAdTime;
        return statesMessage;
    }

    @Override
    public String toString() {
        return b.a("") + tu +
                b.a("") + platform +
                b.a("") + placementId + '\'' +
                b.a("") + requestId + '\'' +
                b.a("") + adHashCode +
                b.a("") + requestAdTime +
                b.a("") + requestAdElapsedTime +
                b.a("") + requestAdType + '\'' +
                b.a("") + filledAdTime +
                b.a("") + sdkAdExposeTime +
                b.a("") + sdkAdClickTimeList +
                b.a("") + adRenderSuccessTime +
                b.a("") + adRenderFailTime +
                b.a("") + impAdTime +
                b.a("") + impAdTotalTime +
                b.a("") + impAdFullObstructedTotalTime +
                b.a("") + viewPixelW +
                b.a("") + viewPixelH +
                b.a("") + viewPixelX +
                b.a("") + viewPixelY +
                b.a("") + impAdAreaPercent +
                b.a("") + impAdMaxViewableAreaPercent +
                b.a("") + isProcessKilled +
                b.a("") + sdkVideoErrorTime +
                b.a("") + sdkAdCloseTime +
                b.a("") + sdkVideoCompleteTime +
                b.a("") + sdkVideoSkipTime +
                b.a("") + sdkRewardVerifyTime +
                b.a("") + clickAdTimeList +
                b.a("") + clickAdNum +
                b.a("") + is_ad_view_shown +
                b.a("") + is_app_forground +
                b.a("") + is_locked +
                b.a("") + is_usb_connected +
                b.a("") + is_screen_on +
                b.a("") + recordReason + '\'' +
                '}';
    }


}

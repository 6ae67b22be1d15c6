package com.daltedex.metis.quality.model;

import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;

public class AdRequestStateMessage {

    //请求相关

    public String requestId;//唯一请求id，同一个requestId多个adHashCode
    public String adHashCodeList;//填充广告的hash值列表
    public String sdkVersion;//sdk版本

    public int tu;
    public int platform;//广告平台

    public String placementId;//广告位
    public long requestAdTime;//请求开始时间
    public long lastRequestAdTime;// 该广告位上一次请求时间
    public long requestAdElapsedTime;//请求开始elapsedTime，兼容系统时间修改的

    public String requestAdType;//广告类型(插屏、banner..)

    public int requestAdNum;//请求数量
    public int filledAdNum;// 填充数量
    public long filledAdTime;//请求成功时间 == 请求开始时间 + elapsedRealtime时长

    public HashMap<Integer, AdSdkCallBackMessage> sdkAdStateMap = new HashMap<>();//adHashCode->callBackMessage


    public int errorCode;//失败错误码
    public String errorMsg;//失败错误信息


    public static class AdSdkCallBackMessage {
        public ArrayList<Long> sdkAdExposeTimeList = new ArrayList<>();//存储曝光时间点的数组
        public ArrayList<Long> sdkAdClickTimeList = new ArrayList<>();//存储点击时间点的数组

        @Override
        public String toString() {
            return b.a("") + sdkAdExposeTimeList +
                    b.a("") + sdkAdClickTimeList +
                    '}';
        }
    }

    @Override
    public String toString() {
        return b.a("") + requestId + '\'' +
                b.a("") + sdkVersion + '\'' +
                b.a("") + tu +
                b.a("") + platform +
                b.a("") + placementId + '\'' +
                b.a("") + requestAdTime +
                b.a("") + lastRequestAdTime +
                b.a("") + requestAdElapsedTime +
                b.a("") + requestAdType + '\'' +
                b.a("") + requestAdNum +
                b.a("") + filledAdTime +
                b.a("") + filledAdNum +
                b.a("") + errorCode +
                b.a("") + errorMsg + '\'' +
                b.a("") + adHashCodeList + '\'' +
                b.a("") + sdkAdStateMap +
                '}';
    }
}

package com.daltedex.lottery.ad.videoad;

import android.os.Bundle;

import com.elrobex.night.b;

class EventVideoAd {

    /**
     * 全局事件开始
     */
    static final int BEGINNING = 2;
    /**
     * 全局事件结束，不一定是调用奖励
     */
    static final int FINISH = 3;
    /**
     * 全局事件失败
     */
    static final int FAILURE = 4;
    /**
     * 展示
     */
    static final int SHOW = 5;

    /**
     * 点击事件
     */
    static final int CLICK = 6;

    /**
     * 关闭事件
     */
    static final int CLOSE = 7;

    /**
     * 视频播放完成
     */
    static final int COMPLETE = 8;

    /**
     * 视频播放出错
     */
    static final int ERROR = 9;

    /**
     * 奖励校验
     */
    @Deprecated
    static final int VERIFY = 10;

    /**
     * 视频跳过
     */
    static final int SKIPPED = 11;

    private int type = 0;

    private Bundle mBundle;

    public EventVideoAd(int type) {
        this.type = type;
    }


    public int getType() {
        return type;
    }

    public EventVideoAd setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return b.a("") + type + "}";
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }
}

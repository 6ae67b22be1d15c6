package com.daltedex.lottery.coins.giftrain;

import android.os.CountDownTimer;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.lottery.CoinsPresenter;
import com.daltedex.lottery.ICoinsAssist;
import com.daltedex.lottery.coins.CoinEffectiveManager;
import com.daltedex.lottery.model.bean.CheckinBean;
import com.daltedex.lottery.model.bean.CoinsUserInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftRainManager {
    private static GiftRainManager sInstance;
    private boolean mGiftRainEnable;
    private long mCurMillisLeft = 0;
    private List<IRedRainStateChange> mStateCallbacks = new ArrayList<>();
    private CountDownTimer mTimer;

    CoinsPresenter mPresenter = new CoinsPresenter(new ICoinsAssist() {
        @Override
        public void onGetUserCenterInfo(CoinsUserInfo userInfo) {
            if (userInfo != null && userInfo.getRed_packet_rain_info() != null) {
                CoinsUserInfo.RedEnvelope info = userInfo.getRed_packet_rain_info();
                Double nextTime = (Double) info.getNext_time();
                if (nextTime != null) {
                    if (nextTime > 0) {
                        mGiftRainEnable = false; //计时未结束
                        updateTimer((long) (nextTime * 1000));
                    } else {     //不大于0，代表计时已经结束，可以请求红雨
                        mGiftRainEnable = true;
                        onFinish();
                    }
                } else {
                    //没有下一次时间，不可请求红雨
                    mGiftRainEnable = false;
                    resetTimer();
                }
            }
        }

        @Override
        public void onGetUserCenterInfoFailed(String errorMsg) {

        }

        @Override
        public void onCheckinSuccess(int type, CheckinBean bean) {

        }

        @Override
        public void onCheckinFailed(int type, String errorMsg) {

        }
    });

    private GiftRainManager() {
        if (AccountUtil.isLogged() && CoinEffectiveManager.isCoinSystemActivate()) {
            updateState();
        }
    }

    public void updateState() {
        mPresenter.getUserCenterInfo();
    }

    public static GiftRainManager getInstance() {
        if (sInstance == null) {
            sInstance = new GiftRainManager();
        }
        return sInstance;
    }

    /**
     * @param duration duration不大于0，代表计时已经结束，可以请求红雨
     */
    public void updateTimer(long duration) {
        if (duration > 0) { //duration>0 表示计时未结束
            mGiftRainEnable = false;
            if (mCurMillisLeft == 0) {
                mCurMillisLeft = duration;
                mTimer = new CountDownTimer(duration, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        mCurMillisLeft = millisUntilFinished;
                        onTimeChange(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        //可以请求红雨
                        mGiftRainEnable = true;
                        resetTimer();
                        GiftRainManager.this.onFinish();
                    }
                };
                mTimer.start();
            }
        } else {
            //可以请求红雨
            mGiftRainEnable = true;
            onFinish();
            resetTimer();
        }
    }

    private void onTimeChange(long millis) {
        for (IRedRainStateChange callback : mStateCallbacks) {
            callback.onTimeChange(millis);
        }
    }

    private void onFinish() {
        for (IRedRainStateChange callback : mStateCallbacks) {
            callback.onFinish();
        }
    }

    public boolean isGiftRainEnable() {
        return mGiftRainEnable;
    }

    public void resetTimer() {
        mCurMillisLeft = 0;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void addStateListener(IRedRainStateChange listener) {
        mStateCallbacks.add(listener);
    }

    public void removeStateListener(IRedRainStateChange listener) {
        mStateCallbacks.remove(listener);
    }


    public interface IRedRainStateChange {

        public void onTimeChange(long millis);

        void onFinish();
    }
}

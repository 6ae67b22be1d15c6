package com.daltedex.lottery.manager;

import android.text.format.DateUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.commercial.adbase.util.AdUtils;
import com.daltedex.lottery.LotteryEntry;
import com.daltedex.lottery.listener.ICheckLotteryEffectiveListener;
import com.daltedex.lottery.model.LotteryService;
import com.daltedex.lottery.model.bean.IncentiveInterfaceResponse;
import com.daltedex.lottery.model.bean.LotteryDaysInfo;
import com.elrobex.night.b;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CheckLotteryEffectiveManager {

    public static final String KEY_LOTTERY_INFO_REFRESH = b.a("");

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private ICheckLotteryEffectiveListener mListener;

    public CheckLotteryEffectiveManager(ICheckLotteryEffectiveListener listener) {
        mListener = listener;
    }

    public void activeLottery() {
        mCompositeSubscription.add(NetHandler.createService(LotteryService.class)
                .activateLottery(AccountUtil.getAuthToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IncentiveInterfaceResponse>() {
                    @Override
                    public void call(IncentiveInterfaceResponse response) {
                        PrefUtil.setKey(b.a(""), System.currentTimeMillis());
                        mListener.onActive(true);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null)
                            mListener.onActive(false);
                    }
                })

        );

    }

    public void checkLotteryEffective() {
        boolean lotteryOption = b.a("").equals(LotteryEntry.getControllerValue(b.a("")));
        TLog.i(CheckLotteryEffectiveManager.class, b.a(""),lotteryOption, AdUtils.isAdOpen());
        if (!lotteryOption) {
            if (mListener != null)
                mListener.onCheck(false);
            return;
        }
        if (!AdUtils.isAdOpen()) {
            if (mListener != null)
                mListener.onCheck(false);
            return;
        }

        long lotteryInfoRefreshTime = PrefUtil.getKeyLong(KEY_LOTTERY_INFO_REFRESH, 0);
        if (!DateUtils.isToday(lotteryInfoRefreshTime)) {

            mCompositeSubscription.add(NetHandler.createService(LotteryService.class)
                    .getLotteryDaysInfo(AccountUtil.getAuthToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<IncentiveInterfaceResponse<LotteryDaysInfo>>() {
                        @Override
                        public void call(IncentiveInterfaceResponse<LotteryDaysInfo> response) {
                            if (response != null && response.resultCode == 2000 && response.result != null) {
                                LotteryDaysInfo daysInfo = response.result;
                                if (daysInfo.getCurrDayNum() > 0) {
                                    PrefUtil.setKey(b.a(""), System.currentTimeMillis());
                                    PrefUtil.setKey(b.a(""), daysInfo.getTotalDays());
                                    PrefUtil.setKey(b.a(""), daysInfo.getCurrDayNum());
                                }

                                if (mListener != null) {
                                    mListener.onCheck(AdUtils.isAdOpen() && lotteryOption && daysInfo.getTotalDays() >= daysInfo.getCurrDayNum());
                                }

                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mListener != null) {
                                mListener.onCheck(false);
                            }

                        }
                    }));

        } else {
            TLog.i(CheckLotteryEffectiveManager.class, b.a(""));
            int totalDays = PrefUtil.getKeyInt(b.a(""), -1);
            int currentDayNum = PrefUtil.getKeyInt(b.a(""), -1);
            if (AdUtils.isAdOpen() && lotteryOption && totalDays != -1 && totalDays >= currentDayNum) {
                if (mListener != null)
                    mListener.onCheck(true);
            } else {
                if (mListener != null)
                    mListener.onCheck(false);
            }
        }


    }

    public void checkLotteryEffectiveWithoutTimeInterval() {
        boolean lotteryOption = b.a("").equals(LotteryEntry.getControllerValue(b.a("")));
        TLog.i(CheckLotteryEffectiveManager.class, b.a(""),lotteryOption, AdUtils.isAdOpen());
        if (!lotteryOption) {
            if (mListener != null)
                mListener.onCheck(false);
            return;
        }
        if (!AdUtils.isAdOpen()) {
            if (mListener != null)
                mListener.onCheck(false);
            return;
        }
        mCompositeSubscription.add(NetHandler.createService(LotteryService.class)
                .getLotteryDaysInfo(AccountUtil.getAuthToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IncentiveInterfaceResponse<LotteryDaysInfo>>() {
                    @Override
                    public void call(IncentiveInterfaceResponse<LotteryDaysInfo> response) {
                        if (response != null && response.resultCode == 2000 && response.result != null) {
                            LotteryDaysInfo daysInfo = response.result;
                            if (daysInfo.getCurrDayNum() > 0) {
                                PrefUtil.setKey(b.a(""), System.currentTimeMillis());
                                PrefUtil.setKey(b.a(""), daysInfo.getTotalDays());
                                PrefUtil.setKey(b.a(""), daysInfo.getCurrDayNum());
                            }

                            if (mListener != null) {
                                mListener.onCheck(AdUtils.isAdOpen() && lotteryOption && daysInfo.getTotalDays() >= daysInfo.getCurrDayNum());
                            }

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onCheck(false);
                        }

                    }
                }));
    }

    public void clear() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

}

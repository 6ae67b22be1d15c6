package com.daltedex.lottery;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.lottery.bean.DanmuListBean;
import com.daltedex.lottery.bean.RewardInfoBean;
import com.daltedex.lottery.model.LotteryService;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.daltedex.lottery.model.bean.SignInResultBean;
import com.elrobex.night.b;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class LotteryPresenter {
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private ILotteryAssist mLotteryAssist;

    public LotteryPresenter(ILotteryAssist lotteryAssist) {
        mLotteryAssist = lotteryAssist;
    }

    public void queryLotteryInfo(){
        TLog.i(LotteryPresenter.class, b.a(""));
        Subscription subscription = NetHandler.createService(LotteryService.class)
                .getLotteryInfo(AccountUtil.getAuthToken(), LotteryEntry.getLotteryVersion(),
                b.a(""), b.a(""), b.a(""))
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    TLog.i(LotteryPresenter.class, b.a(""), res);
                    if (res != null && res.resultCode == 2000) {
                        LotteryInfoBean lotteryInfoBean = res.result;
                        TLog.i(LotteryPresenter.class, b.a(""), lotteryInfoBean);
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onQueryLotteryInfoSuccess(lotteryInfoBean);
                        }

                        if(lotteryInfoBean.getPrize_info() != null){
                            for (LotteryInfoBean.PrizeInfo prize_info : lotteryInfoBean.getPrize_info()) {
                                if(prize_info != null)
                                {
                                    if(TextUtils.equals(prize_info.getPrize_id(), BaseUtil.getAppContext().getString(R.string.id_reward_one))){
                                        LiveEventBus.get(b.a(""), LotteryInfoBean.PrizeInfo.class).post(prize_info);
                                    }
                                }
                            }
                        }
                    } else  {
                        TLog.w(LotteryPresenter.class, b.a(""));
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onQueryLotteryInfoFailed();
                        }
                    }
                }, e -> {
                    TLog.w(LotteryPresenter.class, b.a(""));
                    e.printStackTrace();
                    if (mLotteryAssist != null) {
                        mLotteryAssist.onQueryLotteryInfoFailed();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void postLottery() {
        TLog.i(LotteryPresenter.class, b.a(""));
        Subscription subscription = NetHandler.createService(LotteryService.class)
                .postLottery(AccountUtil.getAuthToken(), LotteryEntry.getLotteryVersion(),
                b.a(""), b.a(""))
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    TLog.i(LotteryPresenter.class, b.a(""), res);
                    if (res != null && res.resultCode == 2000) {
                        LotteryInfoBean lotteryInfoBean = res.result;
                        TLog.i(LotteryPresenter.class, b.a(""), lotteryInfoBean);
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onPostLotterySuccess(lotteryInfoBean);
                        }
                    } else  {
                        TLog.w(LotteryPresenter.class, b.a(""));
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onPostLotteryFailed();
                        }
                    }
                }, e -> {
                    TLog.w(LotteryPresenter.class, b.a(""));
                    e.printStackTrace();
                    if (mLotteryAssist != null) {
                        mLotteryAssist.onPostLotteryFailed();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void postAward(String prizeUuid) {
        TLog.i(LotteryPresenter.class, b.a(""));
        Subscription subscription = NetHandler.createService(LotteryService.class)
                .extraAward(AccountUtil.getAuthToken(), LotteryEntry.getLotteryVersion(), prizeUuid)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    TLog.i(LotteryPresenter.class, b.a(""), res);
                    if (res != null && res.resultCode == 2000) {
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onAwardSuccess();
                        }
                    } else {
                        TLog.w(LotteryPresenter.class, b.a(""));
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onAwardFailed();
                        }
                    }
                }, e -> {
                    TLog.w(LotteryPresenter.class, b.a(""));
                    e.printStackTrace();
                    if (mLotteryAssist != null) {
                        mLotteryAssist.onAwardFailed();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void postCheckin(int source) {
        TLog.i(LotteryPresenter.class, b.a(""));
        Subscription subscription = NetHandler.createService(LotteryService.class)
                .signIn(AccountUtil.getAuthToken(), LotteryEntry.getLotteryVersion())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    TLog.i(LotteryPresenter.class, b.a(""), res);
                    if (res != null && res.resultCode == 2000 && res.result != null && res.result.isRes()) {
                        SignInResultBean signInResultBean = res.result;
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onCheckinSuccess(source, signInResultBean);
                        }
                    } else {
                        TLog.w(LotteryPresenter.class, b.a(""));
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onCheckinFailed(source, false);
                        }
                    }
                }, e -> {
                    TLog.w(LotteryPresenter.class, b.a(""));
                    e.printStackTrace();
                    if (mLotteryAssist != null) {
                        mLotteryAssist.onCheckinFailed(source, true);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void claimCheckinReward(Map<String, String> params) {
        TLog.i(LotteryPresenter.class, b.a(""));
        if (params != null) {
            params.put(b.a(""), LotteryEntry.getLotteryVersion());
        }
        Subscription subscription = NetHandler.createService(LotteryService.class)
                .receivePrize(AccountUtil.getAuthToken(), params, LotteryEntry.getLotteryVersion())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    TLog.i(LotteryPresenter.class, b.a(""), res);
                    if (res != null && res.resultCode == 2000) {
                        SignInResultBean signInResultBean = res.result;
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onClaimCheckinRewardSuccess(signInResultBean);
                        }
                    } else {
                        TLog.w(LotteryPresenter.class, b.a(""));
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onClaimCheckinRewardFailed();
                        }
                    }
                }, e -> {
                    TLog.w(LotteryPresenter.class, b.a(""));
                    e.printStackTrace();
                    if (mLotteryAssist != null) {
                        mLotteryAssist.onClaimCheckinRewardFailed();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void getRewardInfo() {
        Subscription subscription = NetHandler.createService(LotteryService.class)
                .getRewardInfo(AccountUtil.getAuthToken(), 1)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    TLog.i(LotteryPresenter.class, b.a(""), res);
                    if (res != null && res.resultCode == 2000) {
                        RewardInfoBean rewardInfoBean = res.result;
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onQueryRewardInfoSuccess(rewardInfoBean);
                        }
                    } else {
                        TLog.w(LotteryPresenter.class, b.a(""));
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onQueryRewardInfoFailed();
                        }
                    }
                }, e -> {
                    TLog.w(LotteryPresenter.class, b.a(""));
                    e.printStackTrace();
                    if (mLotteryAssist != null) {
                        mLotteryAssist.onQueryRewardInfoFailed();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void getRewardDanmu() {
        Subscription subscription = NetHandler.createService(LotteryService.class)
                .getRewardDanmu(AccountUtil.getAuthToken(), 100, 100)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res != null && res.resultCode == 2000) {
                        DanmuListBean danmuListBean = res.result;
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onQueryRewardDanmuSuccess(danmuListBean);
                        }
                    } else {
                        if (mLotteryAssist != null) {
                            mLotteryAssist.onQueryRewardDanmuFailed();
                        }
                    }
                }, e -> {
                    e.printStackTrace();
                    if (mLotteryAssist != null) {
                        mLotteryAssist.onQueryRewardDanmuFailed();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void onDestroy() {
        if(mCompositeSubscription != null){
            mCompositeSubscription.clear();
        }
    }
}

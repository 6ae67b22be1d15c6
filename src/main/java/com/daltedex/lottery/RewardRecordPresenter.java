package com.daltedex.lottery;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.lottery.bean.RewardInfoBean;
import com.daltedex.lottery.model.LotteryService;
import com.elrobex.night.b;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardRecordPresenter {
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private IRewardAssist mAssist;

    public RewardRecordPresenter(IRewardAssist assist){
        mAssist = assist;
    }

    public void getRewardInfo(int page) {
        Subscription subscription = NetHandler.createService(LotteryService.class)
                .getRewardInfo(AccountUtil.getAuthToken(), page)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    TLog.i(RewardRecordPresenter.class, b.a(""), res);
                    if (res != null && res.resultCode == 2000) {
                        RewardInfoBean rewardInfoBean = res.result;
                        if (mAssist != null) {
                            mAssist.onQueryRewardInfoSuccess(rewardInfoBean);
                        }
                    } else {
                        TLog.w(RewardRecordPresenter.class, b.a(""));
                        if (mAssist != null) {
                            mAssist.onQueryRewardInfoFailed();
                        }
                    }
                }, e -> {
                    TLog.w(RewardRecordPresenter.class, b.a(""));
                    e.printStackTrace();
                    if (mAssist != null) {
                        mAssist.onQueryRewardInfoFailed();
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

package com.daltedex.lottery.manager;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.lottery.CoinsPresenter;
import com.daltedex.lottery.LotteryEntry;
import com.daltedex.lottery.coins.CoinEffectiveManager;
import com.daltedex.lottery.model.LotteryService;
import com.daltedex.lottery.model.bean.CoinsUserInfo;
import com.elrobex.night.b;

import rx.android.schedulers.AndroidSchedulers;

public class UserCoinsInfoManager {
    private static UserCoinsInfoManager sInstance;

    private CoinsUserInfo mCoinsUserInfo;

    private UserCoinsInfoManager() {

    }

    public static UserCoinsInfoManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserCoinsInfoManager();
        }
        return sInstance;
    }

    public int getKsWidgetTaskCoins() {
        int ksTaskCoins = 0;
        if (mCoinsUserInfo != null && mCoinsUserInfo.getNew_user_task_info() != null &&
                mCoinsUserInfo.getNew_user_task_info().getTasks_detail() != null) {
            for (CoinsUserInfo.TaskItemInfo taskItemInfo : mCoinsUserInfo.getNew_user_task_info().getTasks_detail()) {
                if (b.a("").equals(taskItemInfo.getTask_id())) {
                    if (taskItemInfo.getCurrent() < taskItemInfo.getLimit()) {
                        return Integer.parseInt(taskItemInfo.getSub_title());
                    }
                    break;
                }
            }
        }
        return ksTaskCoins;
    }

    public CoinsUserInfo getCoinsUserInfo() {
        return mCoinsUserInfo;
    }

    public void updateInfoMsg(IMessageCallback iMessageCallback) {
        if (!AccountUtil.isLogged() || !CoinEffectiveManager.isCoinSystemActivate()) {
            return;
        }
        NetHandler.createService(LotteryService.class)
                .getCoinsUserCenterInfo(AccountUtil.getAuthToken(), LotteryEntry.getCoinsVersion())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    TLog.i(CoinsPresenter.class, b.a(""), res);
                    if (res == null || res.resultCode != 2000 || res.result == null) {
                        TLog.w(CoinsPresenter.class, b.a(""));
                        if (iMessageCallback != null) {
                            iMessageCallback.onFail(b.a(""));
                        }
                        return;
                    }


                    CoinsUserInfo info = res.result;
                    mCoinsUserInfo = info;
                    TLog.i(CoinsPresenter.class, b.a(""), info);
                    if (iMessageCallback != null) {
                        iMessageCallback.onSuccess(info);
                    }
                }, throwable -> {
                    TLog.w(CoinsPresenter.class, b.a(""));
                    throwable.printStackTrace();
                    if (iMessageCallback != null) {
                        iMessageCallback.onFail(b.a(""));
                    }
                });
    }

    public interface IMessageCallback {
        void onSuccess(CoinsUserInfo coinsUserInfo);

        void onFail(String msg);
    }
}

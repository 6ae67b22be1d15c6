package com.daltedex.lottery;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.lottery.coins.CoinEffectiveManager;
import com.daltedex.lottery.model.LotteryService;
import com.daltedex.lottery.model.bean.ChallengeBean;
import com.daltedex.lottery.model.bean.CoinsUserInfo;
import com.daltedex.lottery.model.bean.IncentiveInterfaceResponse;
import com.daltedex.lottery.model.bean.StageBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The coin centre's requests: the user's coin centre, check-in, challenge and stage info, and the
 * activation of the coin activity.
 */
public class CoinsPresenter {
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private ICoinsAssist mAssist;

    public CoinsPresenter() {
    }

    public CoinsPresenter(ICoinsAssist assist) {
        mAssist = assist;
    }

    public void getUserCenterInfo() {
        getUserInfo(new CoinFetchDataCallbacks.IFetchCallback<CoinsUserInfo>() {
            @Override
            public void onFetchSuccess(CoinsUserInfo data) {
                if (mAssist != null) {
                    mAssist.onGetUserCenterInfo(data);
                }
            }

            @Override
            public void onFetchFailed(String code) {
                if (mAssist != null) {
                    mAssist.onGetUserCenterInfoFailed(code);
                }
            }
        });
    }

    public void getUserInfo(CoinFetchDataCallbacks.IFetchCallback<CoinsUserInfo> callback) {
        fetch(NetHandler.createService(LotteryService.class)
                .getCoinsUserCenterInfo(AccountUtil.getAuthToken(), LotteryEntry.getCoinsVersion()), callback);
    }

    public void getChallengeInfo(int challengeId, CoinFetchDataCallbacks.IFetchCallback<ChallengeBean> callback) {
        fetch(NetHandler.createService(LotteryService.class)
                .getChallengeInfo(AccountUtil.getAuthToken(), LotteryEntry.getCoinsVersion(), challengeId), callback);
    }

    public void getStageInfo(CoinFetchDataCallbacks.IFetchCallback<StageBean> callback) {
        fetch(NetHandler.createService(LotteryService.class)
                .getStageInfo(AccountUtil.getAuthToken(), LotteryEntry.getCoinsVersion()), callback);
    }

    /** Checks in to the coin centre; the source is handed back to the assist on failure. */
    public void postCheckin(int source) {
        mCompositeSubscription.add(NetHandler.createService(LotteryService.class)
                .postCheckin(AccountUtil.getAuthToken(), LotteryEntry.getCoinsVersion())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (mAssist == null) {
                        return;
                    }
                    if (res != null && res.resultCode == 2000 && res.result != null && res.result.isRes()) {
                        mAssist.onCheckinSuccess((int) res.result.getCoin_num(), res.result);
                    } else {
                        mAssist.onCheckinFailed(res == null ? source : res.resultCode, res == null ? null : res.errMsg);
                    }
                }, e -> {
                    TLog.printStackTrace(e);
                    if (mAssist != null) {
                        mAssist.onCheckinFailed(source, e.getMessage());
                    }
                }));
    }

    /** Starts the coin activity for the user; once the server answers, the coin system counts as active. */
    public void activateCoinsActivity() {
        mCompositeSubscription.add(NetHandler.createService(LotteryService.class)
                .activiteCoinsActivity(AccountUtil.getAuthToken(), LotteryEntry.getCoinsVersion())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res != null && res.resultCode == 2000) {
                        CoinEffectiveManager.setCoinSystemActivate();
                        getUserCenterInfo();
                    }
                }, TLog::printStackTrace));
    }

    private <T> void fetch(Observable<IncentiveInterfaceResponse<T>> request, CoinFetchDataCallbacks.IFetchCallback<T> callback) {
        mCompositeSubscription.add(request
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    TLog.i(CoinsPresenter.class, "fetch: %s", res);
                    if (res != null && res.resultCode == 2000 && res.result != null) {
                        callback.onFetchSuccess(res.result);
                    } else {
                        callback.onFetchFailed(res == null ? null : String.valueOf(res.resultCode));
                    }
                }, e -> {
                    TLog.printStackTrace(e);
                    callback.onFetchFailed(e.getMessage());
                }));
    }

    public void onDestroy() {
        mCompositeSubscription.clear();
    }
}

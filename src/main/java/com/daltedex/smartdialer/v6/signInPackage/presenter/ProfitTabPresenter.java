package com.daltedex.smartdialer.v6.signInPackage.presenter;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.service.ProfitService;
import com.daltedex.smartdialer.v6.signInPackage.interfaces.IProfitView;
import com.daltedex.smartdialer.v6.signInPackage.model.ProfitHomeResponse;
import com.google.gson.annotations.SerializedName;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The profit tab's requests: the wallet balances (kept in the preferences the tab and the asset
 * page read), the tab's page and the reward for a shared invite.
 */
public class ProfitTabPresenter {
    private static final String TAG = "ProfitTabPresenter";

    /** The wallet balances: cash in cents and coins. */
    public static class Property {
        @SerializedName("cash")
        public int cash;
        @SerializedName("coin")
        public int coin;
    }

    private final IProfitView mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public ProfitTabPresenter(IProfitView view) {
        mView = view;
    }

    private static ProfitService service() {
        return NetHandler.createService(ProfitService.class);
    }

    private <T> void request(Observable<T> observable, Subscriber<T> subscriber) {
        mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /** Stores the balances of a successful answer and tells the tab; a failure keeps the stored ones. */
    public void fetchPropertyData() {
        request(service().fetchProperty(), new Subscriber<BaseResponse<Property>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                TLog.e(TAG, "fetchPropertyData error: " + e);
            }

            @Override
            public void onNext(BaseResponse<Property> response) {
                if (response != null && response.resultCode == 2000 && response.result != null) {
                    PrefUtil.setKey("cash_account_balance", response.result.cash);
                    PrefUtil.setKey("coin_account_balance", response.result.coin);
                    mView.onQueryPropertyResult();
                }
            }
        });
    }

    /** A failed request shows the tab's error page; an answer, even a failed one, goes to the tab. */
    public void fetchProfitHomeData() {
        request(service().fetchProfitHome(), new Subscriber<ProfitHomeResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                TLog.e(TAG, "fetchProfitHomeData error: " + e);
                mView.onQueryProfitHomeErrorResult();
            }

            @Override
            public void onNext(ProfitHomeResponse response) {
                mView.onQueryProfitHomeResult(response);
            }
        });
    }

    /** Claims the reward of an invite shared by the given channel; the tab hears of a granted one. */
    public void sharedInviteCallback(final String shareType) {
        request(service().fetchShareReward(shareType), new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                TLog.e(TAG, "sharedInviteCallback error: " + e);
            }

            @Override
            public void onNext(BaseResponse response) {
                if (response != null && response.resultCode == 2000) {
                    mView.onInviteRewardGot(shareType);
                }
            }
        });
    }

    public void releaseSubscription() {
        mSubscriptions.clear();
    }
}

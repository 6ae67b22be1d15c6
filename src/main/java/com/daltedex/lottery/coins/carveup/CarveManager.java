package com.daltedex.lottery.coins.carveup;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.lottery.bean.CarveupStateBean;
import com.daltedex.lottery.bean.ResultBean;
import com.daltedex.lottery.model.LotteryService;
import com.daltedex.lottery.model.bean.IncentiveInterfaceResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The shared-coins (carve-up) activity: its state from the server, told to the listeners registered,
 * and the user's joining and collecting.
 */
public class CarveManager {
    private static CarveManager sInstance;
    private final List<IStateChange> mListeners = new ArrayList<>();

    public static synchronized CarveManager getInstance() {
        if (sInstance == null) {
            sInstance = new CarveManager();
        }
        return sInstance;
    }

    public void registerListener(IStateChange listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterListener(IStateChange listener) {
        mListeners.remove(listener);
    }

    /** Fetches the state; tells the callback, and the registered listeners when notifyAll. */
    public void update(IStateChange callback, boolean notifyAll) {
        NetHandler.createService(LotteryService.class)
                .syncCarveState(AccountUtil.getAuthToken())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res == null || res.resultCode != 2000 || res.result == null) {
                        return;
                    }
                    if (callback != null) {
                        callback.onDataChange(res.result);
                    }
                    if (notifyAll) {
                        for (IStateChange listener : new ArrayList<>(mListeners)) {
                            listener.onDataChange(res.result);
                        }
                    }
                }, TLog::printStackTrace);
    }

    public void joinCarveCoins(IActionCallback callback) {
        act(NetHandler.createService(LotteryService.class).joinCarveCoins(AccountUtil.getAuthToken()), callback);
    }

    public void getCarveCoins(IActionCallback callback) {
        act(NetHandler.createService(LotteryService.class).getCarveCoins(AccountUtil.getAuthToken()), callback);
    }

    private void act(Observable<IncentiveInterfaceResponse<ResultBean>> request, IActionCallback callback) {
        request.subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res != null && res.resultCode == 2000) {
                        callback.success();
                        update(null, true);
                    } else {
                        callback.fail();
                    }
                }, e -> {
                    TLog.printStackTrace(e);
                    callback.fail();
                });
    }

    public interface IStateChange {
        void onDataChange(CarveupStateBean data);
    }

    public interface IActionCallback {
        void success();

        void fail();
    }
}

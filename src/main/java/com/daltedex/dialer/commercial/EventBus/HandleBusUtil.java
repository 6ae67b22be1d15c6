package com.daltedex.dialer.commercial.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HandleBusUtil {

    /** Subscribes the callback, on the main thread, to the CsBus events of a type. */
    public static <T> Subscription toObervable(Class<T> type, final EventCallBack<T> callBack) {
        return CsBus.getIns().toObservable(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T event) {
                        callBack.onEventCallBack(event);
                    }
                });
    }
}

package com.daltedex.module_callershow.util.RxBus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The caller-show module's event bus: what is posted reaches every subscriber of its class.
 */
public class CsBus {
    private static volatile CsBus sIns;
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static CsBus getIns() {
        if (sIns == null) {
            synchronized (CsBus.class) {
                if (sIns == null) {
                    sIns = new CsBus();
                }
            }
        }
        return sIns;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}

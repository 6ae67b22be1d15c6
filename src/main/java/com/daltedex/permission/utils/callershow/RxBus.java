package com.daltedex.permission.utils.callershow;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event bus on RxJava: events posted go to whoever subscribes to the bus at that time.
 */
public class RxBus {
    private static volatile RxBus sInst;
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getIns() {
        if (sInst == null) {
            synchronized (RxBus.class) {
                if (sInst == null) {
                    sInst = new RxBus();
                }
            }
        }
        return sInst;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }
}

package com.daltedex.permission.utils.callershow;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An event bus: what is posted goes to those that listen at that moment.
 */
public class RxBus {

    private static final RxBus sIns = new RxBus();

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getIns() {
        return sIns;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }
}

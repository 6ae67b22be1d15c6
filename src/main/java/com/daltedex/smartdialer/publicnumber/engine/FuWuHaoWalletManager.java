package com.daltedex.smartdialer.publicnumber.engine;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/** The unread message count of the wallet's service account ("qianbao"); opening its page reads them all. */
public class FuWuHaoWalletManager {
    private static final FuWuHaoWalletManager sInstance = new FuWuHaoWalletManager();
    private final BehaviorSubject<Integer> mUnreadCount = BehaviorSubject.create(0);

    public static FuWuHaoWalletManager getInstance() {
        return sInstance;
    }

    /** The current count first, then every change. */
    public Observable<Integer> listenWalletUnreadMsgCount() {
        return mUnreadCount.asObservable();
    }

    public void setWalletUnreadMsgCount(int count) {
        mUnreadCount.onNext(count);
    }
}

package com.daltedex.module_callershow.util.RxBus.events;

/**
 * Another show was set as the caller show.
 */
public class EventCurrentUsingChanged {
    private final int mCurrentUsingItemId;

    public EventCurrentUsingChanged(int currentUsingItemId) {
        mCurrentUsingItemId = currentUsingItemId;
    }

    public int getCurrentUsingItemId() {
        return mCurrentUsingItemId;
    }
}

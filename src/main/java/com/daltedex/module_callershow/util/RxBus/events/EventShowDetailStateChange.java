/*
 * Wraps one flag telling subscribers whether the show-detail state changed; setAdClosedStatus
 * writes that same flag.
 */
package com.daltedex.module_callershow.util.RxBus.events;

public class EventShowDetailStateChange {
    private boolean isChange = false;

    public EventShowDetailStateChange(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean getIsChange() {
        return isChange;
    }

    public void setAdClosedStatus(boolean isChange) {
        this.isChange = isChange;
    }
}

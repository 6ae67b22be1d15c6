/*
 * Wraps one flag telling subscribers whether the call style changed; setAdClosedStatus writes that
 * same flag.
 */
package com.daltedex.module_callershow.util.RxBus.events;

public class EventCallStyleChange {
    private boolean isChange = false;

    public EventCallStyleChange(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean getIsChange() {
        return isChange;
    }

    public void setAdClosedStatus(boolean isChange) {
        this.isChange = isChange;
    }
}

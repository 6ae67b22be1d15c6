package com.daltedex.smartdialer.v6.ringtone.ring;

public class EventSetShowCallerAdClose {
    private boolean isClosed = false;
    public EventSetShowCallerAdClose(boolean mIsClosed) {
        this.isClosed = mIsClosed;
    }

    public boolean getAdClosedStatus() {
        return isClosed;
    }

    public void setAdClosedStatus(boolean mIsClosed) {
        this.isClosed = mIsClosed;
    }

    // 空实现
    public void setIsFrom(String adSlotId) {

    }
}

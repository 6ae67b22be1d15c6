package com.daltedex.dialer.base.attached;

public interface IExternalStorageListener {
    void onAvailabilityChanged(boolean available);
}

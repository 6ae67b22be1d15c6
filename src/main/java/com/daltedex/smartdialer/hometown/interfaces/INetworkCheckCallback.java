package com.daltedex.smartdialer.hometown.interfaces;

/** The answer to the mobile-data question before a video plays: true to play. */
public interface INetworkCheckCallback {
    void onNetworkCheckResult(boolean result);
}

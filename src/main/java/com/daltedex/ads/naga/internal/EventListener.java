package com.daltedex.ads.naga.internal;

/** Hears the events that the SDK's plugins raise. */
public interface EventListener {
    void onEvent(String primaryKey, String secondaryKey, String callerSecret);
}

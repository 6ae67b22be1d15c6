package com.daltedex.dialer.commercial.EventBus;

/** Hears one type of CsBus event. */
public interface EventCallBack<T> {
    void onEventCallBack(T event);
}

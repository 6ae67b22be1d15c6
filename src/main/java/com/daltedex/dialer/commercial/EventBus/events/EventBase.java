package com.daltedex.dialer.commercial.EventBus.events;

/** An event on the commercial bus, carrying the object (e.g. a list row) it is about. */
public class EventBase<T> {
    public T mStatus;

    public EventBase() {
    }

    public EventBase(T status) {
        mStatus = status;
    }
}

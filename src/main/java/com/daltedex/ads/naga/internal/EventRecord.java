package com.daltedex.ads.naga.internal;

/** A stored plugin setting: its type and its data. */
public class EventRecord {
    public final int type;
    public final String data;

    public EventRecord(int type, String data) {
        this.type = type;
        this.data = data;
    }
}

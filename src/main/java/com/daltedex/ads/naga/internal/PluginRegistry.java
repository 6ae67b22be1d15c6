package com.daltedex.ads.naga.internal;

import android.content.Context;

/**
 * Where the SDK's plugins find the app context and the listener of their events.
 */
public class PluginRegistry {

    public static class Holder {
        public static final PluginRegistry INSTANCE = new PluginRegistry();
    }

    public Context context;
    public EventListener listener;

    public void init(Context context, EventListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }
}

package com.daltedex.ads.naga.internal;

import android.content.Context;

/** Starts the install tracker, which hears app installs that ad clicks led to. */
public class ComponentInitializer {
    public static void init(Context context) {
        InstallTracker.getInstance(context);
    }
}

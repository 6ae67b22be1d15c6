package com.daltedex.ads.naga.internal;

import android.content.Context;

/** Starts the download tracker, which follows the apps that ads download. */
public class ComponentInitializer2 {
    public static void init(Context context) {
        DownloadTracker.getInstance(context);
    }
}

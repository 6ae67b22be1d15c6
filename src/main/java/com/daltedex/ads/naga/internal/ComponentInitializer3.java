package com.daltedex.ads.naga.internal;

import android.content.Context;

/** Readies the notifier that tells the user about finished installs. */
public class ComponentInitializer3 {
    public static void init(Context context) {
        InstallNotifier.INSTANCE.attach(context);
    }
}

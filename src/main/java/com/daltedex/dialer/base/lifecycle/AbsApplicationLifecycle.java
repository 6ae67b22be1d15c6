package com.daltedex.dialer.base.lifecycle;

import android.content.Context;

/** A module's part in the app's start, per process. */
public abstract class AbsApplicationLifecycle {
    /** The app's tools process has been created. */
    public abstract void onToolsProcessCreate(Context context);
}

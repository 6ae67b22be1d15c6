package com.daltedex.usage;

import android.content.Context;

/** What the usage records need from the app that keeps them. */
public abstract class AbsUsageAssist {
    public abstract Context getContext();

    /** The user's auth token, sent with the records; empty when there is none. */
    public abstract String getToken();
}

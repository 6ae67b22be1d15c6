package com.daltedex.smartdialer;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;

/** The app's screens on the support library's AppCompat: the base layer's screen, with a log tag named after the screen. */
public abstract class TPBaseAppCompatActivity extends BaseAppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
}

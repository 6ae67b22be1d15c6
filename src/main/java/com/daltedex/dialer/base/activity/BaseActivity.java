package com.daltedex.dialer.base.activity;

import android.app.Activity;

import com.daltedex.eden.EdenActive;

/** A screen of the app: tells the activation each time the user enters and leaves it. */
public class BaseActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        EdenActive.activeIn(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EdenActive.activeOut(getClass().getName());
    }
}

package com.daltedex.dialer.base.activity;

import android.support.v7.app.AppCompatActivity;

import com.daltedex.eden.EdenActive;

/** A screen of the app on the support library: tells the activation each time the user enters and leaves it. */
public class BaseAppCompatActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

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

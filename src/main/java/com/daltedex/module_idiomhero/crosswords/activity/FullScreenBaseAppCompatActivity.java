package com.daltedex.module_idiomhero.crosswords.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;

/**
 * The game screens: full screen, without the status bar.
 */
public class FullScreenBaseAppCompatActivity extends BaseAppCompatActivity {
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

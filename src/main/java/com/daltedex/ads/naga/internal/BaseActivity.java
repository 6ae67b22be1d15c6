package com.daltedex.ads.naga.internal;

import android.support.v7.app.AppCompatActivity;

/** Base of the SDK's own screens. */
public class BaseActivity extends AppCompatActivity {
}

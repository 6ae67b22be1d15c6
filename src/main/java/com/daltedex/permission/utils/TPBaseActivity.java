package com.daltedex.permission.utils;

import android.app.Activity;

/**
 * The base of the permission module's screens.
 */
public class TPBaseActivity extends Activity {
}

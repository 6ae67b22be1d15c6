package com.daltedex.smartdialer.utils;

import android.app.Activity;

/** A page that only hosts a dialog; the app's stop tracer leaves it out of the quick-exit ad. */
public class DialogActivity extends Activity {
}

package com.daltedex.smartdialer.commercial.back;

import android.app.Activity;

/** The page of the back-to-app ad; the app's stop tracer leaves it out of the quick-exit ad. */
public class BackActivity extends Activity {
}

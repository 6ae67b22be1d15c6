package com.daltedex.smartdialer.commercial.web;

import android.app.Activity;

/** The ad landing page; the app's stop tracer leaves it out of the quick-exit ad. */
public class BrowserActivity extends Activity {
}

package com.daltedex.smartdialer.feedsNew;

import android.app.Activity;

/** The news page opened from outside the app: a resume of it is a passive one. */
public class FeedsHomeCallbackActivity extends Activity {
}

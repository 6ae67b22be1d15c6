package com.daltedex.smartdialer.feeds.lockscreen;

import android.app.Activity;

/** The lock-screen news page, and the flags the app's tracer reads while it shows. */
public class LockScreenActivity extends Activity {
    /** True while the lock-screen news page is in front. */
    public static boolean IS_IN_LOCK_SCREEN_FEEDS = false;
    /** True while an ad opened from the lock-screen news page is shown. */
    public static boolean IS_SHOWIN_AD_ACTIVITY = false;
}

package com.daltedex.smartdialer.feeds.lockscreen;

import android.content.Context;

public class LockScreenUtil {
    /** True while the lock-screen news page is in front. */
    public static boolean isLockScreenActivityForeground(Context context) {
        return LockScreenActivity.IS_IN_LOCK_SCREEN_FEEDS;
    }
}

package com.daltedex.smartdialer.feedsNew;

import android.content.Context;
import android.content.Intent;

import com.daltedex.smartdialer.feeds.lockscreen.LockScreenActivity;

/** Opens the lock-screen news page. */
public class NewsPushUtil {
    public static void doOpenLockscreen(Context context) {
        context.startActivity(new Intent(context, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

package com.daltedex.smartdialer.v6.ringtone.litePlayer;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Whether the user lets the app show notifications. */
public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || manager.areNotificationsEnabled());
    }
}

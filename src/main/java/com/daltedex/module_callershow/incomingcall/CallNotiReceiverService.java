/*
 * Listens for notification events and passes every overridden callback straight to
 * NotificationListenerService without acting on the notifications itself. The single-argument
 * posted and removed callbacks catch and discard any Throwable thrown by the superclass call. The
 * other callbacks forward without that guard, so a failure in those superclass calls still
 * propagates.
 */
package com.daltedex.module_callershow.incomingcall;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.os.UserHandle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * The lint suppression covers the listener callbacks this class does not override.
 */
@SuppressLint("OverrideAbstract")
public class CallNotiReceiverService extends NotificationListenerService {
    public CallNotiReceiverService() {
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Any Throwable from the superclass, including Errors, is swallowed here, so a failure in
        // this callback never reaches the caller.
        try {
            super.onNotificationPosted(sbn);
        } catch (Throwable ignored) {}
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationPosted(sbn, rankingMap);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Guarded the same way as the single-argument posted callback: any Throwable from the
        // superclass is discarded.
        try {
            super.onNotificationRemoved(sbn);
        } catch (Throwable ignored) {}
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationRemoved(sbn, rankingMap);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap, int reason) {
        super.onNotificationRemoved(sbn, rankingMap, reason);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationRankingUpdate(RankingMap rankingMap) {
        super.onNotificationRankingUpdate(rankingMap);
    }

    @Override
    public void onListenerHintsChanged(int hints) {
        super.onListenerHintsChanged(hints);
    }

    @Override
    public void onNotificationChannelModified(String pkg, UserHandle user, NotificationChannel channel, int modificationType) {
        super.onNotificationChannelModified(pkg, user, channel, modificationType);
    }

    @Override
    public void onNotificationChannelGroupModified(String pkg, UserHandle user, NotificationChannelGroup group, int modificationType) {
        super.onNotificationChannelGroupModified(pkg, user, group, modificationType);
    }

    @Override
    public void onInterruptionFilterChanged(int interruptionFilter) {
        super.onInterruptionFilterChanged(interruptionFilter);
    }
}

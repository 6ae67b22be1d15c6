package com.daltedex.dialer.base.baseutil.thread;

import java.util.Timer;
import java.util.TimerTask;

/** One timer thread for the app's repeating tasks while a screen is in front; each task cancels itself. */
public class ForegroundTimer {
    private static final Timer TIMER = new Timer("foreground-timer", true);

    public static void schedule(TimerTask task, long delayMillis, long periodMillis) {
        TIMER.schedule(task, delayMillis, periodMillis);
    }
}

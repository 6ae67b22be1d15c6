package com.daltedex.smartdialer.utils;

import android.content.Intent;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;

/**
 * Calls on the out-of-app popup plugin: a call asks it, by a broadcast inside the app, to show the
 * ad of a traffic unit within the given time.
 */
public class PluginUtil {
    public static final String ACTION_PLUGIN_CALL = "com.daltedex.smartdialer.action.PLUGIN_CALL";
    public static final String EXTRA_TU = "tu";
    public static final String EXTRA_TIMEOUT = "timeout";
    private static volatile boolean sPrepared;

    /** Calls made before the app's start has prepared the plugin are dropped. */
    public static void prepare() {
        sPrepared = true;
    }

    public static void doCall(final int tu, final int timeout) {
        if (!sPrepared) {
            return;
        }
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_PLUGIN_CALL)
                        .setPackage(BaseUtil.getAppContext().getPackageName())
                        .putExtra(EXTRA_TU, tu)
                        .putExtra(EXTRA_TIMEOUT, timeout);
                BaseUtil.getAppContext().sendBroadcast(intent);
            }
        });
    }
}

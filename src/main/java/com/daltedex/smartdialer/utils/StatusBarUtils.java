package com.daltedex.smartdialer.utils;

import android.app.Activity;

import com.daltedex.dialer.base.ui.StatusBarUtil;

/** The status bar of the ringtone screens, by the look of the screen's top. */
public class StatusBarUtils {
    /** Content drawn under a transparent bar, light icons. */
    public static final int BG_TRANSPARENT_LIGHT = 1;
    /** A white bar with dark icons. */
    public static final int BG_WHITE = 2;
    /** Content drawn under a transparent bar, dark icons (a light page such as a web page). */
    public static final int BG_TRANSPARENT_DARK = 3;

    public static final Companion Companion = new Companion();

    private static final StatusBarUtils sInstance = new StatusBarUtils();

    public static class Companion {
        public StatusBarUtils getInstance() {
            return sInstance;
        }
    }

    public void setStatusByBarBgColor(int bg, Activity activity) {
        switch (bg) {
            case BG_TRANSPARENT_LIGHT:
                StatusBarUtil.changeStatusBarV2(activity);
                break;
            case BG_TRANSPARENT_DARK:
                StatusBarUtil.setTransparentStatusBar(activity, true);
                break;
            default:
                StatusBarUtil.changeStatusBarV1(activity);
                break;
        }
    }
}

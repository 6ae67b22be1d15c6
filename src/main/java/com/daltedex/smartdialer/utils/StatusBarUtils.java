package com.daltedex.smartdialer.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/** Colours the status bar of a page to go with its title bar. */
public class StatusBarUtils {
    /** A light bar (white, dark icons), for pages with a light title bar. */
    public static final int STYLE_LIGHT = 2;
    /** A light bar over a web page. */
    public static final int STYLE_WEB = 3;

    public static final Companion Companion = new Companion();

    public static class Companion {
        private final StatusBarUtils mInstance = new StatusBarUtils();

        public StatusBarUtils getInstance() {
            return mInstance;
        }
    }

    public void setStatusByBarBgColor(int style, Activity activity) {
        if (style != STYLE_LIGHT && style != STYLE_WEB) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

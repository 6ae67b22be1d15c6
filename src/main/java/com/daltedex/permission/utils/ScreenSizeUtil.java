package com.daltedex.permission.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.daltedex.dialer.base.baseutil.BaseUtil;

public class ScreenSizeUtil {

    public static class ScreenSize {
        public int widthPixels;
        public int heightPixels;
    }

    /** The whole screen, system bars included. */
    public static ScreenSize getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) BaseUtil.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        ScreenSize size = new ScreenSize();
        size.widthPixels = metrics.widthPixels;
        size.heightPixels = metrics.heightPixels;
        return size;
    }

    /** The height an app window can use. */
    public static int getAvailScreenHeight() {
        return BaseUtil.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}

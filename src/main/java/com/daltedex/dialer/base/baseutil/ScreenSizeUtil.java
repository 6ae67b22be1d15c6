package com.daltedex.dialer.base.baseutil;

import android.util.DisplayMetrics;

public class ScreenSizeUtil {
    /** The screen's size in pixels and its density. */
    public static DisplayMetrics getScreenSize() {
        return BaseUtil.getAppContext().getResources().getDisplayMetrics();
    }
}

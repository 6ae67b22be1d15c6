package com.daltedex.module_callershow.incomingcall.floatwindow;

/**
 * Which caller shows use the transparent theme: those of the translucent-caller category (14),
 * shown over the camera picture instead of a video.
 */
public class CallerShowThemeManager {
    public static final int TRANSPARENT_THEME_CAT_ID = 14;
    private static final CallerShowThemeManager sInst = new CallerShowThemeManager();

    public static CallerShowThemeManager getInst() {
        return sInst;
    }

    public boolean isTranparentTheme(int catId) {
        return catId == TRANSPARENT_THEME_CAT_ID;
    }
}

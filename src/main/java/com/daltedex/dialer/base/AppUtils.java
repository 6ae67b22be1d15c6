package com.daltedex.dialer.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.lang.reflect.Field;

public class AppUtils {
    private static long sLastClickTime;

    public static boolean isDebug() {
        return BaseUtil.isDebugMode();
    }

    /** True for a click that follows the last one within that many milliseconds. */
    public static synchronized boolean isFastClick(long millis) {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClickTime < millis;
        sLastClickTime = now;
        return fast;
    }

    /** False for a click within half a second of the last one. */
    public static boolean isNotFastClick() {
        return !isFastClick(500);
    }

    /** Lets go of the views of a closed screen that the input method manager still holds. */
    public static void fixInputMethodManagerLeak(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof android.view.View && ((android.view.View) view).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // this platform keeps no such field
            }
        }
    }
}

package com.daltedex.metis.check;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.elrobex.night.b;

import java.lang.reflect.Method;

/**
 * Utility that decides whether an ad view is validly shown.
 */
public class MetisVisibleChecker {
    public static final int VALID_SHOW = 0;
    public static final int EXCEPTION = -1;
    public static final int NOT_VISIBLE = 2;
    public static final int NOT_SHOWN = 1;
    public static final int NOT_FULL_SHOWN = 3;
    public static final int SCREEN_OFF = 4;
    public static final int PARENT_NULL = 5;
    public static final int SIZE_NOT_FIT_SCREEN = 6;
    public static final int WINDOW_NOT_FOCUS = 7;
    public static final int SHOW_PERCENT = 20;

    public static final int SPLASH_TYPE = 3;

    private static boolean isViewVisible(View adView) {
        return adView != null && adView.getVisibility() == View.VISIBLE;
    }

    private static boolean isViewParentExist(View adView) {
        return adView.getParent() != null;
    }

    private static boolean isWindowFocus(View adView) {
        return adView.hasWindowFocus();
    }

    // visible area must cover at least showPercent percent of the view's area
    private static boolean isViewObstructionFit(View adView, int showPercent) {
        Rect rect = new Rect();
        boolean isVisibility = adView.getGlobalVisibleRect(rect);
        if (isVisibility) {
            long visibilityArea = (long) rect.height() * rect.width();
            long totalArea = (long) adView.getHeight() * adView.getWidth();
            return totalArea > 0 && visibilityArea * 100 >= totalArea * showPercent;
        } else {
            return false;
        }
    }

    private static boolean isScreenOn(Context context) throws Throwable {
        PowerManager pm = (PowerManager) context.getSystemService(b.a(""));
        Method method = null;
        if (pm != null) {
            method = pm.getClass().getMethod(b.a(""));
        }
        return (Boolean) (method != null ? method.invoke(pm) : false);
    }

    private static boolean isViewShown(View adView) {
        return adView != null && adView.isShown();
    }

    private static boolean isViewSizeFitScreen(View adView, int adType) {
        return adView.getWidth() >= getMinShowWidth(adView, adType) && adView.getHeight() >= getMinShowHeight(adView, adType);
    }

    private static int getMinShowWidth(View adView, int adType) {
        int result = 50;
        if (adType == SPLASH_TYPE) {
            DisplayMetrics dm = adView.getContext().getApplicationContext().getResources().getDisplayMetrics();
            result = (int) (dm.widthPixels * 0.7);
        }
        return result;
    }

    private static int getMinShowHeight(View adView, int adType) {
        int result = 50;
        if (adType == SPLASH_TYPE) {
            result = adView.getContext().getApplicationContext().getResources().getDisplayMetrics().heightPixels / 2;
        }
        return result;
    }

    public static int checkViewResult(View adView, int adType) {
        try {
            if (!isScreenOn(adView.getContext())) {
                return SCREEN_OFF;
            }

            if (!isViewShown(adView)) {
                return NOT_SHOWN;
            }

            if (!isViewSizeFitScreen(adView, adType)) {
                return SIZE_NOT_FIT_SCREEN;
            }

            if (!isViewVisible(adView)) {
                return NOT_VISIBLE;
            }

            if (!isViewParentExist(adView)) {
                return PARENT_NULL;
            }
            if (!isWindowFocus(adView)) {
                return WINDOW_NOT_FOCUS;
            }

            if (!isViewObstructionFit(adView, SHOW_PERCENT)) {
                return NOT_FULL_SHOWN;
            }
        } catch (Throwable e) {
            return EXCEPTION;
        }

        return VALID_SHOW;
    }

}

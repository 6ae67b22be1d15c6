package com.daltedex.metis.capture;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the window manager's root views (the activity's window and the dialogs and popups above
 * it), bottom to top, so that a screenshot can draw them all. Falls back to the activity's own
 * decor view when the platform's fields cannot be read.
 */
public class FieldHelper {

    public static List<RootViewInfo> getRootViews(Activity activity) {
        List<RootViewInfo> result = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            List<?> views = (List<?>) field(global, "mViews").get(instance);
            List<?> params = (List<?>) field(global, "mParams").get(instance);
            for (int i = 0; i < views.size() && i < params.size(); i++) {
                View view = (View) views.get(i);
                if (view.getVisibility() != View.VISIBLE) {
                    continue;
                }
                result.add(info(view, (WindowManager.LayoutParams) params.get(i)));
            }
        } catch (Exception e) {
            result.clear();
        }
        if (result.isEmpty()) {
            View decor = activity.getWindow().getDecorView();
            result.add(info(decor, activity.getWindow().getAttributes()));
        }
        return result;
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static RootViewInfo info(View view, WindowManager.LayoutParams lp) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return new RootViewInfo(view, rect, lp);
    }
}

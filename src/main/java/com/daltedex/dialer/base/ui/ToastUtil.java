package com.daltedex.dialer.base.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Short messages to the user, as toasts. */
public class ToastUtil {

    public static void showMessage(Context context, CharSequence message) {
        showMessage(context, message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int resId) {
        showMessage(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int resId, int duration) {
        showMessage(context, context.getString(resId), duration);
    }

    public static void showMessage(Context context, CharSequence message, int duration) {
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }

    public static void showMessageInCenter(Context context, CharSequence message) {
        showMessageInCenter(context, message, Toast.LENGTH_SHORT);
    }

    public static void showMessageInCenter(Context context, int resId) {
        showMessageInCenter(context, context.getString(resId));
    }

    public static void showMessageInCenter(Context context, CharSequence message, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** A message that must be read: shown long, in the middle of the screen. */
    public static void showAlertToast(Context context, CharSequence message) {
        showMessageInCenter(context, message, Toast.LENGTH_LONG);
    }
}

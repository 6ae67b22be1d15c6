/*
 * Shows a caller-supplied view in a dialog window that is always centred. The width comes from a
 * pixel value, from dp scaled by screen density, or from the theme when none is given. Each
 * constructor sets the content view first and then changes the window attributes. show does
 * nothing for a finishing Activity and logs failures instead of throwing, and dismiss ignores
 * failures.
 */
package com.daltedex.lottery.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elrobex.night.R;
import com.elrobex.night.b;

public class CustomDialog extends Dialog {

    @Override
    public void show() {
        // A context that is not an Activity skips the finishing check and goes straight to the
        // guarded show.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isFinishing()) {
                return;
            }
        }
        try {
            super.show();
        } catch (Exception ex) {
            // The exception is logged under the class's simple name and not rethrown, so callers
            // carry on as if show returned normally.
            Log.e(getClass().getSimpleName(), b.a("") + ex.getLocalizedMessage());
            ex.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing a dialog whose window is already gone fails silently here.
            super.dismiss();
        } catch (Exception ex) {
            // failures while dismissing are ignored
        }
    }

    /**
     * widthPX is taken as raw pixels, and outside-touch cancelling keeps its default.
     */
    public CustomDialog(@NonNull Context context, float widthPX, View view, int styleResId) {
        super(context, styleResId);
        this.setContentView(view);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The cast truncates, so 300.7f becomes 300 pixels.
        layoutParams.width = (int) widthPX;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    public CustomDialog(@NonNull Context context, View view, int widthDP) {
        super(context, R.style.DialogActivityTheme);
        this.setContentView(view);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        float density = getDensity(context);
        // For example, widthDP 280 at density 2.75 gives 770 pixels.
        layoutParams.width = (int) (widthDP * density);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        setCanceledOnTouchOutside(false);
    }

    /**
     * Unlike the width-only and view-only constructors, this one leaves outside-touch cancelling
     * at its default.
     */
    public CustomDialog(@NonNull Context context, View view, int widthDP, int heightDP) {
        super(context, R.style.DialogActivityTheme);
        this.setContentView(view);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        float density = getDensity(context);
        layoutParams.width = (int) (widthDP * density);
        layoutParams.height = (int) (heightDP * density);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * Width and height keep whatever the theme's window attributes already hold.
     */
    public CustomDialog(@NonNull Context context, View view) {
        super(context, R.style.DialogActivityTheme);
        this.setContentView(view);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        setCanceledOnTouchOutside(false);
    }

    /**
     * Density is the dp-to-pixel factor, which is 1.0 on a 160 dpi screen.
     */
    public float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }


}

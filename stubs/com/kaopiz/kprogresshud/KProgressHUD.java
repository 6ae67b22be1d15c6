// Stand-in for KProgressHUD: a platform dialog with a spinner and a label, over a dimmed window.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    public enum Style {SPIN_INDETERMINATE}

    private final Dialog mDialog;
    private final TextView mLabel;

    private KProgressHUD(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(pad / 2f);
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        mLabel.setVisibility(TextView.GONE);
        box.addView(mLabel);
        mDialog.setContentView(box);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    // create
    public static KProgressHUD a(Context context) {
        return new KProgressHUD(context);
    }

    // setStyle: every style shows the spinner
    public KProgressHUD a(Style style) {
        return this;
    }

    // setLabel
    public KProgressHUD a(String label) {
        mLabel.setText(label);
        mLabel.setVisibility(label == null ? TextView.GONE : TextView.VISIBLE);
        return this;
    }

    // setCancellable
    public KProgressHUD a(boolean cancellable) {
        mDialog.setCancelable(cancellable);
        return this;
    }

    // setAnimationSpeed: the platform spinner keeps its own speed
    public KProgressHUD a(int scale) {
        return this;
    }

    // setDimAmount
    public KProgressHUD a(float dimAmount) {
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setDimAmount(dimAmount);
        }
        return this;
    }

    // show
    public KProgressHUD a() {
        mDialog.show();
        return this;
    }

    // dismiss
    public void c() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}

/*
 * Base dialog fragment that leaves layout, style, size, gravity and view binding to subclasses
 * through abstract hooks. onCreate applies the subclass style with no title. onCreateView makes
 * the window background transparent, sets outside-touch cancelling, then inflates and binds the
 * layout. onStart, after super.onStart(), writes dim, width, height and gravity into the dialog
 * window's attributes.
 */
package com.daltedex.module_callershow.showdetail.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseSlideInDialog extends DialogFragment {
    private static final String TAG = "base_bottom_dialog";
    private static final float DEFAULT_DIM = 0.5f;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDialogStyle runs inside super.onCreate of any subclass, so a subclass that reads its
        // arguments after calling super cannot base the style on them.
        setStyle(STYLE_NO_TITLE, getDialogStyle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must come before the window content is set, which the DialogFragment does
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // attachToRoot is false because the fragment attaches the returned view itself.
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        bindView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        // Width and height may be pixel counts or the MATCH_PARENT/WRAP_CONTENT constants.
        params.width = getWidth();
        params.height = getHeight();
        params.gravity = getWindowGravity();
        window.setAttributes(params);
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public String getFragmentTag() {
        return TAG;
    }

    public void show(FragmentManager fm) {
        // Subclasses that don't override getFragmentTag all share the "base_bottom_dialog" tag.
        show(fm, getFragmentTag());
    }

    public abstract int getLayoutRes();

    public abstract void bindView(View rootView);

    public abstract int getDialogStyle();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getWindowGravity();

    /**
     * Default true: a tap outside the window cancels the dialog.
     */
    public boolean getCancelOutside() {
        return true;
    }
}

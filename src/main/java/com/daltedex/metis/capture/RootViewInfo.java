package com.daltedex.metis.capture;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

/**
 * One window's root view, its place on screen and its window parameters.
 */
public class RootViewInfo {
    private final View mView;
    private final Rect mRect;
    private final WindowManager.LayoutParams mLayoutParams;

    public RootViewInfo(View view, Rect rect, WindowManager.LayoutParams layoutParams) {
        mView = view;
        mRect = rect;
        mLayoutParams = layoutParams;
    }

    public View getView() {
        return mView;
    }

    public Rect getRect() {
        return mRect;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }
}

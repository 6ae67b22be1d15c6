package com.daltedex.smartdialer.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * The root of a view added straight to the WindowManager: the key events of its window (Back)
 * reach the OnKeyListener set on it, which a plain view gets only while focused.
 */
public class WindowManagerLayout extends FrameLayout {
    private OnKeyListener mOnKeyListener;

    public WindowManagerLayout(Context context) {
        super(context);
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        super.setOnKeyListener(listener);
        mOnKeyListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mOnKeyListener != null && mOnKeyListener.onKey(this, event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}

package com.daltedex.smartdialer.hometown.commercial.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.daltedex.smartdialer.hometown.commercial.interfaces.ITouchEventListener;

/** The frame of an ad item; it hands every touch that reaches the item to its listener first. */
public class AdHolderRelayout extends RelativeLayout {
    private ITouchEventListener mTouchEvent;

    public AdHolderRelayout(Context context) {
        super(context);
    }

    public AdHolderRelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEvent(ITouchEventListener listener) {
        mTouchEvent = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchEvent != null) {
            mTouchEvent.onTouchEventListen(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}

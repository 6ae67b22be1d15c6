/*
 * Forwards cancel events seen while intercepting touches to an optional listener, and otherwise
 * leaves touch handling to CardView. The listener is told before default interception runs, and
 * the interception result is unchanged, so the parent still decides whether child views get the
 * gesture.
 */
package com.daltedex.module_callershow.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AdHolderCardView extends CardView {

    private ITouchEventListener mITouchEventListener;

    /**
     * Replaces any earlier listener; passing null turns the cancel notification off.
     */
    public void setTouchEvent(ITouchEventListener mITouchEventListener){
        this.mITouchEventListener = mITouchEventListener;
    }

    public AdHolderCardView(Context context) {
        super(context, null);
    }

    public AdHolderCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public AdHolderCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_CANCEL is forwarded; down, move and up events pass through without reaching
        // the listener.
        switch (ev.getAction()){
            case MotionEvent.ACTION_CANCEL:
                if(mITouchEventListener != null){
                    mITouchEventListener.onTouchEventListen(ev);
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface ITouchEventListener {
        void onTouchEventListen(MotionEvent event);
    }
}

package com.daltedex.ots.install;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts its number from a start value to the end value, then tells the listener.
 */
public class RiseNumberTextView extends TextView {
    private static final long DURATION = 1500;

    public interface EndListener {
        void onEndFinish();
    }

    private int mNumber;
    private int mFromNumber;
    private EndListener mEndListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView withNumber(int number, int fromNumber) {
        mNumber = number;
        mFromNumber = fromNumber;
        return this;
    }

    public void setOnEnd(EndListener listener) {
        mEndListener = listener;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofInt(mFromNumber, mNumber);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
                if (animation.getAnimatedFraction() >= 1f && mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }
}

package com.daltedex.module_callershow.showdetail.view.guide;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Hint on the call preview that pulses while the page is in front.
 */
public class PreviewGuideView extends ImageView {
    private ObjectAnimator mAnimator;

    public PreviewGuideView(Context context) {
        this(context, null);
    }

    public PreviewGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        stopAnim();
        mAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
        mAnimator.setDuration(800L);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        setAlpha(1f);
    }
}

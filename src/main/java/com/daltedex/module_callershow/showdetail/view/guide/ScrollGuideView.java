/*
 * Shows a hint image on a background panel and plays a timed move-and-fade hint animation on it.
 * All three constructors call init, which inflates the layout into this view and keeps the image
 * reference. startAnim animates that image, so it relies on init having run and on the layout
 * containing the image id.
 */
package com.daltedex.module_callershow.showdetail.view.guide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.module_callershow.R;

public class ScrollGuideView extends ConstraintLayout {
    private static final String TAG = "ScrollGuideView";
    /**
     * Set by init from the inflated layout, and both animators in startAnim target it.
     */
    private ImageView mHintIv;

    public ScrollGuideView( Context context) {
        super(context);
        init(context);
    }

    public ScrollGuideView( Context context,  AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollGuideView( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.cs_dialog_scroll_guide_layout, this);
        setBackgroundResource(R.drawable.cs_scroll_hint_bg);
        mHintIv = findViewById(R.id.image_hint_iv);
    }

    public void startAnim(){
        TLog.i(TAG, "startAnim called.");
        //位移动画
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(mHintIv, "translationY", DimentionUtil.dp2px(10), -DimentionUtil.dp2px(20));
        // The image moves from 10dp down to 20dp up, 30dp in all, and a repeat count of 2 plays it
        // three times: 3 × 800 ms = 2400 ms after the 400 ms delay.
        translationAnimator.setRepeatCount(2);
        translationAnimator.setDuration(800L);
        translationAnimator.setStartDelay(400L);
        translationAnimator.addListener(new AnimationUtil.SimpleAnimatorListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Pins the image to the 10dp starting offset when the animator reports its start.
                mHintIv.setTranslationY(DimentionUtil.dp2px(10));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TLog.i(TAG, "onAnimationEnd");
                // Returns the image to its laid-out position after the last pass, so it does not
                // stay at -20dp.
                mHintIv.setTranslationY(0);
                super.onAnimationEnd(animation);
            }
        });
        translationAnimator.start();

        // Hides the image before the fade so it is not shown at full opacity while the 400 ms
        // delay runs.
        mHintIv.setAlpha(0f);
        //透明动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mHintIv,"alpha", 0f, 1f);
        // A repeat count of 3 gives four 0-to-1 fades, 3200 ms in all, so fading goes on 800 ms
        // after the movement stops.
        alphaAnimator.setRepeatCount(3);
        alphaAnimator.setStartDelay(400L);
        alphaAnimator.setDuration(800L);
        alphaAnimator.start();
        // Added after start, but the end callback comes only after the last pass, so this listener
        // still receives it.
        alphaAnimator.addListener(new AnimationUtil.SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mHintIv.setAlpha(1f);
            }
        });
    }

    public void stopAnim(){
    }
}

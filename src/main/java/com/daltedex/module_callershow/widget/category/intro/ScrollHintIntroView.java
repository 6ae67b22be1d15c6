/*
 * Shows a scroll hint overlay made of two parts from the inflated layout: a cover image and a
 * Lottie finger animation. The cover starts fully transparent. playIntoAnimation fades the cover
 * in over 300 ms and starts the Lottie animation once that fade ends. playHideAnimation fades the
 * cover back out in 150 ms, and touches on the cover go to whatever listener the caller installs.
 */
package com.daltedex.module_callershow.widget.category.intro;

import android.animation.Animator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.util.LottieAnimUtils;

public class ScrollHintIntroView extends ConstraintLayout {

    private static final String TAG = "ScrollHintIntroView";

    private LottieAnimationView mLottieAnimationView;
    private ImageView mCoverIv;

    public ScrollHintIntroView(Context context) {
        this(context, null);
    }

    public ScrollHintIntroView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors end here. The layout is inflated into this view itself, and the
     * cover is made invisible so the intro stays hidden until playIntoAnimation runs.
     */
    public ScrollHintIntroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.cs_view_scroll_hint_layout, this);
        mLottieAnimationView = findViewById(R.id.intro_finger_lottie_view);
        mCoverIv = findViewById(R.id.intro_cover_iv);
        mCoverIv.setAlpha(0f);
    }

    //设置intro拦截touch事件
    public void imageOnTouchListener(OnTouchListener listener) {
        mCoverIv.setOnTouchListener(listener);
    }

    public void playIntoAnimation() {
        mCoverIv.animate()
                .alpha(1f)
                .setDuration(300)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimationUtil.SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Starting the Lottie animation from lottie_animations/home_group_guide in
                        // the fade's end callback means it begins only after the cover has reached
                        // full opacity.
                        LottieAnimUtils.startLottieAnim(mLottieAnimationView, "lottie_animations/home_group_guide", true);
                    }
                })
                .start();
    }

    /**
     * Fades the cover from its current alpha to 0 in 150 ms, half the fade-in time.
     */
    public void playHideAnimation() {
        mCoverIv.animate()
                .alpha(0f)
                .setDuration(150)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

}

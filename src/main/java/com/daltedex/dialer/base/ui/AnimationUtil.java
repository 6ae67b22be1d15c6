package com.daltedex.dialer.base.ui;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/** The app's small animations, and listeners that need only the callbacks they override. */
public class AnimationUtil {

    /** Shows a loading view (an animated image plays by itself). */
    public static void showLoading(View loading) {
        loading.setVisibility(View.VISIBLE);
    }

    public static void hideLoading(View loading) {
        loading.clearAnimation();
        loading.setVisibility(View.GONE);
    }

    /** Turns the view round and round, once a second, until its animation is cleared. */
    public static void startRotateView(View view) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotate);
    }

    /** A pulse about the centre: grows by a tenth and back. */
    public static ScaleAnimation initScaleAnim() {
        return scale(1.1f, 300);
    }

    /** The star count's pulse: grows by half and back. */
    public static ScaleAnimation initScaleAnimForStarCount() {
        return scale(1.5f, 400);
    }

    private static ScaleAnimation scale(float to, long duration) {
        ScaleAnimation scale = new ScaleAnimation(1f, to, 1f, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setRepeatCount(1);
        scale.setRepeatMode(Animation.REVERSE);
        return scale;
    }

    public static class SimpleAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    public static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}

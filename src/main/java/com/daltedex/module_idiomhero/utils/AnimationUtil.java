package com.daltedex.module_idiomhero.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.elrobex.night.b;

public class AnimationUtil {

    public static ObjectAnimator rotateView(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, b.a(""), 0, 360);
        animator.setDuration(800);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        return animator;
    }

    public static void startRotateView(View view){
        if (view == null)
            return;
        rotateView(view).start();
    }

    public static void startTranslate(View view, float dstX, float dstY){
        if (view == null) {
            return;
        }
        float ox = view.getX();
        float oy = view.getY();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(b.a(""), ox, dstX), PropertyValuesHolder.ofFloat(b.a(""), oy, dstY));
        animator.setDuration(1000);
        animator.start();
    }

    public static void startIdiomScale(View view) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, b.a(""), 1, 1.05f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, b.a(""), 1, 1.05f, 1f);
        set.setDuration(1000);
        set.play(animator1).with(animator2);
        set.start();
    }

    public static void startSuccessScale(View view) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, b.a(""), 0, 1.2f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, b.a(""), 0, 1.2f, 1f);
        set.setDuration(800);
        set.play(animator1).with(animator2);
        set.start();
    }

    public static void startScaleForHero(View view) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, b.a(""), 0, 1.1f, 0.9f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, b.a(""), 0, 1.1f, 0.9f, 1f);
        set.setDuration(800);
        set.play(animator1).with(animator2);
        set.start();
    }

    public static void startLightAlpha(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, b.a(""), 0, 1f);
        animator.setDuration(1000);
        animator.start();
    }

    public static ScaleAnimation initScaleAnim() {
        ScaleAnimation mAnimation = new ScaleAnimation(1, (float) 1.1, 1, (float) 1.1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(500);
        mAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        mAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        return mAnimation;
    }

    public static void startScaleForCombo(View view) {
        if (view == null){
            return;
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, b.a(""), 0, 3, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, b.a(""), 0, 3, 1f);
        set.setDuration(300);
        set.play(animator1).with(animator2);
        set.start();
    }

    public static void startPetsTranslate(View view, int speed, int height) {
        if (view == null) {
            return;
        }
        int dstY = -speed*(height/3);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, b.a(""), height, dstY);
        animator.setDuration(2000+speed*8000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();
    }

    public static void excShakeLotteryIcon(final View view, final Activity activity) {
        if (!ContextUtil.activityIsAlive(activity) || view == null) {
            return;
        }
        final ObjectAnimator animation = ObjectAnimator.ofFloat(view, b.a(""),
                -20f, 10, 0);
        animation.setDuration(120);
        animation.setRepeatCount(8);
        animation.setRepeatMode(ObjectAnimator.REVERSE);
        animation.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                view.clearAnimation();
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ContextUtil.activityIsAlive(activity)) {
                            animation.start();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animation.start();
    }

    public static ScaleAnimation initScaleAnimForStarCount() {
        ScaleAnimation animation = new ScaleAnimation(1, (float) 1.5, 1, (float) 1.5, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        animation.setRepeatCount(4);
        return animation;
    }
}

package com.daltedex.ots.lockscreen.web;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.elrobex.night.b;

class ProgressAnimator {

    private static final DecelerateInterpolator PROGRESS_ANIM_INTERPOLATOR = new DecelerateInterpolator();
    private static final int PROGRESS_ANIM_DURATION = 80;

    private ProgressBar view;
    private int progress;
    private ValueAnimator animator;

    private ProgressAnimator(ProgressBar view) {
        this.view = view;
        animator = new ValueAnimator();
    }

    public void setProgress(int progress) {
        if (progress <= this.progress) {
            return;
        }
        if (animator.isRunning()) {
            animator.cancel();
        }
        int progressCurrent = getProgress(animator, this.progress);
        if (progressCurrent > this.progress) {
            progressCurrent = this.progress;
        }
        animator.setIntValues(progressCurrent, progress);
        animator.setDuration(PROGRESS_ANIM_DURATION);
        animator.setInterpolator(PROGRESS_ANIM_INTERPOLATOR);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int progress = getProgress(animator, -1);
                if(progress >= 0) {
                    setVisualProgress(progress);
                }
            }
        });
        animator.start();
        this.progress = progress;
    }

    private void setVisualProgress(int progress){
        view.setProgress(progress);
        if (progress >= 100) {
            this.progress = 0;
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private static int getProgress(ValueAnimator animator, int defaultProgress) {
        Object progress = animator.getAnimatedValue();
        if(progress instanceof Integer){
            return (Integer)progress;
        } else {
            return defaultProgress;
        }
    }

    public static ProgressAnimator obtain(ViewGroup parent, Drawable progressDrawble) {
        float density = parent.getResources().getDisplayMetrics().density;
        ProgressBar view = new ProgressBar(parent.getContext());
        if (progressDrawble != null) {
            view.setProgressDrawable(progressDrawble);
        }
        parent.addView(view, -1, (int) (2 * density));
        return new ProgressAnimator(view);
    }

    private static class ProgressBar extends View {

        private static final int MAX_LEVEL = 10000;

        private Drawable drawable;
        private int progress;
        private int min = 0;
        private int max = 100;

        ProgressBar(Context context) {
            super(context);
            int res = getResources().getIdentifier(b.a(""), b.a(""), context.getPackageName());
            if (res > 0) {
                setProgressDrawable(new ColorDrawable(getResources().getColor(res)));
            }
        }

        public void setProgressDrawable(Drawable drawable) {
            if (drawable != null) {
                drawable.setLevel(MAX_LEVEL);
                drawable = new ClipDrawable(drawable, Gravity.START, ClipDrawable.HORIZONTAL);
            }
            if (this.drawable != drawable) {
                this.drawable = drawable;
                postInvalidate();;
            }
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            if(progress < min) {
                progress = min;
            } else if (progress > max) {
                progress = max;
            }
            if (this.progress != progress) {
                this.progress = progress;
                postInvalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.setLevel(MAX_LEVEL * (progress - min) / (max - min));
            drawable.draw(canvas);
        }
    }
}

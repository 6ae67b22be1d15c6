package com.daltedex.ads.naga.internal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An ad's call-to-action button that fills with download progress. Subclasses set the text for
 * each download state.
 */
public abstract class ProgressCtaView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 100;
    private CharSequence defaultText;
    private ValueAnimator animator;

    public ProgressCtaView(Context context) {
        this(context, null);
    }

    public ProgressCtaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCtaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        paint.setColor(0xFF3D7FFF);
        defaultText = getText();
    }

    public void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnim(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(progress, target);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void showDefaultText() {
        setText(defaultText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }

    public abstract void onInstalled();

    public abstract void onIdle();

    public abstract void onDownloadPaused(long received, long total);

    public abstract void onDownloadProgress(long received, long total);

    public abstract void onDownloadStart();

    public abstract void onDownloadComplete();
}

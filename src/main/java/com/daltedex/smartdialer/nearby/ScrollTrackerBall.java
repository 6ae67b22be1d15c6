package com.daltedex.smartdialer.nearby;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * The matching roller: a ring around its content (the user's own avatar) with a ball that runs
 * round the ring from startRoll until stopRoll.
 */
public class ScrollTrackerBall extends FrameLayout {
    private static final long ROUND_DURATION = 1200;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mRoller;
    private float mAngle;

    public ScrollTrackerBall(Context context) {
        this(context, null);
    }

    public ScrollTrackerBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(2 * density);
        mTrackPaint.setColor(0xFFF8BBD0);
        mBallPaint.setColor(0xFFEC407A);
    }

    public void startRoll() {
        stopRoll();
        mRoller = ValueAnimator.ofFloat(0f, 360f);
        mRoller.setDuration(ROUND_DURATION);
        mRoller.setRepeatCount(ValueAnimator.INFINITE);
        mRoller.setInterpolator(new LinearInterpolator());
        mRoller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mRoller.start();
    }

    /** The ball stays where it stopped. */
    public void stopRoll() {
        if (mRoller != null) {
            mRoller.cancel();
            mRoller = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRoll();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ball = 4 * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - ball;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, mTrackPaint);
        double rad = Math.toRadians(mAngle - 90);
        canvas.drawCircle(cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), ball, mBallPaint);
    }
}

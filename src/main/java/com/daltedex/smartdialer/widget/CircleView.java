package com.daltedex.smartdialer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A filled circle in one colour, optionally with a shadow, centred in the view. */
public class CircleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mShadowSpace;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** A shadow offset by (dx, dy) and blurred over radius, in pixels. */
    public void addShadow(int dx, int dy, int radius, int color) {
        mPaint.setShadowLayer(radius, dx, dy, color);
        mShadowSpace = radius + Math.max(Math.abs(dx), Math.abs(dy));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - mShadowSpace;
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
    }
}

/*
 * Fills a right triangle with one solid color. Its corners are the view's top-left, bottom-right
 * and bottom-left points, so it covers the lower-left half of the view.
 */
package com.daltedex.module_callershow.showdetail.contactselect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {
    private Path mPath;
    private Paint mPaint;

    public TriangleView(Context context) {
        super(context);
        init(context);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Anti-aliasing smooths the diagonal edge, and the FILL style paints the inside of the
        // triangle rather than its outline.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#f3f4fa"));
        mPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is built here because the corner points depend on the final width and height,
        // which onDraw then reuses without recalculating.
        mPath.moveTo(0, 0);
        mPath.lineTo(w,h);
        mPath.lineTo(0,h);
        mPath.lineTo(0,0);
        mPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath,mPaint);


    }
}

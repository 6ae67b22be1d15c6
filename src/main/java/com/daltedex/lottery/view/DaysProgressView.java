package com.daltedex.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elrobex.night.b;

public class DaysProgressView extends View {
    private static final String TAG = b.a("");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath1 = new Path();
    private Path mPath2 = new Path();

    private int mDay;

    public DaysProgressView(Context context) {
        this(context, null);
    }

    public DaysProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DaysProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mDay = 1;

        mPaint.setColor(Color.parseColor(b.a("")));
        mPaint.setStrokeWidth(dp2px(1));
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint2.setColor(Color.parseColor(b.a("")));
        mPaint2.setStrokeWidth(dp2px(1));
        mPaint2.setStyle(Paint.Style.STROKE);

    }

    public void setDay(int day) {
        this.mDay = day;
        invalidate();
    }

    private void drawWithDay(int day) {
        int height = getHeight();
        int width = getWidth();
        float oneCountWidth = width / 4;
        float left = dp2px(1);
        float top = dp2px(1);
        float right = width - dp2px(1);
        float bottom = height - dp2px(1);
        RectF topRectF;
        RectF bottomRectF;
        mPath1.reset();
        mPath1.moveTo(left, top);
        mPath1.lineTo(oneCountWidth * 3, top);
        topRectF = new RectF(right - dp2px(20), top, right, top + dp2px(20));
        mPath1.arcTo(topRectF, -90, 90, false);
        mPath1.lineTo(right, height / 2f);
        bottomRectF = new RectF(right - dp2px(20), bottom - dp2px(20), right, bottom);
        mPath1.arcTo(bottomRectF, 0, 90, false);
        mPath1.lineTo(oneCountWidth, bottom);

        mPath2.reset();
        mPath2.moveTo(left, top);
        switch (day) {
            case 2:
                mPath2.lineTo(oneCountWidth * 1.2f, top);
                break;
            case 3:
                mPath2.lineTo(oneCountWidth * 2.4f, top);
                break;
            case 4:
                mPath2.lineTo(oneCountWidth * 3.2f, top);
                break;
            case 5:
                mPath2.arcTo(topRectF, -90, 90, false);
                mPath2.lineTo(right, height / 2f);
                mPath2.arcTo(bottomRectF, 0, 90, false);
                mPath2.lineTo(oneCountWidth * 3.2f, bottom);
                break;
            case 6:
                mPath2.arcTo(topRectF, -90, 90, false);
                mPath2.lineTo(right, height / 2f);
                mPath2.arcTo(bottomRectF, 0, 90, false);
                mPath2.lineTo(oneCountWidth * 2.8f, bottom);
                break;
            case 7:
                mPath2.set(mPath1);
                break;
            default:
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawWithDay(mDay);
        canvas.drawPath(mPath1, mPaint);
        canvas.drawPath(mPath2, mPaint2);
    }

    public int dp2px(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}

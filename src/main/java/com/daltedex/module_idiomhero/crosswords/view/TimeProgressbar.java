/*
 * Draws a thin horizontal bar: a full-width track with a rounded segment over it, whose length is
 * proportional to progress out of a fixed max of 100. setProgress clamps the value and
 * invalidates. Each onDraw then recomputes both rectangles from the current size and padding
 * before painting.
 */
package com.daltedex.module_idiomhero.crosswords.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elrobex.night.b;

public class TimeProgressbar extends View {

    private Paint mPaint;
    private int mMax = 100;
    private int mProgress = 0;
    private float mBarHeight;
    private float mRadius;
    private int mReachedBarColor;
    private int mUnreachedBarColor;
    private RectF mUnreachedRectF = new RectF(0,0,0,0);
    private RectF mReachedRectF = new RectF(0,0,0,0);

    public TimeProgressbar(Context context) {
        super(context);
        init();
    }
    public TimeProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // dp2px keeps the half pixel it adds, e.g. at density 3 the bar is 9.5 px high and the
        // radius is 5 px.
        mBarHeight = dp2px(3f);
        mRadius = dp2px(1.5f);
        mReachedBarColor = Color.parseColor(b.a("TQcSDwkIBw=="));
        mUnreachedBarColor = Color.parseColor(b.a("TVFEWV9eUQ=="));
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangles are rebuilt on every draw, so size or padding changes need no extra hook.
        // The track is painted first and the reached part over it.
        calculateRectF();
        drawUnReachedRectF(canvas);
        drawReachedRectF(canvas);

    }
    //绘制未到达区域
    private void drawUnReachedRectF(Canvas canvas) {
        mPaint.setColor(mUnreachedBarColor);
        canvas.drawRoundRect(mUnreachedRectF,mRadius,mRadius,mPaint);
    }

    //绘制已到达区域
    private void drawReachedRectF(Canvas canvas) {
        mPaint.setColor(mReachedBarColor);
        canvas.drawRoundRect(mReachedRectF,mRadius,mRadius,mPaint);
    }

    //计算进度条的位置
    private void calculateRectF() {
        mReachedRectF.left = getPaddingLeft();
        // Both bars are centred vertically and are mBarHeight tall.
        mReachedRectF.top = (getHeight()-mBarHeight)/2.0f;
        // Content width divided by max, times progress, offset by left padding. For example, width
        // 300 with padding 10 on each side and progress 40 gives 280/100*40+10 = 122.
        mReachedRectF.right = (getWidth()-getPaddingLeft()-getPaddingRight())/(getMax()*1.0f)*getProgress()+getPaddingLeft();
        mReachedRectF.bottom = (getHeight()+mBarHeight)/2.0f;

        mUnreachedRectF.left = getPaddingLeft();
        mUnreachedRectF.top = (getHeight()-mBarHeight)/2.0f;
        mUnreachedRectF.right = getWidth()-getPaddingRight();
        mUnreachedRectF.bottom = (getHeight()+mBarHeight)/2.0f;
    }

    public int getMax() {
        return mMax;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = checkProgress(progress);
        invalidate();
    }

    /**
     * Clamps to 0..mMax, e.g. -5 becomes 0 and 150 becomes 100.
     */
    private int checkProgress(int progress) {
        if (progress<0){
            return 0;
        }
        if (progress>mMax){
            return mMax;
        }
        return progress;
    }

    private float dp2px(float dpValue) {
        return dpValue * getContext().getResources().getDisplayMetrics().density + 0.5f;
    }
}

package com.daltedex.module_idiomhero.crosswords.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.daltedex.module_idiomhero.R;

import java.text.DecimalFormat;

public class DownLoadProgress extends View {

    /**
     * 总进度
     */
    private float mMax = 100;
    /**
     * 当前进度
     */
    private float mProgress = 0;
    /**
     * 文字颜色
     */
    private int mTextColor;
    /**
     * 进度条高度
     */
    private float mBarHeight;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 未到达位置的进度条
     */
    private RectF mUnreachedRectF = new RectF(0, 0, 0, 0);
    /**
     * 到达位置的进度条
     */
    private RectF mReachedRectF = new RectF(0, 0, 0, 0);

    private LinearGradient mLinearGradient;

    private Bitmap mSlider;

    private float mRadius;

    private float mSliderWidth;

    private float mSliderHeight;

    private float mSliderLeft;

    private float mSliderTop;

    private int mReachedBarColor;

    private int mUnreachedBarColor;

    private Bitmap mBitmap;
    private int endColor;
    private int startColor;
    private String mHint;

    public DownLoadProgress(Context context) {
        this(context, null);
    }

    public DownLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mSliderWidth = dp2px(26);
        mSliderHeight = dp2px(16);
        mBarHeight = dp2px(12);
        mRadius = dp2px(8);
        mTextColor = Color.parseColor(com.elrobex.night.b.a(""));
        mReachedBarColor = 0xffffff00;
        mUnreachedBarColor = Color.parseColor(com.elrobex.night.b.a(""));
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        endColor = Color.parseColor(com.elrobex.night.b.a(""));
        startColor = Color.parseColor(com.elrobex.night.b.a(""));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calculateDimens();
        drawUnReachedRectF(canvas);
        drawReachedRectF(canvas);
        drawProgress(canvas);
        drawSlider(canvas);
        drawHint(canvas);
    }

    private void drawHint(Canvas canvas) {
        mPaint.setShader(null);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(dp2px(12));
        if (mProgress <= 20) {
            mHint = com.elrobex.night.b.a("");
        } else if (mProgress > 20 && mProgress <= 60) {
            mHint = com.elrobex.night.b.a("");
        } else {
            mHint = com.elrobex.night.b.a("");
        }
        canvas.drawText(mHint, mReachedRectF.left, getHeight() / 2 + mBarHeight * 2, mPaint);
    }

    private void drawUnReachedRectF(Canvas canvas) {
        mPaint.setShader(null);
        mPaint.setColor(mUnreachedBarColor);
        canvas.drawRoundRect(mUnreachedRectF, mRadius, mRadius, mPaint);
    }

    private void drawReachedRectF(Canvas canvas) {
        mLinearGradient = new LinearGradient(0, 0, mReachedRectF.right, 0, startColor, endColor, Shader.TileMode.CLAMP);
        mPaint.setShader(mLinearGradient);
        canvas.drawRoundRect(mReachedRectF, mRadius, mRadius, mPaint);
    }

    private void drawSlider(Canvas canvas) {
        mPaint.setShader(null);
        mPaint.setColor(0xffffffff);
        canvas.drawBitmap(mSlider, mSliderLeft, mSliderTop, mPaint);
    }

    private void drawProgress(Canvas canvas) {
        mPaint.setShader(null);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(dp2px(20));
        String str = new DecimalFormat(com.elrobex.night.b.a("")).format((getProgress() * 100) / getMax())+com.elrobex.night.b.a("");
        canvas.drawText(str, mUnreachedRectF.right - dp2px(36), getHeight() / 2 + mBarHeight * 2, mPaint);
    }

    private void calculateDimens() {
        mReachedRectF.left = getPaddingLeft() + dp2px(2);
        mReachedRectF.top = (getHeight() - mBarHeight) / 2 + dp2px(2);
        mReachedRectF.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft();
        mReachedRectF.bottom = (getHeight() + mBarHeight) / 2 - dp2px(2);
        mUnreachedRectF.left = getPaddingLeft();
        mUnreachedRectF.top = (getHeight() - mBarHeight) / 2;
        mUnreachedRectF.right = getWidth() - getPaddingRight();
        mUnreachedRectF.bottom = (getHeight() + mBarHeight) / 2;
        mSliderLeft = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft() - mSliderWidth / 2;
        mSliderTop = (getHeight() - mSliderHeight) / 2;
    }

    public float getMax() {
        return mMax;
    }

    public float getProgress() {
        return mProgress;
    }

    public int getReachedBarColor() {
        return mReachedBarColor;
    }

    public int getUnreachedBarColor() {
        return mUnreachedBarColor;
    }

    public void setMax(int max) {
        this.mMax = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.mProgress = checkProgress(progress);
        invalidate();
    }

    public void setReachedBarColor(int color) {
        this.mReachedBarColor = color;
    }

    public void setUnReachedBarColor(int color) {
        this.mUnreachedBarColor = color;
    }

    private float checkProgress(float progress) {
        if (progress < 0)
            return 0;
        else if (progress > mMax)
            return mMax;
        else
            return progress;
    }

    private float dp2px(float dpValue) {
        return (dpValue * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    // The slider is loaded once attached, and recycled once detached.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSlider == null || mSlider.isRecycled()) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.idiom_load_cloud);
            mSlider = Bitmap.createScaledBitmap(mBitmap, (int) dp2px(26), (int) dp2px(16), true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mSlider != null && !mSlider.isRecycled()) {
            mSlider.recycle();
            mSlider = null;
        }
    }
}

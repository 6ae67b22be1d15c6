package com.daltedex.ots.wifi.netspeed.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.daltedex.module_ots.R;
import com.daltedex.ots.wifi.netspeed.utils.MiscUtil;
import com.elrobex.night.b;

import java.text.DecimalFormat;

public class DialProgress extends View {
    private static final String TAG = "DialProgress";
    private Context mContext;

    private int mDefaultSize;

    private float mValue;
    private float mMaxValue;

    // Anti Alias
    private boolean antiAlias;

    private Point mCenterPoint;

    // Paint
    private Paint mArcPaint;
    private Paint mArrowPaint;
    private Paint mDialPaint;
    private Paint mBgArcPaint;

    private Paint mValuePaint;
    private Paint mUnitPaint;
    private TextPaint mHintPaint;

    // Fill Color Of Arc
    private int[] mGradientColors = {Color.GREEN, Color.YELLOW, Color.RED};

    // The Width of The Arc
    private float mArcWidth;

    // Radius of The Circle
    private float mRadius;

    // The Start Angle of The Arc
    private float mStartAngle;

    // The Sweep Angle of The Arc
    private float mSweepAngle;

    // Progress - Percent
    private float mPercent;

    // The Delta of Dial
    private int mDialIntervalDegree;

    // Precision
    private String mPrecisionFormat;

    // Text
    private CharSequence mUnit;
    private CharSequence mHint;

    // Text Size
    private float mValueSize;
    private float mUnitSize;
    private float mHintSize;

    // Text Color
    private int mHintColor;
    private int mValueColor;
    private int mUnitColor;

    // BaseLine
    private float mValueOffset;
    private float mUnitOffset;
    private float mHintOffset;

    // Bg-Arc Color
    private int mBgArcColor;

    // The Color of Arc
    private int mArcColor;

    // The Stroke Width of Dial
    private float mDialWidth;

    // The Color of Dial
    private int mDialColor;

    // Bitmap : Arrow
    Bitmap arrow;

    float textRadius;

    // Animation
    private long mAnimTime;
    private ValueAnimator mAnimator;

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private RectF mRectF;
    private RectF mArrowRectF;

    private float mTextOffsetPercentInRadius;

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        mDefaultSize = MiscUtil.dipToPx(context, 150);
        mRectF = new RectF();
        mArrowRectF = new RectF();
        mCenterPoint = new Point();
        initConfig(context, attrs);
        initPaint();
        arrow = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_arrow)).getBitmap();
        setValue(mValue);
    }

    private void initConfig(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DialProgress);

        // Anti Alias
        antiAlias = array.getBoolean(R.styleable.DialProgress_ots_antiAlias, true);

        // 量程
        mMaxValue = array.getFloat(R.styleable.DialProgress_ots_maxValue, 100);

        // 当前值
        mValue = array.getFloat(R.styleable.DialProgress_ots_ncValue, 50);

        // 刻度值
        mValueSize = array.getDimension(R.styleable.DialProgress_ots_valueSize, 15);
        mValueColor = array.getColor(R.styleable.DialProgress_ots_valueColor, Color.WHITE);

        // 刻度间隔
        mDialIntervalDegree = array.getInt(R.styleable.DialProgress_ots_dialIntervalDegree, 10);

        // Precision
        mPrecisionFormat = MiscUtil.getPrecisionFormat(array.getInt(R.styleable.DialProgress_ots_precision, 0));

        // Unit
        mUnit = array.getString(R.styleable.DialProgress_ots_unit);
        mUnitColor = array.getColor(R.styleable.DialProgress_ots_unitColor, Color.WHITE);
        mUnitSize = array.getDimension(R.styleable.DialProgress_ots_unitSize, 30);

        // Hint
        mHint = array.getString(R.styleable.DialProgress_ots_hint);
        mHintColor = array.getColor(R.styleable.DialProgress_ots_hintColor, Color.WHITE);
        mHintSize = array.getDimension(R.styleable.DialProgress_ots_hintSize, 15);

        // Arc
        mArcWidth = array.getDimension(R.styleable.DialProgress_ots_arcWidth, 15);
        mStartAngle = array.getFloat(R.styleable.DialProgress_ots_startAngle, 270);
        mSweepAngle = array.getFloat(R.styleable.DialProgress_ots_sweepAngle, 360);

        // Animation
        mAnimTime = array.getInt(R.styleable.DialProgress_ots_animTime, 1000);

        // Bg Arc Color
        mBgArcColor = array.getColor(R.styleable.DialProgress_ots_bgArcColor, Color.GRAY);

        // Arc Color (default val)
        mArcColor = array.getColor(R.styleable.DialProgress_ots_arcColor, Color.GRAY);

        // Dial Width
        mDialWidth = array.getDimension(R.styleable.DialProgress_ots_dialWidth, 2);

        // Dial Color (default val)
        mDialColor = array.getColor(R.styleable.DialProgress_ots_dialColor, Color.WHITE);

        // Text Offset Percent In Radius
        mTextOffsetPercentInRadius = array.getFloat(R.styleable.DialProgress_ots_textOffsetPercentInRadius, 0.23f);

        // Color Array
        final int colorId = array.getResourceId(R.styleable.DialProgress_ots_arcColors, 0);
        if (colorId != 0) {
            try {
                int[] colorArray = getResources().getIntArray(colorId);
                if (colorArray.length == 0) {
                    // Color Int
                    int color = getResources().getColor(colorId);
                    mGradientColors = new int[]{color, color};
                } else if (colorArray.length == 1) {
                    // Length == 1
                    mGradientColors = new int[]{colorArray[0], colorArray[0]};
                } else {
                    // Length > 1
                    mGradientColors = colorArray;
                }
            } catch (Resources.NotFoundException e) {
                throw new Resources.NotFoundException(b.a(""));
            }
        }

        array.recycle();
    }

    private void initPaint() {
        // Hint
        mHintPaint = new TextPaint();
        mHintPaint.setAntiAlias(antiAlias);
        mHintPaint.setTextSize(mHintSize);
        mHintPaint.setColor(mHintColor);
        mHintPaint.setTextAlign(Paint.Align.CENTER);

        // Value
        mValuePaint = new Paint();
        mValuePaint.setAntiAlias(antiAlias);
        mValuePaint.setTextSize(mValueSize);
        mValuePaint.setColor(mValueColor);
        mValuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mValuePaint.setTextAlign(Paint.Align.CENTER);

        // Unit
        mUnitPaint = new Paint();
        mUnitPaint.setAntiAlias(antiAlias);
        mUnitPaint.setTextSize(mUnitSize);
        mUnitPaint.setColor(mUnitColor);
        mUnitPaint.setTextAlign(Paint.Align.CENTER);

        // Arc
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(antiAlias);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setStrokeCap(Paint.Cap.BUTT);
        mArcPaint.setColor(mArcColor);

        // Arrow
        mArrowPaint = new Paint();
        mArrowPaint.setAntiAlias(antiAlias);
        mArrowPaint.setStyle(Paint.Style.STROKE);
        mArrowPaint.setStrokeWidth(34);
        mArrowPaint.setStrokeCap(Paint.Cap.BUTT);

        // Bg Arc
        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(antiAlias);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mArcWidth);
        mBgArcPaint.setStrokeCap(Paint.Cap.BUTT);
        mBgArcPaint.setColor(mBgArcColor);

        // Dial
        mDialPaint = new Paint();
        mDialPaint.setAntiAlias(antiAlias);
        mDialPaint.setColor(mDialColor);
        mDialPaint.setStrokeWidth(mDialWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MiscUtil.measure(widthMeasureSpec, mDefaultSize),
                MiscUtil.measure(heightMeasureSpec, mDefaultSize));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, b.a("") + w + b.a("") + h + b.a("") + oldw + b.a("") + oldh);
        mRadius = (Math.min(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - (int) mArcWidth * 2,
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - (int) mArcWidth * 2)) / 2;
        mCenterPoint.x = getMeasuredWidth() / 2;
        mCenterPoint.y = getMeasuredHeight() / 2;
        mRectF.left = mCenterPoint.x - mRadius - mArcWidth / 2;
        mRectF.top = mCenterPoint.y - mRadius - mArcWidth / 2;
        mRectF.right = mCenterPoint.x + mRadius + mArcWidth / 2;
        mRectF.bottom = mCenterPoint.y + mRadius + mArcWidth / 2;
        mArrowRectF.left = mCenterPoint.x;
        mArrowRectF.top = mCenterPoint.y - 17;
        mArrowRectF.right = (float) (mCenterPoint.x + mRadius - mArcWidth * 2.5);
        mArrowRectF.bottom = mCenterPoint.y + 17;
        mValueOffset = mCenterPoint.y + getBaselineOffsetFromY(mValuePaint);
        mHintOffset = mCenterPoint.y + getBaselineOffsetFromY(mHintPaint);
        mUnitOffset = mCenterPoint.y + mRadius * mTextOffsetPercentInRadius + getBaselineOffsetFromY(mUnitPaint);
        updateArcPaint();
        Log.d(TAG, b.a("") + getMeasuredWidth() + b.a("") + getMeasuredHeight() + b.a("") + mCenterPoint.toString() + b.a("") + mRadius + b.a("") + mRectF.toString());
    }

    private float getBaselineOffsetFromY(Paint paint) {
        return MiscUtil.measureTextHeight(paint) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
        drawDial(canvas);
        drawText(canvas);
    }

    private void drawArc(Canvas canvas) {
        float currentAngle = mSweepAngle * mPercent;
        canvas.save();
        canvas.rotate(mStartAngle, mCenterPoint.x, mCenterPoint.y);
        canvas.drawArc(mRectF, currentAngle, mSweepAngle - currentAngle, false, mBgArcPaint);
        canvas.drawArc(mRectF, 0, currentAngle, false, mArcPaint);
        canvas.rotate(currentAngle,mCenterPoint.x,mCenterPoint.y);
        canvas.drawBitmap(arrow, null, mArrowRectF, mArcPaint);
        canvas.rotate(-currentAngle,mCenterPoint.x,mCenterPoint.y);
        canvas.restore();
    }

    private void drawDial(Canvas canvas) {

        int dialCount = (int) (mSweepAngle / mDialIntervalDegree);
        canvas.save();
        canvas.rotate(mStartAngle, mCenterPoint.x, mCenterPoint.y);
        float fontHeight = mHintPaint.descent() - mHintPaint.ascent();
        float textRadius = (float) (mCenterPoint.x + mRadius - mArcWidth - fontHeight * 0.5);
        for (int i = 0; i <= dialCount; i++) {
            canvas.drawLine(
                    mCenterPoint.x + mRadius - mDialWidth * 2, mCenterPoint.y,
                    (float) (mCenterPoint.x + mRadius - mDialWidth * 0.2), mCenterPoint.y, mDialPaint);
            float xoff = -5;
            float yoff = 0;
            if (i == 1 || i == dialCount - 1) {
                yoff = fontHeight / 6;
            } else if (i == 0 || i == dialCount) {
                if( i == dialCount) {
                    xoff = -5 -10;
                }
                yoff = fontHeight / 3;
            } else {
                xoff = 0;
            }
            canvas.rotate(mDialIntervalDegree * (dialCount - i) - 46, textRadius, mCenterPoint.y);
            canvas.drawText("" + getScale(i), xoff + textRadius, mCenterPoint.y + fontHeight / 4 + yoff, mHintPaint);
            canvas.rotate(-(mDialIntervalDegree * (dialCount - i) - 46), textRadius, mCenterPoint.y);
            canvas.rotate(mDialIntervalDegree, mCenterPoint.x, mCenterPoint.y);
        }
        canvas.restore();
    }

    private void drawText(Canvas canvas) {
        // Draw Value
        canvas.drawText(fnum.format(mValue), mCenterPoint.x, mValueOffset + mRadius - mArcWidth, mValuePaint);
        // Draw Unit
        if (mUnit != null) {
            canvas.drawText(mUnit.toString(), mCenterPoint.x, mUnitOffset + mRadius - mArcWidth, mUnitPaint);
        }
    }

    // ------------------------Exposure Method------------------------

    public static interface IAnimateCallback {
        public void endCallBack();
    }


    DecimalFormat fnum = new DecimalFormat(b.a(""));

    public float getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(float maxValue) {
        this.mMaxValue = maxValue;
    }

    boolean mFinal = false;
    IAnimateCallback callback;

    public void setValue(float value) {
        if (value > 300) {
            value = 300;
        }
        mFinal = false;
        float start = mPercent;
        float end = getValueScale(value) / mMaxValue;
        Log.i(b.a(""), value + b.a("") + start + b.a("") + end);
        startAnimator(start, end, mAnimTime);
    }

    public void setValue(IAnimateCallback callback, float value) {
        Log.i(b.a(""), b.a(""));
        mFinal = true;
        this.callback = callback;
        if (value > 300) {
            value = 300;
        }
        float start = mPercent;
        float end = getValueScale(value) / mMaxValue;
        startAnimator(start, end, mAnimTime);
    }

    private void startAnimator(float start, final float end, long animTime) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(animTime);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                // Value & Percent
                mValue = getIndexValueScale(mPercent * mMaxValue);
                invalidate();
                if (mFinal && animation.getAnimatedFraction() >= 1f && callback != null) {
                    callback.endCallBack();
                }
            }
        });
        mAnimator.start();
    }

    public int[] getGradientColors() {
        return mGradientColors;
    }

    public void setGradientColors(int[] gradientColors) {
        this.mGradientColors = gradientColors;
        updateArcPaint();
    }

    public void reset() {
        startAnimator(mPercent, 0, 1000);
    }

    private void updateArcPaint() {
    }

    public static double angleToRadian(double angle) {
        return angle * Math.PI / 180;
    }

    //get gauge scale from index
    private String getScale(int i) {
        if (i < 4) {
            return String.valueOf(i * 5);
        } else if (i < 5) {
            return String.valueOf((i - 3) * 10 + 15);
        } else if (i < 8) {
            return String.valueOf((i - 4) * 25 + 25);
        }
        return String.valueOf((i - 7) * 100 + 100);
    }

    // maps start from the range [fromStart, fromEnd] linearly onto [toStart, toEnd]
    private float getFormula(float start, int toStart, int toEnd, int fromStart, int fromEnd) {
        return (toEnd - toStart) * (start - fromStart) / (fromEnd - fromStart) + toStart;
    }

    //get degree from gauge shown in scale
    private float getValueScale(float start) {
        float move = start;
        if (move < 15) {
            move = getFormula(move , 0, 30, 0, 15);
        } else if (move < 25) {
            move = getFormula(move , 30, 40, 15, 25);
        } else if (move < 100) {
            move = getFormula(move , 40, 70, 25, 100);
        } else {
            move = getFormula(move , 70, 90, 100, 300);
        }
        return move;
    }

    //get gauge in scale from degree
    private float getIndexValueScale(float start) {
        float move = start;
        if (move < 30) {
            move = getFormula(move, 0, 15, 0, 30);
        } else if (move < 40) {
            move = getFormula(move, 15, 25, 30, 40);
        } else if (move < 70) {
            move = getFormula(move, 25, 100, 40, 70);
        } else {
            move = getFormula(move, 100, 300, 70, 90);
        }
        return move;
    }

    public static double radianToAngle(double radian) {
        return radian * 180 / Math.PI;
    }
}

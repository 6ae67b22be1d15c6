package com.daltedex.ads.naga.appprompt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.daltedex.ads.naga.R;
import com.daltedex.ads.naga.internal.Checks;
import com.daltedex.ads.naga.internal.HighlightAnimatorListener;
import com.daltedex.ads.naga.internal.HighlightRunnable;
import com.daltedex.ads.naga.internal.HighlightUpdateListener;
import com.elrobex.night.StringDecoder;

public class AppPromptOkBtn extends View {
    public Paint paint = null;
    public Handler handler;
    public Runnable highlightRunnable;

    public ValueAnimator highlightAnimator;
    public boolean showHighlight = false;
    public int highlightX;
    public int highlightColor;
    public int textSizeSp = 12;

    public int strokeColor = Color.parseColor(StringDecoder.decode(""));
    public int fillColor = Color.parseColor(StringDecoder.decode(""));
    public int textColor = Color.parseColor(StringDecoder.decode(""));
    public int highlightAlpha = 73;
    public int highlightOffset = 40;

    public AppPromptOkBtn(Context context) {
        this(context, null);
    }

    public AppPromptOkBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppPromptOkBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        handler = new Handler(Looper.getMainLooper());

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(Checks.dpToPx(1.5f, context));
        paint.setFakeBoldText(true);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,textSizeSp, getResources().getDisplayMetrics()));

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        highlightRunnable = new HighlightRunnable(this);
    }

    // Accessors used by the highlight runnable and animation listeners.
    public static int getLightStartOf(AppPromptOkBtn view) {
        return view.getLightStart();
    }

    public static int getLightEndOf(AppPromptOkBtn view) {
        return view.getLightEnd();
    }

    public static void scheduleHighlight(AppPromptOkBtn view) {
        view.handler.postDelayed(view.highlightRunnable, 1000L);
    }

    private int getLightStart() {
        return -Checks.dpToPx(10.0f, getContext())*2;
    }

    private int getLightEnd() {
        return getWidth() - Checks.dpToPx(10.0f, getContext());
    }

    public final void stopHighlightAnimation() {
        if (highlightAnimator != null) {
            highlightAnimator.cancel();
        }
        handler.removeCallbacks(highlightRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(highlightRunnable, 1000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (highlightAnimator != null) {
            highlightAnimator.cancel();
        }
        handler.removeCallbacks(highlightRunnable);
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        float halfStrokeWidth = paint.getStrokeWidth()/2;
        float cornerRadius = getHeight()/2.0f;

        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, paint);

        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(halfStrokeWidth, halfStrokeWidth, getWidth() - halfStrokeWidth, getHeight() - halfStrokeWidth), cornerRadius - halfStrokeWidth, cornerRadius - halfStrokeWidth, paint);

        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        String text = getResources().getString(R.string.__naga__click_to_install);
        float textWidth = paint.measureText(text);
        float x = (getWidth() - textWidth) / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = getHeight() / 2.0f + (Math.abs(fm.ascent) - fm.descent) / 2;
        canvas.drawText(text, x, y, paint);

        if (showHighlight) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            paint.setColor(highlightColor);
            paint.setStyle(Paint.Style.FILL);
            int halfFillWidth = Checks.dpToPx(10.0f, getContext());
            Path path = new Path();
            path.moveTo(highlightX, 0);
            path.lineTo(highlightX + halfFillWidth, 0);
            path.lineTo(highlightX + halfFillWidth*2, getHeight());
            path.lineTo(highlightX + halfFillWidth, getHeight());
            path.close();

            canvas.drawPath(path, paint);
            paint.setXfermode(null);
        }
    }

    public static void startHighlightAnimation(AppPromptOkBtn view) {
        view.stopHighlightAnimation();
        view.highlightAnimator = ValueAnimator.ofInt(view.getLightStart(), view.getLightEnd());
        view.highlightAnimator.setInterpolator(new LinearInterpolator());
        view.highlightAnimator.addUpdateListener(new HighlightUpdateListener(view));
        view.highlightAnimator.addListener(new HighlightAnimatorListener(view));
        view.highlightAnimator.setDuration(1000);
        view.highlightAnimator.start();
    }

    public void setTextScale(float scale) {
        textSizeSp *= scale;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,textSizeSp, getResources().getDisplayMetrics()));
        invalidate();
    }
}

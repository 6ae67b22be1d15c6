package com.daltedex.ads.naga.internal;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.daltedex.ads.naga.appprompt.AppPromptOkBtn;

/**
 * Moves the highlight across the button; it fades in over the first highlightOffset percent of
 * the sweep and out over the last.
 */
public class HighlightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final AppPromptOkBtn view;

    public HighlightUpdateListener(AppPromptOkBtn view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int start = AppPromptOkBtn.getLightStartOf(view);
        int end = AppPromptOkBtn.getLightEndOf(view);
        int x = (Integer) animation.getAnimatedValue();
        float fraction = end == start ? 1f : (x - start) / (float) (end - start);
        float edge = view.highlightOffset / 100f;
        float alpha = fraction < edge ? fraction / edge : fraction > 1 - edge ? (1 - fraction) / edge : 1f;
        view.highlightX = x;
        view.highlightColor = Color.argb((int) (view.highlightAlpha * Math.max(0f, Math.min(1f, alpha))), 255, 255, 255);
        view.showHighlight = true;
        view.invalidate();
    }
}

package com.daltedex.ads.naga.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.daltedex.ads.naga.appprompt.AppPromptOkBtn;

/** Hides the highlight at the end of a sweep and schedules the next one. */
public class HighlightAnimatorListener extends AnimatorListenerAdapter {
    private final AppPromptOkBtn view;
    private boolean cancelled;

    public HighlightAnimatorListener(AppPromptOkBtn view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.showHighlight = false;
        view.invalidate();
        if (!cancelled) {
            AppPromptOkBtn.scheduleHighlight(view);
        }
    }
}

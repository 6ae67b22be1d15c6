package com.daltedex.ads.naga.internal;

import com.daltedex.ads.naga.appprompt.AppPromptOkBtn;

/** Starts the button's highlight sweep. */
public class HighlightRunnable implements Runnable {
    private final AppPromptOkBtn view;

    public HighlightRunnable(AppPromptOkBtn view) {
        this.view = view;
    }

    @Override
    public void run() {
        AppPromptOkBtn.startHighlightAnimation(view);
    }
}

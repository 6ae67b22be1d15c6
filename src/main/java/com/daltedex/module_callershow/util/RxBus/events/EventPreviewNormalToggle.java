package com.daltedex.module_callershow.util.RxBus.events;

/**
 * The detail page switches between the call preview and the normal view.
 */
public class EventPreviewNormalToggle {
    private final boolean mInPreviewMode;

    public EventPreviewNormalToggle(boolean inPreviewMode) {
        mInPreviewMode = inPreviewMode;
    }

    public boolean isInPreviewMode() {
        return mInPreviewMode;
    }
}

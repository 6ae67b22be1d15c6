package com.daltedex.module_callershow.showdetail.view.guide;

/**
 * Whether the detail page still shows its "scroll for more" hint: on until the user scrolls or
 * closes it, and on again for the next visit of the detail page.
 */
public class GuideCacheManager {
    private static GuideCacheManager sInstance;
    private boolean mShouldDisplayScrollHint = true;

    public static synchronized GuideCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new GuideCacheManager();
        }
        return sInstance;
    }

    public boolean isShouldDisplayScrollHint() {
        return mShouldDisplayScrollHint;
    }

    public void enableScrollHint() {
        mShouldDisplayScrollHint = true;
    }

    public void disableScrollHint() {
        mShouldDisplayScrollHint = false;
    }
}

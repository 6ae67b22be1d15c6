/*
 * Holds one process-wide integer state behind a lazily created synchronized singleton. The state
 * starts at 0, which matches none of the STATE_ constants, until setState is called.
 */
package com.daltedex.module_callershow.showdetail;

public class GlobalCacheManager {

    private static GlobalCacheManager sInstance;

    public static synchronized GlobalCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new GlobalCacheManager();
        }

        return sInstance;
    }

    private GlobalCacheManager() {

    }


    private int mState;
    public static final int STATE_NORMAL = 2;
    public static final int STATE_PREVIEW = 3;
    public static final int STATE_SUCCESS = 4;


    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }
}

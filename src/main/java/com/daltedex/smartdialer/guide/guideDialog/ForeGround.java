package com.daltedex.smartdialer.guide.guideDialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Whether a page of the app is on screen: counts the started activities. */
public class ForeGround implements Application.ActivityLifecycleCallbacks {
    private static final ForeGround sInst = new ForeGround();
    private int mStarted;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(sInst);
    }

    public static boolean isForeground() {
        return sInst.mStarted > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStarted > 0) {
            mStarted--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

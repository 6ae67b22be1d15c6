package com.daltedex.smartdialer.performance;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Keeps track of the activities that are alive (created and not yet destroyed). */
public class MemoryMonitor {
    private static final MemoryMonitor sInst = new MemoryMonitor();
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static MemoryMonitor getInst() {
        return sInst;
    }

    public synchronized void onActivityCreated(Activity activity) {
        mActivities.add(new WeakReference<>(activity));
    }

    public synchronized void onActivityDestroyed(Activity activity) {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    /** Finishes every alive activity but those whose simple class name is in the list. */
    public synchronized void finishActivity(List<String> ignoreSimpleNames) {
        for (WeakReference<Activity> ref : new ArrayList<>(mActivities)) {
            Activity a = ref.get();
            if (a != null && !ignoreSimpleNames.contains(a.getClass().getSimpleName())) {
                a.finish();
            }
        }
    }

    /** Finishes the alive reward-video pages, so the hang-up window comes in front. */
    public synchronized void finishRewardView() {
        for (WeakReference<Activity> ref : new ArrayList<>(mActivities)) {
            Activity a = ref.get();
            if (a != null && a.getClass().getSimpleName().contains("Reward")) {
                a.finish();
            }
        }
    }

    /** An alive activity of exactly that class, or null. */
    public synchronized Activity getAliveActivityByClass(Class<?> clazz) {
        for (WeakReference<Activity> ref : mActivities) {
            Activity a = ref.get();
            if (a != null && a.getClass() == clazz) {
                return a;
            }
        }
        return null;
    }
}

/*
 * Tracks how long one ad stays on screen and how much of it is visible, keeping a running total of
 * viewable time and of fully obstructed time, plus a set of the view percentages seen. Sessions
 * come only from create, which adds them to a static registry; stopTracking removes them, and
 * intoOMSBackGround passes app background changes to every registered session. Every state change
 * first calls addOnViewableTime, so the time since the last event is charged to the state that
 * held during it. startTracking must come first, because it sets the start of the first interval.
 */
package com.daltedex.metis.oms;

import android.os.SystemClock;
import android.view.View;

import com.daltedex.metis.util.EncryUtil;
import com.daltedex.metis.util.OMSViewUtil;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class OMSession {


    public static final String TAG = b.a("ISwnDBwdCAMcPS8g");

    private String mAdType;

    private String mPlacement;

    private int mTu;

    private String  mSessionID;

    /**
     * Registry of live sessions; create adds to it and stopTracking removes from it.
     */
    private static ArrayList<OMSession> mSessions = new ArrayList<>();

    private OMSession(int tu, String adType, String placement) {
        mTu = tu;
        mAdType = adType;
        mPlacement = placement;


        // The ID is an MD5 of tu, placement and the current wall-clock time; adType is not part of
        // it.
        mSessionID = EncryUtil.MD5((mTu + b.a("MQ==") + mPlacement + " " + System.currentTimeMillis()).getBytes());
    }

    //whether it is still showing
    private boolean mIsShowing = true;

    //has showed before
    private boolean mhasShown = false;
    //whether the app is in background
    private boolean mInBackground = false;

    /**
     * Starts at 100, so time before the first measurement counts as viewable rather than
     * obstructed.
     */
    private int mViewPercentage = 100;

    /**
     * Distinct percentages recorded while showing; getMaxViewPercent reports the largest of them.
     */
    private HashSet<Integer> mPercentSet = new HashSet<>();

    boolean tracking = false;

    // session can resume or suspend
    boolean suspend = false;

    public void startTracking(View rootView) {
        // Without this reset the first interval would run from zero, adding all of elapsedRealtime
        // since boot.
        mLastEventTime = SystemClock.elapsedRealtime();
        tracking = true;
        if (rootView != null) {
            // With a null root view nothing is posted, so time is only charged on background
            // changes and on stop.
            rootView.postDelayed(new CheckViewObstructionsRunnable(rootView, this), 1000L);
        }
    }

    public void pauseTracking() {
        suspend = true;
    }

    public void resumeTracking() {
        suspend = false;
    }

    public void stopTracking() {
        // suspend is set before the final addOnViewableTime, so that call only resets
        // mLastEventTime and adds to neither total.
        tracking = false;
        //setting suspend: no more change
        pauseTracking();
        mSessions.remove(this);
        addOnViewableTime();
    }

    public static void intoOMSBackGround(boolean background) {
        for (OMSession session : getAllSessions()) {
            session.intoBackground(background);
        }
    }
    private void intoBackground(boolean background) {

        // Charges the elapsed interval under the old background state before the flag changes.
        addOnViewableTime();
        if (mInBackground != background) {
            mInBackground = background;
        }
    }
    /***
     * @param rootView the adRootView with extra obstructions around
     * @param isShowing whether it is showing by now
     */
    void updateViewObstructions(View rootView, boolean isShowing, ArrayList<ViewObstruction> obstructionList) {
        // Charges the elapsed interval under the previous showing state and percentage before they
        // are updated.
        addOnViewableTime();
        if (isShowing) {
            mhasShown = true;
        }
        if (mIsShowing != isShowing) {
            mIsShowing = isShowing;
            // Tracking stops only after the ad has been shown and then hidden; an ad hidden from
            // the start stays tracked.
            if (mhasShown && !mIsShowing) {
                stopTracking();
            }
        }
        if (mIsShowing) {
            int percent = OMSViewUtil.calculateViewPercentage(rootView, obstructionList);
            // A reading of 99 or more is recorded even when the change filter below drops it. For
            // example, with a current value of 100, a reading of 99 is still recorded here.
            if (percent >= 99) {
                mPercentSet.add(percent);
            }
            // Changes of one point or less are ignored. For example, a current value of 50 with a
            // reading of 51 stays 50, while a reading of 53 replaces it.
            if (Math.abs(percent - mViewPercentage) > 1) {
                mViewPercentage = percent;
                mPercentSet.add(mViewPercentage);
            }

        }
    }

    private long mLastEventTime = 0;
    private long mViewableTime = 0;
    private long mFullObstructedTime = 0;
    private void addOnViewableTime() {
        // An interval counts as viewable when the ad is unsuspended, showing, in the foreground
        // and above 0%, and as fully obstructed at exactly 0%. Otherwise it is dropped.
        if(!suspend && mIsShowing && !mInBackground & mViewPercentage > 0 ) {
            mViewableTime+= SystemClock.elapsedRealtime() - mLastEventTime;
        }
        else if(!suspend && mIsShowing && !mInBackground & mViewPercentage == 0 ) {
            mFullObstructedTime+= SystemClock.elapsedRealtime() - mLastEventTime;
        }
        mLastEventTime = SystemClock.elapsedRealtime();
    }

    public int getMaxViewPercent() {
        if (mPercentSet != null && mPercentSet.size() > 0) {
            return Collections.max(mPercentSet);
        }
        // Returns -1 when no percentage has been recorded yet.
        return -1;
    }

    public Long getViewableTime() {
        return mViewableTime;
    }

    public Long getFullObstructedTime() {
        return mFullObstructedTime;
    }


    public int getViewPercentageInDisplay(View view) {
        return ViewMeasure.getViewPercentInDisplay(view);
    }

    public static OMSession create(int TU, String adtype, String placementId) {
        OMSession session = new OMSession(TU, adtype, placementId);
        mSessions.add(session);
        return session;
    }

    private static List<OMSession> getAllSessions() {
        // Returns a copy, so callers iterate over a snapshot rather than over the registry itself.
        return new ArrayList<>(mSessions);
    }
}

package com.daltedex.metis;

import android.app.Activity;
import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;

class TaskSession {

    private static final String TAG = "TaskSession";

    private boolean mLauncherIsRoot = false;
    private String mLauncherName;
    private String mOrigin;
    private HashSet<Integer> mTaskIds = new HashSet<>();
    private String mStartedActivity = null;
    private int mActivityCount = 0;
    private JSONArray mCreatedActivities = new JSONArray();
    private String mSessionId;
    private AbsMetisAssist mListener;

    TaskSession(String launcherName, String origin, AbsMetisAssist listener) {
        mLauncherName = launcherName;
        mOrigin = origin;
        mListener = listener;
        mSessionId = String.valueOf(System.currentTimeMillis());
    }

    boolean onActivityCreate(Activity activity) {
        int taskId = activity.getTaskId();
        String activityName = activity.getClass().getName();

        if (mActivityCount == 0) {
            mLauncherIsRoot = activityName.equals(mLauncherName);
            mTaskIds.add(taskId);
            addCreatedActivity(activityName);
            return true;
        } else if (mTaskIds.contains(taskId)) {
            addCreatedActivity(activityName);
            return true;
        } else if (!TextUtils.isEmpty(mStartedActivity)) {
            mTaskIds.add(taskId);
            addCreatedActivity(activityName);
            return true;
        }
        return false;
    }

    private void addCreatedActivity(String clsName) {
        mActivityCount++;
        mCreatedActivities.put(clsName);
    }

    void onActivityStart(Activity activity) {
        final int taskId = activity.getTaskId();
        if (mTaskIds.contains(taskId)) {
            mStartedActivity = activity.getClass().getName();
        }
    }

    void onActivityStop(Activity activity) {
        final int taskId = activity.getTaskId();
        if (mTaskIds.contains(taskId)) {
            String clsName = activity.getClass().getName();
            if (clsName.equals(mStartedActivity)) {
                mStartedActivity = null;
            }
        }
    }

    boolean isForeground() {
        return !TextUtils.isEmpty(mStartedActivity);
    }

    String getID() {
        return mSessionId;
    }

    boolean onActivityDestroy(Activity activity) {
        int taskId = activity.getTaskId();
        if (mTaskIds.contains(taskId)) {
            mActivityCount--;
        }
        if (mActivityCount <= 0) {
            if (mListener != null) {
                Map<String, Object> params = new HashMap<>();
                params.put(b.a(""), mLauncherIsRoot);
                params.put(b.a(""), mOrigin);
                params.put(b.a(""), mCreatedActivities.toString());
                params.put(b.a(""), mSessionId);
                mListener.onStatisticRecord(b.a(""), MetisConst.OM_SESSION_END, params);
            }
            return true;
        }
        return false;
    }
}

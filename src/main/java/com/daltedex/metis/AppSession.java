package com.daltedex.metis;

import android.app.Activity;
import android.os.SystemClock;

import com.elrobex.night.b;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppSession {

    private static final String TAG = "AppSession";
    private AbsMetisAssist mListener;
    private int mStartedActivityIndex = -1;
    private long mStartTimeStamp = System.currentTimeMillis();
    private long mStartTime = SystemClock.elapsedRealtime();
    private JSONArray mEventArray = new JSONArray();

    AppSession(AbsMetisAssist listener) {
        mListener = listener;
    }

    void onActivityStart(Activity activity) {
        addEvent(b.a(""), activity);
        mStartedActivityIndex++;
    }

    void onActivityResume(Activity activity) {
        addEvent(b.a(""), activity);
    }

    void onActivityPause(Activity activity) {
        addEvent(b.a(""), activity);
    }

    void onActivityStop(Activity activity) {
        addEvent(b.a(""), activity);
    }

    void endSession() {
        if (mListener != null) {
            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put(b.a(""), mStartTimeStamp);
            properties.put(b.a(""), getID());
            properties.put(b.a(""), mEventArray.toString());
            mListener.onStatisticRecord(b.a(""), MetisConst.OM_SESSION_EVENT, properties);
        }
    }

    String getID() {
        return String.valueOf(mStartTimeStamp);
    }

    int getCurrentActivityIndex() {
        return mStartedActivityIndex;
    }

    private void addEvent(String eventName, Activity activity) {
        AppSessionEvent event = new AppSessionEvent(activity.getClass().getName(), activity.hashCode(), eventName, System.currentTimeMillis() - mStartTimeStamp, SystemClock.elapsedRealtime() - mStartTime);
        try {
            mEventArray.put(event.toJSON());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private static class AppSessionEvent {
        private String mActivityName;
        private int mActivityHash;
        private String mEventName;
        private long mEventTime;
        private long mRealTime;

        private AppSessionEvent(String activityName, int activityHash, String eventName, long eventTime, long realTime) {
            mActivityName = activityName;
            mActivityHash = activityHash;
            mEventName = eventName;
            mEventTime = eventTime;
            mRealTime = realTime;
        }

        private JSONObject toJSON() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(b.a(""), mActivityName);
            jsonObject.put(b.a(""), mActivityHash);
            jsonObject.put(b.a(""), mEventName);
            jsonObject.put(b.a(""), mEventTime);
            jsonObject.put(b.a(""), mRealTime);
            return jsonObject;
        }
    }

}

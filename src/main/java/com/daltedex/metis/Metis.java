package com.daltedex.metis;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.metis.oms.OMSession;
import com.daltedex.metis.util.MetisLogger;
import com.daltedex.metis.util.MetisUtil;
import com.elrobex.night.b;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Metis {

	private static final String TAG = Metis.class.getSimpleName();

	static class StatusMessage {
		long resumeStartTime;
		long showDuration;
	}

	class VDLifecycleCallback implements Application.ActivityLifecycleCallbacks {
		private Map<Integer, StatusMessage> mStatusMap = new HashMap<Integer, StatusMessage>();
		private int mActivityCount;
		private ActivityMessage mLastResumeActivity;
		private long mEnterForegroundTimestamp;
		private long mLastResumeTime;
		private long mTotalResumeTime;
		private AtomicInteger activitysNum = new AtomicInteger(0) ;

		private boolean isMaterialActivity(Activity activity) {
			return mMaterialActivityList.contains(activity.getClass().getCanonicalName());
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			MetisLogger.d(TAG, b.a("") + activity);
			boolean createTask = true;
			for (TaskSession session : mTaskSessions) {
				if (session.onActivityCreate(activity)) {
					createTask = false;
					break;
				}
			}
			if (createTask) {
				TaskSession task = new TaskSession(mLauncherActivity, mLauncherSessionOrigin, mListener);
				task.onActivityCreate(activity);
				mTaskSessions.add(task);
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
			mActivityCount++;
			MetisLogger.d(TAG, b.a("") + activity + b.a("") + mActivityCount);

			if (activitysNum.incrementAndGet() > 0) {
				mIsAppBackGround.set(false);
				MetisLogger.d(b.a(""), b.a("") + mIsAppBackGround.get());
			}
			if (mActivityCount == 1) {
				MetisLogger.d(TAG, b.a(""));
				mEnterForegroundTimestamp = SystemClock.elapsedRealtime();
				mCurrentAppSession = new AppSession(mListener);
				String className = activity.getClass().getCanonicalName();
				boolean isDeviceLocked = MetisUtil.isDeviceLocked(mApplication);
				boolean isScreenOn = MetisUtil.isScreenOn(mApplication);
				boolean isUsbConnected = MetisUtil.isUSBConnected(mApplication);
				MetisLogger.d(TAG, b.a("") + isDeviceLocked + b.a("") + isScreenOn);
				MetisLogger.d(TAG, b.a("") + className + b.a(""));

				int tu = -1;
				if (className != null && className.contains(b.a(""))) {
					Intent intent = activity.getIntent();
					tu = intent.getIntExtra(b.a(""), -1);
					MetisLogger.d(TAG, b.a("") + tu);
				}

				Map<String, Object> activityData = new HashMap<String, Object>();
				activityData.put(b.a(""), className);
				activityData.put(b.a(""), tu);
				activityData.put(b.a(""), isDeviceLocked);
				activityData.put(b.a(""), isScreenOn);
				activityData.put(b.a(""), isUsbConnected);
				mActivityDataFormDeskList.put(activity.hashCode(), (HashMap) activityData);

				StatusMessage message = new StatusMessage();
				mStatusMap.put(activity.hashCode(), message);
			}

			if (mCurrentAppSession != null) {
				mCurrentAppSession.onActivityStart(activity);
			}
			for (TaskSession session : mTaskSessions) {
				session.onActivityStart(activity);
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			MetisLogger.d(TAG, b.a("") + activity);
			if (mThirdAdSdkActivityWhiteList.contains(activity.getClass().getName())) {
                long time = System.currentTimeMillis() - mThirdSdkActivityReadyToShowTime;
                MetisLogger.d(b.a(""), b.a("") + time);
                if (time < 5000) {
                    mThirdSdkActivityStartTime = mThirdSdkActivityReadyToShowTime;
                }
            }

			mLastResumeTime = SystemClock.elapsedRealtime();
			ActivityMessage message = new ActivityMessage();
			message.name = activity.getClass().getName();
			message.hash = activity.hashCode();
			mLastResumeActivity = message;

			if (mStatusMap.containsKey(activity.hashCode())) {
				StatusMessage statusMessage = mStatusMap.get(activity.hashCode());
				statusMessage.resumeStartTime = SystemClock.elapsedRealtime();
			}
			if (mCurrentAppSession != null) {
				mCurrentAppSession.onActivityResume(activity);
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			mTotalResumeTime = SystemClock.elapsedRealtime() - mLastResumeTime + mTotalResumeTime;
			MetisLogger.d(TAG, b.a("") + activity + b.a("") + mTotalResumeTime);
			if (mThirdAdSdkActivityWhiteList.contains(activity.getClass().getName())) {
				long playTime = System.currentTimeMillis() - mThirdSdkActivityStartTime;
				if (!mThirdAdActivityDurationMap.containsKey(mThirdSdkActivityStartTime)) {
                    MetisLogger.d(b.a(""), b.a("") + playTime);
                    mThirdAdActivityDurationMap.put(mThirdSdkActivityStartTime, playTime);
				}
			}
			if (mCurrentAppSession != null) {
				mCurrentAppSession.onActivityPause(activity);
			}


			if (mStatusMap.containsKey(activity.hashCode())) {
				StatusMessage statusMessage = mStatusMap.get(activity.hashCode());
				statusMessage.showDuration = SystemClock.elapsedRealtime() - statusMessage.resumeStartTime;
			}
		}

		@Override
		public void onActivityStopped(Activity activity) {
			mActivityCount--;
			MetisLogger.d(TAG, b.a("") + activity + b.a("") + mActivityCount);
			if (activitysNum.decrementAndGet() == 0) {
				mIsAppBackGround.set(true);
				MetisLogger.d(b.a(""), b.a("") + mIsAppBackGround.get());
			}

			int hashCode = activity.hashCode();

			if (mActivityDataFormDeskList.containsKey(hashCode)) {
				HashMap activityData = mActivityDataFormDeskList.get(hashCode);
				View view = ((ViewGroup) activity.getWindow().getDecorView()).findViewWithTag(b.a(""));
				Intent intent = activity.getIntent();
				String materialSlotId = intent.getStringExtra(b.a(""));

				boolean isDeskActivity = view != null || !TextUtils.isEmpty(materialSlotId);
				long xtime = mEnterForegroundTimestamp - mScreenUnLockTime;

				boolean fromLauncherFlag = xtime < 0 ? true : Math.abs(xtime) < 200 ? true : false;
				String lastResumeActivity = "";
				if (mLastResumeActivity != null && mLastResumeActivity.hash != hashCode) {
					lastResumeActivity = mLastResumeActivity.name;
				}

				long showDuration = (mStatusMap.containsKey(hashCode)) ? mStatusMap.get(hashCode).showDuration : 0L;

                MetisLogger.d(TAG, b.a("") + activity.getClass().getName() + b.a("") + lastResumeActivity + b.a("") + xtime);
                MetisLogger.d(TAG, b.a("") + isDeskActivity + b.a("") + materialSlotId + b.a("") + showDuration);

				if (activityData != null) {

					activityData.put(b.a(""), showDuration);
					activityData.put(b.a(""), lastResumeActivity);
					activityData.put(b.a(""), isDeskActivity);
					activityData.put(b.a(""), materialSlotId);
					activityData.put(b.a(""), mEnterForegroundTimestamp);
					activityData.put(b.a(""), Metis.mScreenUnLockTime);
					activityData.put(b.a(""), xtime);
					activityData.put(b.a(""), fromLauncherFlag);

					Metis.mListener
						.onStatisticRecord(b.a(""), b.a(""), activityData);
				}
				mActivityDataFormDeskList.remove(hashCode);
			}
			if (mStatusMap.containsKey(hashCode)) {
				mStatusMap.remove(hashCode);
			}

			if (mCurrentAppSession != null) {
				mCurrentAppSession.onActivityStop(activity);
			}

			if (mActivityCount == 0) {
				MetisLogger.d(TAG, b.a(""));
				mActivityDataFormDeskList.clear();
				mStatusMap.clear();
				mLastResumeActivity = null;
				mLastResumeTime = 0;
				mTotalResumeTime = 0;
				if (mCurrentAppSession != null) {
					mCurrentAppSession.endSession();
					mCurrentAppSession = null;
				}
			}

			for (TaskSession session : mTaskSessions) {
				session.onActivityStop(activity);
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			MetisLogger.d(TAG, b.a("") + activity);
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			MetisLogger.d(TAG, b.a("") + activity);
			List<TaskSession> toDelete = new ArrayList<TaskSession>();
			for (TaskSession session : mTaskSessions) {
				if (session.onActivityDestroy(activity)) {
					toDelete.add(session);
				}
			}
			mTaskSessions.removeAll(toDelete);
		}
	}

	public static String mProcessName;
	public static Application mApplication;
	private static Metis sInstance;
	private String mLauncherActivity;//首个Launcher的启动Activity
	private String mLauncherSessionOrigin;
	private VDLifecycleCallback mLifecycle;
	private AppSession mCurrentAppSession = null;
	private ArrayList<TaskSession> mTaskSessions = new ArrayList<TaskSession>();
	public static AbsMetisAssist mListener;
	private List<String> mMaterialActivityList = new ArrayList<>();
	private HashMap<Integer, HashMap<String, Object>> mActivityDataFormDeskList = new HashMap<>();

	public static HashMap<Long,Long> mThirdAdActivityDurationMap = new HashMap<>();

	public static long mThirdSdkActivityReadyToShowTime;
	public static long mThirdSdkActivityStartTime;
	private  List<String> mThirdAdSdkActivityWhiteList =  new ArrayList<>();

	private static final String AD_ACTIVITYS_FILE = b.a("");


    public static Metis getInstance()
	{
		if (sInstance == null)
		{
			synchronized (Metis.class){
				if (sInstance == null){
					sInstance = new Metis();
				}
			}
		}
		return sInstance;
	}

	private Metis() {

		mThirdAdSdkActivityWhiteList.add(b.a(""));
        mThirdAdSdkActivityWhiteList.add(b.a(""));
        mThirdAdSdkActivityWhiteList.add(b.a(""));
        mThirdAdSdkActivityWhiteList.add(b.a(""));
	}

	public void init(Application application, String launcherActivity, AbsMetisAssist absMetisAssist) {
		MetisLogger.d(TAG, b.a("") + application);
		if (application == null || absMetisAssist == null) {
			throw new RuntimeException(b.a(""));
		}
		mApplication = application;
		mProcessName = MetisUtil.getProcessName(mApplication);
		mListener = new MetisAssistProxy(absMetisAssist);
		MetisLogger.setDebug(application);
		start(launcherActivity);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(b.a(""));
		intentFilter.addAction(b.a(""));
		intentFilter.addAction(b.a(""));
		mApplication.registerReceiver(mScreenBroadcastReceiver, intentFilter);
	}

	public void start(String launcherActivity) {
		MetisLogger.d(TAG, b.a("") + launcherActivity);
		mLauncherActivity = launcherActivity;
		mLifecycle = new VDLifecycleCallback();// 注册回调
		mApplication.registerActivityLifecycleCallbacks(mLifecycle);

		
	}

    private ScreenBroadcastReceiver mScreenBroadcastReceiver = new ScreenBroadcastReceiver() ;


	private void initMaterialActivityList(){
		try {
			InputStream is = mApplication.getAssets().open(AD_ACTIVITYS_FILE);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = reader.readLine()) != null){
				sb.append(line);
			}
			reader.close();
			if(sb.length() > 0){
				JSONObject jsonObject = new JSONObject(sb.toString());
				MetisLogger.d(TAG,b.a("") + jsonObject);
				JSONArray configsArray = jsonObject.optJSONArray(b.a(""));
				MetisLogger.d(TAG,b.a("")+configsArray);
				if(configsArray != null){
					for(int i = 0;i<configsArray.length();i++){
						String activityItem = configsArray.optString(i);
						MetisLogger.d(TAG,b.a("")+activityItem);
						mMaterialActivityList.add(activityItem);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	private static long mScreenUnLockTime;

	private AtomicBoolean mIsAppBackGround = new AtomicBoolean(true);



	static class ActivityMessage {
		String name;
		int hash;
	}

	private static final String EXTRA_TU = b.a("");

	public boolean isShowable(int type, String materialSlotId, boolean showError) {
		boolean isFrontApp = mLifecycle.mLastResumeActivity != null;
		boolean isDeviceLocked = MetisUtil.isDeviceLocked(mApplication);
		boolean isScreenOn = MetisUtil.isScreenOn(mApplication);
		boolean isUsbConnected = MetisUtil.isUSBConnected(mApplication);
		long time = SystemClock.elapsedRealtime() - mScreenUnLockTime;
		MetisLogger.d(TAG, b.a("") + type + b.a("") + materialSlotId);
		MetisLogger.d(TAG, b.a("") + isFrontApp + b.a("") + isDeviceLocked + b.a("") + isScreenOn);

		Map<String, Object> activityData = new HashMap<String, Object>();
		activityData.put(b.a(""), type);
		activityData.put(b.a(""), isFrontApp);
		activityData.put(b.a(""), time);
		activityData.put(b.a(""), isDeviceLocked);
		activityData.put(b.a(""), isScreenOn);
		activityData.put(b.a(""), isUsbConnected);
		activityData.put(b.a(""), materialSlotId);
		activityData.put(b.a(""), showError);

		mListener.onStatisticRecord(b.a(""), b.a(""), activityData);
		return true;
	}


	/**
	 * 判断前台活动
	 */
	public boolean isAppForeGround(){
		return mLifecycle.mLastResumeActivity != null;
	}

	public void onStatisticRecord(String event,Map<String, Object> data) {
		if(mListener != null) {
			mListener.onStatisticRecord(b.a(""), event, data);
		}
	}

	public boolean isAppBackGround(){
		return mIsAppBackGround.get();
	}

	class ScreenBroadcastReceiver extends BroadcastReceiver {
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			if (b.a("").equals(action)) {
				MetisLogger.d(TAG, b.a(""));
				if(!MetisUtil.isKeyguardSecure(context)){//未加锁
					OMSession.intoOMSBackGround(false);
				}


			} else if (b.a("").equals(action)) {
				OMSession.intoOMSBackGround(true);
			} else if (b.a("").equals(action)) {
				MetisLogger.d(TAG, b.a(""));
				mScreenUnLockTime = SystemClock.elapsedRealtime();
				OMSession.intoOMSBackGround(false);

			}
		}
	}
}

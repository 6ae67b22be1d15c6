/*
 * Full-screen in-call screen that shows a main call in CallView and, when there is one, a second
 * call in SubCallIdView. Both calls are identified by ids held in DefaultCallManager. start
 * launches the activity with a main id and a sub id, and onCreate and onNewIntent read those ids.
 * Every change then goes through init, which shows or hides the sub view and finishes the activity
 * when the main id no longer maps to a stored call. The view listeners swap the two ids when the
 * user switches calls, and promote the sub call to main when the main view asks to finish.
 */
package com.daltedex.module_callershow.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.call.view.CallView;
import com.daltedex.module_callershow.call.view.SubCallIdView;
import com.daltedex.module_callershow.util.BuildInfoUtil;

public class CallActivity extends BaseAppCompatActivity {

    public static final String PARAMS_MAIN_PHONE_ID = "PARAMS_MAIN_PHONE_ID";
    public static final String PARAMS_SUB_PHONE_ID = "PARAMS_SUB_PHONE_ID";
    private static final String PARAMS_PHONE_NUMBER = "PARAMS_PHONE_NUMBER";

    private static final String TAG = "CSCallActivity";

    private String mMainCallId;
    private String mSubCallId;
    /**
     * Looked up once in onCreate from the first main id; later id changes do not refresh it.
     */
    private String mNumber;

    private CallView mCallView;
    private SubCallIdView mSubCallIdView;

    /**
     * Launching is refused only when both ids are empty. A lone sub id still launches, and init
     * then decides whether the activity stays.
     */
    public static void start(final Context context, String mainId, String subId) {
        TLog.e("CSCallActivity", "main call id is : " + mainId + " subCallId is : " + subId);
        if (TextUtils.isEmpty(mainId) && TextUtils.isEmpty(subId)) {
            TLog.e("CSCallActivity", "both empty ID;should not start call Activity");
            return;
        }
        Intent intent = new Intent(context, CallActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(PARAMS_MAIN_PHONE_ID, mainId);
        intent.putExtra(PARAMS_SUB_PHONE_ID, subId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call screen appear over the lock screen, wake the display and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.changeStatusBarV2(this);
        setContentView(R.layout.cs_activity_call);

        mMainCallId = getIntent().getStringExtra(PARAMS_MAIN_PHONE_ID);
        mSubCallId = getIntent().getStringExtra(PARAMS_SUB_PHONE_ID);
        mNumber = DefaultCallManager.getInst().getNumberFromCallId(mMainCallId);

        mSubCallIdView = findViewById(R.id.sub_call);
        // Makes the chosen sub call the main one, demotes the old main call to sub, then rebinds
        // both views through init.
        mSubCallIdView.setSwitchListener(new ICallSwitchInterface() {
            @Override
            public void onCallSwitch(String fromCallId) {
                String p = mMainCallId;
                mMainCallId = fromCallId;
                mSubCallId = p;
                init();
            }
        });
        // When the sub call's view asks to finish, only the sub slot is cleared and hidden; the
        // main call stays on screen.
        mSubCallIdView.setCallViewListener(new ICallViewInterface() {
            @Override
            public void checkToFinish() {
                mSubCallId = null;
                mSubCallIdView.setVisibility(View.GONE);
            }
        });
        mCallView = findViewById(R.id.call_view);
        mCallView.onCreate(this);
        // When the main call's view asks to finish, the activity closes if there is no sub call.
        // Otherwise the sub call becomes the main call and init rebinds the views.
        mCallView.setCallViewListener(new ICallViewInterface() {
            @Override
            public void checkToFinish() {
                if (TextUtils.isEmpty(mSubCallId)) {
                    finish();
                } else {
                    mMainCallId = mSubCallId;
                    mSubCallId = null;
                    init();
                }
            }
        });

        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mMainCallId = intent.getStringExtra(PARAMS_MAIN_PHONE_ID);
        mSubCallId = intent.getStringExtra(PARAMS_SUB_PHONE_ID);
        init();
    }

    /**
     * The sub view is handled first, so it is updated even when the main id turns out to be
     * invalid. If the main id has no stored call, the activity finishes, first broadcasting
     * caller_show_finish when BuildInfoUtil.needLive() holds. A sub id whose call is gone is
     * hidden rather than shown.
     */
    private void init() {
        if (!TextUtils.isEmpty(mSubCallId) && DefaultCallManager.getInst().getCallFromId(mSubCallId) != null) {
            mSubCallIdView.setVisibility(View.VISIBLE);
            mSubCallIdView.setCallId(mSubCallId);
        } else {
            mSubCallIdView.setVisibility(View.GONE);
        }

        if (DefaultCallManager.getInst().getCallFromId(mMainCallId) == null) {
            TLog.w(TAG, "no call match this call Id so finish.");
            if (BuildInfoUtil.needLive()) {
                sendBroadcast(new Intent("caller_show_finish"));
            }
            finish();
            return;
        }
        mCallView.setCallId(mMainCallId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets both views release what they hold once the activity is torn down.
        mCallView.onDestroy();
        mSubCallIdView.destroy();
    }

}

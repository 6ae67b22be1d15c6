package com.daltedex.permission.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.permission.R;
import com.daltedex.permission.WindowUtils;
import com.daltedex.permission.utils.callershow.IntentManger;
import com.elrobex.night.b;

public class WindowGuideManager {

    private static final String TAG = WindowGuideManager.class.getName();

    public static final String ACTION_CLOSE_FLOAT_WINDOW = b.a("");
    private static volatile WindowGuideManager sInstance = null;

    private Context mContext;
    private Context mAppContext;
    private View mFloatView;
    private boolean mShown = false;

    private WindowGuideManager() {}

    public static WindowGuideManager getInstance() {
        if (sInstance == null) {
            synchronized (WindowGuideManager.class) {
                if (sInstance == null) {
                    sInstance = new WindowGuideManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context;
        mAppContext = mContext.getApplicationContext();
    }

    public void deinit() {
        hide();
        sInstance = null;
    }

    public void show() {
        if (mFloatView == null) {
            mFloatView = LayoutInflater.from(mContext).inflate(R.layout.permission_guide_float_window, null);
            mFloatView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide();
                    goGuidePage();
                    StatRecorder.record(b.a(""),
                            b.a(""),
                            IntentManger.getInstance().getCurrentPermission());
                }
            });
        }
        IntentFilter filter = new IntentFilter(b.a(""));
        filter.addAction(ACTION_CLOSE_FLOAT_WINDOW);
        filter.addAction(b.a(""));
        mAppContext.registerReceiver(mHomeReceiver, filter);
        try {
            WindowUtils.showAccessibilityPopupWindow(mContext, mFloatView);
            mShown = true;
        } catch (Exception e) {
            TLog.e(TAG, b.a("") + e.toString());
            TLog.printStackTrace(e);
        }
    }

    public void hide() {
        if (mFloatView == null) {
            TLog.w(TAG, b.a(""));
            return;
        }
        if (!mShown) {
            TLog.w(TAG, b.a(""));
            return;
        }
        try {
            WindowUtils.hideAccessibilityPopupWindow(mFloatView);
            mFloatView = null;
        } catch (Exception e) {
            TLog.e(TAG, b.a("") + e.toString());
            TLog.printStackTrace(e);
        }
        mShown = false;
        mAppContext.unregisterReceiver(mHomeReceiver);
    }

    private BroadcastReceiver mHomeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && (b.a("").equals(intent.getAction()) || b.a("").equals(intent.getAction()) || TextUtils.equals(b.a(""), intent.getAction()))) {
                if (b.a("").equals(intent.getAction())) {
                    TLog.i(TAG, b.a(""));
                } else {
                    TLog.i(TAG, b.a(""));
                }
                if (mShown) {
                    hide();
                }
            }
        }
    };

    private void goGuidePage() {

        Intent intent = IntentManger.getInstance().getPermissionGuideIntent();
        Context context = IntentManger.getInstance().getContext();

        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

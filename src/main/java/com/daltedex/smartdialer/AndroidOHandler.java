package com.daltedex.smartdialer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.attached.AttachedPackageReceiver;
import com.daltedex.dialer.base.attached.SkinStatusReceiver;
import com.daltedex.ots.lockscreen.LockScreenChargeUtil;
import com.daltedex.ots.lockscreen.web.BrowserActivity;
import com.daltedex.smartdialer.commercial.ots.HomeKeyReceiver;
import com.daltedex.smartdialer.commercial.ots.NetworkReceiver;
import com.daltedex.smartdialer.commercial.ots.ScreenReceiver;
import com.daltedex.smartdialer.feedsNew.NewsPushUtil;
import com.daltedex.smartdialer.listener.AlarmTrigger;
import com.daltedex.smartdialer.listener.BatteryTrigger;
import com.daltedex.smartdialer.listener.BootReceiver;
import com.daltedex.smartdialer.listener.CallStateReceiver;
import com.daltedex.smartdialer.listener.HangupReceiver;
import com.daltedex.smartdialer.listener.SMSSentResultListener;
import com.daltedex.smartdialer.listener.TServiceAutoStarter;
import com.daltedex.smartdialer.model.SocketInfoReceiver;
import com.daltedex.smartdialer.net.android.DownloadReceiver;
import com.daltedex.smartdialer.performance.MemoryMonitor;
import com.daltedex.smartdialer.utils.AdGateUtil;
import com.daltedex.smartdialer.websearch.WebSearchReceiver;
import com.daltedex.usage.InternetReceiver;
import com.daltedex.usage.UsageAlarmReceiver;
import com.elrobex.night.b;

import java.util.ArrayList;

public class AndroidOHandler {
    private Context mAppContext;
    private static AndroidOHandler instance = new AndroidOHandler();

    private static AlarmTrigger mAlarmTrigger;
    private static BatteryTrigger mBatteryTrigger;
    private static InternetReceiver mInternetReceiver;
    private static CallStateReceiver mCallStateReceiver;
    private static TServiceAutoStarter mTServiceAutoStarter;
    private static BootReceiver mBootReceiver;
    private static HangupReceiver mHangupReceiver;
    private static WebSearchReceiver mWebSearchReceiver;
    private static SMSSentResultListener mSMSSentResultListener;
    private static DownloadReceiver mDownloadReceiver;
    private static SkinStatusReceiver mSkinStatusReceiver;
    private static SocketInfoReceiver mSocketInfoReceiver;
    private static AttachedPackageReceiver mAttachedPackageReceiver;
    private static UsageAlarmReceiver mUsageAlarmReceiver;
    private AndroidOHandlerBroadcastReceiver mAndroidOHandlerBroadcastReceiver;

    private final BroadcastReceiver mAdScreenReceiver = new ScreenReceiver();
    private final BroadcastReceiver mAdNetworkReceiver = new NetworkReceiver();
    private final BroadcastReceiver mAdHomeKeyReceiver = new HomeKeyReceiver();

    private static final int SDK_TIRAMISU = 33;
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

    private AndroidOHandler() {
    }

    public static AndroidOHandler getInst() {
        return instance;
    }

    public void init(Context context) {
        mAppContext = context.getApplicationContext();
        initReceiver(mAppContext);
        registerReceiver();
    }

    public void sendBroadcastReceiver(Intent intent) {
        Log.d(b.a(""), b.a("") + intent.getComponent().getClassName());
        String intentAction = intent.getAction();

        Log.d(b.a(""), b.a("") + intentAction);

        Intent internalIntent = intent.getParcelableExtra(b.a(""));

        Intent backIntent = new Intent();
        backIntent.setPackage(mAppContext.getPackageName());

        if (intentAction != null) {
            backIntent.setAction(intentAction);
        }

        if (internalIntent != null) {
            backIntent.putExtra(b.a(""), internalIntent);
        }

        mAppContext.sendBroadcast(backIntent);

    }

    public void tryBindTService() {
        try {
            Intent intent = new Intent(mAppContext, TService.class);
            mAppContext.getApplicationContext().bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initReceiver(Context context) {
        Log.d(b.a(""), b.a(""));
        mAndroidOHandlerBroadcastReceiver = new AndroidOHandlerBroadcastReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(b.a(""));
        filter.addAction(b.a(""));
        filter.addAction(b.a(""));
        filter.addAction(b.a(""));
        filter.addAction(b.a(""));
        filter.addAction(b.a(""));
        if (Build.VERSION.SDK_INT >= SDK_TIRAMISU) {
            context.registerReceiver(mAndroidOHandlerBroadcastReceiver, filter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mAndroidOHandlerBroadcastReceiver, filter);
        }
    }

    public void unregisterReceiver() {
        if (mAppContext != null) {
            mAppContext.unregisterReceiver(mAndroidOHandlerBroadcastReceiver);
        }
    }

    public void registerReceiver() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && (TPApplication.getAppContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O)) {
            mInternetReceiver = new InternetReceiver();
            IntentFilter internetIntentFilter = new IntentFilter();
            internetIntentFilter.addAction(b.a(""));
            registerReceiver(TPApplication.getAppContext(), mInternetReceiver, internetIntentFilter);

            mSMSSentResultListener = new SMSSentResultListener();
            IntentFilter smsSentResultListenerFilter = new IntentFilter();
            smsSentResultListenerFilter.addAction(b.a(""));
            registerReceiver(TPApplication.getAppContext(), mSMSSentResultListener, smsSentResultListenerFilter);

            mWebSearchReceiver = new WebSearchReceiver();
            IntentFilter webSearchReceiverFilter = new IntentFilter();
            webSearchReceiverFilter.addAction(b.a(""));
            registerReceiver(TPApplication.getAppContext(), mWebSearchReceiver, webSearchReceiverFilter);

            mHangupReceiver = new HangupReceiver();
            IntentFilter hangupReceiverFilter = new IntentFilter();
            hangupReceiverFilter.addAction(b.a(""));
            registerReceiver(TPApplication.getAppContext(), mHangupReceiver, hangupReceiverFilter);

            mUsageAlarmReceiver = new UsageAlarmReceiver();
            IntentFilter usageAlarmReceiverFilter = new IntentFilter();
            usageAlarmReceiverFilter.addAction(b.a(""));
            registerReceiver(TPApplication.getAppContext(), mUsageAlarmReceiver, usageAlarmReceiverFilter);

            mDownloadReceiver = new DownloadReceiver();
            IntentFilter downloadReceiverFilter = new IntentFilter();
            downloadReceiverFilter.addAction(b.a(""));
            downloadReceiverFilter.addAction(b.a(""));
            registerReceiver(TPApplication.getAppContext(), mDownloadReceiver, downloadReceiverFilter);


            mSkinStatusReceiver = new SkinStatusReceiver();
            IntentFilter skinStatusReceiverFilter = new IntentFilter();
            skinStatusReceiverFilter.addAction(b.a(""));
            skinStatusReceiverFilter.addAction(b.a(""));
            skinStatusReceiverFilter.addAction(b.a(""));
            skinStatusReceiverFilter.addAction(b.a(""));
            skinStatusReceiverFilter.addAction(b.a(""));
            skinStatusReceiverFilter.addAction(b.a(""));

            IntentFilter packageStateChangedFilter = new IntentFilter();
            packageStateChangedFilter.addAction(b.a(""));
            packageStateChangedFilter.addAction(b.a(""));
            packageStateChangedFilter.addDataScheme(b.a(""));

            registerReceiver(TPApplication.getAppContext(), mSkinStatusReceiver, skinStatusReceiverFilter);
            registerReceiver(TPApplication.getAppContext(), mSkinStatusReceiver, packageStateChangedFilter);

            mBatteryTrigger = new BatteryTrigger();
            IntentFilter batteryIntentFilter = new IntentFilter();
            batteryIntentFilter.addAction(b.a(""));
            registerReceiver(TPApplication.getAppContext(), mBatteryTrigger, batteryIntentFilter);

            mAlarmTrigger = new AlarmTrigger();
            IntentFilter alarmIntentFilter = new IntentFilter();
            alarmIntentFilter.addAction(b.a(""));
            alarmIntentFilter.addAction(b.a(""));
            registerReceiver(TPApplication.getAppContext(), mAlarmTrigger, alarmIntentFilter);

            mTServiceAutoStarter = new TServiceAutoStarter();
            IntentFilter tServiceAutoStarterFilter1 = new IntentFilter();
            tServiceAutoStarterFilter1.addAction(b.a(""));
            tServiceAutoStarterFilter1.addCategory(b.a(""));

            IntentFilter tServiceAutoStarterFilter2 = new IntentFilter();
            tServiceAutoStarterFilter2.addAction(b.a(""));
            tServiceAutoStarterFilter2.addCategory(b.a(""));

            IntentFilter tServiceAutoStarterFilter3 = new IntentFilter();
            tServiceAutoStarterFilter3.addAction(b.a(""));
            registerReceiver(TPApplication.getAppContext(), mTServiceAutoStarter, tServiceAutoStarterFilter1);
            registerReceiver(TPApplication.getAppContext(), mTServiceAutoStarter, tServiceAutoStarterFilter2);
            registerReceiver(TPApplication.getAppContext(), mTServiceAutoStarter, tServiceAutoStarterFilter3);


            mCallStateReceiver = new CallStateReceiver();
            IntentFilter callFilter = new IntentFilter();
            callFilter.addAction(b.a(""));
            callFilter.addCategory(b.a(""));
            IntentFilter newOutgoingCallFilter = new IntentFilter();
            newOutgoingCallFilter.addAction(b.a(""));
            newOutgoingCallFilter.addAction(b.a(""));
            newOutgoingCallFilter.addAction(b.a(""));
            newOutgoingCallFilter.addAction(b.a(""));
            newOutgoingCallFilter.addAction(b.a(""));

            registerReceiver(TPApplication.getAppContext(), mCallStateReceiver, callFilter);
            registerReceiver(TPApplication.getAppContext(), mCallStateReceiver, newOutgoingCallFilter);


            mBootReceiver = new BootReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(b.a(""));
            filter.addAction(b.a(""));
            filter.addCategory(b.a(""));
            filter.addDataScheme(b.a(""));

            IntentFilter quickBootFilter = new IntentFilter();
            quickBootFilter.addAction(b.a(""));

            registerReceiver(TPApplication.getAppContext(), mBootReceiver, filter);
            registerReceiver(TPApplication.getAppContext(), mBootReceiver, quickBootFilter);
        }

    }

    void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    public class AndroidOHandlerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d(b.a(""), b.a("") + intent.getAction());
            String intentAction = intent.getAction();
            if (b.a("").equals(intent.getAction())) {
                ArrayList<String> ignoreActivityNameList = new ArrayList<>();
                ignoreActivityNameList.add(BrowserActivity.class.getSimpleName());
                MemoryMonitor.getInst().finishActivity(ignoreActivityNameList);

                LockScreenChargeUtil.showLockScreen(context, AdGateUtil.isAdOpen());
            } else if (b.a("").equals(intent.getAction())) {
                Intent originIntent = intent.getParcelableExtra(b.a(""));
                if (originIntent != null) {
                    mAdScreenReceiver.onReceive(mAppContext.getApplicationContext(), originIntent);
                }

            } else if (b.a("").equals(intentAction)) {
                Intent originIntent = intent.getParcelableExtra(b.a(""));
                if (originIntent != null) {
                    mAdNetworkReceiver.onReceive(mAppContext, originIntent);
                }


            } else if (b.a("").equals(intentAction)) {
                Intent originIntent = intent.getParcelableExtra(b.a(""));
                if (originIntent != null) {
                    mAdHomeKeyReceiver.onReceive(mAppContext, originIntent);
                }
            } else if (b.a("").equals(intentAction)) {
                NewsPushUtil.doOpenLockscreen(context);
            }
            TLog.i(TService.class, b.a(""));

            try {
                Intent i = new Intent(TPApplication.getAppContext(), RService.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AndroidOAdapter.startService(mAppContext, i);
            } catch (Exception e) {
                TLog.e(TService.class, b.a(""), e.getMessage());
            }
            tryBindTService();
        }
    }

}

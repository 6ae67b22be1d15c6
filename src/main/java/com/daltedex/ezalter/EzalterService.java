package com.daltedex.ezalter;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.compat.service.v2.CompatServiceV2;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EzalterService extends CompatServiceV2 {

    private static final String TAG = b.a("");

    static final String ACTION_BIND_SERVICE = b.a("");

    static final String ACTION_INITIALIZE = b.a("");

    static final String ACTION_TOKEN_UPDATE = b.a("");

    static final String ACTION_TRIGGER_DIVERSION = b.a("");

    static final String ACTION_UPDATE_CONFIG_PERIODICALLY = b.a("");

    static final String ACTION_UPDATE_CONFIG_AFTER_POSTPONE = b.a("");

    static final String EXTRA_IDENTIFIER = b.a("");

    static final String EXTRA_RAW_IDENTIFIER = b.a("");

    static final String EXTRA_APP_NAME = b.a("");

    static final String EXTRA_TOKEN = b.a("");

    static final String EXTRA_SERVER_ADDRESS = b.a("");

    static final String EXTRA_AUTO_TRIGGER_DIVS = b.a("");

    static final String EXTRA_ACTIVATE_TYPE = b.a("");

    static final String EXTRA_ACTIVATE_REGION = b.a("");

    static final String EXTRA_DIVERSIONS = b.a("");

    private static String sAppName = "";

    private static String sIdentifier = "";

    private static String sRawIdentifier = "";

    private static String sLastMd5Identifier = "";

    private static String sLastRawIdentifier = "";

    private static String sServerAddress = "";

    private static ArrayList<String> sAutoTriggerOnlineDivs;

    private EzalterProcessor mEzalterProcessor;

    private CopyOnWriteArrayList<IEzalterClientCallback> mClientCallbackList;

    @Override
    public void onCreate() {
        super.onCreate();
        TLog.d(EzalterService.TAG, b.a(""));

        //确保EzalterSettings初始化成功
        Context context = getApplicationContext();
        EzalterSettings.getInstance().initialize(context);
        mEzalterProcessor = new EzalterProcessor(context, new ConfigChangeListener());
        mClientCallbackList = new CopyOnWriteArrayList<>();
    }


    @Override
    public void onGetIntent(Intent intent) {
        TLog.d(EzalterService.TAG, b.a(""));
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        TLog.d(EzalterService.TAG, b.a(""), action);
        if (TextUtils.equals(action, ACTION_INITIALIZE)) {
            //如果已经被初始化过了，直接return
            if (mEzalterProcessor.isInitialized()) {
                TLog.d(EzalterService.TAG, b.a(""));
                return;
            }
            String appName = intent.getStringExtra(EXTRA_APP_NAME);
            String serverAddress = intent.getStringExtra(EXTRA_SERVER_ADDRESS);
            String identifier = intent.getStringExtra(EXTRA_IDENTIFIER);
            String rawIdentifier = intent.getStringExtra(EXTRA_RAW_IDENTIFIER);
            ArrayList<String> onlineDivs = intent.getStringArrayListExtra(EXTRA_AUTO_TRIGGER_DIVS);
            EzalterSettings ezalterSettings = EzalterSettings.getInstance();
            String lastRawIdentifier = ezalterSettings.getStringSetting(b.a(""), "");
            String lastMd5Identifier = ezalterSettings.getStringSetting(b.a(""), "");
            ezalterSettings.setStringSetting(b.a(""), identifier);
            ezalterSettings.setStringSetting(b.a(""), "");
            //save settings
            sAppName = appName;
            sServerAddress = serverAddress;
            sIdentifier = identifier;
            sRawIdentifier = rawIdentifier;
            sLastMd5Identifier = lastMd5Identifier;
            sLastRawIdentifier = lastRawIdentifier;
            sAutoTriggerOnlineDivs = onlineDivs;
            mEzalterProcessor.initialize(appName, identifier, "", lastMd5Identifier, "",
                    serverAddress, onlineDivs);
            ConfigUpdateScheduler.scheduleConfigUpdateBroadcast(getApplicationContext());
        } else if (TextUtils.equals(action, ACTION_TOKEN_UPDATE)) {
            if (!ensureProcessor()) {
                TLog.w(EzalterService.TAG, b.a(""));
                return;
            }
            int activateTypeOrdinal = intent.getIntExtra(EXTRA_ACTIVATE_TYPE, EzalterClient.ActivateType.NEW.ordinal());
            String token = intent.getStringExtra(EXTRA_TOKEN);
            int activateRegionOrdinal = intent.getIntExtra(EXTRA_ACTIVATE_REGION, EzalterClient.ActivateRegion.OTHER.ordinal());
            if (activateTypeOrdinal < 0 ||
                    activateTypeOrdinal >= EzalterClient.ActivateType.values().length ||
                    activateRegionOrdinal < 0 ||
                    activateRegionOrdinal >= EzalterClient.ActivateRegion.values().length ||
                    TextUtils.isEmpty(token)) {
                return;
            }
            EzalterClient.ActivateRegion activateRegion = EzalterClient.ActivateRegion.values()[activateRegionOrdinal];
            mEzalterProcessor.triggerTokenUpdate(token, activateRegion);
        } else if (TextUtils.equals(action, ACTION_TRIGGER_DIVERSION)) {
            if (!ensureProcessor()) {
                TLog.w(EzalterService.TAG, b.a(""));
                return;
            }
            ArrayList<String> diversions = intent.getStringArrayListExtra(EXTRA_DIVERSIONS);
            if (diversions == null) {
                return;
            }
            mEzalterProcessor.triggerDiversion(diversions);
        } else if (TextUtils.equals(action, ACTION_UPDATE_CONFIG_PERIODICALLY)) {
            if (!ensureProcessor()) {
                TLog.w(EzalterService.TAG, b.a(""));
                return;
            }
            mEzalterProcessor.updateConfigPeriodically();
        } else if (TextUtils.equals(action, ACTION_UPDATE_CONFIG_AFTER_POSTPONE)) {
            if (!ensureProcessor()) {
                TLog.w(EzalterService.TAG, b.a(""));
                return;
            }
            mEzalterProcessor.updateConfigAfterPostpone();
        }
    }

    private boolean ensureProcessor() {
        if (!mEzalterProcessor.isInitialized()) {
            if (TextUtils.isEmpty(sIdentifier) || TextUtils.isEmpty(sAppName)) {
                TLog.w(EzalterService.TAG, b.a(""));
                return false;
            }
            mEzalterProcessor.initialize(sAppName, sIdentifier, sRawIdentifier,
                    sLastMd5Identifier, sLastRawIdentifier, sServerAddress, sAutoTriggerOnlineDivs);
        }
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mRemoteServiceStub;
    }

    private final IEzalterRemoteService.Stub mRemoteServiceStub = new IEzalterRemoteService.Stub() {
        @Override
        public void registerClientCallback(IEzalterClientCallback callback) throws RemoteException {
            if (callback != null && !mClientCallbackList.contains(callback)) {
                mClientCallbackList.add(callback);
            }
        }

        @Override
        public void unregisterClientCallback(IEzalterClientCallback callback) throws RemoteException {
            if (callback != null && mClientCallbackList.contains(callback)) {
                mClientCallbackList.remove(callback);
            }
        }

        @Override
        public void triggerDiversion(List<String> idList) {
            if (idList == null) {
                return;
            }
            mEzalterProcessor.triggerDiversion((ArrayList<String>) idList);
        }
    };

    private class ConfigChangeListener implements EzalterProcessor.IConfigChangeListener {

        @Override
        public void onConfigUpdated() {
            for (IEzalterClientCallback clientCallback : mClientCallbackList) {
                if (clientCallback == null) {
                    continue;
                }
                try {
                    clientCallback.onConfigUpdated();
                } catch (RemoteException e) {
                    TLog.printStackTrace(e);
                }
            }
        }
    }
}

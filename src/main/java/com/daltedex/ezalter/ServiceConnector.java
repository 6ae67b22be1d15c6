package com.daltedex.ezalter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.compat.service.v2.d;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

class ServiceConnector {

    private static final String TAG = b.a("");

    private Context mContext;
    // Intents waiting for the service connection, keyed by action; each diversion trigger keeps its own entry
    private final LinkedHashMap<String, Intent> mIntentBacklog;
    // The SDK client's class reference
    private final EzalterClient mEzalterClient;

    private IEzalterRemoteService mRemoteService = null;

    ServiceConnector(EzalterClient client) {
        mEzalterClient = client;
        mIntentBacklog = new LinkedHashMap<>();
    }

    void initialize(Context context, String appName, String md5Identifier, String appToken,
                    String prefetchAddress, ArrayList<String> autoTriggerDiversions) {
        long timeStamp = System.currentTimeMillis();

        mContext = context;
        startServiceAfterBind(generateIntentForInitialize(appName, md5Identifier, appToken, prefetchAddress, autoTriggerDiversions), false);
        UsageUtils.recordProcedureTimeCost(b.a(""), System.currentTimeMillis()-timeStamp);
    }

    void updateTokenInfo(String appToken, EzalterClient.ActivateRegion region, EzalterClient.ActivateType type) {
        startServiceAfterBind(generateIntentForTokenUpdate(appToken, region, type), false);
    }

    void triggerDiversion(ArrayList<String> diversionNames) {
        if (!isServiceConnected()) {
            startServiceAfterBind(generateIntentForTriggerDiversion(diversionNames), true);
        } else {
            try {
                mRemoteService.triggerDiversion(diversionNames);
            } catch (RemoteException e) {
                TLog.printStackTrace(e);
            }
        }
    }

    // ownBacklogEntry keeps the intent beside earlier ones of its action instead of replacing them.
    private void startServiceAfterBind(Intent intent, boolean ownBacklogEntry) {
        if (intent == null) {
            TLog.w(TAG, b.a(""));
            return;
        }

        if (!isServiceConnected()) {
            synchronized (mIntentBacklog) {
                mIntentBacklog.put(ownBacklogEntry ? intent.getAction() + '#' + mIntentBacklog.size() : intent.getAction(), intent);
            }

            bindService();
        } else {
            try {
                d.b().a(mContext, EzalterService.class, intent);
            } catch (IllegalStateException e) {
                TLog.printStackTrace(e);
            } catch (SecurityException e) {
                TLog.printStackTrace(e);
            }
        }
    }

    private boolean isServiceConnected() {
        return mRemoteService != null;
    }

    private void bindService() {
        Intent intent = generateIntentForBind();
        if (intent == null) {
            TLog.w(TAG, b.a(""));
            return;
        }
        try {
            boolean bindFlag = mContext.getApplicationContext().bindService(intent, mConnection,
                    Context.BIND_AUTO_CREATE);
            TLog.i(TAG, b.a(""), bindFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Intent generateIntentForBind() {
        Intent intent = new Intent(mContext, EzalterService.class);
        intent.setAction(b.a(""));
        return intent;
    }

    private Intent generateIntentForInitialize(String appName, String md5Identifier, String appToken, String prefetchAddress, ArrayList<String> autoTriggerDiversions) {
        Intent intent = new Intent(mContext, EzalterService.class);
        intent.setAction(b.a(""));
        intent.putExtra(b.a(""), appName);
        intent.putExtra(b.a(""), md5Identifier);
        intent.putExtra(b.a(""), appToken);
        intent.putExtra(b.a(""), prefetchAddress);
        intent.putExtra(b.a(""), autoTriggerDiversions);
        return intent;
    }

    private Intent generateIntentForTokenUpdate(String appToken, EzalterClient.ActivateRegion region, EzalterClient.ActivateType type) {
        Intent intent = new Intent(mContext, EzalterService.class);
        intent.setAction(b.a(""));
        intent.putExtra(b.a(""), appToken);
        intent.putExtra(b.a(""), region.ordinal());
        intent.putExtra(b.a(""), type.ordinal());
        return intent;
    }

    private Intent generateIntentForTriggerDiversion(ArrayList<String> diversionNames) {
        Intent intent = new Intent(mContext, EzalterService.class);
        intent.setAction(b.a(""));
        intent.putExtra(b.a(""), diversionNames);
        return intent;
    }

    /**
     * Callback interface from the remote service.
     */
    private IEzalterClientCallback.Stub mEzalterCallback = new IEzalterClientCallback.Stub() {
        @Override
        public void onConfigUpdated() throws RemoteException {
            mEzalterClient.onEzalterConfigUpdated();
        }
    };

    /**
     * Implementation of {@link ServiceConnection}. All tasks are done in {@link #onServiceConnected(ComponentName, IBinder)}
     * method upon connection.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            TLog.i(TAG, b.a(""), className, service);

            mRemoteService = IEzalterRemoteService.Stub.asInterface(service);

            // Register the client's callback to the service.
            try {
                mRemoteService.registerClientCallback(mEzalterCallback);
            } catch (RemoteException e) {
                TLog.printStackTrace(e);
            }

            // Handle the currently hold backlog.
            LinkedHashMap<String, Intent> copyBacklog;
            synchronized (mIntentBacklog) {
                copyBacklog = new LinkedHashMap<>(mIntentBacklog);
                mIntentBacklog.clear();
            }
            for (Map.Entry<String, Intent> actionIntentEntry : copyBacklog.entrySet()) {
                TLog.d(TAG, b.a(""), actionIntentEntry.getValue().getAction());
                try {
                    d.b().a(mContext, EzalterService.class, actionIntentEntry.getValue());
                } catch (IllegalStateException e) {
                    TLog.printStackTrace(e);
                } catch (SecurityException e) {
                    TLog.printStackTrace(e);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            TLog.i(TAG, b.a(""), className);
            mRemoteService = null;
        }
    };
}

package com.daltedex.ezalter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.concurrent.TimeUnit;

class EzalterProcessor {

    private static final String TAG = b.a("");

    private static final int WHAT_PREFETCH = 0;

    private static final int WHAT_SYNC_EXP = 1;

    private static final int WHAT_UPDATE_AFTER_POSTPONE = 2;

    private static final int RANDOM_DELAY_INTERVAL_IN_SECOND = 300;

    interface IConfigChangeListener {
        void onConfigUpdated();
    }

    private RequestProxy mRequestProxy;

    private ConfigLoader mConfigLoader;

    private ModificationHandler mModificationHandler;

    private HashMap<String, ExpMeta> mExpMetaHashMap;

    private HashSet<String> mTriggeredDiversions;

    private HashMap<String, String> mDefaultParamMap;

    private ArrayList<String> mAutoTriggerOnlineDivs;

    private HandlerThread mProcessThread;

    private Handler mProcessHandler;

    private Context mContext;

    private IConfigChangeListener mConfigChangeListener;

    private boolean mIsInitialized;

    private boolean mExpAbilityEnabled = true;

    EzalterProcessor(Context context, IConfigChangeListener configChangeListener) {
        mContext = context;
        mConfigChangeListener = configChangeListener;
        mExpMetaHashMap = new HashMap<>();
        mTriggeredDiversions = new HashSet<>();
        DBHelper dbHelper = DBHelper.getHelper(mContext);
        mConfigLoader = new ConfigLoader(mContext, dbHelper);
        mModificationHandler = new ModificationHandler(mContext, dbHelper);
        mProcessThread = new HandlerThread(b.a(""));
        mProcessThread.start();
        long lastRecordExpTimestamp = EzalterSettings.getInstance().getLongSetting(
                b.a(""), 0);
        if (lastRecordExpTimestamp != 0
                && System.currentTimeMillis() - lastRecordExpTimestamp < TimeUnit.DAYS.toMillis(3)) {
            mExpAbilityEnabled = false;
        }
        mProcessHandler = new Handler(mProcessThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!mExpAbilityEnabled) {
                    return;
                }
                try {
                    switch (msg.what) {
                        case WHAT_PREFETCH:
                        case WHAT_UPDATE_AFTER_POSTPONE:
                            doPrefetch();
                            doSyncExp();
                            break;
                        case WHAT_SYNC_EXP:
                            doSyncExp();
                            break;
                        default:
                            break;
                    }
                } catch (RuntimeException e) {
                    TLog.printStackTrace(e);
                }
                super.handleMessage(msg);
            }
        };
        UsageUtils.initialize();
        mIsInitialized = false;
    }

    private void doPrefetch() {
        PrefetchResult result = mRequestProxy.prefetch();
        boolean updated = safelyHandlePrefetchResult(result);
        if (updated) {
            TLog.d(TAG, b.a(""), mAutoTriggerOnlineDivs);
            triggerDiversion(mAutoTriggerOnlineDivs);
        }
        handleExpAbility(result);
        UsageUtils.recordHTTPServiceResult(result);
    }

    private void doSyncExp() {
        SyncExpRequest syncExpRequest = safelyPrepareSyncExpRequest();
        if (syncExpRequest.syncRequestDetails.size() == 0) {
            TLog.i(TAG, b.a(""));
            return;
        }
        SyncExpResult syncExpResult = mRequestProxy.syncExp(syncExpRequest);
        safelyHandleSyncExpResult(syncExpResult);
        handleExpAbility(syncExpResult);
        UsageUtils.recordHTTPServiceResult(syncExpResult);
    }

    private void handleExpAbility(HTTPServiceResult httpServiceResult) {
        EzalterSettings settings = EzalterSettings.getInstance();
        if (httpServiceResult.resultCode == EzalterConsts.CODE_WRONG_REGION ||
                httpServiceResult.resultCode == EzalterConsts.CODE_UNKNOWN_APP) {
            if (mExpAbilityEnabled) {
                settings.setLongSetting(b.a(""), System.currentTimeMillis());
                mExpAbilityEnabled = false;
            }
        } else {
            if (!mExpAbilityEnabled) {
                settings.setLongSetting(b.a(""), 0);
                mExpAbilityEnabled = true;
            }
        }
    }

    void initialize(String appName, String identifier, String rawIdentifier, String lastMd5Identifier, String lastRawIdentifier,
                    String serverAddr, ArrayList<String> autoTriggerOnlineDivs) {
        TLog.w(TAG, b.a(""), appName, identifier, serverAddr);
        long currentTime = System.currentTimeMillis();
        RequestInitiatorHTTPImpl requestInitiator = new RequestInitiatorHTTPImpl(mContext);
        mRequestProxy = new RequestProxy(mContext, requestInitiator, appName, "", EzalterClient.ActivateRegion.OTHER,
                identifier, rawIdentifier, lastMd5Identifier, lastRawIdentifier, serverAddr);
        reloadExpFromDatabase();
        mAutoTriggerOnlineDivs = autoTriggerOnlineDivs;
        triggerDiversion(autoTriggerOnlineDivs); //在实验能力初始化完成后，就触发自动分流
        mIsInitialized = true;
        UsageUtils.recordProcedureTimeCost(b.a(""), System.currentTimeMillis() - currentTime);
    }

    private void reloadExpFromDatabase() {
        mExpMetaHashMap = mConfigLoader.loadExpMetas();
        mDefaultParamMap = mConfigLoader.loadAllDefaultParamInfo();
        mTriggeredDiversions = mConfigLoader.loadTriggeredDiversions();
    }

    boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * 进行分流，然后异步同步实验状态
     */
    void triggerDiversion(ArrayList<String> diversions) {
        if (diversions == null || diversions.size() == 0) {
            return;
        }
        safelyTriggerDiversion(diversions);
        postMessageSyncExp();
    }

    void triggerTokenUpdate(String newToken, EzalterClient.ActivateRegion activateRegion) {
        mRequestProxy.updateToken(newToken, activateRegion);
        postMessagePrefetchExp();
    }

    private void safelyTriggerDiversion(ArrayList<String> diversions) {
        synchronized (this) {
            //进行实验分组
            TriggerDiversionHandler handler = new TriggerDiversionHandler(mExpMetaHashMap, mTriggeredDiversions);
            HashMap<String, ChangedExpMeta> changedExpMetaHashMap = handler.triggerDiversion(diversions);
            TLog.i(TAG, b.a(""), diversions.toString(), changedExpMetaHashMap.toString());
            //找出diversions中尚未触发过的分流名，并记入mTriggeredDiversions
            ArrayList<String> newTriggerDivs = new ArrayList<>();
            for (String div : diversions) {
                if (!mTriggeredDiversions.contains(div)) {
                    newTriggerDivs.add(div);
                    mTriggeredDiversions.add(div);
                }
            }
            if (newTriggerDivs.size() > 0 || changedExpMetaHashMap.size() > 0) {
                mModificationHandler.handleTriggerDiversionResult(diversions, changedExpMetaHashMap);
            }
            if (changedExpMetaHashMap.size() > 0) {
                reloadExpFromDatabase();
                if (mConfigChangeListener != null) {
                    mConfigChangeListener.onConfigUpdated();
                }
            }
        }
    }

    private boolean safelyHandlePrefetchResult(PrefetchResult prefetchResult) {
        if (prefetchResult.httpResponseCode != 200) {
            TLog.w(TAG, b.a(""), prefetchResult.httpResponseCode);
            return false;
        }
        if (prefetchResult.resultCode != 2000) {
            TLog.w(TAG, b.a(""), prefetchResult.resultCode);
            return false;
        }

        synchronized (this) {
            PrefetchHandler prefetchHandler = new PrefetchHandler(mExpMetaHashMap, mTriggeredDiversions);
            HashMap<String, ChangedExpMeta> changedExpMetaHashMap = prefetchHandler.onPrefetchResult(prefetchResult.expMetas);
            DefaultParamHandler defaultParamHandler = new DefaultParamHandler(prefetchResult.defaultParams, mDefaultParamMap);
            HashMap<String, ChangedDefaultParam> changedDefaultParamHashMap = defaultParamHandler.handleDefaultParamChange();
            TLog.i(TAG, b.a(""), prefetchResult.toString(), changedExpMetaHashMap.toString());
            if (changedExpMetaHashMap.size() > 0 || changedDefaultParamHashMap.size() > 0) {
                mModificationHandler.handlePrefetchResult(changedExpMetaHashMap, changedDefaultParamHashMap);
                reloadExpFromDatabase();
                if (mConfigChangeListener != null) {
                    mConfigChangeListener.onConfigUpdated();
                }
            }
            return changedExpMetaHashMap.size() > 0;
        }
    }

    private void safelyHandleSyncExpResult(SyncExpResult syncExpResult) {
        if (syncExpResult.httpResponseCode != 200) {
            TLog.w(TAG, b.a(""), syncExpResult.httpResponseCode);
            return;
        }
        if (syncExpResult.resultCode != 2000) {
            TLog.w(TAG, b.a(""), syncExpResult.resultCode);
            return;
        }
        synchronized (this) {
            SyncExpHandler syncExpHandler = new SyncExpHandler(mExpMetaHashMap, mTriggeredDiversions);
            HashMap<String, ChangedExpMeta> changedExpMetaHashMap = syncExpHandler.onSyncExpResult(syncExpResult.exps);
            TLog.i(TAG, b.a(""), syncExpResult.toString(), changedExpMetaHashMap.toString());
            if (changedExpMetaHashMap.size() > 0) {
                mModificationHandler.handleSyncExpResult(changedExpMetaHashMap);
                reloadExpFromDatabase();
                if (mConfigChangeListener != null) {
                    mConfigChangeListener.onConfigUpdated();
                }
            }
        }
    }

    private SyncExpRequest safelyPrepareSyncExpRequest() {
        SyncExpRequest syncExpRequest = new SyncExpRequest();
        synchronized (this) {
            for (String expName : mExpMetaHashMap.keySet()) {
                ExpMeta expMeta = mExpMetaHashMap.get(expName);
                ExpState state = expMeta.expState;
                if (state == ExpState.JOIN_NOT_SYNCED || state == ExpState.ABANDON_NOT_SYNCED) {
                    SyncExpConsts.RequestStatus requestStatus = SyncExpConsts.RequestStatus.JOINED;
                    if (state == ExpState.ABANDON_NOT_SYNCED) {
                        requestStatus = SyncExpConsts.RequestStatus.ABANDONED;
                    }
                    SyncExpRequestDetail requestDetail = new SyncExpRequestDetail(expName,
                            expMeta.expAttribute, requestStatus);
                    if (requestStatus == SyncExpConsts.RequestStatus.JOINED) {
                        requestDetail.joinTimestamp = expMeta.joinTimestamp;
                    }
                    syncExpRequest.syncRequestDetails.add(requestDetail);
                }
            }
            return syncExpRequest;
        }
    }

    private void postMessagePrefetchExp() {
        Message msg = mProcessHandler.obtainMessage(WHAT_PREFETCH);
        mProcessHandler.sendMessage(msg);
    }

    private void postMessageSyncExp() {
        Message msg = mProcessHandler.obtainMessage(WHAT_SYNC_EXP);
        mProcessHandler.sendMessage(msg);
    }

    void updateConfigPeriodically() {
        final long timestamp = System.currentTimeMillis();
        Random randomGenerator = new Random();
        int randomSeconds = randomGenerator.nextInt(RANDOM_DELAY_INTERVAL_IN_SECOND);
        final long randomDelayInMillis = TimeUnit.SECONDS.toMillis(randomSeconds);
        mProcessHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long lastExpUpdateTimestamp = EzalterSettings.getInstance().getLongSetting(
                        b.a(""), 0);
                long realPostponeDuration = System.currentTimeMillis() - timestamp;
                long timeSinceLastUpdate = System.currentTimeMillis() - lastExpUpdateTimestamp;
                String status = b.a("");
                boolean updateExp = true;
                if (realPostponeDuration > randomDelayInMillis * 3) {
                    if (System.currentTimeMillis() - lastExpUpdateTimestamp < TimeUnit.HOURS.toMillis(2)) {
                        status = b.a("");
                        updateExp = false;
                    } else {
                        status = b.a("");
                    }
                }
                if (updateExp) {
                    ConfigUpdateScheduler.updateConfigAfterPostpone(mContext);
                }
                UsageUtils.recordPeriodicallyUpdateStatus(status, realPostponeDuration, randomDelayInMillis, timeSinceLastUpdate);
            }
        }, randomDelayInMillis);
        UsageUtils.recordPeriodicallyUpdateStatus(b.a(""), -1, randomDelayInMillis, -1);
    }

    void updateConfigAfterPostpone() {
        Message msg = mProcessHandler.obtainMessage(WHAT_UPDATE_AFTER_POSTPONE);
        mProcessHandler.sendMessage(msg);
        msg = mProcessHandler.obtainMessage(WHAT_SYNC_EXP);
        mProcessHandler.sendMessage(msg);
    }
}

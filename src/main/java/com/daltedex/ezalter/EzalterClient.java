package com.daltedex.ezalter;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

/**
 * The app's side of the experiment service: reads the joined experiments and their parameters,
 * diverts local experiments, and hands the rest to {@link EzalterService} through {@link ServiceConnector}.
 */
public class EzalterClient {

    public enum ActivateType {
        NEW
    }

    public enum ActivateRegion {
        US,
        OTHER
    }

    static boolean sIsDebugMode = false;

    private static volatile EzalterClient sInstance;

    private final ClientDataProvider mClientDataProvider = new ClientDataProvider();

    private final LocalDivert mLocalDivert = new LocalDivert();

    private final ServiceConnector mServiceConnector = new ServiceConnector(this);

    private boolean mInitialized;

    public static EzalterClient getInstance() {
        if (sInstance == null) {
            synchronized (EzalterClient.class) {
                if (sInstance == null) {
                    sInstance = new EzalterClient();
                }
            }
        }
        return sInstance;
    }

    public void initialize(Context context, String appName, String md5Identifier, String appToken,
                           String serverAddress, ArrayList<String> autoTriggerDiversions) {
        mClientDataProvider.initialize(context);
        mLocalDivert.initialize(context, context.getPackageName(), md5Identifier,
                mClientDataProvider.getLocalDivertExpNameList());
        mServiceConnector.initialize(context, appName, md5Identifier, appToken, serverAddress, autoTriggerDiversions);
        mInitialized = true;
    }

    public void triggerDiversion(ArrayList<String> diversions) {
        if (!mInitialized || diversions == null) {
            TLog.w(getClass().getSimpleName(), "triggerDiversion before initialize: %s", diversions);
            return;
        }
        if (!mLocalDivert.triggerDiversion(diversions).isEmpty()) {
            mClientDataProvider.reloadData();
        }
        mServiceConnector.triggerDiversion(diversions);
    }

    public String getParamValue(String paramName, String defaultValue) {
        return mClientDataProvider.getParamValue(paramName, defaultValue);
    }

    public boolean belongsToExperiment(String expName) {
        return mClientDataProvider.belongsToExperiment(expName);
    }

    public Uri.Builder appendExperimentInfo(Uri.Builder builder) {
        return builder.appendQueryParameter(EzalterConsts.VALUE_CURRENT_EXPERIMENTS,
                mClientDataProvider.getExperimentMark());
    }

    public EzalterJavascriptHandler getJavascriptHandler() {
        return new EzalterJavascriptHandler(this);
    }

    void onEzalterConfigUpdated() {
        mClientDataProvider.reloadData();
    }
}

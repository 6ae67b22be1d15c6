package com.daltedex.ezalter;

import android.content.Context;
import android.text.TextUtils;

import com.elrobex.night.b;

class RequestProxy {
    private static final String TAG = b.a("");

    private final RequestInitiator mRequestInitiator;
    private final RequestContext mRequestContext;
    private final Context mContext;

    RequestProxy(Context context, RequestInitiator initiator,
                 String appName, String appToken, EzalterClient.ActivateRegion activateRegion,
                 String md5Identifier, String rawIdentifier, String lastMd5Identifier,
                 String lastRawIdentifier, String serverAddress) {
        mContext = context;
        mRequestInitiator = initiator;

        int appVersionCode = Utils.getVersionCode(mContext);
        mRequestContext = new RequestContext(appName, appVersionCode, appToken, activateRegion,
                md5Identifier, rawIdentifier, lastMd5Identifier, lastRawIdentifier, serverAddress);
    }

    void updateToken(String token, EzalterClient.ActivateRegion activateRegion) {
        mRequestContext.appToken = token;
        mRequestContext.updateActivateRegion(activateRegion);
    }

    PrefetchResult prefetch() {
        if (TextUtils.isEmpty(mRequestContext.appToken)) {
            return new PrefetchResult(mRequestContext.serverAddress, Utils.getNetworkStatus(mContext))
                    .update(-1, -1, b.a(""), null, null);
        }
        return mRequestInitiator.prefetch(mRequestContext);
    }

    SyncExpResult syncExp(SyncExpRequest request) {
        if (TextUtils.isEmpty(mRequestContext.appToken)) {
            return new SyncExpResult(mRequestContext.serverAddress, Utils.getNetworkStatus(mContext))
                    .update(-1, -1, b.a(""), null);
        }
        return mRequestInitiator.syncExp(mRequestContext, request);
    }
}

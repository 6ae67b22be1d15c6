package com.daltedex.ezalter;

import android.text.TextUtils;

import com.elrobex.night.b;

class RequestContext {

    private static final String TAG = b.a("");
    private static final String PARAM_NAME_SERVER_ADDRESS = b.a("");
    private static final String SERVER_ADDRESS = b.a("");

    public String appName;
    public int appVersion;
    public String appToken;
    public final String md5Identifier;
    public final String rawIdentifier;
    public final String lastMd5Identifier;
    public final String lastRawIdentifier;
    public String serverAddress;

    private boolean isFixedServerAddress = false;

    RequestContext (String appName, int appVersion, String appToken, EzalterClient.ActivateRegion region,
                    String md5Identifier, String rawIdentifier, String lastMd5Identifier,
                    String lastRawIdentifier, String serverAddress) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.appToken = appToken;
        this.md5Identifier = md5Identifier;
        this.rawIdentifier = rawIdentifier;
        this.lastMd5Identifier = lastMd5Identifier;
        this.lastRawIdentifier = lastRawIdentifier;
        if (TextUtils.isEmpty(serverAddress)) {
            this.serverAddress = getServerAddress(region);
        } else {
            this.serverAddress = serverAddress;
            this.isFixedServerAddress = true;
        }
    }

    void updateActivateRegion(EzalterClient.ActivateRegion region) {
        if(isFixedServerAddress) {
            TLog.w(TAG, b.a(""));
        } else {
            this.serverAddress = getServerAddress(region);
        }
    }

    private String getServerAddress(EzalterClient.ActivateRegion region) {
        String serverAddressWithoutRegion = EzalterClient.getInstance().getParamValue(PARAM_NAME_SERVER_ADDRESS, SERVER_ADDRESS);
        if (region == null) {
            region = EzalterClient.ActivateRegion.US;
        }

        return String.format(serverAddressWithoutRegion, region.toString().toLowerCase());
    }

    @Override
    public String toString() {
        return b.a("") + appName + '\'' + b.a("") + appToken + '\'' + b.a("") + appVersion + b.a("") + md5Identifier + '\'' + b.a("") + rawIdentifier + '\'' + b.a("") + lastMd5Identifier + '\'' + b.a("") + lastRawIdentifier + '\'' + b.a("") + serverAddress + '\'' + b.a("") + isFixedServerAddress + '}';
    }
}

package com.daltedex.eden;

/** The random_uuid the activation sends: a digest of the app and the device it is activated on. */
class VerifierGenerator {
    static String getVerifier(String appName, String appVersion, String channelCode, String identifier) {
        return HashUtil.getMD5(appName + "|" + appVersion + "|" + channelCode + "|" + identifier);
    }
}

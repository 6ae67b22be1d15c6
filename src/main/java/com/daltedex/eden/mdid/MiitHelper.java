/*
 * Starts the identifier SDK through MdidSdkHelper.InitSdk with an IdentifierListenerImpl wrapping
 * the caller's MiitCallback, so the lookup result reaches that callback through the listener. A
 * nonzero init code is reported to the same callback as a failure message. One shared instance is
 * handed out by getInstance.
 */
package com.daltedex.eden.mdid;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.elrobex.night.b;

class MiitHelper {

    private static class SingletonHolder {
        /**
         * Class initialization of the holder runs once, on the first getInstance call, so every
         * caller shares this instance.
         */
        static private MiitHelper INSTANCE = new MiitHelper();
    }

    private MiitHelper() {
    }

    static MiitHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    void getDeviceIds(Context cxt, boolean isMd5, MiitCallback callback) {
        IdentifierListenerImpl iListener = new IdentifierListenerImpl(callback);
        int errorCode = CallFromReflect(cxt, isMd5, iListener);

        // Zero means InitSdk accepted the request; any other code goes to the callback as a
        // failure right here.
        if (errorCode != 0) {
            ErrCodeNotification(errorCode, callback);
        }
    }

    private int CallFromReflect(Context cxt, boolean isMd5, IIdentifierListener iListener) {
        return MdidSdkHelper.InitSdk(cxt, isMd5, iListener);
    }

    // maps the SDK init error code to a failure message
    private void ErrCodeNotification(int errorCode, MiitCallback callback) {
        if (errorCode == 1008612) {
            callback.onFail(b.a(""));
        } else if (errorCode == 1008613) {
            callback.onFail(b.a(""));
        } else if (errorCode == 1008611) {
            callback.onFail(b.a(""));
        } else if (errorCode == 1008614) {
            callback.onFail(b.a(""));
        } else if (errorCode == 1008615) {
            callback.onFail(b.a(""));
        } else {
            // Codes not listed above get a generic message with the number appended, e.g. 1008616.
            callback.onFail(b.a("") + errorCode);
        }
    }
}

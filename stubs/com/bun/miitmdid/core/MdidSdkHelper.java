// Stand-in for the MSA OAID SDK's MdidSdkHelper: there is no id service here, so the listener is told that
// no id is supported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isMd5, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
            @Override
            public String getOAID() {
                return null;
            }

            @Override
            public void shutDown() {
            }
        });
        return 0;
    }
}

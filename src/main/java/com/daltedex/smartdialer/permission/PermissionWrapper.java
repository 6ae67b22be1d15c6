package com.daltedex.smartdialer.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/** The app's access to the runtime permissions it holds. */
public class PermissionWrapper {
    private static PermissionWrapper sInst;
    private final Context mContext;

    private PermissionWrapper(Context context) {
        mContext = context;
    }

    public static synchronized PermissionWrapper getInst() {
        if (sInst == null) {
            sInst = new PermissionWrapper(BaseUtil.getAppContext());
        }
        return sInst;
    }

    public boolean isGranted(String permission) {
        return mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}

package com.daltedex.permission.utils.callershow;

import android.content.Context;
import android.content.Intent;

/**
 * The permission whose system page is open, and the way back to the guide from the floating window.
 */
public class IntentManger {

    private static final IntentManger sInstance = new IntentManger();

    private Context mContext;
    private String mCurrentPermission;
    private Intent mPermissionGuideIntent;

    public static IntentManger getInstance() {
        return sInstance;
    }

    public void setPermissionGuide(Context context, String permission, Intent guideIntent) {
        mContext = context.getApplicationContext();
        mCurrentPermission = permission;
        mPermissionGuideIntent = guideIntent;
    }

    public Context getContext() {
        return mContext;
    }

    public String getCurrentPermission() {
        return mCurrentPermission;
    }

    public Intent getPermissionGuideIntent() {
        return mPermissionGuideIntent;
    }
}

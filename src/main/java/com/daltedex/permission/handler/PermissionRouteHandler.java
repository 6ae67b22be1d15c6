package com.daltedex.permission.handler;

/**
 * Whether the wizard, in its current round, really sent the user to a system permission page.
 */
public class PermissionRouteHandler {

    private static final PermissionRouteHandler sInstance = new PermissionRouteHandler();

    private boolean mRealStartPermission;

    public static PermissionRouteHandler getInstance() {
        return sInstance;
    }

    public void reset() {
        mRealStartPermission = false;
    }

    public void setRealStartPermission() {
        mRealStartPermission = true;
    }

    public boolean isRealStartPermission() {
        return mRealStartPermission;
    }
}

package com.daltedex.module_callershow.showdetail.dialog.permissions.model;

/**
 * A permission the guide dialog asks for, with its icons and what it is for.
 */
public class PermissionWrapperModel {
    private String mPermission;
    private int mNormalIconDrawRes;
    private int mActiveIconDrawRes;
    private String mDescription;

    public String getPermission() {
        return mPermission;
    }

    public void setPermission(String permission) {
        mPermission = permission;
    }

    public int getNormalIconDrawRes() {
        return mNormalIconDrawRes;
    }

    public void setNormalIconDrawRes(int normalIconDrawRes) {
        mNormalIconDrawRes = normalIconDrawRes;
    }

    public int getActiveIconDrawRes() {
        return mActiveIconDrawRes;
    }

    public void setActiveIconDrawRes(int activeIconDrawRes) {
        mActiveIconDrawRes = activeIconDrawRes;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public String toString() {
        return "PermissionWrapperModel{" + mPermission + ", " + mDescription + "}";
    }
}

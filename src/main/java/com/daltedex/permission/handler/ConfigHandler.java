package com.daltedex.permission.handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the app tells the permission wizard: its name and icon, the hints it shows, and the
 * permissions it asks for (names from {@link com.daltedex.permission.utils.Permission}).
 */
public class ConfigHandler {

    private static volatile ConfigHandler sInstance;

    private String mAppName = "";
    private int mIconResId;
    private String mServiceLabel = "";
    private String mPermissionGuildHint = "";
    private String mQuitDialogTitle = "";
    private String mQuitDialogContent = "";
    private String mPermissionSuccessHint = "";
    private String mHalfPermissionTitle = "";
    private String mToastDisplayName = "";
    private String mLockDisplayName = "";
    private List<String> mPermissionList = new ArrayList<>();

    public static ConfigHandler getInstance() {
        if (sInstance == null) {
            synchronized (ConfigHandler.class) {
                if (sInstance == null) {
                    sInstance = new ConfigHandler();
                }
            }
        }
        return sInstance;
    }

    public ConfigHandler setAppName(String appName) {
        mAppName = appName;
        return this;
    }

    public ConfigHandler setIconResId(int iconResId) {
        mIconResId = iconResId;
        return this;
    }

    public ConfigHandler setServiceLabel(String serviceLabel) {
        mServiceLabel = serviceLabel;
        return this;
    }

    public ConfigHandler setPermissionGuildHint(String hint) {
        mPermissionGuildHint = hint;
        return this;
    }

    public ConfigHandler setQuitDialogTitle(String title) {
        mQuitDialogTitle = title;
        return this;
    }

    public ConfigHandler setQuitDialogContent(String content) {
        mQuitDialogContent = content;
        return this;
    }

    public ConfigHandler setPermissionSuccessHint(String hint) {
        mPermissionSuccessHint = hint;
        return this;
    }

    public ConfigHandler setHalfPermissionTitle(String title) {
        mHalfPermissionTitle = title;
        return this;
    }

    public ConfigHandler setToastDisplayName(String name) {
        mToastDisplayName = name;
        return this;
    }

    public ConfigHandler setLockDisplayName(String name) {
        mLockDisplayName = name;
        return this;
    }

    public ConfigHandler setPermissionList(String... permissions) {
        mPermissionList = new ArrayList<>(Arrays.asList(permissions));
        return this;
    }

    public String getAppName() {
        return mAppName;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public String getServiceLabel() {
        return mServiceLabel;
    }

    public String getPermissionGuildHint() {
        return mPermissionGuildHint;
    }

    public String getQuitDialogTitle() {
        return mQuitDialogTitle;
    }

    public String getQuitDialogContent() {
        return mQuitDialogContent;
    }

    public String getPermissionSuccessHint() {
        return mPermissionSuccessHint;
    }

    public String getHalfPermissionTitle() {
        return mHalfPermissionTitle;
    }

    public String getToastDisplayName() {
        return mToastDisplayName;
    }

    public String getLockDisplayName() {
        return mLockDisplayName;
    }

    public List<String> getPermissionList() {
        return new ArrayList<>(mPermissionList);
    }

    // The app sets none of the following; they keep the wizard's plain behaviour.

    public boolean getIsAllPermission() {
        return false;
    }

    public boolean getIsShowConfirmPage() {
        return false;
    }

    public boolean getShowOpenPermissionGuide() {
        return false;
    }

    public String getPermissionTipText() {
        return "";
    }
}

package com.daltedex.dialer.base.attached;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;

/** A skin package that is an APK file on the storage, read with resources of its own. */
public class NotInstalledPackage implements IPackage {
    private final Resources mResources;
    private final String mPackageName;
    private final AssetManager mAssets;
    private final String mFilePath;
    private final boolean mSupportTheme;

    public NotInstalledPackage(Resources resources, String packageName, AssetManager assets, String filePath,
                               boolean supportTheme) {
        mResources = resources;
        mPackageName = packageName;
        mAssets = assets;
        mFilePath = filePath;
        mSupportTheme = supportTheme;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public String getIdentifier() {
        return mFilePath;
    }

    @Override
    public Resources getResources() {
        return mResources;
    }

    @Override
    public AssetManager getAssets() {
        return mAssets;
    }

    @Override
    public boolean isInstalled() {
        return false;
    }

    @Override
    public boolean isSupportTheme() {
        return mSupportTheme;
    }

    @Override
    public void deleteSelf() {
        new File(mFilePath).delete();
    }
}

package com.daltedex.dialer.base.attached;

import android.content.res.AssetManager;
import android.content.res.Resources;

/** A package of skin resources: installed (an app) or not (an APK file on the storage). */
public interface IPackage {
    String getPackageName();

    /** The installed package's name, or the path of the APK file. */
    String getFilePath();

    /** What the package is chosen by: its name when installed, its file path when not. */
    String getIdentifier();

    Resources getResources();

    AssetManager getAssets();

    boolean isInstalled();

    boolean isSupportTheme();

    void deleteSelf();
}

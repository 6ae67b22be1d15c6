package com.daltedex.dialer.base.attached;

/** Told when attached packages of its type come, go or are read again. */
public interface IAttachedPackageListener {
    /** The package type it listens to ({@link AttachedPackageManager#TYPE_SKIN}, or TYPE_UNKNOWN for all). */
    int getType();

    void onPackageAdded(String identifier);

    void onPackageRemoved(String identifier);

    void onPackageRefresh();

    void onExternalStorageChanged(boolean isAvailable);
}

package com.daltedex.smartdialer.hometown.commercial.interfaces;

/** Hears that an ad has arrived in AdSyncManager. */
public interface IAdDownloadListener {
    void onDownloadAD();
}

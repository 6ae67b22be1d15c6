package com.daltedex.smartdialer.commercial.ots;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.daltedex.eden.mdid.OaidManager;
import com.daltedex.ots.OtsEntry;
import com.daltedex.smartdialer.Controller;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.utils.EzalterUtil;
import com.daltedex.smartdialer.v6.ringtone.RingColorWebActivity;
import com.daltedex.smartdialer.websearch.WebSearchLocalAssistant;

/** The app's side of the out-of-app popups: what OtsEntry asks its host for. */
public class OtsAdapter implements OtsEntry.IAdapter {
    @Override
    public Context getAppContext() {
        return TPApplication.getAppContext();
    }

    @Override
    public String getResult(String key) {
        return Controller.getInst().getResult(key);
    }

    @Override
    public String getEzalterValue(String key, String defaultValue) {
        return EzalterUtil.getValue(key, defaultValue);
    }

    @Override
    public void triggerDiv(String key) {
        EzalterUtil.triggerDiv(key);
    }

    @Override
    public String getAuthToken() {
        return WebSearchLocalAssistant.getAuthToken();
    }

    /** The app keeps no clock of the server's: its records take the device's time. */
    @Override
    public void updateServerTime() {
    }

    /** The download goes to the system's download manager; DownloadReceiver installs the package when it is done. */
    @Override
    public void downloadWebViewApk(String url) {
        DownloadManager manager = (DownloadManager) getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            manager.enqueue(new DownloadManager.Request(Uri.parse(url))
                    .setDestinationInExternalFilesDir(getAppContext(), Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment()));
        }
    }

    @Override
    public void viewLinkInOurWebPage(String viewUrl) {
        Context context = getAppContext();
        context.startActivity(new Intent(context, RingColorWebActivity.class)
                .putExtra(RingColorWebActivity.RING_COLOR_URL, viewUrl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public String getOaid() {
        return OaidManager.getLastOAID();
    }
}

package com.daltedex.smartdialer.hometown.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;

import java.io.File;

/** The hometown posts' shared actions. */
public class HometownTweetManager {
    private static final String TAG = "HometownTweetManager";
    private static final HometownTweetManager sInst = new HometownTweetManager();

    public static HometownTweetManager getInst() {
        return sInst;
    }

    /**
     * Shows a post's picture full screen in the system's image viewer; a local path is opened as a
     * file. source names the page it is opened from.
     */
    public void doPreviewImage(Context context, String path, int source) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            TLog.printStackTrace(e);
        }
    }
}

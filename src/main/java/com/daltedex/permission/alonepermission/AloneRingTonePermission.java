package com.daltedex.permission.alonepermission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.daltedex.permission.utils.callershow.CallerShowUtils;

/**
 * The one permission that setting a ringtone needs: changing system settings.
 */
public class AloneRingTonePermission {

    private static AloneRingTonePermission sInstance;

    private final Context mContext;

    private AloneRingTonePermission(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AloneRingTonePermission getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AloneRingTonePermission(context);
        }
        return sInstance;
    }

    /** Whether the permission is still missing, so the user must be sent to grant it first. */
    public boolean isRingTone() {
        return !CallerShowUtils.checkSysModifyPermission(mContext);
    }

    /** Sends the user to the system page that grants it. */
    public void callRingtonePermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}

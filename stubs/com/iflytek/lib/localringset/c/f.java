// Stand-in for iFlytek LocalRingSet's current-ringtone reader (obfuscated name), through RingtoneManager.
package com.iflytek.lib.localringset.c;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public class f {
    // phone ringtone
    public b a(Context context) {
        return read(context, RingtoneManager.TYPE_RINGTONE);
    }

    // sms sound (the notification sound on this platform)
    public b b(Context context) {
        return read(context, RingtoneManager.TYPE_NOTIFICATION);
    }

    // alarm
    public b c(Context context) {
        return read(context, RingtoneManager.TYPE_ALARM);
    }

    // notification sound
    public b d(Context context) {
        return read(context, RingtoneManager.TYPE_NOTIFICATION);
    }

    private static b read(Context context, int type) {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
        Ringtone ringtone = uri == null ? null : RingtoneManager.getRingtone(context, uri);
        return ringtone == null ? null : new b(ringtone.getTitle(context));
    }
}

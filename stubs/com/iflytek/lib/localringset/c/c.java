// Stand-in for iFlytek LocalRingSet's setter (obfuscated name): adds the audio file to the media store and
// makes it the ringtone, alarm, sms/notification sound or a contact's ringtone through RingtoneManager and
// the contacts provider. Without the write-settings permission the listener hears it was denied.
package com.iflytek.lib.localringset.c;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import com.iflytek.lib.localringset.b.b;

import java.io.File;

public class c {
    /** What setting the phone ringtone needs first: 0 nothing, 1 the write-settings permission. */
    public static int a(Context context, String path, String name, boolean aliMoneyShieldInstalled) {
        return Settings.System.canWrite(context) ? 0 : 1;
    }

    // phone ringtone
    public static void a(Context context, String path, String name, boolean aliMoneyShieldInstalled, b listener) {
        set(context, RingtoneManager.TYPE_RINGTONE, path, name, null, listener);
    }

    // a contact's ringtone
    public static void a(Context context, String path, String name, String contactId, boolean aliMoneyShieldInstalled, b listener) {
        set(context, RingtoneManager.TYPE_RINGTONE, path, name, contactId, listener);
    }

    // alarm
    public static void b(Context context, String path, String name, boolean aliMoneyShieldInstalled, b listener) {
        set(context, RingtoneManager.TYPE_ALARM, path, name, null, listener);
    }

    // sms sound (the notification sound on this platform)
    public static void c(Context context, String path, String name, boolean aliMoneyShieldInstalled, b listener) {
        set(context, RingtoneManager.TYPE_NOTIFICATION, path, name, null, listener);
    }

    // notification sound
    public static void d(Context context, String path, String name, boolean aliMoneyShieldInstalled, b listener) {
        set(context, RingtoneManager.TYPE_NOTIFICATION, path, name, null, listener);
    }

    private static void set(Context context, int type, String path, String name, String contactId, b listener) {
        if (contactId == null && !Settings.System.canWrite(context)) {
            if (listener != null) {
                listener.onSettingsPermissionDenied(type, path, name);
            }
            return;
        }
        File file = new File(path);
        try {
            if (!file.isFile()) {
                throw new IllegalArgumentException("no such file: " + path);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, name);
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
            values.put(MediaStore.Audio.AudioColumns.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
            Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
            if (uri == null) {
                uri = Uri.fromFile(file);
            }
            if (contactId != null) {
                ContentValues contact = new ContentValues();
                contact.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri.toString());
                context.getContentResolver().update(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId), contact, null, null);
            } else {
                RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onRingtoneSetFailed(type, path, name);
            }
            return;
        }
        if (listener != null) {
            listener.onRingtoneSetSuccess(type, path, name);
        }
    }
}

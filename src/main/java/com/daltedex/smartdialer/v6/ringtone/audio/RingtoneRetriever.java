package com.daltedex.smartdialer.v6.ringtone.audio;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Looks up the ring the system uses now, as a file path where the media store knows one, else as
 * its content URI.
 */
public class RingtoneRetriever {

    public enum RingType {
        RingTone(RingtoneManager.TYPE_RINGTONE);

        final int mType;

        RingType(int type) {
            mType = type;
        }
    }

    public interface OnRetrieveListener {
        /** ringData is null when no ring of that kind is set. */
        void onRetrieve(RingData ringData);
    }

    public static class RingData {
        private final String mPath;

        RingData(String path) {
            mPath = path;
        }

        public String getPath() {
            return mPath;
        }
    }

    public static void getSystemRingtone(Context context, RingType type, OnRetrieveListener listener) {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type.mType);
        if (uri == null) {
            listener.onRetrieve(null);
            return;
        }
        String path = uri.toString();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // the provider may refuse the query; the URI still names the ring
        }
        listener.onRetrieve(new RingData(path));
    }
}

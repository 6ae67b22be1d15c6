/*
 * Looks up the file path column for a content URI and returns null whenever the lookup can't
 * produce one.
 */
package com.daltedex.module_callershow.mycallershow.util;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.provider.MediaStore;

import com.daltedex.dialer.base.stat.StatRecorder;

import java.util.HashMap;
import java.util.Map;

public class UriToPathUtil {

    /**
     * Queries only the DATA column and reads it from the first row. An empty result makes
     * getString throw CursorIndexOutOfBoundsException, which is recorded with the URI and turned
     * into null. A provider without that column makes getColumnIndexOrThrow throw
     * IllegalArgumentException, which also becomes null.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // query may return null for an unknown provider. That null is turned into a null
            // return here.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (CursorIndexOutOfBoundsException e) {
            Map<String, Object> data = new HashMap<>();
            data.put("event", "crash_cursor_index_oo");
            data.put("uri", contentUri.toString());
            StatRecorder.record("path_tech", data);
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            // Closes the cursor on every path, including the early null return and both catches.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

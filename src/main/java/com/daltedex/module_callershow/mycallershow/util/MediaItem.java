package com.daltedex.module_callershow.mycallershow.util;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * One video of the device's MediaStore: its row id, length in ms and size in bytes.
 */
public class MediaItem {
    /** The largest video taken for a caller show. */
    public static final long MAX_VIDEO_SIZE = 50L * 1024 * 1024;

    public long id;
    public long duration;
    public long size;

    public MediaItem(long id, long duration, long size) {
        this.id = id;
        this.duration = duration;
        this.size = size;
    }

    public Uri getContentUri() {
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }

    public boolean isVideoValid() {
        return size > 0 && size <= MAX_VIDEO_SIZE;
    }
}

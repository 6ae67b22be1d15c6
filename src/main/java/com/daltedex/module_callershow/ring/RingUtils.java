/*
 * Reads audio entries from the device media store and turns each one whose file still exists on
 * disk into a ring data bean with name, artist and path. A lazily created singleton keeps the
 * first Context it receives, and that context's ContentResolver, for all later queries.
 */
package com.daltedex.module_callershow.ring;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.daltedex.module_callershow.net.models.ShowRingModel;
import com.daltedex.module_callershow.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class RingUtils {
    private static Context mContext;

    /**
     * Double-checked locking on mLock; once the instance exists, the context passed on later calls
     * is ignored.
     */
    public static RingUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new RingUtils();
                    mContext = context;
                    mContentResolver = mContext.getContentResolver();
                }
            }
        }
        return mInstance;
    }


    private static RingUtils mInstance;
    private static Object mLock = new Object();
    private static ContentResolver mContentResolver;

    /**
     * Returns a new list on every call, never null. An exception during the scan is printed and
     * the rows gathered so far are returned; the cursor is closed in every case.
     */
    public List<ShowRingModel.ResultBean.DataBean> getMusics() {
        ArrayList<ShowRingModel.ResultBean.DataBean> ringlist = new ArrayList<ShowRingModel.ResultBean.DataBean>();
        Cursor cursor = null;
        try {
            String selection = "0==0";

            String[] projection = new String[]{
                    MediaStore.Audio.Media.DISPLAY_NAME, // 文件名
                    MediaStore.Audio.Media.DATA   // 文件绝对路径
            };

            //去掉重复数据
            cursor = mContentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection + ") GROUP BY (" + MediaStore.Audio.Media.DISPLAY_NAME, null, MediaStore.Audio.Media.TITLE_KEY);

            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // Media-store rows whose file no longer exists are skipped.
                if (!FileUtils.isExists(path)) {
                    continue;
                }
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                int artid = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                ShowRingModel.ResultBean.DataBean info = new ShowRingModel.ResultBean.DataBean();
                // Only display name, artist and path are copied into the bean.
                info.setName(title);
                info.setAuthor(artist);
                info.setUrl(path);
                ringlist.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return ringlist;
    }


}

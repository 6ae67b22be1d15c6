/*
 * Stand-in for the Andes SDK's photo picker (the maker's chat SDK, not served anywhere): it opens
 * the platform's picker for an image or a video, copies the picked file into the app's cache and
 * answers with it as a MediaParam list under "SELECTED_PHOTOS" (a video's cover is its first frame).
 */
package com.daltedex.andes.photopickernew.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import com.daltedex.andes.photopickernew.data.MediaParam;
import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PhotoPickerInUIActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    public static Intent getStartIntent(String userId, int maxCount) {
        return new Intent().setClassName(BaseUtil.getAppContext(), PhotoPickerInUIActivity.class.getName());
    }

    protected Intent getRequestIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(getRequestIntent(), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = data == null ? null : data.getData();
        MediaParam param = resultCode == RESULT_OK && uri != null ? copy(uri) : null;
        if (param == null) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<MediaParam> list = new ArrayList<>();
            list.add(param);
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", list));
        }
        finish();
    }

    private MediaParam copy(Uri uri) {
        String type = getContentResolver().getType(uri);
        MediaParam param = new MediaParam();
        param.filesType = type != null && type.startsWith("video/") ? 1 : 0;
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + (param.filesType == 1 ? ".mp4" : ".jpg"));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        param.filePath = file.getAbsolutePath();
        if (param.filesType == 1) {
            param.fileDefaultPic = cover(file);
        }
        return param;
    }

    private String cover(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File cover = new File(video.getPath() + ".jpg");
        try (OutputStream out = new FileOutputStream(cover)) {
            retriever.setDataSource(video.getPath());
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null || !frame.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return "";
            }
            return cover.getAbsolutePath();
        } catch (Exception e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

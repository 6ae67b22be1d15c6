package com.daltedex.module_callershow.mycallershow;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.mycallershow.adapter.LocalVideoListAdapter;
import com.daltedex.module_callershow.mycallershow.util.MediaItem;
import com.daltedex.permission.checker.PermissionListener;
import com.daltedex.permission.checker.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's videos, newest first; a tap opens the upload screen (LocalVideoListAdapter).
 */
public class SelectLocalVideoActivity extends BaseAppCompatActivity {

    private final List<MediaItem> mVideoList = new ArrayList<>();
    private RecyclerView mList;

    public static void start(Context context) {
        Intent starter = new Intent(context, SelectLocalVideoActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.changeStatusBarV1(this);
        setContentView(R.layout.cs_activity_select_local_video);
        findViewById(R.id.funcbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mList = findViewById(R.id.cs_local_video_rv);
        mList.setLayoutManager(new GridLayoutManager(this, 3));
        mList.setAdapter(new LocalVideoListAdapter(this, mVideoList));
        PermissionUtil.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionListener() {
            @Override
            public void onPermissionGranted(String permission) {
            }

            @Override
            public void onPermissionDenied(String permission) {
            }

            @Override
            public void onRequestComplete(List<String> grantedPermissions, List<String> deniedPermissions) {
                if (deniedPermissions == null || deniedPermissions.isEmpty()) {
                    loadVideos();
                } else {
                    ToastUtil.showMessageInCenter(SelectLocalVideoActivity.this, "请授与读取媒体文件的权限");
                }
            }
        });
    }

    private void loadVideos() {
        mVideoList.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mVideoList.add(new MediaItem(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2)));
            }
            cursor.close();
        }
        findViewById(R.id.ll_no_data).setVisibility(mVideoList.isEmpty() ? View.VISIBLE : View.GONE);
        mList.getAdapter().notifyDataSetChanged();
    }
}

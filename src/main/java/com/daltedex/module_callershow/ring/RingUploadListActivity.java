/*
 * Lists the audio files found in the device media store as ringtone candidates through a
 * RingUploadAdapter, or shows an empty view when none are found. The activity owns one
 * AudioPlayerManager and the URL and category id of the playing item. It hands these to the
 * adapter through the PlayInfoInterface methods it implements. Loading waits for the read-storage
 * permission, and playback pauses, resumes and stops with the activity lifecycle. Results of the
 * adapter's own permission requests come back through onRequestPermissionsResult.
 */
package com.daltedex.module_callershow.ring;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.ui.FuncBarSecondaryView;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.home.AudioPlayerManager;
import com.daltedex.module_callershow.net.models.ShowRingModel;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.permission.checker.PermissionListener;
import com.daltedex.permission.checker.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class RingUploadListActivity extends BaseAppCompatActivity implements PlayInfoInterface {
    /**
     * Rows handed to the adapter, filled once from the media store after the permission is
     * granted.
     */
    private List<ShowRingModel.ResultBean.DataBean> ringfiles;
    private RecyclerView list;
    private RingUploadAdapter adapter;
    private LinearLayout mEmptyView;
    private FuncBarSecondaryView mFuncBarSecondaryView;

    private PlayInfoInterface mPlayInfoInterface;
    private AudioPlayerManager mAudioManager;
    /**
     * URL and category of the item the adapter reports as playing; the category stays -1 until
     * setPlayingUrl is first called.
     */
    private String mPlayingUrl;
    private int mPlayingCatId = -1;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void setCatid(int catid) {

    }

    @Override
    public int getCatId() {
        return mPlayingCatId;
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag
     * is added only in that case.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RingUploadListActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.changeStatusBarV1(this);
        setContentView(R.layout.cs_activity_ring_upload);
        mEmptyView = findViewById(R.id.ll_no_data);
        ringfiles = new ArrayList<>();

        // The player and the empty view must exist before initRecyclerView, because the adapter is
        // built with this activity as its PlayInfoInterface. getLocalRings runs last because its
        // callback writes to the adapter.
        mAudioManager = new AudioPlayerManager();

        initTopBar();
        initRecyclerView();
        getLocalRings();
    }

    private void getLocalRings() {
        PermissionUtil.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionListener() {
            @Override
            public void onPermissionGranted(String permission) {

            }

            @Override
            public void onPermissionDenied(String permission) {

            }

            @Override
            public void onRequestComplete(List<String> grantedPermissions, List<String> deniedPermissions) {
                // Only onRequestComplete acts, and it lists music only when nothing was denied; a
                // null or empty result shows the empty view instead.
                if (CollectionUtils.isEmpty(deniedPermissions)) {
                    List<ShowRingModel.ResultBean.DataBean> localMusics = RingUtils.getInstance(RingUploadListActivity.this).getMusics();
                    if (localMusics == null || localMusics.size() <= 0) {
                        showEmptyUI();
                    } else {
                        // Appends to the existing rows, so each call adds them again; onCreate
                        // calls this once.
                        ringfiles.addAll(localMusics);
                        adapter.update(ringfiles);
                    }
                } else {
                    // Centered toast asking the user to grant media read access.
                    ToastUtil.showMessageInCenter(RingUploadListActivity.this, "请授与读取媒体文件的权限");
                }
            }
        });
    }


    private void showEmptyUI() {
        mEmptyView.setVisibility(View.VISIBLE);
    }


    private void initTopBar() {
        mFuncBarSecondaryView = (FuncBarSecondaryView) findViewById(R.id.funcbar);

        mFuncBarSecondaryView.findViewById(R.id.funcbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initRecyclerView() {
        list = findViewById(R.id.cs_loacl_ring_rv);
        //用于recyclerview的布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new RingUploadAdapter(this, this);
        list.setAdapter(adapter);
    }


    @Override
    public AudioPlayerManager getPlayerManager() {
        return mAudioManager;
    }

    @Override
    public String getPlayingUrl() {
        return mPlayingUrl;
    }

    @Override
    public void setPlayingUrl(String url, int catId) {
        mPlayingUrl = url;
        mPlayingCatId = catId;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground and is resumed in onResume.
        mAudioManager.pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.onResume();
        // A failure while resuming is only printed, so a player that cannot resume does not crash
        // the activity.
        try {
            mAudioManager.resumePlay();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared player and drops any subscriptions held by the composite.
        mAudioManager.stopPlayer();
        mCompositeSubscription.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both request codes need at least two results with the first two granted; a shorter array
        // or any denial takes the toast path. For the storage code, a grant retries setting the
        // ringtone through the adapter.
        if (requestCode == RingUploadAdapter.REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                adapter.doSetRing();
            } else {
                ToastUtil.showMessage(this, "开启存储权限，才可以设置铃声");
            }
        }


        // For this code the outcome is only reported to the user in a toast.
        if (requestCode == RingUploadAdapter.PERMISSION_REQ_CODE) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showMessage(this, "权限已开启，现在可以去听铃声啦");
            } else {
                ToastUtil.showMessage(this, "权限未开启，无法播放铃声");
            }
        }
    }
}

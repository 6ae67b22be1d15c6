package com.daltedex.smartdialer.v6.ringtone;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.lottery.model.TaskHandler;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.module_callershow.model.NetworkErrorException;
import com.daltedex.smartdialer.v6.ringtone.litePlayer.OnAudioFocusPlayerManager;
import com.daltedex.module_callershow.util.FileUtils;
import com.daltedex.smartdialer.v6.ringtone.util.SetRingtoneUtil;
import com.daltedex.module_callershow.showdetail.dialog.CallerShowSetDoneAdDialog;
import com.daltedex.lottery.dialog.CustomDialog;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class EnlargeVolumePreviewActivity extends FragmentActivity {

    private final String TAG = b.a("");
    private OnAudioFocusPlayerManager audioPlayerManager = new OnAudioFocusPlayerManager();

    public final static String LOCAL_FILE_NAME = b.a("");
    public final static String RING_ID = b.a("");
    public final static String RING_URL = b.a("");

    private AudioManager audioManager;
    private int initMusicVolume;//默认音量
    private int maxMusicVolume;//最大音量
    private boolean paused;
    private boolean enlargeVolumePending;

    private static final int REQUEST_CODE_DALTEDEX_PERMISSION = 40000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_preview_enlarge_volume);

        audioManager = (AudioManager) getSystemService(b.a(""));
        initMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        StatRecorder.record(b.a(""), 1);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final TextView setTV = (TextView) findViewById(R.id.set);
        setTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSetting();
                StatRecorder.record(b.a(""), 1);
            }
        });

        findViewById(R.id.hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        findViewById(R.id.answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        setTV.postDelayed(new PlayTask(RING_URL), 100);

        //将音量放大到最大
        setTV.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, b.a("") + initMusicVolume + b.a("") + maxMusicVolume);
                if (paused) {
                    enlargeVolumePending = true;
                    return;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxMusicVolume, 0);
            }
        }, 500);
    }

    private void doSetting() {
        //检查移动来电提醒权限并引导用户开启
        if (!CallerShowUtils.allPermissionAllow(this)) {
            openRequestPermission();
            return;
        }
        setRing();
    }

    private void setRing() {
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(this, b.a(""), Toast.LENGTH_SHORT).show();
            return;
        }
        downRing(RING_URL);
    }

    private void setSystemRing() {
        String filePath = getDirPath() + b.a("") + LOCAL_FILE_NAME;
        SetRingtoneUtil.setRingtone(this, filePath, LOCAL_FILE_NAME, null);
        StatRecorder.record(b.a(""), 1);
        PrefUtil.setKey(b.a(""), RING_ID);
        TaskHandler.setTaskSetRing();
    }

    private String getDirPath() {
        File dir = ExternalStorage.getDirectory(b.a(""));
        if (dir == null) {
            dir = FileUtils.getDirectory(b.a(""));
        }
        return dir.getAbsolutePath();
    }

    private void downRing(final String soundUrl) {
        Observable.unsafeCreate(new Observable.OnSubscribe<Float>() {
            @Override
            public void call(final Subscriber<? super Float> subscriber) {
                File dir = ExternalStorage.getDirectory(b.a(""));
                if (dir == null) {
                    dir = FileUtils.getDirectory(b.a(""));
                }

                String dirPath = dir.getAbsolutePath();
                final String fileName = dirPath + b.a("") + b.a("");
                FileUtils.downloadFileSync(soundUrl, dirPath, fileName, new FileUtils.OnDownloadListener() {
                    @Override
                    public void onDownloading(float progress) {
                    }

                    @Override
                    public void onDownloadSuccess() {
                        Log.i(TAG, b.a(""));
                        setSystemRing();
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        Log.w(TAG, b.a("") + fileName);
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            subscriber.onError(new NetworkErrorException(5001, b.a("")));
                        }
                    }
                });
            }
        }).subscribeOn(BackgroundExecutor.postui()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Float>() {
            @Override
            public void onCompleted() {
                displayDoneHintDialog();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Float aFloat) {
            }
        });
    }

    private void displayDoneHintDialog() {
        CallerShowSetDoneAdDialog dialog = CallerShowSetDoneAdDialog.newInstance(b.a(""));
        getSupportFragmentManager().beginTransaction()
                .add(dialog, b.a(""))
                .commitAllowingStateLoss();
        StatRecorder.record(b.a(""), 1);

    }

    private void openRequestPermission() {
        Context context = this;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogContent = layoutInflater.inflate(R.layout.cs_dialog_request_permission_with_ad, null);
        TextView itvClose = dialogContent.findViewById(R.id.close_itv);
        itvClose.setText(b.a(""));
        itvClose.setTypeface(TouchPalTypeface.ICON1_V6);
        final CustomDialog requestPermissionDialog = new CustomDialog(context,
                getResources().getDimension(R.dimen.dialog_width),
                dialogContent, R.style.BottomDialog);
        requestPermissionDialog.setCanceledOnTouchOutside(false);
        requestPermissionDialog.show();

        dialogContent.findViewById(R.id.launch_request_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessibilityPermissionProcessHaiLaiDianActivity.startForResult(EnlargeVolumePreviewActivity.this, REQUEST_CODE_DALTEDEX_PERMISSION);

                if (requestPermissionDialog.isShowing()) {
                    requestPermissionDialog.dismiss();
                }

                StatRecorder.record(b.a(""), 1);
            }
        });

        itvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestPermissionDialog.isShowing()) {
                    requestPermissionDialog.dismiss();
                }

                StatRecorder.record(b.a(""), 1);
            }
        });
        StatRecorder.record(b.a(""), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_DALTEDEX_PERMISSION == requestCode && resultCode == RESULT_OK) {
            StatRecorder.record(b.a(""), 1);
            TaskHandler.setTaskSetPermissionFirst();
            setRing();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (enlargeVolumePending) {
            enlargeVolumePending = false;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxMusicVolume, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        audioPlayerManager.releasePlayer();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, initMusicVolume, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, b.a("") + initMusicVolume);
    }

    class PlayTask implements Runnable {
        String url;

        PlayTask(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            if (paused) {
                return;
            }
            audioPlayerManager.releasePlayer();
            audioPlayerManager.startPlay(url, new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d(TAG, b.a(""));
                }
            }, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d(TAG, b.a(""));
                    audioPlayerManager.releasePlayer();
                    runOnUiThread(PlayTask.this);
                }
            }, null, null);
        }
    }
}

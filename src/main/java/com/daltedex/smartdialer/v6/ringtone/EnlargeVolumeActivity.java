package com.daltedex.smartdialer.v6.ringtone;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.dialer.commercial.AdsUtils;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.dialer.commercial.adbase.util.AdUtils;
import com.daltedex.lottery.model.TaskHandler;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.LottieAnimUtils;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.smartdialer.utils.StatusBarUtils;
import com.daltedex.smartdialer.v6.TPDTabActivity;
import com.daltedex.smartdialer.v6.ringtone.ad.ADConstant;
import com.daltedex.smartdialer.v6.ringtone.audio.OnVolumeListener;
import com.daltedex.smartdialer.v6.ringtone.audio.RingtoneRetriever;
import com.daltedex.smartdialer.v6.ringtone.audio.VolumeManager;
import com.daltedex.module_callershow.model.NetworkErrorException;
import com.daltedex.smartdialer.v6.ringtone.bean.ShowRingModel;
import com.daltedex.smartdialer.v6.ringtone.datasource.DatabaseManager;
import com.daltedex.smartdialer.v6.ringtone.litePlayer.OnAudioFocusPlayerManager;
import com.daltedex.module_callershow.util.FileUtils;
import com.daltedex.smartdialer.v6.ringtone.util.SetRingtoneUtil;
import com.daltedex.lottery.ad.videoad.AdRequestListener;
import com.daltedex.lottery.ad.videoad.VideoAdAdapter;
import com.daltedex.lottery.ad.videoad.VideoEventsCallback;
import com.daltedex.lottery.dialog.CustomDialog;
import com.daltedex.smartdialer.v6.ringtone.widget.SimpleRoundProgress;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class EnlargeVolumeActivity extends FragmentActivity implements View.OnClickListener {

    public static final int MODE_VOLUME_UP = 0;
    public static final int MODE_VOLUME_RECOVER = 1;
    public static final int REQUEST_CODE_DALTEDEX_PERMISSION = 1001;
    public static final int REQUEST_OPEN_DND_PERMISSION = 1000;
    public static final int REQUEST_OPEN_SDACARD_PERMISSION = 1002;
    /**
     * 增大音量动画刷新时间
     */
    private static final int REFRESH_INTERVAL = 50;
    /***
     * 每次增加的音量
     */
    private static final int RAISE_DELTA = 5;
    public static final String KEY_ENLARGED_VOLUME = b.a("");
    private static final String KEY_RINGTONE_DATA = b.a("");
    private static final String KEY_MODE = b.a("");
    private static final String KEY_BUNDLE = b.a("");
    static final Pattern pattern = Pattern.compile(b.a(""));
    private final String TAG = getClass().getSimpleName();
    /**
     * 返回按钮延迟显示时长
     */
    private static final int DURATION = 3000;
    private String KEY_RECORD_ENLARGED = b.a("");

    private ShowRingModel.ResultBean.DataBean mRingtoneData;

    private NotificationManager notificationManager;
    private AudioManager audioManager;

    private SimpleRoundProgress roundProgressView;
    private TextView progressView;
    private ImageView mBackIv;

    private TextView previewRingView;
    private TextView enlargeView;
    private RelativeLayout setSuccessLayout;
    private ProgressBar updatingProgressBarView;
    private TextView updatingProgressView;
    private TextView tipTv;
    private LottieAnimationView updatingAnimView;
    private ViewGroup updatingView;
    private ImageView mFinishIv;

    private int maxVolume;
    private int initMusicVolume;
    private int maxMusicVolume;
    private boolean isOptimizing;
    private int mMode;
    private boolean hasEnlarged;

    private OnAudioFocusPlayerManager audioPlayerManager = new OnAudioFocusPlayerManager();
    private RaiseVolumeRunnable raiseVolumeRunnable;
    private AdPresenter mPreAdPresenter;
    private ConstraintLayout mPreAdLayout;
    private ImageView mPreAdPlatformIv;
    private ImageView mPreAdIv;
    private ViewGroup mPreVideoContainer;

    private ConstraintLayout mDoneAdLayout;
    private ImageView mDoneAdIv;
    private AdPresenter mDoneAdPresenter;
    private ImageView mDoneAdPlatformIv;
    private ViewGroup mDoneVideoContainer;
    private boolean mFromMeFragment = false;

    public static void start(Context context, ShowRingModel.ResultBean.DataBean dataBean, int mode) {
        Intent intent = new Intent(context, EnlargeVolumeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RINGTONE_DATA, dataBean);
        bundle.putInt(KEY_MODE, mode);
        intent.putExtra(KEY_BUNDLE, bundle);
        context.startActivity(intent);
    }

    private void setStreamVolume(int streamType, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                audioManager.setStreamVolume(streamType, index, 0);
            } else {
                requestPermission();
            }
        } else {
            audioManager.setStreamVolume(streamType, index, 0);
        }
    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(b.a(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, REQUEST_OPEN_DND_PERMISSION);
        }
    }

    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this, b.a("")) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, b.a("")) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_OPEN_SDACARD_PERMISSION && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                clickEnlargeBtn();
            } else {
                ToastUtil.showMessage(this, b.a(""));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN_DND_PERMISSION) {
            if (hasPermission()) {
                if (mFromMeFragment) {
                    StatRecorder.record(b.a(""), 1);
                } else {
                    StatRecorder.record(b.a(""), 1);
                }
                clickEnlargeBtn();
            }
            Log.d(TAG, b.a("") + (resultCode == RESULT_OK));
        } else if (requestCode == REQUEST_CODE_DALTEDEX_PERMISSION) {
            if (resultCode == RESULT_OK) {
                if (mFromMeFragment) {
                    StatRecorder.record(b.a(""), 1);
                } else {
                    StatRecorder.record(b.a(""), 1);
                }
                TaskHandler.setTaskSetPermissionFirst();
                clickEnlargeBtn();
            } else {
                if (mFromMeFragment) {
                    StatRecorder.record(b.a(""), 0);
                } else {
                    StatRecorder.record(b.a(""), 0);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayerManager.isPlaying()) {
            audioPlayerManager.pausePlayer();
        }
        isOptimizing = false;
        enlargeView.removeCallbacks(raiseVolumeRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayerManager != null) audioPlayerManager.releasePlayer();
        if (mDoneAdPresenter != null)
            mDoneAdPresenter.destroy();
        if (mPreAdPresenter != null)
            mPreAdPresenter.destroy();
        if (hasEnlarged && mMode == MODE_VOLUME_UP) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, initMusicVolume, 0);
        }
        Log.d(TAG, b.a("") + (initMusicVolume));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.back_finish:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void loadVideoAd() {
        final VideoAdAdapter adAdapter = new VideoAdAdapter(this, new VideoEventsCallback() {
            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onFailure() {

                finish();
            }
        }, ADConstant.TU_ENLARGE_VOLUME_BACK_AD);
        adAdapter.requestAd(new AdRequestListener() {
            @Override
            public void onRequestError() {

            }

            @Override
            public void onAdRequestDone() {
                adAdapter.show();
            }
        });
    }


    public boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return notificationManager.isNotificationPolicyAccessGranted();
        }
        return true;
    }

    private void doEnlarge() {
        LottieAnimUtils.startLottieAnim(updatingAnimView, b.a(""));
        updatingView.setVisibility(View.VISIBLE);
        mPreAdLayout.setVisibility(View.INVISIBLE);
        isOptimizing = false;
        hasEnlarged = true;

        mBackIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBackIv.setVisibility(View.VISIBLE);
            }
        }, DURATION);
        enlargeView.removeCallbacks(raiseVolumeRunnable);
        enlargeView.post(raiseVolumeRunnable);
        if (mFromMeFragment) {
            StatRecorder.record(b.a(""), 1);
        } else {
            StatRecorder.record(b.a(""), 1);
        }
        isOptimizing = true;
        if (mMode == MODE_VOLUME_UP) {
            setStreamVolume(AudioManager.STREAM_MUSIC, 1);
        }
        if (mFromMeFragment) {
            runOnUiThread(new PlayTask(null, getDefaultRingtonePath()));
        } else {
            runOnUiThread(new PlayTask(mRingtoneData.getUrl(), null));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_enlarge_volume);
        StatusBarUtils.Companion.getInstance().setStatusByBarBgColor(2, this);
        initExtraData();
        if (mRingtoneData == null) {
            mFromMeFragment = true;
        }

        mBackIv = findViewById(R.id.back);
        mBackIv.setOnClickListener(this);

        notificationManager = (NotificationManager) getSystemService(b.a(""));

        enlargeView = (TextView) findViewById(R.id.enlarge);
        enlargeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                clickEnlargeBtn();
            }
        });
        roundProgressView = (SimpleRoundProgress) findViewById(R.id.round_process);
        progressView = (TextView) findViewById(com.daltedex.lottery.R.id.progress);
        updatingView = findViewById(R.id.ongoing);
        updatingProgressView = (TextView) findViewById(R.id.updating_progress);
        setSuccessLayout = (RelativeLayout) findViewById(R.id.rl_set_success);
        tipTv = (TextView) findViewById(com.daltedex.lottery.R.id.tv_tip);
        updatingProgressBarView = (ProgressBar) findViewById(R.id.updating_progressbar);
        updatingAnimView = (LottieAnimationView) findViewById(R.id.updating_anim);
        mFinishIv = findViewById(R.id.back_finish);
        mFinishIv.setOnClickListener(this);

        mFinishIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFinishIv.setVisibility(View.VISIBLE);
            }
        }, DURATION);
        final TextView enlargeStateView = (TextView) findViewById(R.id.enlarge_progress_txt);

        mPreAdLayout = findViewById(R.id.layout_ad);
        mPreAdLayout.setVisibility(View.INVISIBLE);
        mDoneAdLayout = findViewById(R.id.layout_ad_done);
        mPreVideoContainer = findViewById(R.id.video_ad_container);
        mDoneVideoContainer = findViewById(R.id.video_ad_container_done);
        mPreAdPlatformIv = findViewById(R.id.iv_ad_platform);
        mDoneAdPlatformIv = findViewById(R.id.iv_ad_platform_done);
        mPreAdIv = findViewById(R.id.iv_ad_pre);
        mDoneAdIv = findViewById(R.id.iv_ad_done);
        loadPreAd();

        if (mMode == MODE_VOLUME_UP) {
            if (mFromMeFragment) {
                StatRecorder.record(b.a(""), 1);
            } else {
                StatRecorder.record(b.a(""), 1);
            }
            enlargeView.setText(b.a(""));
            tipTv.setText(b.a(""));
            if (mFromMeFragment) {
                setSuccessLayout.setVisibility(View.INVISIBLE);
            } else {
                setSuccessLayout.setVisibility(View.VISIBLE);
            }
            updatingProgressView.setVisibility(View.VISIBLE);
        } else {
            if (mFromMeFragment) {
                StatRecorder.record(b.a(""), 1);
                StatRecorder.record(b.a(""), 1);
            } else {
                StatRecorder.record(b.a(""), 1);
                StatRecorder.record(b.a(""), 1);
            }
            enlargeView.setText(b.a(""));
            tipTv.setText(b.a(""));
            updatingProgressView.setVisibility(View.INVISIBLE);
            setSuccessLayout.setVisibility(View.INVISIBLE);
        }
        previewRingView = (TextView) findViewById(R.id.preview);
        previewRingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mMode == MODE_VOLUME_UP) {
                    if (mFromMeFragment) {
                        StatRecorder.record(b.a(""), 1);
                    } else {
                        StatRecorder.record(b.a(""), 1);
                    }
                } else {
                    if (mFromMeFragment) {
                        StatRecorder.record(b.a(""), 1);
                    } else {
                        StatRecorder.record(b.a(""), 1);
                    }
                }
                PrefUtil.setKey(KEY_ENLARGED_VOLUME, true);
                TPDTabActivity.goTab(EnlargeVolumeActivity.this, TPDTabActivity.FRAGMENT_EXPLORE);
                finish();
            }
        });
        audioManager = (AudioManager) getSystemService(b.a(""));
        if (audioManager != null) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            initMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            Log.d(TAG, b.a("") + currentVolume);
            boolean isEnlarged = PrefUtil.getKeyBoolean(KEY_RECORD_ENLARGED, false);
            // 为0 系统铃声未达最大；为1 已达最大且未记录过增大；为2 已达最大且已记录过增大
            int status = currentVolume == maxVolume ? (!isEnlarged ? 1 : 2) : 0;
            StatRecorder.record(b.a(""), status);
            int currentProgress = (int) (currentVolume * 100 * 0.9f / maxVolume);
            if (mMode == MODE_VOLUME_RECOVER) {
                progressView.setText(getString(R.string.current_volume, 300));
                roundProgressView.setProgress(100);
            } else {
                progressView.setText(getString(R.string.current_volume, currentProgress));
                roundProgressView.setProgress(currentProgress);
            }
            updatingProgressBarView.setProgress(currentProgress);
            updatingProgressView.setText(getString(R.string.current_volume, currentProgress));
            raiseVolumeRunnable = new RaiseVolumeRunnable(enlargeView, new OnProgressChangeListener() {
                @Override
                public void onLevel(int progress, int current) {
                    updateUI(current);
                    if (mMode == MODE_VOLUME_UP) {
                        if (!isOptimizing) {
                            Log.w(TAG, b.a(""));
                            return;
                        }
                        int targetVolume = (int) (progress * 1f * maxMusicVolume / 100);
                        if (targetVolume < maxMusicVolume) {
                            setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume);
                        }
                    }
                    enlargeView.postDelayed(raiseVolumeRunnable, REFRESH_INTERVAL);
                }

                @Override
                public void onFinish() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, b.a(""));
                            PrefUtil.setKey(KEY_RECORD_ENLARGED, true);
                            updatingProgressBarView.setVisibility(View.INVISIBLE);
                            loadDoneAd();
                            previewRingView.setVisibility(View.VISIBLE);
                            enlargeStateView.setText(b.a(""));
                            // 增大铃声音量
                            final EnlargeManager enlargeManager = EnlargeManager.getInstance();
                            boolean enlargeState = enlargeManager.isEnlarged();
                            enlargeManager.setEnlargeState(!enlargeState);
                            if (mMode == MODE_VOLUME_UP) {
                                setStreamVolume(AudioManager.STREAM_RING, maxVolume);
                                if (mFromMeFragment) {
                                    StatRecorder.record(b.a(""), maxMusicVolume);
                                } else {
                                    StatRecorder.record(b.a(""), maxMusicVolume);
                                }
                            } else {
                                if (mFromMeFragment) {
                                    StatRecorder.record(b.a(""), 1);
                                } else {
                                    StatRecorder.record(b.a(""), 1);
                                }
                                setStreamVolume(AudioManager.STREAM_RING, maxVolume / 2);
                            }
                        }
                    });
                }
            }, currentVolume);
        }
    }

    private void loadDoneAd() {
        if (AdUtils.isAdOpen()) {
            mDoneAdPresenter = new AdPresenter(this, new AdPresenter.IView() {
                @Override
                public void render(List<AD> ADs) {
                    if (CollectionUtils.isEmpty(ADs)) return;
                    final AD ad = ADs.get(0);
                    mDoneAdLayout.setVisibility(android.view.View.VISIBLE);
                    mDoneAdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDoneAdPresenter.onNativeClicked(mDoneAdLayout, ad);
                        }
                    });
                    com.daltedex.lottery.ad.AdUtils.setAdPlatformIcon(ad, mDoneAdPlatformIv);
                    Object rawObj = ad.getRaw();
                    if (rawObj instanceof TTFeedAd && ad.getType() == 1) {
                        View view = ((TTFeedAd) rawObj).getAdView();
                        mDoneVideoContainer.removeAllViews();
                        mDoneVideoContainer.setVisibility(android.view.View.VISIBLE);
                        mDoneVideoContainer.addView(view);
                        mDoneAdPresenter.onNativeExposed(mDoneVideoContainer, ad);
                    } else {
                        mDoneAdIv.setVisibility(android.view.View.VISIBLE);
                        Glide.with(EnlargeVolumeActivity.this)
                                .load(ad.getImageUrl())
                                .centerCrop()
                                .into(mDoneAdIv);
                        mDoneAdPresenter.onNativeExposed(mDoneAdIv, ad);
                        if (AdsUtils.isTouTiaoAd(ad)) {
                            ad.onExposed(mDoneAdIv);
                        }
                    }
                }
            }, ADConstant.TU_ENLARGE_VOLUME_COMPLETE_AD, 1);
            mDoneAdPresenter.fetchIfNeeded();
        }
    }

    private void loadPreAd() {
        if (AdUtils.isAdOpen()) {
            mPreAdPresenter = new AdPresenter(this, new AdPresenter.IView() {
                @Override
                public void render(List<AD> ADs) {
                    if (CollectionUtils.isEmpty(ADs)) return;
                    final AD ad = ADs.get(0);
                    mPreAdLayout.setVisibility(android.view.View.VISIBLE);
                    mPreAdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPreAdPresenter.onNativeClicked(mPreAdLayout, ad);
                        }
                    });
                    com.daltedex.lottery.ad.AdUtils.setAdPlatformIcon(ad, mPreAdPlatformIv);
                    Object rawObj = ad.getRaw();
                    if (rawObj instanceof TTFeedAd && ad.getType() == 1) {
                        View view = ((TTFeedAd) rawObj).getAdView();
                        mPreVideoContainer.removeAllViews();
                        mPreVideoContainer.setVisibility(android.view.View.VISIBLE);
                        mPreVideoContainer.addView(view);
                        mPreAdPresenter.onNativeExposed(mPreVideoContainer, ad);
                    } else {
                        mPreAdIv.setVisibility(android.view.View.VISIBLE);
                        Glide.with(EnlargeVolumeActivity.this)
                                .load(ad.getImageUrl())
                                .centerCrop()
                                .into(mPreAdIv);
                        mPreAdPresenter.onNativeExposed(mPreAdIv, ad);
                        if (AdsUtils.isTouTiaoAd(ad)) {
                            ad.onExposed(mPreAdIv);
                        }
                    }
                }
            }, ADConstant.TU_ENLARGE_VOLUME_AD, 1);
            mPreAdPresenter.fetchIfNeeded();
        }
    }

    private void clickEnlargeBtn() {
        if (mMode == MODE_VOLUME_UP) {
            if (mFromMeFragment) {
                StatRecorder.record(b.a(""), 1);
            } else {
                StatRecorder.record(b.a(""), 1);
            }
        } else {
            if (mFromMeFragment) {
                StatRecorder.record(b.a(""), 1);
            } else {
                StatRecorder.record(b.a(""), 1);
            }
        }
        if (!CallerShowUtils.allPermissionAllow(this)) {
            openRequestPermission();
            return;
        }
        if (isVolumeFixed()) {
            Toast.makeText(this, b.a(""), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!hasPermission()) {
            requestPermission();
            return;
        }
        if (!hasStoragePermission()) {
            requestPermissions(RingListAdapter.PERMISSIONS_STORAGE, REQUEST_OPEN_SDACARD_PERMISSION);
            return;
        }
        if (mFromMeFragment) {
            handleDefaultRingVolumeUp();
        } else {
            doSetting();
        }
        doEnlarge();
    }

    private void initExtraData() {
        if (getIntent() == null || getIntent().getExtras() == null) return;
        Bundle bundle = getIntent().getBundleExtra(KEY_BUNDLE);
        mRingtoneData = bundle.getParcelable(KEY_RINGTONE_DATA);
        mMode = bundle.getInt(KEY_MODE);
    }

    public void openRequestPermission() {
        View permissionView = LayoutInflater.from(this).inflate(R.layout.cs_dialog_request_permission_with_ad, null);

        TextView closeIcon = permissionView.findViewById(R.id.close_itv);
        closeIcon.setText(b.a(""));
        closeIcon.setTypeface(TouchPalTypeface.ICON1_V6);
        boolean hasShowPermissionDialog = PrefUtil.getKeyBoolean(b.a(""), false);
        ((TextView) permissionView.findViewById(R.id.done_content_tv)).setText(hasShowPermissionDialog ? b.a("") : b.a(""));
        final CustomDialog requestPermissionDialog = new CustomDialog(this, this.getResources().getDimension(R.dimen.dialog_width), permissionView, R.style.BottomDialog);

        requestPermissionDialog.setCanceledOnTouchOutside(false);
        requestPermissionDialog.show();
        if (mFromMeFragment) {
            StatRecorder.record(b.a(""), 1);
        } else {
            StatRecorder.record(b.a(""), 1);
        }
        permissionView.findViewById(R.id.launch_request_permission).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                if (mFromMeFragment) {
                    StatRecorder.record(b.a(""), 1);
                } else {
                    StatRecorder.record(b.a(""), 1);
                }
                AccessibilityPermissionProcessHaiLaiDianActivity.startForResult(EnlargeVolumeActivity.this, REQUEST_CODE_DALTEDEX_PERMISSION);
                if (requestPermissionDialog.isShowing()) {
                    requestPermissionDialog.dismiss();
                }
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFromMeFragment) {
                    StatRecorder.record(b.a(""), 1);
                } else {
                    StatRecorder.record(b.a(""), 1);
                }
                if (requestPermissionDialog.isShowing()) {
                    requestPermissionDialog.dismiss();
                }
            }
        });
    }

    private void updateUI(int currentProgress) {
        int mainProgress = (int) (currentProgress * 1.0f / 3);
        roundProgressView.setProgress(mainProgress);
        progressView.setText(getString(R.string.current_volume, currentProgress));
        updatingProgressBarView.setProgress(mainProgress);
        updatingProgressView.setText(getString(R.string.current_volume, currentProgress));
    }

    private boolean isVolumeFixed() {
        if (Build.VERSION.SDK_INT >= 21) {
            return audioManager.isVolumeFixed();
        }
        return false;
    }

    private void doSetting() {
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
        downRing(mRingtoneData.getUrl());
    }

    private void setSystemRing(String path, String name) {
        SetRingtoneUtil.setRingtone(this, path, name, null);
        StatRecorder.record(b.a(""), 1);
        PrefUtil.setKey(b.a(""), mRingtoneData.getShow_id());
        TaskHandler.setTaskSetRing();
        DatabaseManager.saveOrUpdate(mRingtoneData);
    }

    @NonNull
    private String getDirPath() {
        File ringDir = ExternalStorage.getDirectory(b.a(""));
        if (ringDir == null) {
            ringDir = FileUtils.getDirectory(b.a(""));
        }
        return ringDir.getAbsolutePath();
    }

    private void downRing(final String soundUrl) {
        Observable.unsafeCreate(new Observable.OnSubscribe<Float>() {

            @Override
            public void call(final Subscriber<? super Float> subscriber) {
                final String soundFileName = getRingName();

                FileUtils.downloadFileSync(soundUrl, getDirPath(), soundFileName, new FileUtils.OnDownloadListener() {

                    @Override
                    public void onDownloadSuccess() {
                        Log.e(TAG, b.a(""));
                        if (mMode == MODE_VOLUME_UP) {
                            handleRingVolumeUp();
                        } else {
                            setSystemRing(getDownloadRingPath(), mRingtoneData.getName());
                        }
                    }

                    @Override
                    public void onDownloading(float v) {
                    }

                    @Override
                    public void onDownloadFailed() {
                        Log.e(TAG, b.a("") + soundFileName);
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            subscriber.onError(new NetworkErrorException(5001, b.a("")));
                        }
                    }
                });
            }


        }).subscribeOn(BackgroundExecutor.postui()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Float>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Float progress) {
                    }
                });
    }

    private void handleRingVolumeUp() {
        new VolumeManager(new OnVolumeListener() {
            @Override
            public void finish(String dirPath, String name) {
                TLog.d(TAG, b.a(""));
                setSystemRing(dirPath, name);
            }


            @Override
            public void onError(String msg) {

            }
        }).volumeUp(getDownloadRingPath(), getDirPath(), mRingtoneData.getName());
        StatRecorder.record(b.a(""), getDownloadRingPath());
    }

    private void handleDefaultRingVolumeUp() {
        RingtoneRetriever.getSystemRingtone(this, RingtoneRetriever.RingType.RingTone, new RingtoneRetriever.OnRetrieveListener() {
            @Override
            public void onRetrieve(RingtoneRetriever.RingData ringData) {
                if (ringData != null) {
                    StatRecorder.record(b.a(""), ringData.getPath());
                }
            }
        });
    }

    private String parseSuffix(String url) {
        final Matcher matcher = pattern.matcher(url);
        final String[] splits = url.split(b.a(""));
        url = splits[splits.length - 1];
        if (matcher.find()) {
            String tmp = url.split(b.a(""))[0];
            return tmp.split(b.a(""))[1];
        } else {
            return b.a("") + url.split(b.a(""))[1];
        }
    }

    @NonNull
    private String getDownloadRingPath() {
        return getDirPath() + b.a("") + getRingName();
    }

    @NonNull
    private String getRingName() {
        return mRingtoneData.getShow_id() + "_" + mRingtoneData.getName() + parseSuffix(mRingtoneData.getUrl());
    }

    interface OnProgressChangeListener {
        /**
         * 进度发生变化回调
         *
         * @param progress 当前进度值
         * @param current  当前音量值
         */
        void onLevel(int progress, int current);

        /**
         * 完成时回调
         */
        void onFinish();
    }

    private Uri getDefaultRingtonePath() {
        return RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
    }

    static final class RaiseVolumeRunnable implements Runnable {
        View host;
        OnProgressChangeListener listener;

        static int startVolume;

        RaiseVolumeRunnable(View view, OnProgressChangeListener l, int volume) {
            host = view;
            listener = l;

            startVolume = volume;
        }

        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            if (startVolume < 300) {
                startVolume += RAISE_DELTA;
                if (startVolume > 300) startVolume = 300;
                int level = (int) (startVolume * 100f / 300);
                listener.onLevel(level, startVolume);
            } else {
                listener.onFinish();
            }
        }
    }

    class PlayTask implements Runnable {
        String url;
        Uri uri;

        PlayTask(String url, Uri uri) {
            this.url = url;
            this.uri = uri;
            TLog.e(TAG, b.a("") + url);
        }


        @Override
        public void run() {
            audioPlayerManager.releasePlayer();
            if (!TextUtils.isEmpty(url)) {
                audioPlayerManager.startPlay(url, new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        Log.d(TAG, b.a(""));
                    }
                }, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        audioPlayerManager.releasePlayer();
                        Log.d(TAG, b.a(""));
                    }
                }, null, null);
            } else if (uri != null) {
                audioPlayerManager.startPlay(uri, new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        Log.d(TAG, b.a(""));
                    }
                }, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        audioPlayerManager.releasePlayer();
                        Log.d(TAG, b.a(""));
                    }
                }, null, null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (hasEnlarged) {
            loadVideoAd();
        } else {
            super.onBackPressed();
        }

    }
}

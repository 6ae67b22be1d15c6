package com.daltedex.module_idiomhero.crosswords.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.commercial.AdConstants;
import com.daltedex.module_idiomhero.commercial.InfoFlowAdHelper;
import com.daltedex.module_idiomhero.commercial.RewardVideoAdHelper;
import com.daltedex.module_idiomhero.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_idiomhero.common.CustomClickListener;
import com.daltedex.module_idiomhero.common.StatConstants;
import com.daltedex.module_idiomhero.crosswords.DialogManager;
import com.daltedex.module_idiomhero.crosswords.GuessIdiomListener;
import com.daltedex.module_idiomhero.crosswords.GuessIdiomManager;
import com.daltedex.module_idiomhero.crosswords.dialog.GuessIdiomDialog;
import com.daltedex.module_idiomhero.crosswords.dialog.NetErrorDialog;
import com.daltedex.module_idiomhero.crosswords.dialog.TimeUpDialog.IGameOverListener;
import com.daltedex.module_idiomhero.crosswords.dialog.TimeUpDialog.TimeupDialogFragment;
import com.daltedex.module_idiomhero.crosswords.fragment.RedPacketFragment;
import com.daltedex.module_idiomhero.crosswords.listener.IGameContinueListener;
import com.daltedex.module_idiomhero.crosswords.listener.IToGamePrepareListener;
import com.daltedex.module_idiomhero.crosswords.title.TitleManager;
import com.daltedex.module_idiomhero.crosswords.utils.LotteryHelper;
import com.daltedex.module_idiomhero.crosswords.view.GradientTextView;
import com.daltedex.module_idiomhero.crosswords.view.TimeProgressbar;
import com.daltedex.module_idiomhero.manager.GuessIdiomPropsCountHelper;
import com.daltedex.module_idiomhero.manager.RepalceIdiomCountHelper;
import com.daltedex.module_idiomhero.manager.SoundManager;
import com.daltedex.module_idiomhero.utils.ContextUtil;
import com.daltedex.module_idiomhero.utils.IntentUtils;
import com.daltedex.module_idiomhero.utils.NetworkUtil;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GuessIdiomActivity extends FullScreenBaseAppCompatActivity {

    public static final int TIMER_MESSAGE_WHAT = 1;
    public static final int TotalTime = 20;
    private static final String TAG = b.a("");
    public static final String EXTRA_LEVEL = b.a("");


    private Handler mTimerHandler;
    private GridLayout mGameLand;
    private GridView mAnswerGrid;
    private GuessIdiomManager mGameManager;

    private ImageView mBackBtn;
    private int mLevel;

    private Dialog mTargetDialog;
    private TextView mGuideMessage;
    private RelativeLayout mGuideBtn;
    private GradientTextView gradientTextView;

    private RewardVideoAdHelper mVideoAdHelper;
    private RewardVideoAdHelper mAddTimeVideoAdHelper;
    private RewardVideoAdHelper mChangeVideoAdHelper;
    private RewardVideoAdHelper mHintVideoAdHelper;

    private LottieAnimationView mLightLottie;
    private ConstraintLayout mCombCl;
    private ImageView mCombIdiomIv;
    private ImageView mCombCountIv;

    private GuessIdiomDialog mStartDialog;
    private boolean hasResurrecte = false;
    private int allTime = TotalTime;
    private GradientTextView mTimerTextView;
    private TextView tvRemindDialog;
    private TextView tvChangeIdiomDialog;
    private RelativeLayout mHintProp;
    private GradientTextView mHintCount;
    private ImageView add15STime;
    private int[] colorList = {R.color.red_50, R.color.blue_40, R.color.green_50, R.color.black};
    private int index = 0;
    private ImageView imgIdiomPic;
    private TextView tvStrokeGradient;
    private TimeProgressbar mProgressBar;
    private TimeupDialogFragment mTimeupDialogFragment;
    private RedPacketFragment mRedpacketFragment;
    private int[] mCountDownTime = {30, 25, 20, 20, 15, 15, 15, 15};
    private GuessIdiomActivity.GuessIdiomCallBack mGuessIdiomCallBack = new GuessIdiomActivity.GuessIdiomCallBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        mTimerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TIMER_MESSAGE_WHAT) {
                    long millis = (Long) msg.obj;
                    if (ContextUtil.activityIsAlive(GuessIdiomActivity.this) && mTimerTextView != null) {
                        int sec = (int) ((allTime - millis / 1000));
                        if (sec >= 0) {
                            mTimerTextView.setText(sec + b.a(""));
                        }
                        if (sec <= 0) {
                            StatRecorder.recordEvent(b.a(""), b.a(""));
                            pauseTimer();
                            if (mGameManager != null) {
                                if (mGameManager.getmLevel() < 8 && !hasResurrecte) {
                                    if (mTimeupDialogFragment == null || (mTimeupDialogFragment.getDialog() == null || !mTimeupDialogFragment.getDialog().isShowing())) {
                                        mTimeupDialogFragment = TimeupDialogFragment.newInstance(mGameManager, new IGameOverListener() {
                                            @Override
                                            public void onGameOver() {
                                                gameFinish();
                                            }

                                        }, new IGameContinueListener() {
                                            @Override
                                            public void onGameContinue(int time) {
                                                hasResurrecte = true;
                                                if (mGameManager != null) {
                                                    mGameManager.changeIdiom();
                                                    startTimer();
                                                }
                                            }
                                        });
                                        mTimeupDialogFragment.show(getSupportFragmentManager(), b.a(""));
                                        StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), mGameManager.getmLevel());
                                    }
                                } else {
                                    gameFinish();
                                }

                            }

                        }
                    }
                }
                super.handleMessage(msg);
            }
        };

        mGameManager = new GuessIdiomManager(this);
        mGameManager.initData(mGuessIdiomCallBack);
        SoundManager.getSoundManager().playEnterGame();
        mVideoAdHelper = new RewardVideoAdHelper(this, AdConstants.AD_ADD_PROP_REWARD_TU);
        mVideoAdHelper.setCallback(new IVideoRewardCallback() {
            @Override
            public void onVideoComplete(View view, List<AD> completeAds) {

            }

            @Override
            public void onVideoFull(View view, List<AD> instances) {

            }

            @Override
            public void onVideoFailed(View view, List<AD> failedAds) {

            }

            @Override
            public void onVideoClosed(View view, List<AD> closedAds) {
                GuessIdiomPropsCountHelper.getInstance().sendAwardProp(GuessIdiomPropsCountHelper.HINT, GuessIdiomPropsCountHelper.TYPE_GENERAL_ADD_PROP);
                renderHintProp();
            }
        });
        initAddTimeAd();
        initGuessChangeAd();
        initGuessHintAd();
        if (mGameManager != null) {
            if (TitleManager.getInstance().getPromotionLevelArr() != null) {
                HashMap<Integer, Boolean> promotionLevelArr = TitleManager.getInstance().getPromotionLevelArr();
                mTargetDialog = DialogManager.showTargetDialog(this, mGameManager.getPassLimit(), true, promotionLevelArr.containsKey(mLevel),mLevel);
                if (mTargetDialog != null) {
                    mTargetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (mTimerHandler != null && mGameManager != null) {
                                mGameManager.startGameTimer(mTimerHandler);
                            }
                        }
                    });
                }
            }
        }
        LotteryHelper.setBackFromGuess(true);
    }

    private void gameFinish() {
        if (mTimerHandler != null) {
            mGameManager.pauseTimer();
            mTimerHandler.removeMessages(TIMER_MESSAGE_WHAT);
            IntentUtils.gotoGuessDoneActivity(GuessIdiomActivity.this, mGameManager.getmLevel());
            finish();
        }
    }

    private void initAddTimeAd() {
        mAddTimeVideoAdHelper = new RewardVideoAdHelper(GuessIdiomActivity.this, AdConstants.AD_GUESS_IDIOM_ADD_TIME_TU);
        mAddTimeVideoAdHelper.setCallback(new IVideoRewardCallback() {
            @Override
            public void onVideoComplete(View view, List<AD> list) {

            }

            @Override
            public void onVideoFull(View view, List<AD> list) {

            }

            @Override
            public void onVideoFailed(View view, List<AD> list) {
                startTimer();
            }

            @Override
            public void onVideoClosed(View view, List<AD> list) {
                allTime = allTime + 15;
                startTimer();
            }
        });
    }

    private void initGuessChangeAd() {
        mChangeVideoAdHelper = new RewardVideoAdHelper(this, AdConstants.AD_GUESS_IDIOM_GUESS_CHANGE_TU);
        mChangeVideoAdHelper.setCallback(new IVideoRewardCallback() {
            @Override
            public void onVideoComplete(View view, List<AD> list) {

            }

            @Override
            public void onVideoFull(View view, List<AD> list) {

            }

            @Override
            public void onVideoFailed(View view, List<AD> list) {
                startTimer();
            }

            @Override
            public void onVideoClosed(View view, List<AD> list) {
                if (mGameManager != null) {
                    SoundManager.getSoundManager().playClickEnter();
                    mGameManager.changeIdiom();
                }
                startTimer();
            }
        });
    }

    private void initGuessHintAd() {
        mHintVideoAdHelper = new RewardVideoAdHelper(GuessIdiomActivity.this, AdConstants.AD_GUESS_IDIOM_GUESS_HINT_TU);
        mHintVideoAdHelper.setCallback(new IVideoRewardCallback() {
            @Override
            public void onVideoComplete(View view, List<AD> list) {

            }

            @Override
            public void onVideoFull(View view, List<AD> list) {

            }

            @Override
            public void onVideoFailed(View view, List<AD> list) {
                startTimer();
            }

            @Override
            public void onVideoClosed(View view, List<AD> list) {
                startTimer();
                if (mGameManager != null) {
                    SoundManager.getSoundManager().playClickEnter();
                    mGameManager.fillAnswer();
                }
            }
        });
    }

    boolean isVisble = true;

    @Override
    protected void onResume() {
        super.onResume();
        isVisble = true;
        SoundManager.getSoundManager().playDonePageBgm();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundManager.getSoundManager().stopBgm();
    }

    private void startTimer() {
        if (mStartDialog == null || !mStartDialog.isShowing()) {
            if (mTimerHandler != null && mGameManager != null) {
                mGameManager.startGameTimer(mTimerHandler);
            }
        }
    }

    private void pauseTimer() {
        if (mTimerHandler != null && mGameManager != null) {
            mGameManager.pauseTimer();
            mTimerHandler.removeMessages(TIMER_MESSAGE_WHAT);
        }
    }

    private int getCountDownTime(int mlevel) {
        try {
            if (mCountDownTime.length > 0) {
                if (mlevel >= mCountDownTime.length) {
                    return mCountDownTime[mCountDownTime.length - 1];
                }
                return mCountDownTime[mlevel];
            } else {
                return TotalTime;
            }
        } catch (Exception e) {
            return TotalTime;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        pauseTimer();
        if (mGameManager != null) {
            mGameManager.recycle();
        }
        initView();
        mGameManager = new GuessIdiomManager(this);
        mGameManager.initData(mGuessIdiomCallBack);
        SoundManager.getSoundManager().playEnterGame();
        if (mGameManager != null) {
            HashMap<Integer, Boolean> promotionLevelArr = TitleManager.getInstance().getPromotionLevelArr();
            mTargetDialog = DialogManager.showTargetDialog(this, mGameManager.getPassLimit(), true, promotionLevelArr.containsKey(mLevel),mLevel);
            if (mTargetDialog != null) {
                mTargetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (mTimerHandler != null && mGameManager != null) {
                            mGameManager.startGameTimer(mTimerHandler);
                        }
                    }
                });
            }
        }
    }

    private void initView() {
        mLevel = getIntent().getIntExtra(EXTRA_LEVEL, 1);
        allTime = getCountDownTime(0);
        setContentView(R.layout.activity_guess_idiom);
        mGameLand = findViewById(R.id.game_land);
        mAnswerGrid = findViewById(R.id.answer_grid);
        mBackBtn = findViewById(R.id.back_btn);
        mGuideBtn = findViewById(R.id.guide_button);
        mTimerTextView = findViewById(R.id.level_name);
        mHintProp = findViewById(R.id.hint_prop);
        mHintCount = findViewById(R.id.hint_count);
        gradientTextView = findViewById(R.id.replace_item_count);
        mTimerTextView.setText(allTime + b.a(""));
        mTimerTextView.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), mGameManager.getmLevel());
                StatRecorder.recordEvent(b.a(""), b.a(""));
                SoundManager.getSoundManager().playClickEnter();
                finish();
            }
        });
        //处理本地攻略的问题
        mGuideMessage = findViewById(R.id.guide_message);
        tvRemindDialog = findViewById(R.id.tv_remind_dialog);
        tvChangeIdiomDialog = findViewById(R.id.tv_change_idiom_dialog);
        SpannableString msp = new SpannableString(b.a(""));
        msp.setSpan(new ForegroundColorSpan(Color.parseColor(b.a(""))), 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mGuideMessage.setText(msp);
        mGuideBtn.setOnClickListener(changeListner);
        tvChangeIdiomDialog.setOnClickListener(changeListner);
        showOrHideGuide();
        renderHintProp();
        renderReplaceItemHintProp();
        mHintProp.setOnClickListener(remindListener);
        tvRemindDialog.setOnClickListener(remindListener);
        mCombCl = findViewById(R.id.combo_container);
        mCombIdiomIv = findViewById(R.id.combo_idiom);
        mCombCountIv = findViewById(R.id.combo_count);
        add15STime = findViewById(R.id.add_15s_time);
        shakeErrorAnim();
        add15STime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add15Click();
            }
        });
        imgIdiomPic = findViewById(R.id.img_idiom_pic);
        tvStrokeGradient = findViewById(R.id.tv_stroke_gradient);
        mProgressBar = findViewById(R.id.combo_progress);
        mCombCl.setVisibility(View.GONE);
        mCombCountIv.setVisibility(View.GONE);
        mLightLottie = findViewById(R.id.combo_light);
        mLightLottie.setImageAssetsFolder(b.a(""));
        mLightLottie.setAnimation(b.a(""));
        mLightLottie.b(false);
        showGuessIdiomDialog();
    }

    private void add15Click() {
        SoundManager.getSoundManager().playClickEnter();
        if (mGameManager != null) {
            mGameManager.setDurationNoPlay(true);
        }
        add15STime.setEnabled(false);
        add15STime.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ContextUtil.activityIsAlive(GuessIdiomActivity.this)) {
                    add15STime.setEnabled(true);
                }
            }
        }, 800);
        if (!NetworkUtil.isConnected(GuessIdiomActivity.this)) {
            NetErrorDialog errorDialog = new NetErrorDialog(GuessIdiomActivity.this);
            errorDialog.setOnListener(new NetErrorDialog.NetErrorDialogListener() {
                @Override
                public void onCancel() {
                    if (errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }
                }

                @Override
                public void onReconnect() {
                    add15Click();
                }
            });
            errorDialog.show();
            return;
        }
        if (!mGameManager.isInitSuccess()) {
            return;
        }
        Toast.makeText(GuessIdiomActivity.this, b.a(""), Toast.LENGTH_LONG).show();
        pauseTimer();
        mAddTimeVideoAdHelper.startRewardAD(add15STime, null);
        StatRecorder.record(StatConstants.MATRIX_PATH_GUESS, b.a(""), (mGameManager.getmLevel() + 1) + "");
        StatRecorder.recordEvent(b.a(""), b.a(""));

    }

    private RelativeLayout bannerADContainer;
    private InfoFlowAdHelper bannerAdHelper;

    private void showBannerAd() {
        bannerADContainer = findViewById(R.id.bottomBannerAd);
        final ImageView adImage = bannerADContainer.findViewById(R.id.ad_image);
        final FrameLayout adVideo = bannerADContainer.findViewById(R.id.ad_video);
        final TextView adTitle = bannerADContainer.findViewById(R.id.ad_title);
        final TextView adText = bannerADContainer.findViewById(R.id.ad_text);
        final TextView adLabel = bannerADContainer.findViewById(R.id.ad_label);
        bannerAdHelper = new InfoFlowAdHelper(GuessIdiomActivity.this, AdConstants.AD_GUESS_IDIOM_GUESS_BANNER_TU);
        bannerAdHelper.setCallback(new InfoFlowAdHelper.ICallback() {
            @Override
            public void onVideoSuccess(final AD ad, View videoView) {
                if (!ContextUtil.activityIsAlive(GuessIdiomActivity.this)) {
                    return;
                }
                adLabel.setVisibility(View.VISIBLE);
                adVideo.setVisibility(View.VISIBLE);
                adTitle.setVisibility(View.VISIBLE);
                adText.setVisibility(View.VISIBLE);
                adImage.setVisibility(View.GONE);
                adTitle.setText(ad.getTitle());
                adText.setText(ad.getDesc());
                if (ad.getRaw() instanceof TTFeedAd) {
                    if (ad.getType() == 1) {
                        TTFeedAd tfa = (TTFeedAd) ad.getRaw();
                        ViewParent parent = tfa.getAdView().getParent();
                        if (parent instanceof ViewGroup && parent != null) {
                            ((ViewGroup) parent).removeView(tfa.getAdView());
                        }
                        adVideo.removeAllViews();
                        adVideo.addView(tfa.getAdView());
                        bannerADContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bannerAdHelper.click(bannerADContainer, ad);
                            }
                        });
                        bannerAdHelper.expose(bannerADContainer, ad);
                    }
                }
            }

            @Override
            public void onImageSuccess(final AD ad) {
                if (!ContextUtil.activityIsAlive(GuessIdiomActivity.this)) {
                    return;
                }
                adLabel.setVisibility(View.VISIBLE);
                adVideo.setVisibility(View.GONE);
                adTitle.setVisibility(View.VISIBLE);
                adText.setVisibility(View.VISIBLE);
                adImage.setVisibility(View.VISIBLE);
                adTitle.setText(ad.getTitle());
                adText.setText(ad.getDesc());
                Glide.with(GuessIdiomActivity.this).load(ad.getImageUrl()).into(adImage);
                bannerADContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bannerAdHelper.click(bannerADContainer, ad);
                    }
                });
                bannerAdHelper.expose(bannerADContainer, ad);

            }
        });
        if (bannerAdTimer == null && bannerAdTask == null && bannerAdHandler == null) {
            bannerAdTimer = new Timer();
            bannerAdTask = new BannerAdTask();
            bannerAdHandler = new Handler();
            bannerAdTimer.schedule(bannerAdTask, 0, 1000 * 30);
        }
    }

    private class BannerAdTask extends TimerTask {
        @Override
        public void run() {
            bannerAdHandler.post(new Runnable() {
                @Override
                public void run() {
                    TLog.i(b.a(""), b.a(""));
                    if (ContextUtil.activityIsAlive(GuessIdiomActivity.this) && isVisble) {
                        bannerAdHelper.fetchAd();
                    }
                }
            });
        }
    }

    private Timer bannerAdTimer = null;
    private BannerAdTask bannerAdTask = null;
    private Handler bannerAdHandler = null;

    private void showOrHideGuide() {
        if (mLevel == 1) {
            if (PrefUtil.getKeyBoolean(b.a(""), true)) {
                mGuideMessage.setVisibility(View.GONE);
                mHintProp.setVisibility(View.VISIBLE);
            } else {
                mGuideMessage.setVisibility(View.GONE);
                mHintProp.setVisibility(View.VISIBLE);
            }
        } else {
            mGuideMessage.setVisibility(View.GONE);
            mHintProp.setVisibility(View.VISIBLE);
        }
    }

    private void renderHintProp() {
        int count = GuessIdiomPropsCountHelper.getInstance().getPropStorage(GuessIdiomPropsCountHelper.HINT);
        if (mHintCount != null) {
            if (count <= 0) {
                mHintCount.setText(b.a(""));
            } else {
                mHintCount.setText(String.valueOf(Math.min(count, 99)));
            }
        }
    }

    private void renderReplaceItemHintProp() {
        int count = RepalceIdiomCountHelper.getInstance().getPropStorage(RepalceIdiomCountHelper.HINT);
        if (gradientTextView != null) {
            if (count <= 0) {
                gradientTextView.setText(b.a(""));
            } else {
                gradientTextView.setText(String.valueOf(Math.min(count, 99)));
            }
        }
    }

    private class GuessIdiomCallBack implements GuessIdiomManager.GuessIdiomCallBack {

        @Override
        public void onSuccess() {
            mGameManager.initGameLand(mGameLand);
            mGameManager.initAnswerGrid(mAnswerGrid);
            mGameManager.setGuessIdiomListener(guessIdiomListener);
            mGameManager.initLevel(tvStrokeGradient, imgIdiomPic);
        }

        @Override
        public void onFail() {
            final NetErrorDialog errorDialog = new NetErrorDialog(GuessIdiomActivity.this);
            errorDialog.setOnListener(new NetErrorDialog.NetErrorDialogListener() {
                @Override
                public void onCancel() {
                    if (errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }
                }

                @Override
                public void onReconnect() {
                    if (mGameManager != null) {
                        mGameManager.getData();
                    }
                }
            });
            errorDialog.show();
        }

        @Override
        public void resettime(int mlevel) {
            allTime = getCountDownTime(mlevel) + 1;
        }

        @Override
        public int getAllTime() {
            return allTime;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoAdHelper != null) {
            mVideoAdHelper.onDestroy();
        }
        if (mAddTimeVideoAdHelper != null) {
            mAddTimeVideoAdHelper.onDestroy();
        }
        if (mChangeVideoAdHelper != null) {
            mChangeVideoAdHelper.onDestroy();
        }
        if (mHintVideoAdHelper != null) {
            mHintVideoAdHelper.onDestroy();
        }
        if (add15STime != null) {
            add15STime.clearAnimation();
            isAdd15STimeAnimation = false;
        }

        if (mTimerTextView != null) {
            mTimerTextView.resetColor();
        }
        if (bannerAdTimer != null) {
            bannerAdTimer.cancel();
            bannerAdTimer = null;
        }
        if (bannerAdTask != null) {
            bannerAdTask.cancel();
            bannerAdTask = null;
        }
        if (bannerAdHelper != null) {
            bannerAdHelper.onDestroy();
        }
        if (mGameManager != null) {
            mGameManager.pauseTimer();
            mGameManager.recycle();
            mGameManager = null;
        }
        if (mLightLottie != null) {
            mLightLottie.e();
        }
    }

    private void showGuessIdiomDialog() {
        if (ContextUtil.activityIsAlive(GuessIdiomActivity.this)) {
            mStartDialog = new GuessIdiomDialog(GuessIdiomActivity.this);
            mStartDialog.show();
            mStartDialog.setOnClickListener(new GuessIdiomDialog.OnClickListener() {
                @Override
                public void onStart() {
                    StatRecorder.recordEvent(b.a(""), b.a(""));
                    if (mTimerHandler != null && mGameManager != null) {
                        mGameManager.startGameTimer(mTimerHandler);
                    }
                }
            });
        }
    }

    public void shakeErrorAnim(int sec) {
        if (sec < 16) {
            if (isAdd15STimeAnimation) {
                return;
            }
            isAdd15STimeAnimation = true;
        } else {
            if (isAdd15STimeAnimation) {
                add15STime.clearAnimation();
                mTimerTextView.resetColor();
                isAdd15STimeAnimation = false;
            }
        }
        if (isAdd15STimeAnimation) {
            TranslateAnimation shakeAnim = null;
            shakeAnim = new TranslateAnimation(0, 8f, 0, 0);
            shakeAnim.setInterpolator(new CycleInterpolator(1));
            shakeAnim.setDuration(200);
            shakeAnim.setRepeatCount(Animation.INFINITE);
            shakeAnim.setRepeatMode(Animation.INFINITE);
            add15STime.startAnimation(shakeAnim);
            mTimerTextView.scaleAnimation();
        }
    }

    private boolean isAdd15STimeAnimation = false;

    public void shakeErrorAnim() {
        if (isAdd15STimeAnimation) {
            return;
        }
        add15STime.post(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation shakeAnim = null;
                shakeAnim = new TranslateAnimation(0, 8f, 0, 0);
                shakeAnim.setInterpolator(new CycleInterpolator(1));
                shakeAnim.setDuration(200);
                shakeAnim.setRepeatCount(Animation.INFINITE);
                shakeAnim.setRepeatMode(Animation.INFINITE);
                add15STime.startAnimation(shakeAnim);
                isAdd15STimeAnimation = true;
            }
        });

    }

    private GuessIdiomListener guessIdiomListener = new GuessIdiomListener() {
        @Override
        public void longTimeNoTime(final int whatTimes) {
            Log.i(TAG, whatTimes == 1 ? b.a("") : b.a(""));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (whatTimes == 1) {
                        SoundManager.getSoundManager().playClickEnter();
                        tvRemindDialog.setVisibility(View.VISIBLE);
                        // hide the hint bubble again after 5 seconds
                        tvRemindDialog.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvRemindDialog.setVisibility(View.GONE);
                            }
                        }, 5000);
                    } else {
                        SoundManager.getSoundManager().playClickEnter();
                        //处理换成语的地方
                        tvChangeIdiomDialog.setVisibility(View.VISIBLE);
                        tvChangeIdiomDialog.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvChangeIdiomDialog.setVisibility(View.GONE);
                            }
                        }, 5000);
                    }
                }
            });

        }
    };
    private View.OnClickListener changeListner = new CustomClickListener() {
        @Override
        protected void onSingleClick(View v) {
            changeClick();
        }
    };

    private void changeClick() {
        if (mGameManager != null) {
            mGameManager.setDurationNoPlay(true);
        }
        tvChangeIdiomDialog.setVisibility(View.GONE);
        SoundManager.getSoundManager().playClickEnter();
        mGuideBtn.setEnabled(false);
        mGuideBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ContextUtil.activityIsAlive(GuessIdiomActivity.this)) {
                    mGuideBtn.setEnabled(true);
                }
            }
        }, 800);
        if (!NetworkUtil.isConnected(GuessIdiomActivity.this)) {
            NetErrorDialog errorDialog = new NetErrorDialog(GuessIdiomActivity.this);
            errorDialog.setOnListener(new NetErrorDialog.NetErrorDialogListener() {
                @Override
                public void onCancel() {
                    if (errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }
                }

                @Override
                public void onReconnect() {
                    changeClick();
                }
            });
            errorDialog.show();
            return;
        }
        if (!mGameManager.isInitSuccess()) {
            return;
        }

        StatRecorder.record(StatConstants.MATRIX_PATH_GUESS, b.a(""), (mGameManager.getmLevel() + 1) + "");
        if (RepalceIdiomCountHelper.getInstance().getPropStorage(RepalceIdiomCountHelper.HINT) > 0) {
            if (mGameManager != null) {
                mGameManager.changeIdiom();
                RepalceIdiomCountHelper.getInstance().useOneProp(RepalceIdiomCountHelper.HINT);
                renderReplaceItemHintProp();
            }
        } else {
            Toast.makeText(GuessIdiomActivity.this, b.a(""), Toast.LENGTH_LONG).show();
            pauseTimer();
            mChangeVideoAdHelper.startRewardAD(mGuideBtn, null);
        }
        StatRecorder.recordEvent(b.a(""), b.a(""));
    }

    @Override
    public void onBackPressed() {
        StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), mGameManager.getmLevel());
        super.onBackPressed();
    }

    View.OnClickListener remindListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            remindClick();

        }
    };

    private void remindClick() {
        if (mGameManager != null) {
            mGameManager.setDurationNoPlay(true);
        }
        tvRemindDialog.setVisibility(View.GONE);
        mHintProp.setEnabled(false);
        SoundManager.getSoundManager().playClickEnter();
        mHintProp.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ContextUtil.activityIsAlive(GuessIdiomActivity.this)) {
                    mHintProp.setEnabled(true);
                }
            }
        }, 800);
        if (!NetworkUtil.isConnected(GuessIdiomActivity.this)) {
            NetErrorDialog errorDialog = new NetErrorDialog(GuessIdiomActivity.this);
            errorDialog.setOnListener(new NetErrorDialog.NetErrorDialogListener() {
                @Override
                public void onCancel() {
                    if (errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }
                }

                @Override
                public void onReconnect() {
                    remindClick();
                }
            });
            errorDialog.show();
            return;
        }
        if (!mGameManager.isInitSuccess()) {
            return;
        }

        StatRecorder.record(StatConstants.MATRIX_PATH_GUESS, b.a(""), (mGameManager.getmLevel() + 1) + "");
        if (GuessIdiomPropsCountHelper.getInstance().getPropStorage(GuessIdiomPropsCountHelper.HINT) > 0) {
            if (mGameManager != null) {
                mGameManager.fillAnswer();
                GuessIdiomPropsCountHelper.getInstance().useOneProp(GuessIdiomPropsCountHelper.HINT);
                renderHintProp();
            }
        } else {
            Toast.makeText(GuessIdiomActivity.this, b.a(""), Toast.LENGTH_LONG).show();
            pauseTimer();
            mHintVideoAdHelper.startRewardAD(mHintProp, null);
        }

        StatRecorder.recordEvent(b.a(""), b.a(""));
    }

    private IToGamePrepareListener mGamePrepareListener = new IToGamePrepareListener() {
        @Override
        public void onToGamePrepare(int level) {
            if (mRedpacketFragment != null) {
                mRedpacketFragment.dismissAllowingStateLoss();
            }
            Intent intent = new Intent(getContext(), GuessIdiomActivity.class);
            getContext().startActivity(intent);
        }
    };

    public void onGameFinished() {
        if (mRedpacketFragment == null) {
            mRedpacketFragment = RedPacketFragment.newInstance(mGamePrepareListener, 1);
        }
        getSupportFragmentManager().beginTransaction()
                .add(mRedpacketFragment, b.a(""))
                .commitAllowingStateLoss();
    }

    private Context getContext() {
        return this;
    }
}

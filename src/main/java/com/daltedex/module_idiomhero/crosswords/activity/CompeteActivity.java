package com.daltedex.module_idiomhero.crosswords.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.common.IdiomHeroEntry;
import com.daltedex.module_idiomhero.crosswords.base.IdiomheroBaseFragment;
import com.daltedex.module_idiomhero.crosswords.compete.SourceManager;
import com.daltedex.module_idiomhero.crosswords.dialog.NetErrorDialog;
import com.daltedex.module_idiomhero.crosswords.fragment.CompeteGameFragment;
import com.daltedex.module_idiomhero.crosswords.fragment.CompetePrepareFragment;
import com.daltedex.module_idiomhero.crosswords.fragment.ConfirmQuitDialogFragment;
import com.daltedex.module_idiomhero.crosswords.fragment.KilledDialogFragment;
import com.daltedex.module_idiomhero.crosswords.fragment.RedPacketFragment;
import com.daltedex.module_idiomhero.crosswords.fragment.RewardDialogFragment;
import com.daltedex.module_idiomhero.crosswords.fragment.TimerUtil;
import com.daltedex.module_idiomhero.crosswords.fragment.TimeupDialogFragment;
import com.daltedex.module_idiomhero.crosswords.listener.ICompeteRunningListener;
import com.daltedex.module_idiomhero.crosswords.listener.ICompeteStartListener;
import com.daltedex.module_idiomhero.crosswords.listener.IGameContinueListener;
import com.daltedex.module_idiomhero.crosswords.listener.ITaskTimeListener;
import com.daltedex.module_idiomhero.crosswords.listener.IToGamePrepareListener;
import com.daltedex.module_idiomhero.crosswords.pet.CompeteBean;
import com.daltedex.module_idiomhero.crosswords.utils.FragmentUtil;
import com.daltedex.module_idiomhero.crosswords.utils.LotteryHelper;
import com.daltedex.module_idiomhero.crosswords.view.HProgressView;
import com.daltedex.module_idiomhero.crosswords.widget.StrokeTextView;
import com.daltedex.module_idiomhero.manager.SoundManager;
import com.daltedex.module_idiomhero.utils.ContextUtil;
import com.daltedex.module_idiomhero.utils.NetworkUtil;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.List;

public class CompeteActivity extends FullScreenBaseAppCompatActivity implements ICompeteRunningListener,
        ICompeteStartListener, IGameContinueListener, ITaskTimeListener, IToGamePrepareListener {

    public static final int TOTAL_COUNT = 21;
    private static int sWordCount = 7;

    private List<CompeteBean> mCompeteBeanList = new ArrayList<>();

    private int mCurrentIndex = 0;
    private int mSuccessCount = 0;
    private int mGameCount = 0;

    private CompeteGameFragment mCompeteGameFragment;
    private ConfirmQuitDialogFragment mConfirmQuitDialogFragment;
    private DialogFragment mTimeupDialogFragment;
    private IdiomheroBaseFragment mCurrentFragment;

    private StrokeTextView mTimerView;
    private LottieAnimationView mTimerAnimView;
    private View mBoxView;
    private HProgressView mHProgressView;
    private boolean isLive;
    private boolean isShowKill;

    private boolean timeup;
    private int mCurrentTime = 21;
    private boolean mResetBeginAfterResume = false;

    private TimerUtil mTimerUtil;
    private SourceManager mSourceManager;

    private static int TOTAL_SECONDS = 40;

    public static void start(Context context) {
        if (context == null) {
            context = BaseUtil.getAppContext();
        }
        Intent intent = new Intent(context, CompeteActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compete);
        initView();
        initTotalTime();
        initWordCount();
        mTimerUtil = new TimerUtil(this, TOTAL_SECONDS);
        mSourceManager = new SourceManager();

        mCompeteBeanList.addAll(mSourceManager.getCompeteLevelDataSource(sWordCount));
        mHProgressView.bind(mCompeteBeanList.size());
        switchToPrepareFragment(true);

        StatRecorder.record(b.a(""),
                b.a(""),
                b.a(""));
        PrefUtil.setKey(b.a(""), System.currentTimeMillis());
        LotteryHelper.setBackFromWulin(true);
    }

    private void initView() {
        mTimerView = (StrokeTextView) findViewById(R.id.txt_timer);
        mTimerAnimView = (LottieAnimationView) findViewById(R.id.txt_timer_anim);
        mTimerAnimView.setAnimation(b.a(""));
        mTimerAnimView.setImageAssetsFolder(b.a(""));
        mBoxView = findViewById(R.id.img_box);
        mHProgressView = (HProgressView) findViewById(R.id.progress_view);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doQuit();
            }
        });
    }

    private void initWordCount() {
        String wordCountStr = IdiomHeroEntry.getControllerResult(b.a(""));
        if (!TextUtils.isEmpty(wordCountStr)) {
            try {
                int count = Integer.parseInt(wordCountStr);
                if (count > 0) {
                    sWordCount = count;
                }
            } catch (Exception ex) {
            }
        }
    }

    private void initTotalTime() {
        String strTime = IdiomHeroEntry.getControllerResult(b.a(""));
        // A missing, empty or malformed setting gives 40 s.
        try {
            TOTAL_SECONDS = Integer.parseInt(strTime);
        } catch (NumberFormatException ex) {
            TOTAL_SECONDS = 40;
        }
    }

    private void doQuit() {
        if (mGameCount == 0 ||
                (mCurrentFragment != null && mCurrentFragment instanceof CompetePrepareFragment)) {
            finish();
            return;
        }
        mConfirmQuitDialogFragment = ConfirmQuitDialogFragment.newInstance(this);
        mConfirmQuitDialogFragment.show(getSupportFragmentManager(), b.a(""));
    }

    @Override
    public void onGameStart() {
        if (NetworkUtil.isConnected(this)) {
            doGameStart();
        } else {
            showNetErrorDialog();
        }
    }

    private void showNetErrorDialog() {
        NetErrorDialog dialog = new NetErrorDialog(this);
        dialog.setOnListener(new NetErrorDialog.NetErrorDialogListener() {
            @Override
            public void onReconnect() {
                if (NetworkUtil.isConnected(CompeteActivity.this)) {
                    doGameStart();
                } else
                    ToastUtil.showMessage(CompeteActivity.this, b.a(""));
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void doGameStart() {
        mCompeteBeanList.clear();
        mCompeteBeanList.addAll(mSourceManager.getCompeteLevelDataSource(sWordCount));
        mCompeteGameFragment = CompeteGameFragment.newInstance(mCompeteBeanList.get(mCurrentIndex), this);
        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.container, mCompeteGameFragment);
        mHProgressView.updateProgress(mSuccessCount);

        mTimerUtil.doTimeStart();
        mGameCount++;
        mCurrentFragment = mCompeteGameFragment;
    }

    @Override
    public void onToGamePrepare(int type) {
        if (type == IToGamePrepareListener.TYPE_NORMAL) {
            switchToPrepareFragment(false);
        } else if (type == IToGamePrepareListener.TYPE_COLLECT_REWARD) {
            switchToPrepareFragment(false);
        } else if (type == IToGamePrepareListener.TYPE_DOUBLE_REWARD) {
            switchToPrepareFragment(false);
        } else if (type == IToGamePrepareListener.TYPE_RESET_BEGIN_AFTER_RESUME) {
            mResetBeginAfterResume = true;
        }
    }

    private void switchToPrepareFragment(boolean isFirst) {
        StatRecorder.record(b.a(""),
                b.a(""),
                mCurrentIndex);
        timeup = false;
        mCurrentIndex = 0;
        mSuccessCount = 0;
        mHProgressView.updateProgress(mSuccessCount);
        mTimerView.setTextContent(String.format(b.a(""), TOTAL_SECONDS));

        mTimerUtil.doTimePause();
        SoundManager.getSoundManager().stopFiveFinish();
        mTimerUtil.resetTime(TOTAL_SECONDS);

        if (isFirst) {
            showPreparePage();
            RewardDialogFragment dialogFragment = RewardDialogFragment.newInstance(this);
            getSupportFragmentManager().beginTransaction()
                    .add(dialogFragment, b.a(""))
                    .commitAllowingStateLoss();
        } else {
            showPreparePage();
            onGameStart();
        }
    }

    private void showPreparePage() {
        mTimerView.setVisibility(View.VISIBLE);
        mTimerAnimView.setVisibility(View.GONE);
        mHProgressView.setVisibility(View.VISIBLE);
        mBoxView.setVisibility(View.VISIBLE);
        CompetePrepareFragment currentFragment = CompetePrepareFragment.newInstance(mGameCount, this);
        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.container, currentFragment);
        mCurrentFragment = currentFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLive = true;

        if (mCurrentFragment != null && mCurrentFragment instanceof CompeteGameFragment) {

        }

        SoundManager.getSoundManager().playHomePageBgm();
        if (timeup) {
            if (mConfirmQuitDialogFragment != null && mConfirmQuitDialogFragment.getDialog() != null &&
                    mConfirmQuitDialogFragment.getDialog().isShowing()) {
                mConfirmQuitDialogFragment.dismissAllowingStateLoss();
            }

            if (mTimeupDialogFragment == null || mTimeupDialogFragment.getDialog() == null ||
                    !mTimeupDialogFragment.getDialog().isShowing()) {
                mTimeupDialogFragment = TimeupDialogFragment.newInstance(mSuccessCount, mGameCount - 1, this, this);
                mTimeupDialogFragment.show(getSupportFragmentManager(), b.a(""));
            }
        }

        if (mResetBeginAfterResume) {
            mResetBeginAfterResume = false;
            switchToPrepareFragment(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isLive = false;
        SoundManager.getSoundManager().stopBgm();
        SoundManager.getSoundManager().stopFiveFinish();
    }

    @Override
    public void onTimeChanged(int second) {
        TLog.i(TAG, b.a(""), second);
        mCurrentTime = second;
        if (!ContextUtil.activityIsAlive(this)) {
            return;
        }
        if (second <= 0) {
            StatRecorder.record(b.a(""),
                    b.a(""),
                    1);
            timeup = true;
            if (mConfirmQuitDialogFragment != null && mConfirmQuitDialogFragment.getDialog() != null &&
                    mConfirmQuitDialogFragment.getDialog().isShowing()) {
                mConfirmQuitDialogFragment.dismissAllowingStateLoss();
            }
            mTimerView.setTextContent(String.format(b.a(""), 0));
            mTimeupDialogFragment = TimeupDialogFragment.newInstance(mSuccessCount, mGameCount - 1, this, this);
            mTimeupDialogFragment.show(getSupportFragmentManager(), b.a(""));
            mTimerView.setVisibility(View.VISIBLE);
            mTimerAnimView.setVisibility(View.GONE);
            SoundManager.getSoundManager().stopFiveFinish();
            if (mCompeteGameFragment != null) {
                mCompeteGameFragment.resetGameStatus();
            }
        } else if (second == 5) {
            mTimerView.setVisibility(View.GONE);
            mTimerAnimView.setVisibility(View.VISIBLE);
            mTimerAnimView.c();
            if (isLive) {
                SoundManager.getSoundManager().playFiveFinished();
            }

            mTimerView.setTextContent(String.format(b.a(""), second));
        } else {
            mTimerView.setTextContent(String.format(b.a(""), second));
        }
    }

    @Override
    public void onCompeteOneStep(boolean isRight) {
        if (isRight) {
            SoundManager.getSoundManager().playCorrect();
            mSuccessCount++;
            mCurrentIndex++;
            if (mCompeteGameFragment != null) {
                if (mCurrentIndex < mCompeteBeanList.size()) {
                    mCompeteGameFragment.setCompeteBean(mCompeteBeanList.get(mCurrentIndex));
                }

                mHProgressView.updateProgress(mSuccessCount);
                if (mCurrentIndex == mCompeteBeanList.size() && mSuccessCount == mCompeteBeanList.size()) {
                    doGameFinish();
                    SoundManager.getSoundManager().playChallengeSuccess();
                    StatRecorder.record(b.a(""),
                            b.a(""),
                            1);
                }
            }
        } else {
            StatRecorder.record(b.a(""),
                    b.a(""),
                    1);
            SoundManager.getSoundManager().stopFiveFinish();
            mTimerUtil.doTimePause();
            if (!timeup) {
                mTimerAnimView.f();
                SoundManager.getSoundManager().pauseFiveFinish();
                isShowKill = true;
                KilledDialogFragment.newInstance(mCompeteBeanList.get(mCurrentIndex),
                        this, this).show(getSupportFragmentManager(), "");
            }
        }
    }

    private void doGameFinish() {
        mCurrentIndex = 0;
        mTimerUtil.doTimePause();
        SoundManager.getSoundManager().stopFiveFinish();
        RedPacketFragment.newInstance(this, 1).show(getSupportFragmentManager(), b.a(""));
    }

    @Override
    public void onGameContinue(int type) {
        if (type == 1) {
            // 复活
            mTimerUtil.doTimeStart();
            mCompeteGameFragment.resetGameUi();

            if (mCurrentTime < 5) {
                mTimerView.setVisibility(View.GONE);
                mTimerAnimView.setVisibility(View.VISIBLE);
                mTimerAnimView.d();
                TLog.i(b.a(""), b.a(""));
                SoundManager.getSoundManager().playFiveFinished();
            }
        } else if (type == 2) {
            // 加时
            mTimerUtil.increaseTime(30);
            mTimerUtil.doTimeStart();

            mCompeteGameFragment.resetGameUi();
        }
        timeup = false;
        mCompeteGameFragment.resetGameStatus();
    }

    @Override
    public void onBackPressed() {
        doQuit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompeteGameFragment = null;
        mTimeupDialogFragment = null;
        mConfirmQuitDialogFragment = null;
        mCurrentFragment = null;
    }

    @Override
    public void finish() {
        super.finish();
        if (mTimerUtil != null) {
            mTimerUtil.doTimePause();
            SoundManager.getSoundManager().stopFiveFinish();
        }
    }
}

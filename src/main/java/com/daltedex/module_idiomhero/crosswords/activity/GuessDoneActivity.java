package com.daltedex.module_idiomhero.crosswords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.commercial.adbase.util.GlideRoundTransform;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.commercial.AdConstants;
import com.daltedex.module_idiomhero.commercial.RewardVideoAdHelper;
import com.daltedex.module_idiomhero.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_idiomhero.common.StatConstants;
import com.daltedex.module_idiomhero.crosswords.coin.NetCoinStatus;
import com.daltedex.module_idiomhero.crosswords.dialog.GuessChanceDialog;
import com.daltedex.module_idiomhero.crosswords.dialog.NetErrorDialog;
import com.daltedex.module_idiomhero.crosswords.model.UserHpModel;
import com.daltedex.module_idiomhero.crosswords.net.ApiService;
import com.daltedex.module_idiomhero.manager.SoundManager;
import com.daltedex.module_idiomhero.utils.ContextUtil;
import com.daltedex.module_idiomhero.utils.DateUtil;
import com.daltedex.module_idiomhero.utils.IntentUtils;
import com.daltedex.module_idiomhero.utils.NetworkUtil;
import com.daltedex.permission.utils.ScreenSizeUtil;
import com.elrobex.night.b;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class GuessDoneActivity extends FullScreenBaseAppCompatActivity {
    public static final String GUESS_DONE_LEVEL = b.a("");
    private final static String KEY_HAVEEXCHANGE_COUNT = b.a("");
    private int mDoneLevel;
    private ImageView mSuccessIv;
    private ImageView mGainIv;
    private ImageView mAgainIv;
    private ImageView mHomeIv;
    private TextView mChanceTv;
    private TextView mStepTv;
    private RelativeLayout mGuessFailRl;
    private ConstraintLayout mGuessRewardCl;
    private ConstraintLayout mInfoFlowContainer;
    private ImageView mInfoFlowView;
    private FrameLayout mAdView;
    private CommercialAdPresenter streamPresenter;
    private int mGuessChance;
    private RewardVideoAdHelper mAdHelper;
    private ImageView mIvAdTag;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private int mLotteryChance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_done);
        Intent intent = getIntent();
        if (intent != null) {
            mDoneLevel = intent.getIntExtra(GUESS_DONE_LEVEL, 0);
            mLotteryChance = PrefUtil.getKeyInt(KEY_HAVEEXCHANGE_COUNT, 1);
            initView();
        }
    }

    private void initView() {
        mHomeIv = findViewById(R.id.guess_back);
        mSuccessIv = findViewById(R.id.guess_success);
        mAgainIv = findViewById(R.id.guess_again);
        mChanceTv = findViewById(R.id.guess_chance);
        mGainIv = findViewById(R.id.gain_chance);
        mStepTv = findViewById(R.id.guess_step);
        mGuessFailRl = findViewById(R.id.guess_fail_rl);
        mGuessRewardCl = findViewById(R.id.guess_reward);
        mInfoFlowView = findViewById(R.id.lottery_ad);
        mInfoFlowContainer = findViewById(R.id.ad_container);
        mAdView = findViewById(R.id.adview);
        mIvAdTag = findViewById(R.id.ad_tag);

        showGameResult();
        checkServerDate();

        mHomeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getSoundManager().playClickEnter();
                finish();
                if (mDoneLevel == 8) {
                    StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), b.a(""));
                } else {
                    StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), b.a(""));
                }
            }
        });


        mAgainIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgainIv.setEnabled(false);
                mAgainIv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ContextUtil.activityIsAlive(GuessDoneActivity.this)) {
                            mAgainIv.setEnabled(true);
                        }
                    }
                }, 800);
                SoundManager.getSoundManager().playClickEnter();
                IntentUtils.gotoGuessIdiom(GuessDoneActivity.this);
                finish();
            }
        });

        mGainIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDoneLevel < 8) {
                    doPlayAd();
                } else {
                    SoundManager.getSoundManager().playClickEnter();
                    GuessChanceDialog chanceDialog = new GuessChanceDialog(GuessDoneActivity.this, AdConstants.AD_GUESS_IDIOM_DONE_TU);
                    chanceDialog.show();
                    StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), 1);
                    chanceDialog.setOnClickListener(new GuessChanceDialog.OnClickListener() {
                        @Override
                        public void onAdClose() {
                            IntentUtils.gotoGuessIdiom(GuessDoneActivity.this);
                            finish();
                        }
                    });
                    if (mDoneLevel == 8) {
                        StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), b.a(""));
                    } else {
                        StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), b.a(""));
                    }
                }

            }
        });
    }

    private void doPlayAd() {
        if (NetworkUtil.isConnected(this)) {
            mAdHelper = new RewardVideoAdHelper(this, AdConstants.AD_GUESS_IDIOM_REWARD_TU);
            mAdHelper.startRewardAD(mGainIv, null);
            mAdHelper.setCallback(new IVideoRewardCallback() {
                @Override
                public void onVideoFailed(View view, List list) {
                    gotoGuess();
                }

                @Override
                public void onVideoComplete(View view, List list) {
                }

                @Override
                public void onVideoFull(View view, List list) {
                    gotoGuess();
                }

                @Override
                public void onVideoClosed(View view, List list) {
                    gotoGuess();
                }
            });
        } else {
            showNetErrorDialog();
        }
    }

    private void gotoGuess() {
        IntentUtils.gotoGuessIdiom(this);
        finish();
    }


    private void initAD() {
        streamPresenter = new CommercialAdPresenter(this, AdConstants.AD_ACTIVITY_GUESS_DONE_TU, new IAdView() {
            @Override
            public void renderAd(List<AD> ads) {
                if (!ContextUtil.activityIsAlive(GuessDoneActivity.this)) {
                    return;
                }
                if (ads != null && ads.size() > 0) {
                    final AD ad = ads.get(0);
                    mInfoFlowContainer.setVisibility(View.VISIBLE);
                    if (ad.isExpress()) {
                        mIvAdTag.setVisibility(View.GONE);
                    } else {
                        mIvAdTag.setVisibility(View.VISIBLE);
                    }

                    if (ad.getType() != 1) {
                        UiThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(GuessDoneActivity.this).load(ad.getImageUrl())
                                        .priority(Priority.HIGH)
                                        .transform(new BitmapTransformation[]{new GlideRoundTransform(GuessDoneActivity.this, 3)})
                                        .into(mInfoFlowView);
                            }
                        });
                    } else {
                        mInfoFlowView.setImageDrawable(null);
                    }

                    mAdView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (streamPresenter != null) {
                                streamPresenter.onNativeClicked(mAdView, ad);
                            }
                        }
                    });

                    final int width = ScreenSizeUtil.getScreenSize().widthPixels;
                    int height = width * 9 / 16;
                    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                    streamPresenter.showNativeAd(mAdView, params, ad, new GdtUnifiedListener() {
                        @Override
                        public void onAdClicked() {
                            if (streamPresenter != null) {
                                streamPresenter.onNativeClicked(mAdView, ad);
                            }
                        }
                    });
                    streamPresenter.onNativeExposed(mAdView, ad);
                } else {
                    mInfoFlowContainer.setVisibility(View.GONE);
                }
            }
        }, 1);
        streamPresenter.fetchIfNeeded(310, 190);
    }

    private void showGameResult() {
        if (mDoneLevel == 8) {
            StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), b.a(""));
            mGuessFailRl.setVisibility(View.GONE);
            mGuessRewardCl.setVisibility(View.VISIBLE);
            mSuccessIv.setImageResource(R.drawable.idiom_hysz_success);
            addReward();
            addLotteryChance();
        } else {
            StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), b.a(""));
            int step = 8 - mDoneLevel;
            mGuessFailRl.setVisibility(View.VISIBLE);
            mGuessRewardCl.setVisibility(View.GONE);
            mSuccessIv.setImageResource(R.drawable.idiom_hysz_failed);
            mStepTv.setText(" " + step + " ");
        }

    }

    private void addReward() {
    }

    public Observable<NetCoinStatus> addTicket(final int ticketCount) {
        return Observable.create(new Observable.OnSubscribe<NetCoinStatus>() {
            @Override
            public void call(final Subscriber<? super NetCoinStatus> subscriber) {
                ApiService.getInstance().addUserHp(ticketCount, new SimpleCallBack<UserHpModel>() {
                    @Override
                    public void onError(CooHttpException exp) {
                        subscriber.onError(exp);
                    }

                    @Override
                    public void onSuccess(UserHpModel model) {
                        if (model == null || !model.is_ok) {
                            subscriber.onNext(NetCoinStatus.COIN_NOT_ENOUGH);
                        } else {
                            subscriber.onNext(NetCoinStatus.NET_SUCCESS);
                        }
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    private void addLotteryChance() {
        mLotteryChance += 1;
        PrefUtil.setKey(KEY_HAVEEXCHANGE_COUNT, mLotteryChance);
    }

    private void checkServerDate() {
        mGuessChance = PrefUtil.getKeyInt(b.a("") + DateUtil.today(), 1);
        if (mGuessChance <= 0)
            mGuessChance = 0;
        mChanceTv.setText(" " + mGuessChance + " ");
        if (mGuessChance > 0) {
            mAgainIv.setVisibility(View.VISIBLE);
            mGainIv.setVisibility(View.GONE);
        } else {
            StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), 1);
            mAgainIv.setVisibility(View.GONE);
            mGainIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (streamPresenter != null) {
            streamPresenter.onDestroy();
        }
        if (mSubscription != null) {
            mSubscription.clear();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showNetErrorDialog() {
        NetErrorDialog dialog = new NetErrorDialog(this);
        dialog.setOnListener(new NetErrorDialog.NetErrorDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onReconnect() {

            }
        });
        dialog.show();
    }
}

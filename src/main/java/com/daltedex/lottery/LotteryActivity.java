package com.daltedex.lottery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.anbetter.danmuku.DanMuView;
import com.bumptech.glide.Glide;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.account.IAccountListener;
import com.daltedex.dialer.base.activity.BaseActivity;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.commercial.adbase.util.AdUtils;
import com.daltedex.lottery.ad.videoad.AdRequestListener;
import com.daltedex.lottery.ad.videoad.VideoAdAdapter;
import com.daltedex.lottery.ad.videoad.VideoEventsCallback;
import com.daltedex.lottery.bean.DanmuListBean;
import com.daltedex.lottery.bean.RewardInfoBean;
import com.daltedex.lottery.dialog.ExitLotteryDialogEz;
import com.daltedex.lottery.dialog.LotteryDialog;
import com.daltedex.lottery.dialog.LotteryPrivilegeDialogV2;
import com.daltedex.lottery.dialog.LotterySuccessDialog;
import com.daltedex.lottery.dialog.LotterySuccessDoubleDialog;
import com.daltedex.lottery.dialog.SignInAndRewardDialog;
import com.daltedex.lottery.dialog.SignInDialog;
import com.daltedex.lottery.dialog.SignInSuccessfullyDialog;
import com.daltedex.lottery.event.LotteryFinishEvent;
import com.daltedex.lottery.listener.ICheckLotteryEffectiveListener;
import com.daltedex.lottery.listener.LotteryPanelStateListener;
import com.daltedex.lottery.manager.CheckLotteryEffectiveManager;
import com.daltedex.lottery.manager.LotteryChanceManager;
import com.daltedex.lottery.manager.SoundManager;
import com.daltedex.lottery.manager.TaskManager;
import com.daltedex.lottery.model.LotteryService;
import com.daltedex.lottery.model.bean.IncentiveInterfaceResponse;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.daltedex.lottery.model.bean.SignInResultBean;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.AppUtil;
import com.daltedex.lottery.utils.CollectionUtils;
import com.daltedex.lottery.utils.ContextUtil;
import com.daltedex.lottery.utils.DanmuViewUtil;
import com.daltedex.lottery.utils.DateUtil;
import com.daltedex.lottery.utils.LotteryNotifyUtil;
import com.daltedex.lottery.view.CheckinView;
import com.daltedex.lottery.view.LuckyMonkeyPanelView;
import com.daltedex.lottery.view.MyRewardView;
import com.daltedex.lottery.view.RewardRecordView;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.permission.utils.callershow.RxBus;
import com.elrobex.night.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class LotteryActivity extends BaseActivity implements ILotteryAssist, LotteryPanelStateListener, CheckinView.SignInCallback {

    public static final int FROM_HOME_FRAGMENT_LOTTIE = 6001;
    public static final int FROM_HOME_FRAGMENT_CHECKIN = 6002;
    public static final int FROM_HOME_FRAGMENT_LIST_ITEM = 6003;
    public static final int FROM_HOME_FRAGMENT_PLAY_RINGTONE = 6004;
    public static final int FROM_HOME_FRAGMENT_SET_RINGTONE = 6005;
    public static final int FROM_HOME_FRAGMENT_NAUGHTYDUCK = 6006;
    public static final int FROM_HOME_FRAGMENT_RING_LIST_SCROLL_IDLE = 6007;
    public static final int FROM_EXPLORE = 6008;
    public static final int FROM_ME_TAB = 6009;
    public static final int FROM_NEW_USER_DIALOG = 6010;
    public static final int FROM_WIDGET = 6015;
    public static final int FROM_EXTERNAL_NOTICE = 6014;
    public static final int FROM_EXIT_APP = 6016;
    public static final int FROM_EXIT_LOTTERY = 6017;
    public static final int FROM_CALLERSHOW_DETAIL = 6018;

    public static final String START_FROM = StringDecoder.decode("");

    public static final String ACTION_OPEN_VIDEO_AD = StringDecoder.decode("");
    public static final String ACTION_CLOSE_VIDEO_AD = StringDecoder.decode("");

    private static String EXTRA_SIGN_IN = StringDecoder.decode(""); // 用来区分签到活动和抽奖活动抽奖页面的
    private static String EXTRA_SIGN_IN_TYPE = StringDecoder.decode("");

    private View mActivityRules;
    private TextView mRecordGuideBtn;
    private TextView textPlus;
    private TextView textNum;

    private LotteryPresenter mPresenter;
    private LotteryInfoBean mSignInBean;
    private LotteryInfoBean mLotteryBean;
    private long lotteryAnimStartMs = 0L;
    private int rewardPosition = -1;
    boolean mHasSignInToday = false;
    boolean mIsSignInEffective = false;

    private int mDayIndex;

    private LinearLayout mTaskContainer;
    private ImageView mHeadBanner;
    private LuckyMonkeyPanelView mLuckyPanelView;
    private ViewGroup mSignInViewGroup;
    private CheckinView mSignInView;
    private View layoutLuckPlus;
    private ImageView mLotteryRuleIv;
    private ViewGroup mLotteryRuleView;
    private ScrollView mScrollView;
    private View mLotteryMoreIv;
    private MyRewardView mRewardView;
    private RewardRecordView mRewardRecordView;
    private View mRecordView;
    private DanMuView mDanMuView;
    private ImageView mSoundController;

    private ExitLotteryDialogEz exitLotteryDialogEz;
    private int mFromPage;

    private boolean mShowSignInDialogFlag;
    private String mSignPrizeId;
    public static final int FROM_COINS_BANNER = 6019;
    public static final int FROM_COINS_LUCKY_BOX = 6020;
    public static final int FROM_CALLERSHOW_ITEM_BANNER = 6021;
    public static final int FROM_CALLERSHOW_HOME_TAB_BANNER = 6022;
    private int startFrom;
    public String page_session = UUID.randomUUID().toString();
    private int checkinSource;

    public static void start(int from, Context context) {
        Intent intent = new Intent(context, LotteryActivity.class);
        intent.putExtra(START_FROM, from);
        context.startActivity(intent);
    }

    public static void startWithNewTask(int from, Context context) {
        Intent intent = new Intent(context, LotteryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(START_FROM, from);
        context.startActivity(intent);
    }

    public static void start(int from, Context context, String signPrize) {
        Intent intent = new Intent(context, LotteryActivity.class);
        intent.putExtra(EXTRA_SIGN_IN, true);
        intent.putExtra(EXTRA_SIGN_IN_TYPE, signPrize);
        intent.putExtra(START_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        initView();
        initData();
        activateLottery();
        final Intent i = getIntent();
        if (i != null) {
            startFrom = i.getIntExtra(START_FROM, -1);

            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), startFrom);
            map.put(StringDecoder.decode(""), page_session);
            LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
        }

        if (getIntent() != null && getIntent().getParcelableExtra(StringDecoder.decode("")) != null) {
            sendBroadcast(new Intent(StringDecoder.decode("")));
        }

        mSignInView.record(startFrom);
        initAccountListener();
    }
    private IAccountListener mLoginListener;

    private void initAccountListener() {
        mLoginListener = new IAccountListener() {
            @Override
            public void onLoginSuccess(String uid) {
                TLog.i(LotteryActivity.class, StringDecoder.decode(""), uid);
                activateLottery();
                checkLotteryEffectiveDirect();
            }

            @Override
            public void onLoginExitByUser(String uid, int errorCode) {
                TLog.i(LotteryActivity.class, StringDecoder.decode(""), uid, errorCode);
            }


            @Override
            public void onLogoutSuccess(boolean isActively) {
                super.onLogoutSuccess(isActively);
                PrefUtil.deleteKey(StringDecoder.decode(""));
            }
        };
        AccountUtil.registerListener(mLoginListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendBroadcast(new Intent(ACTION_OPEN_VIDEO_AD));
        SoundManager.getSoundManager().playLotteryBGM();

        mActivityRules.postDelayed(() -> {
            sendBroadcast(new Intent(ACTION_OPEN_VIDEO_AD));
            SoundManager.getSoundManager().playLotteryBGM();
        }, 500);


        if (mPresenter != null) {
            mPresenter.queryLotteryInfo();
        }

        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), startFrom);
        map.put(StringDecoder.decode(""), page_session);
        LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundManager.getSoundManager().stopBgm();
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), startFrom);
        map.put(StringDecoder.decode(""), page_session);
        LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
    }

    private void initData() {
        if (getIntent() != null) {
            mShowSignInDialogFlag = getIntent().getBooleanExtra(EXTRA_SIGN_IN, false);
            mSignPrizeId = getIntent().getStringExtra(EXTRA_SIGN_IN_TYPE);
        }

        mFromPage = mShowSignInDialogFlag ? 1 : 2;

        mPresenter = new LotteryPresenter(this);

        checkLotteryEffective();
    }

    private void checkLotteryEffective() {
        if (AdUtils.isAdOpen()) {
            CheckLotteryEffectiveManager checkLotteryEffectiveManager = new CheckLotteryEffectiveManager(new ICheckLotteryEffectiveListener() {
                @Override
                public void onCheck(boolean effective) {
                    if (!effective) {
                        ToastUtil.showMessage(LotteryActivity.this, StringDecoder.decode(""));
                        finish();
                    }
                }

                @Override
                public void onActive(boolean success) {

                }
            });
            checkLotteryEffectiveManager.checkLotteryEffective();
        } else {
            ToastUtil.showMessage(LotteryActivity.this, StringDecoder.decode(""));
            finish();
        }
    }

    private void checkLotteryEffectiveDirect() {
        if (AdUtils.isAdOpen()) {
            CheckLotteryEffectiveManager checkLotteryEffectiveManager = new CheckLotteryEffectiveManager(new ICheckLotteryEffectiveListener() {
                @Override
                public void onCheck(boolean effective) {
                    if (!effective) {
                        ToastUtil.showMessage(LotteryActivity.this, StringDecoder.decode(""));
                        finish();
                    }
                }

                @Override
                public void onActive(boolean success) {

                }
            });
            checkLotteryEffectiveManager.checkLotteryEffectiveWithoutTimeInterval();
        } else {
            ToastUtil.showMessage(LotteryActivity.this, StringDecoder.decode(""));
            finish();
        }
    }

    private void initView() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();

            int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | flag;
            }

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decorView.setSystemUiVisibility(flag);
        } else {
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }

        mLuckyPanelView = (LuckyMonkeyPanelView) findViewById(R.id.view_panel);
        mLuckyPanelView.setPanelStateListener(this);
        mSignInView = (CheckinView) findViewById(R.id.view_check_in);
        mSignInView.addCallBack(this);
        mSignInViewGroup = (ViewGroup) findViewById(R.id.layout_sign);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mLotteryMoreIv = findViewById(R.id.lottery_more);

        mTaskContainer = (LinearLayout) findViewById(R.id.task_container);
        mRewardView = (MyRewardView) findViewById(R.id.my_reward_view);
        mRecordView = findViewById(R.id.view_record);
        textPlus = findViewById(R.id.text_plus);
        textNum = findViewById(R.id.text_num);
        layoutLuckPlus = findViewById(R.id.layout_luck_plus);
        mRecordView.setOnClickListener(v -> mScrollView.scrollTo(0, mRewardRecordView.getTop() - DimentionUtil.dp2px(30)));
        mRewardRecordView = (RewardRecordView) findViewById(R.id.view_reward_record);

        mLotteryRuleIv = findViewById(R.id.iv_lottery_rule_1);
        mLotteryRuleView = findViewById(R.id.view_guide);

        mLotteryMoreIv.setOnClickListener((v) -> {
            mScrollView.scrollTo(0, mTaskContainer.getTop() - DimentionUtil.dp2px(30));
        });

        mSignInView.addCallBack(this);

        mActivityRules = findViewById(R.id.img_activity_rules);
        mRecordGuideBtn = findViewById(R.id.tv_record);

        mActivityRules.setOnClickListener((v) -> {
            LotteryEntry.goToH5Page(getString(LotteryEntry.isRingtoneP40Enbale()?
                            R.string.link_lottery_activity_rule2
                            :R.string.link_lottery_activity_rule),
                    StringDecoder.decode(""));

            LotteryStatRecorder.record(StringDecoder.decode(""), 1);
        });

        mHeadBanner = findViewById(R.id.img_top_banner);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.lottery_certain_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(findViewById(R.id.lottery_certain_text).getVisibility() == View.VISIBLE) {
                    ToastUtil.showMessage(LotteryActivity.this, StringDecoder.decode(""));
                    Map<String, Object> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), startFrom);
                    map.put(StringDecoder.decode(""), page_session);
                    LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
                } else {

                    LotteryInfoBean infoBean = mLotteryBean != null ? mLotteryBean : mSignInBean;
                    LotteryPrivilegeDialogV2 dialogV2 = new LotteryPrivilegeDialogV2(startFrom
                            , LotteryActivity.this
                            , used -> {
                        TLog.i(LuckyMonkeyPanelView.class, StringDecoder.decode(""), used);
                        if (used) {
                            onUseGodMagicHand();
                        }
                    }
                            , infoBean != null ? infoBean.getPrize_info() : null);
                    dialogV2.show();

                    Map<String, Object> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), startFrom);
                    map.put(StringDecoder.decode(""), 6200);
                    map.put(StringDecoder.decode(""), page_session);
                    LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);

                }

                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), startFrom);
                map.put(StringDecoder.decode(""), page_session);
                LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
            }
        });
        mDanMuView = (DanMuView) findViewById(R.id.view_danmu);
        mDanMuView.b();
        setLuckListener();

        mSoundController = findViewById(R.id.img_sound_controller);
        mSoundController.setVisibility(View.VISIBLE);
        mSoundController.setImageResource(SoundManager.getSoundManager().enableBGM() ? R.drawable.icon_disable_bgm : R.drawable.icon_enable_bgm);
        mSoundController.setOnClickListener(v -> {

            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), !SoundManager.getSoundManager().enableBGM());
            LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);

            SoundManager.getSoundManager().switchBGM(!SoundManager.getSoundManager().enableBGM());

            Map<String, Object> map2 = new HashMap<>();
            map2.put(StringDecoder.decode(""), SoundManager.getSoundManager().enableBGM() ? StringDecoder.decode("") : StringDecoder.decode(""));
            LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map2);

            mSoundController.setImageResource(SoundManager.getSoundManager().enableBGM() ? R.drawable.icon_disable_bgm : R.drawable.icon_enable_bgm);
        });
    }

    private CheckLotteryEffectiveManager mEffectiveManager;

    private void activateLottery() {
        boolean isActive = PrefUtil.containsKey(StringDecoder.decode(""));
        if (isActive) {
            return;
        }
        mEffectiveManager = new CheckLotteryEffectiveManager(new ICheckLotteryEffectiveListener() {
            @Override
            public void onCheck(boolean effective) {
            }

            @Override
            public void onActive(boolean success) {
                if (success) {
                    mPresenter.queryLotteryInfo();
                    mPresenter.getRewardInfo();
                    mPresenter.getRewardDanmu();
                    PrefUtil.setKey(StringDecoder.decode(""), 1);
                }
            }
        });
        mEffectiveManager.activeLottery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        if (mEffectiveManager != null) {
            mEffectiveManager.clear();
        }

        if (mDanMuView != null) {
            mDanMuView.d();
        }
        DanmuViewUtil.stopDanmu();
        page_session = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }

        if (mLoginListener != null) {
            AccountUtil.unregisterListener(mLoginListener);
            mLoginListener = null;
        }
    }

    private boolean isInLotteryRunning = false;

    @Override
    public void onPostLotterySuccess(LotteryInfoBean bean) {
        mLotteryBean = bean;
        LotteryChanceManager.getInst().consumeLotteryChance();
        mLuckyPanelView.updateActionButton();
        rewardPosition = getAwardPosByAward(mLotteryBean.getAward_id());
        runWheel(rewardPosition);
        isInLotteryRunning = true;
        TLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private int getAwardPosByAward(String awardid) {
        TLog.i(LotteryActivity.class, StringDecoder.decode(""), awardid);
        if (mLuckyPanelView != null) {
            List<LotteryInfoBean.AwardInfo> awardInfos = mLuckyPanelView.getAwardAllConfig();
            if (awardInfos != null && awardInfos.size() > 0) {
                final int size = awardInfos.size();
                for (int i = 0; i < size; i++) {
                    LotteryInfoBean.AwardInfo info = awardInfos.get(i);
                    if (info != null && TextUtils.equals(info.getAward_id(), awardid)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    private void runWheel(int rewardPos) {
        mLuckyPanelView.startGame();
        fortuneWheelRotating(rewardPos, 1400L);
    }

    private void fortuneWheelRotating(final int rewardPosition, long delay) {
        UiThreadExecutor.execute(() -> mLuckyPanelView.tryToStop(rewardPosition), delay);
    }

    @Override
    public void onAwardSuccess() {
        LotteryStatRecorder.record(StringDecoder.decode(""), 1);
        mPresenter.queryLotteryInfo();
    }

    @Override
    public void onAwardFailed() {

    }

    @Override
    public void onQueryLotteryInfoSuccess(LotteryInfoBean bean) {
        if (bean == null) {
            return;
        }

        if (!AccountUtil.isLogged()) {
            PrefUtil.setKey(StringDecoder.decode(""), bean.getEncrypt_user_id());
        }

        mScrollView.setBackgroundColor(Color.parseColor(bean.getPage_bg_color()));
        mRewardView.updateView(bean);
        mLuckyPanelView.setAwardAllConfig(bean);
        mLuckyPanelView.setPageSession(page_session, startFrom);

        applyTask(bean);

        View certainView = findViewById(R.id.lottery_certain_icon);
        mLuckyPanelView.post(() -> {
            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) certainView.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin,
                        mSignInViewGroup.getTop()+ DimentionUtil.dp2px(80),
                        layoutParams.rightMargin, layoutParams.bottomMargin);
                certainView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        mSignInBean = bean;
        if (mSignInBean.can_sigin() && mSignInBean.getData_list() != null
                && mSignInBean.getDay_index() > 0 && mSignInBean.getDay_index() <= 7) {
            LotteryNotifyUtil.setRemainDay(mSignInBean.getDay_index(), mSignInBean.getData_list().get(mSignInBean.getDay_index() - 1).isHas_claim());
            mSignInViewGroup.setVisibility(View.VISIBLE);
            mSignInView.updateData(mSignInBean);

            mDayIndex = mSignInBean.getDay_index();

            if (mShowSignInDialogFlag) { // 从签到入口进入时直接领奖，不弹框
                LotteryStatRecorder.record(StringDecoder.decode(""), StringDecoder.decode(""), 2);
                doCheckInReward();
                mShowSignInDialogFlag = false;
            } else if(canSignInToday() && !AppUtil.isCallerShow()){
                mPresenter.postCheckin(6102);
                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), startFrom);
                map.put(StringDecoder.decode(""), 6102);
                map.put(StringDecoder.decode(""), page_session);
                LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
            }

            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), startFrom);
            map.put(StringDecoder.decode(""), 6103);
            map.put(StringDecoder.decode(""), page_session);
            LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
        } else {
            mSignInViewGroup.setVisibility(View.GONE);
        }

        Glide.with(getApplicationContext())
                .load(mSignInBean.getPage_head_img())
                .into(mHeadBanner);
        for (LotteryInfoBean.PrizeInfo prize : mSignInBean.getPrize_info()) {
            if (prize == null) {
                return;
            }
            if (TextUtils.equals(prize.getPrize_id(), getString(R.string.id_reward_one))) {
                PrefUtil.setKey(StringDecoder.decode(""), prize.getPrize_count());
            }
            if (TextUtils.equals(prize.getPrize_id(), getString(R.string.id_reward_two))) {
                PrefUtil.setKey(StringDecoder.decode(""), prize.getPrize_count());
            }
        }
        if (!TextUtils.isEmpty(mSignInBean.getLottery_play_method())) {
            mLotteryRuleView.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(mSignInBean.getLottery_play_method()).into(mLotteryRuleIv);
        }

        if(mSignInBean != null && mSignInBean.getPrize_info() != null && mSignInBean.getPrize_info().size() >= 2) {
            findViewById(R.id.lottery_certain_icon).setVisibility(View.INVISIBLE);
            findViewById(R.id.lottery_certain_text).setVisibility(View.INVISIBLE);
        }

        PrefUtil.setKey(StringDecoder.decode(""), mSignInBean.getLottery_draw_count());

        setLuckStatus();
    }

    @Override
    public void onQueryLotteryInfoFailed() {
    }

    @Override
    public void onCheckinSuccess(int source, SignInResultBean bean) {
        if (bean == null) {
            return;
        }

        checkinSource = source;
        doCheckInReward();
    }

    @Override
    public void onCheckinFailed(int source, boolean isDoubleSignIn) {
        if(isDoubleSignIn) {
            ToastUtil.showMessage(this, StringDecoder.decode(""));
            return;
        }
    }

    @Override
    public void onClaimCheckinRewardSuccess(SignInResultBean bean) {
        if (bean == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), startFrom);
        map.put(StringDecoder.decode(""), checkinSource);
        LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);

        String iconUrl = "";
        if (mSignInBean != null && mSignInBean.getData_list() != null) {
            List<LotteryInfoBean.DataListBean> dataListBeans = mSignInBean.getData_list();
            if (mSignInBean.getDay_index() > 0 && mSignInBean.getData_list().size() > (mSignInBean.getDay_index() - 1)) {
                LotteryInfoBean.DataListBean dataListBean = dataListBeans.get(mSignInBean.getDay_index() - 1);
                if (dataListBean != null) {
                    iconUrl = dataListBean.getIcon_src();
                }
            }
        }
        new SignInAndRewardDialog(this, bean.getPrizeId(), iconUrl, mDayIndex, mFromPage).show();

        mPresenter.queryLotteryInfo();
    }

    @Override
    public void onClaimCheckinRewardFailed() {
        ToastUtil.showMessage(this, StringDecoder.decode(""));
    }

    @Override
    public void onQueryRewardInfoSuccess(RewardInfoBean rewardInfoBean) {
        if (rewardInfoBean == null || CollectionUtils.isEmpty(rewardInfoBean.getWin_info())) {
            mRewardRecordView.setVisibility(View.GONE);
            mRecordView.setVisibility(View.GONE);
            mRecordGuideBtn.setVisibility(View.GONE);
            return;
        }

        if (rewardInfoBean != null && rewardInfoBean.getWin_info().size() == 1) {
            mRewardRecordView.hideMoreBtn();
        }
        mRecordGuideBtn.setVisibility(View.VISIBLE);
        mRecordView.setVisibility(View.VISIBLE);
        mRewardRecordView.setVisibility(View.VISIBLE);
        LotteryStatRecorder.recordEvent(StringDecoder.decode(""));
        mRewardRecordView.updateData(rewardInfoBean.getWin_info().get(0));
    }

    @Override
    public void onQueryRewardInfoFailed() {
        mRewardRecordView.setVisibility(View.GONE);
    }

    @Override
    public void onQueryRewardDanmuFailed() {
    }

    @Override
    public void onQueryRewardDanmuSuccess(final DanmuListBean danmuListBean) {
        if (danmuListBean == null) {
            return;
        }
        mDanMuView.setVisibility(View.VISIBLE);
        DanmuViewUtil.showDanmu(mDanMuView, danmuListBean.getWin_info(), danmuListBean.getPrize_info());
    }


    @Override
    public void onPanelStateStart() {

        Map<String, Object> mapStart = new HashMap<>();
        mapStart.put(StringDecoder.decode(""), startFrom);
        mapStart.put(StringDecoder.decode(""), page_session);
        LotteryStatRecorder.recordEvent(StringDecoder.decode(""), mapStart);

        lotteryAnimStartMs = System.currentTimeMillis();
        mPresenter.postLottery();
        mLuckyPanelView.changeStartBtnStatus(false);
        if (PrefUtil.getKeyBoolean(StringDecoder.decode(""), false)) {
            ToastUtil.showMessage(this, StringDecoder.decode(""));
            PrefUtil.setKey(StringDecoder.decode(""), false);
            findViewById(R.id.lottery_certain_text).setVisibility(View.INVISIBLE);
        }

        PrefUtil.setKey(String.format(StringDecoder.decode(""), DateUtil.today(), StringDecoder.decode("")), 1);
    }

    @Override
    public void onPanelStateStop() {
        LotteryStatRecorder.record(StringDecoder.decode(""), (System.currentTimeMillis() - lotteryAnimStartMs) / 1000);
        lotteryAnimStartMs = 0L;
        mLuckyPanelView.changeStartBtnStatus(true);
        if (mLotteryBean == null) {
            return;
        }
        final LotteryInfoBean.AwardInfo awardInfo = mLuckyPanelView.getAwardAllConfig().get(rewardPosition);
        if (mLuckyPanelView != null) {
            mLuckyPanelView.postDelayed(() -> {
                if (rewardPosition == 0) {
                    SoundManager.getSoundManager().playThanks();
                    LotteryDialog rewardDialog = new LotteryDialog(LotteryActivity.this,
                            StringDecoder.decode(""),
                            getString(R.string.lottery_i_know),
                            mLotteryBean.getPrize_info());
                    rewardDialog.show();

                    Map<String, Object> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), startFrom);
                    map.put(StringDecoder.decode(""), 6203);
                    map.put(StringDecoder.decode(""), page_session);
                    LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);

                } else {
                    SoundManager.getSoundManager().playBingo();
                    if (mLotteryBean.isCan_double()) {
                        LotterySuccessDoubleDialog dialog = new LotterySuccessDoubleDialog(LotteryActivity.this, mLotteryBean.getHint(), awardInfo, startFrom
                                , view -> {
                            mPresenter.queryLotteryInfo();
                        }, mLotteryBean.getPrize_info());
                        dialog.setListener(new VideoEventsCallback(){
                            @Override public void onFinish() {
                                super.onFinish();
                                mPresenter.postAward(StringDecoder.decode(""));
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        Map<String, Object> map = new HashMap<>();
                        map.put(StringDecoder.decode(""), startFrom);
                        map.put(StringDecoder.decode(""), 6201);
                        map.put(StringDecoder.decode(""), page_session);
                        LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
                    } else {
                        LotterySuccessDialog dialog = new LotterySuccessDialog(LotteryActivity.this, mLotteryBean.getHint(), awardInfo
                                , view -> {
                            mPresenter.queryLotteryInfo();
                        }
                                , () -> {
                            mLuckyPanelView.doLottery();
                        }
                                , mLotteryBean.getPrize_info());
                        dialog.show();


                        Map<String, Object> map = new HashMap<>();
                        map.put(StringDecoder.decode(""), startFrom);
                        map.put(StringDecoder.decode(""), 6202);
                        map.put(StringDecoder.decode(""), page_session);
                        LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
                    }
                    PrefUtil.setKey(String.format(StringDecoder.decode(""), DateUtil.today(), StringDecoder.decode("")), 1);
                }
                rewardPosition = -1;
                isInLotteryRunning = false;
                mLotteryBean = null;
            }, 500L);
        }

    }

    @Override
    public void onClickNoChanceLeft(boolean isChoice) {
        if (isChoice) {
            TLog.i(LotteryActivity.class, StringDecoder.decode(""));
            final VideoAdAdapter adapter = new VideoAdAdapter(this, new VideoEventsCallback() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    LotteryStatRecorder.record(StringDecoder.decode(""), 1);
                    pickTask(StringDecoder.decode(""), 1,
                            chance -> {
                                LotteryChanceManager.getInst().addLotteryChance();
                                mLuckyPanelView.updateActionButton();
                            });
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    ToastUtil.showMessage(LotteryActivity.this, StringDecoder.decode(""));
                }
            }, LotteryEntry.getTuTaskWatchVideo());
            adapter.requestAd(new AdRequestListener() {
                @Override
                public void onAdRequestDone() {
                    adapter.show();
                }

                @Override
                public void onRequestError() {
                }
            });
            LotteryStatRecorder.record(StringDecoder.decode(""), 0);
        } else {
            mScrollView.smoothScrollTo(0, 0);
            mScrollView.smoothScrollBy(0, DimentionUtil.dp2px(140));
        }
    }

    @Override
    public void onUseGodMagicHand() {
        final VideoAdAdapter adapter = new VideoAdAdapter(this, new VideoEventsCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                mLuckyPanelView.onPanelStateStart();
            }
        }, LotteryEntry.getTuPrivilegeIncentiveAd());
        adapter.requestAd(new AdRequestListener() {
            @Override
            public void onAdRequestDone() {
                adapter.show();
            }

            @Override
            public void onRequestError() {
            }
        });
    }

    @Override
    public void onActivateLotterySuccess() {
    }

    @Override
    public void onActivateLotteryFailed() {
    }

    @Override
    public void onPostLotteryFailed() {
    }

    @Override
    public void onSignInClick(int source) {
        switch(source) {
            case 0:
                if (!AccountUtil.isLogged() && AppUtil.isCallerShow()) {
                    ToastUtil.showMessage(this, StringDecoder.decode(""));
                    AccountUtil.login(this, StringDecoder.decode(""));
                    return;
                }

                mPresenter.postCheckin(6103);
                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), startFrom);
                map.put(StringDecoder.decode(""), page_session);
                map.put(StringDecoder.decode(""), 6103);
                LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
                break;
            case 1:

                LotteryStatRecorder.record(StringDecoder.decode(""), StringDecoder.decode(""), 2);

                goVideoAd(LotteryEntry.getTuSignInVideo(), new VideoEventsCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        doCheckInReward();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void doCheckInReward() {
        HashMap<String, String> body = new HashMap<>();
        body.put(StringDecoder.decode(""), String.valueOf(mDayIndex));
        mPresenter.claimCheckinReward(body);
    }

    private void showSignInSuccessfullyDialog(String iconUrl, final int dayIndex) {
        SignInSuccessfullyDialog signInSuccessfullyDialog = new SignInSuccessfullyDialog(this, iconUrl, dayIndex, mFromPage, new VideoEventsCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                doCheckInReward();
            }
        });
        signInSuccessfullyDialog.show();
    }

    private void goVideoAd(int adId, final VideoEventsCallback ec) {
        final VideoAdAdapter adapter = new VideoAdAdapter(this, ec, adId);
        adapter.requestAd(new AdRequestListener() {
            @Override
            public void onAdRequestDone() {
                adapter.show();
            }

            @Override
            public void onRequestError() {
            }
        });
    }

    private void applyTask(LotteryInfoBean bean) {
        TLog.i(LotteryActivity.class, StringDecoder.decode(""), bean);
        if (bean == null) {
            return;
        }

        mTaskContainer.removeAllViews();

        addTaskContainer(bean.getNew_user_task_info());
        addTaskContainer(bean.getNormal_task_info());
    }

    private void addTaskContainer(LotteryInfoBean.TaskInfo taskInfo) {
        if (taskInfo != null && taskInfo.getTasks_detail() != null && taskInfo.getTasks_detail().size() > 0) {
            ArrayList<LotteryInfoBean.TaskDetail> datalist = taskInfo.getTasks_detail();
            View listView = LayoutInflater.from(LotteryActivity.this).inflate(R.layout.view_lottery_task_list, null);
            TextView titleTv = listView.findViewById(R.id.task_container_title_tv);
            titleTv.setText(taskInfo.getTitle());

            for (int i = 0; i < datalist.size(); i++) {
                View newTaskItem = LayoutInflater.from(LotteryActivity.this).inflate(R.layout.lottery_task_item, null);
                TextView taskDesc = newTaskItem.findViewById(R.id.task_desc);
                TextView taskChance = newTaskItem.findViewById(R.id.task_chance);

                taskDesc.setText(datalist.get(i).getTitle());
                taskChance.setText(datalist.get(i).getSub_title());
                bindItemClickListener(newTaskItem, datalist.get(i));

                LinearLayout ll = listView.findViewById(R.id.new_task_list);
                ll.addView(newTaskItem);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DimentionUtil.dp2px(9), 0, 0);
            listView.setLayoutParams(layoutParams);
            mTaskContainer.addView(listView);
        }
    }

    private void bindItemClickListener(View container, final LotteryInfoBean.TaskDetail d) {
        final TextView actionBtn = container.findViewById(R.id.task_action);
        final int id = d.getTask_id();
        actionBtn.setOnClickListener((View v) -> {
            if (!AccountUtil.isLogged() && AppUtil.isCallerShow()) {
                ToastUtil.showMessage(this, StringDecoder.decode(""));
                AccountUtil.login(this, StringDecoder.decode(""));
                return;
            }

            if (TaskManager.getInstance().isTaskFinished(id)) {
                if (TaskManager.getInstance().isTaskJustOnce(id)) {
                    PrefUtil.setKey(StringDecoder.decode("") + id, true);
                    actionBtn.setBackgroundResource(R.drawable.bg_exchange_btn_done_shape);
                    actionBtn.setClickable(false);
                    actionBtn.setText(getResources().getText(R.string.task_has_been_picked));
                    LotteryChanceManager.getInst().addLotteryChance();
                    mPresenter.queryLotteryInfo();

                    Map<String, Object> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), startFrom);
                    map.put(StringDecoder.decode(""), page_session);
                    map.put(StringDecoder.decode(""), id);
                    LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
                } else {
                    return;
                }
            } else {
                TaskManager.getInstance().doTask(id, LotteryActivity.this);
            }
        });
        actionBtn.setBackgroundResource(R.drawable.bg_exchange_btn_shape);
        actionBtn.setClickable(true);

        if (TaskManager.getInstance().isTaskPicked(id)) {
            actionBtn.setBackgroundResource(R.drawable.bg_exchange_btn_done_shape);
            actionBtn.setClickable(false);
            actionBtn.setText(getResources().getText(R.string.task_has_been_picked));
        } else if (TaskManager.getInstance().isTaskFinished(id)) {
            if (TaskManager.getInstance().isTaskJustOnce(id)) {
                actionBtn.setText(getString(R.string.task_goto_pick));
            } else {
                LotteryChanceManager.getInst().addLotteryChance();
                TaskManager.getInstance().clearTask(id);
                mPresenter.queryLotteryInfo();
            }
        } else {
            actionBtn.setText(TaskManager.getInstance().getText(id));
        }
    }

    interface OnTaskSuccessListener {
        void onSuccess(String pickUrl);
    }

    private void pickTask(String url, int chance, OnTaskSuccessListener listener) {
        listener.onSuccess(url);
        LotteryStatRecorder.record(StringDecoder.decode(""), url);
    }

    private boolean canSignInToday() {
        boolean canSignin = true;
        if (mSignInBean != null && mSignInBean.can_sigin() && mSignInBean.getData_list() != null && mSignInBean.getDay_index() <= 7) {
            for (int i = 0; i < mSignInBean.getData_list().size(); i++) {
                LotteryInfoBean.DataListBean dataListBean = mSignInBean.getData_list().get(i);
                if (dataListBean == null) {
                    break;
                } else if (mSignInBean.getDay_index() == dataListBean.getHint() && dataListBean.getSigin_status() == 1) {
                    canSignin = false;
                    break;
                }
            }
            return canSignin;
        }
        return false;
    }

    private void showSignInDialog() {
        new SignInDialog(this, mSignInBean,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AccountUtil.isLogged() && AppUtil.isCallerShow()) {
                            ToastUtil.showMessage(LotteryActivity.this, StringDecoder.decode(""));
                            AccountUtil.login(LotteryActivity.this, StringDecoder.decode(""));
                            return;
                        }
                        mPresenter.postCheckin(6101);
                        Map<String, Object> map = new HashMap<>();
                        map.put(StringDecoder.decode(""), startFrom);
                        map.put(StringDecoder.decode(""), 6101);
                        map.put(StringDecoder.decode(""), page_session);
                        LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
                    }
                }).show();
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), startFrom);
        map.put(StringDecoder.decode(""), page_session);
        map.put(StringDecoder.decode(""), 6101);
        LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
    }

    @Override
    public void onBackPressed() {
        sendBroadcast(new Intent(ACTION_CLOSE_VIDEO_AD));
        if (!PrefUtil.containsKey(StringDecoder.decode("") + DateUtil.today())
                && mDayIndex >= 2 && canSignInToday()) {
            showSignInDialog();
            PrefUtil.setKey(StringDecoder.decode("") + DateUtil.today(), DateUtil.today());
        } else {
            super.onBackPressed();

            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), startFrom);
            map.put(StringDecoder.decode(""), page_session);
            LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
        }
    }

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private void postLottery() {
        Subscription sub = NetHandler.createService(LotteryService.class)
                .postLottery(AccountUtil.getAuthToken(),
                        LotteryEntry.getLotteryVersion(), StringDecoder.decode(""), StringDecoder.decode(""))
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((IncentiveInterfaceResponse<LotteryInfoBean> response) -> {
                    TLog.i(LotteryPresenter.class, StringDecoder.decode(""), response);
                    if (!ContextUtil.activityIsAlive(LotteryActivity.this)) {
                        return;
                    }
                    if (response == null || response.resultCode != 2000) {
                        TLog.w(LotteryActivity.class, StringDecoder.decode(""));
                    } else {
                        LotteryInfoBean bean = response.result;
                        TLog.i(LotteryActivity.class, StringDecoder.decode(""), bean);
                        try {

                            float award = Float.valueOf(bean.getAward_id().substring(bean.getAward_id().lastIndexOf(StringDecoder.decode("")) + 1, bean.getAward_id().length()));
                            TLog.i(LotteryActivity.class, StringDecoder.decode(""));
                            exitLotteryDialogEz = new ExitLotteryDialogEz(award, LotteryActivity.this, view -> {
                                if (view == null) return;
                                if (view.getId() == R.id.img_close) {
                                    mPresenter.queryLotteryInfo();
                                }
                            });
                            exitLotteryDialogEz.show();
                            PrefUtil.setKey(StringDecoder.decode(""), 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    TLog.w(LotteryActivity.class, StringDecoder.decode(""));
                    throwable.printStackTrace();
                });
        mCompositeSubscription.add(sub);
    }

    private void showResultDialog(LotteryInfoBean bean) {
        TLog.i(LotteryActivity.class, StringDecoder.decode(""), bean);
        LotteryChanceManager.getInst().consumeLotteryChance();
        if (!ContextUtil.activityIsAlive(LotteryActivity.this)) {
            return;
        }
        if (exitLotteryDialogEz != null) {
            exitLotteryDialogEz.dismiss();
        }
        LotteryInfoBean.AwardInfo awardInfo = mLuckyPanelView.getAwardAllConfig().get(getAwardPosByAward(bean.getAward_id()));
        if (awardInfo != null) {
            if (bean.isCan_double()) {
                LotterySuccessDoubleDialog dialog = new LotterySuccessDoubleDialog(LotteryActivity.this, bean.getHint(), awardInfo, startFrom
                        , view -> {
                    mPresenter.queryLotteryInfo();
                }, mLotteryBean.getPrize_info());
                dialog.setListener(new VideoEventsCallback(){
                    @Override public void onFinish() {
                        super.onFinish();
                        mPresenter.postAward(StringDecoder.decode(""));
                        dialog.dismiss();
                    }
                });
                dialog.show();
                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), startFrom);
                map.put(StringDecoder.decode(""), 6201);
                map.put(StringDecoder.decode(""), page_session);
                LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
            } else {
                LotterySuccessDialog dialog = new LotterySuccessDialog(LotteryActivity.this, bean.getHint(), awardInfo
                        , view -> {
                    mPresenter.queryLotteryInfo();
                }
                        , () -> {
                    mLuckyPanelView.doLottery();
                }
                        , mLotteryBean.getPrize_info());
                dialog.show();


                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), startFrom);
                map.put(StringDecoder.decode(""), 6202);
                map.put(StringDecoder.decode(""), page_session);
                LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        RxBus.getIns().post(new LotteryFinishEvent());
    }

    private void setLuckListener() {
        if (!LotteryEntry.isGoodLuckPlus()) {
            layoutLuckPlus.setVisibility(View.GONE);
            return;
        }
        layoutLuckPlus.setVisibility(View.VISIBLE);
        textPlus.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        LotteryStatRecorder.recordEvent(StringDecoder.decode(""));
                        if(StringDecoder.decode("").equals(textPlus.getText().toString())){
                            LotteryStatRecorder.recordEvent(StringDecoder.decode(""));
                            ToastUtil.showMessage(LotteryActivity.this, StringDecoder.decode(""));
                        }else{
                            goVideoAd(401088, new VideoEventsCallback(){
                                @Override public void onAdShow() {
                                    super.onAdShow();
                                    int watchTime = PrefUtil.getKeyInt(StringDecoder.decode(""), 0);
                                    watchTime+=1;
                                    PrefUtil.setKey(StringDecoder.decode(""), watchTime);
                                    setLuckStatus();
                                }
                            });
                        }
                    }
                });

        setLuckStatus();
    }

    private void setLuckStatus() {
        if (!LotteryEntry.isGoodLuckPlus()) {
            layoutLuckPlus.setVisibility(View.GONE);
            return;
        }
        if (!DateUtil.today().equals(PrefUtil.getKeyString(StringDecoder.decode(""), ""))) {
            PrefUtil.setKey(StringDecoder.decode(""), DateUtil.today());
            PrefUtil.setKey(StringDecoder.decode(""), 0);
        }
        if (mSignInBean != null && mSignInBean.getLottery_draw_count() >= 60) {
            layoutLuckPlus.setVisibility(View.GONE);
            return;
        }
        layoutLuckPlus.setVisibility(View.VISIBLE);
        if(PrefUtil.getKeyInt(StringDecoder.decode(""),0)>=3){
            textPlus.setCompoundDrawables(null, null, null, null);
            textPlus.setText(StringDecoder.decode(""));
            textNum.setText(StringDecoder.decode(""));
        }else{
            int num = PrefUtil.getKeyInt(StringDecoder.decode(""),0);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_luck_view_video);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
            textPlus.setCompoundDrawables(drawable, null, null, null);
            if(num==0){
                textPlus.setText(StringDecoder.decode(""));
                textNum.setText(StringDecoder.decode(""));
            }else if(num==1){
                textPlus.setText(StringDecoder.decode(""));
                textNum.setText(StringDecoder.decode(""));
            }else if(num==2){
                textPlus.setText(StringDecoder.decode(""));
                textNum.setText(StringDecoder.decode(""));
            }
        }

    }
}

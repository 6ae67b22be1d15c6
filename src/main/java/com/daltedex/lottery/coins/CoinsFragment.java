package com.daltedex.lottery.coins;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.account.IAccountListener;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.ThreadUtil;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.commercial.adbase.util.AdUtils;
import com.daltedex.dialer.commercial.util.LottieAnimUtils;
import com.daltedex.lottery.ActsEnter;
import com.daltedex.lottery.CoinsPresenter;
import com.daltedex.lottery.ICoinsAssist;
import com.daltedex.lottery.LotteryActivity;
import com.daltedex.lottery.LotteryEntry;
import com.daltedex.lottery.LotteryEzalterUtil;
import com.daltedex.lottery.R;
import com.daltedex.lottery.base.MatrixBaseFragment;
import com.daltedex.lottery.bean.CarveupStateBean;
import com.daltedex.lottery.coins.carveup.CarveActivity;
import com.daltedex.lottery.coins.carveup.CarveFinishActivity;
import com.daltedex.lottery.coins.carveup.CarveManager;
import com.daltedex.lottery.coins.giftrain.GiftRainManager;
import com.daltedex.lottery.coins.utils.TimeUtils;
import com.daltedex.lottery.dialog.CoinRewardDialog;
import com.daltedex.lottery.dialog.DisableCalenderNoticeDialog;
import com.daltedex.lottery.dialog.LotteryDialog;
import com.daltedex.lottery.dialog.RandomRewardDialog;
import com.daltedex.lottery.dialog.RandomRewardResultDialog;
import com.daltedex.lottery.dialog.WechatBottomDialog;
import com.daltedex.lottery.listener.ICheckLotteryEffectiveListener;
import com.daltedex.lottery.manager.BoxManager;
import com.daltedex.lottery.manager.CheckLotteryEffectiveManager;
import com.daltedex.lottery.manager.CoinTaskManager;
import com.daltedex.lottery.model.LotteryService;
import com.daltedex.lottery.model.bean.CheckinBean;
import com.daltedex.lottery.model.bean.CoinsUserInfo;
import com.daltedex.lottery.model.bean.IncentiveInterfaceResponse;
import com.daltedex.lottery.model.bean.TaskBean;
import com.daltedex.lottery.model.bean.TaskRecordBean;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.CollectionUtils;
import com.daltedex.lottery.utils.ContextUtil;
import com.daltedex.lottery.utils.DateUtil;
import com.daltedex.lottery.utils.LotteryNotifyUtil;
import com.daltedex.lottery.utils.PermissionUtils;
import com.daltedex.permission.checker.PermissionListener;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.elrobex.night.b;
import com.google.gson.Gson;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CoinsFragment extends MatrixBaseFragment {

    private static final int RED_RAIN_REQUEST_CODE = 100;
    public static final int RED_PERMISSION_REQUEST_CODE = 101;
    public static final int CARVE_PAGE_REQUEST_CODE = 102;

    private ScrollView mScrollView;
    private HorizontalScrollView mScrollCheckinLayout;
    private LinearLayout mCheckinLayout;
    private Switch mCheckinNotice;
    private LinearLayout mCoinsLayout;
    private LottieAnimationView mBoxView;
    private LottieAnimationView mRandomView;
    private TextView mMyCoins;
    private View mMyCoinsLayout;
    private ImageView mLuckySpanBtn;
    private View mLuckySpanLayout;
    private ImageView mGuessSong;
    private View mRules;
    private LinearLayout mTaskContainer;
    private ImageView mCheckinDefault;
    private View mRootView;

    private CoinsPresenter mPresenter;
    private CoinsUserInfo mCoinsInfo;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private LottieAnimationView mRedRainIcon;
    private TextView mRedRainIconText;
    private ConstraintLayout mBannerRainWrapper;
    private ImageView mImgBannerRainLable;
    private TextView mBannerRainText;
    private boolean hasDenied;
    private boolean showResetAnnounce;
    private int mEventSource;
    private String mPageSession;
    private String page_session;


    //////////////刮分逻辑///////////////
    private TextView mCarvePeriod;//期数
    private TextView mCarveCoins;//本轮代刮分金币
    private TextView mCarvePersons;//多少人参与
    private ImageView mImgCarveAction;
    private ImageView mImgCarveBg;
    private RelativeLayout mRlTimerWrapper;//倒计时布局包装
    private TextView mCarveTimer;//关闭时间
    private RelativeLayout mRlCarvePreviewWrapper;
    private TextView mCarvePreviewCoins;
    private LinearLayout mLLcarveMsgWrapper;//刮分信息容器

    CarveupStateBean mCurBean;
    //////////////刮分逻辑///////////////

    public void setEventSource(int from) {
        mEventSource = from;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_coins, container, false);
        mTaskContainer = mRootView.findViewById(R.id.coin_task_container);
        ConstraintLayout layout = mRootView.findViewById(R.id.ll_banner);
        if (ActsEnter.enableGuessSong()) {
            inflater.inflate(R.layout.layout_guess_song_banner, layout);
        } else {
            inflater.inflate(R.layout.layout_normal_banner, layout);
        }
        initView();
        AccountUtil.registerListener(new IAccountListener() {
            @Override
            public void onLoginSuccess(String userToken) {
                if (mWechatBtnDialog != null && mWechatBtnDialog.isShowing()) {
                    mWechatBtnDialog.dismiss();
                }
            }
        });
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (mWechatBtnDialog != null) {
                mWechatBtnDialog.dismiss();
            }
        } else {
            // show wechat btn dialog;
            if (!LotteryEzalterUtil.isCoinTabLoginEnable()) {
                return;
            }
            if (!AccountUtil.isLogged()) {
                if (mCheckinLayout != null && mCheckinLayout.getChildCount() == 0) {
                    mCheckinDefault.setVisibility(View.VISIBLE);
                }
                if (getActivity() == null) {
                    return;
                }
                mWechatBtnDialog = new WechatBottomDialog(getActivity(), new WechatBottomDialog.ILoginCallback() {
                    @Override
                    public void onSuccess() {
                        CoinTaskManager.getInstance().finishTask(b.a(""),
                                1, 0,
                                new CoinTaskManager.ITaskFinishState() {
                                    @Override
                                    public void taskFinished(TaskBean response) {
                                        showGetCoinDialog(response.getCoin_num());
                                    }

                                    @Override
                                    public void error(String msg) {
                                        TLog.e(CoinsFragment.class, b.a("") + msg);
                                    }
                                });
                        UiThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                mCheckinDefault.setVisibility(View.GONE);
                                refreshData();
                            }
                        });
                        if (mWechatBtnDialog != null) {
                            mWechatBtnDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtil.showMessage(getActivity(),
                                b.a(""));
                    }
                });
                mWechatBtnDialog.show();
            }
        }
    }

    WechatBottomDialog mWechatBtnDialog = null;

    private void initView() {
        mCheckinLayout = mRootView.findViewById(R.id.ll_checkin_layout);
        mScrollView = mRootView.findViewById(R.id.scroll_wrapper_view);
        mScrollCheckinLayout = mRootView.findViewById(R.id.scroll_checkin_line);
        mCheckinNotice = mRootView.findViewById(R.id.switch_checkin_notice);
        mCoinsLayout = mRootView.findViewById(R.id.ll_coins_store_layout);
        mBoxView = mRootView.findViewById(R.id.lottie_box);
        mRandomView = mRootView.findViewById(R.id.lottie_random);
        mMyCoins = mRootView.findViewById(R.id.tv_my_coins);
        mMyCoinsLayout = mRootView.findViewById(R.id.ll_my_coins);
        mLuckySpanBtn = mRootView.findViewById(R.id.img_to_lucky_span);
        mLuckySpanLayout = mRootView.findViewById(R.id.layout_lucky_span);
        mRules = mRootView.findViewById(R.id.tv_coins_rule);
        mCheckinDefault = mRootView.findViewById(R.id.img_checkin_default);
        mPresenter = new CoinsPresenter(mCoinsAssist);
        if (ActsEnter.enableGuessSong()) {
            mGuessSong = mRootView.findViewById(R.id.guess_song);
            mGuessSong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    long lastTime = PrefUtil.getKeyLong(b.a(""), -1);
                    boolean isToday = DateUtil.isSameDay(lastTime, System.currentTimeMillis());
                    boolean hostIsToday = PrefUtil.getKeyBoolean(b.a(""), false);
                    if (hostIsToday || isToday) {
                        return;
                    }
                    ActsEnter.openGuessSongPage();
                }
            });
        }
        mRules.setOnClickListener(v -> LotteryEntry.goToH5Page(
                getString(R.string.coins_activity_rule),
                b.a("")));
        mMyCoinsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LotteryEzalterUtil.isCoinsDetailEnable())
                    return;
                if (mCoinsInfo != null) {
                    Intent intent = new Intent(getActivity(), CoinsHistoryActivity.class);
                    intent.putExtra(b.a(""), mCoinsInfo.getTotal_coin_num());
                    intent.putExtra(b.a(""), CoinTaskManager.isHasTaskLeft(mCoinsInfo));
                    getActivity().startActivity(intent);
                }
            }
        });
        mCheckinNotice.setChecked(PrefUtil.getKeyBoolean(b.a(""), false));
        mCheckinNotice.setOnCheckedChangeListener((buttonView, checked) -> {
            if (checked) {
                setCalenderNotice();
            } else {
                if (!hasDenied) {
                    DisableCalenderNoticeDialog noticeDialog = new DisableCalenderNoticeDialog(getActivity(), view -> {

                        if (view == null) return;
                        TLog.i(CoinsFragment.class, b.a(""), view.getId());
                        if (view.getId() == R.id.img_close_notice) {
                            if (!PermissionUtils.isApplyPermission()) {
                                return;
                            }

                            LotteryNotifyUtil.deleteCalendarEvent(getContext(),
                                    b.a(""));
                        }

                        if (view.getId() == R.id.img_cancel) {
                            mCheckinNotice.setChecked(true);
                        }
                    });
                    noticeDialog.show();
                }

            }

            PrefUtil.setKey(b.a(""), checked);

            Map<String, Object> param = new HashMap<>();
            param.put(b.a(""), mEventSource);
            param.put(b.a(""), mPageSession);
            param.put(b.a(""), checked ? 1 : 0);
            LotteryStatRecorder.recordEvent(b.a(""),
                    b.a(""), param);
        });
        initRandomReward();

        initRedRain();

        initGuaFenView();
    }

    private void initGuaFenView() {
        mImgCarveBg = mRootView.findViewById(R.id.img_carve_bg);
        mLLcarveMsgWrapper = mRootView.findViewById(R.id.ll_carve_msg_wrapper);
        mCarvePeriod = mRootView.findViewById(R.id.tv_carve_period);
        mCarveCoins = mRootView.findViewById(R.id.tv_carve_coins);
        mCarvePersons = mRootView.findViewById(R.id.tv_carve_person);
        mImgCarveAction = mRootView.findViewById(R.id.img_carve_aciton);
        mRlTimerWrapper = mRootView.findViewById(R.id.rl_timer_wrapper);
        mCarveTimer = mRootView.findViewById(R.id.tv_timer);
        mRlCarvePreviewWrapper = mRootView.findViewById(R.id.rl_carve_preiew_wrapper);
        mCarvePreviewCoins = mRootView.findViewById(R.id.tv_preview_coins);

        if (!LotteryEzalterUtil.isGuafenEnable()) {
            mImgCarveBg.setImageResource(R.drawable.coins_header_banner);
            mLLcarveMsgWrapper.setVisibility(View.GONE);
            mRlTimerWrapper.setVisibility(View.GONE);
            mRlCarvePreviewWrapper.setVisibility(View.GONE);
            mImgCarveAction.setVisibility(View.VISIBLE);
            mImgCarveAction.setImageResource(R.drawable.cs_coins_btn_guafen_1);
            return;
        }

        mImgCarveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CoinEffectiveManager.isCoinSystemActivate()) {
                    TLog.i(b.a(""), b.a(""));
                    return;
                }
                if (mImgCarveAction.getTag() == null) {
                    return;
                }
                switch ((int) mImgCarveAction.getTag()) {
                    case 0:
                        Map<String, Object> param = new HashMap<>();

                        if (mCurBean != null && !mCurBean.show_activity) {
                            Toast.makeText(getActivity(), b.a(""), Toast.LENGTH_SHORT).show();
                            param.put(b.a(""), b.a(""));
                            LotteryStatRecorder.recordEvent(b.a(""), b.a(""), param);
                            return;
                        }
                        param.put(b.a(""), b.a(""));
                        LotteryStatRecorder.recordEvent(b.a(""), b.a(""), param);
                        Intent intent = new Intent(getActivity(), CarveActivity.class);
                        intent.putExtra(b.a(""), b.a(""));
                        startActivityForResult(intent, CARVE_PAGE_REQUEST_CODE);
                        break;
                    case 2:
                        // 领取前先保存上一轮的数据
                        String lastPeriod = mCurBean.last_period;
                        int lastCoins = mCurBean.last_coins;
                        CarveManager.getInstance().getCarveCoins(new CarveManager.IActionCallback() {
                            @Override
                            public void success() {
                                //展示代领取活动页面
                                Intent intent = new Intent(getActivity(), CarveFinishActivity.class);
                                intent.putExtra(b.a(""), lastPeriod);
                                intent.putExtra(b.a(""), lastCoins);
                                intent.putExtra(b.a(""), mCurBean.show_activity);
                                startActivity(intent);
                            }

                            @Override
                            public void fail() {
                                mImgCarveAction.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), b.a(""), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        mCarveStateListener = new CarveManager.IStateChange() {
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mCurBean != null) {
                        showCarveViews(mCurBean);
                    }
                }
            };

            @Override
            public void onDataChange(CarveupStateBean data) {
                if (mImgCarveAction != null) {
                    mCurBean = data;
                    mImgCarveAction.post(mRunnable);
                }
            }
        };
        CarveManager.getInstance().registerListener(mCarveStateListener);
    }

    private CarveManager.IStateChange mCarveStateListener;

    private void updateGrafenState() {
        if (!CoinEffectiveManager.isCoinSystemActivate()) {
            //金币系统尚未激活时稍后重试
            if (mRootView != null) {
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateGrafenState();
                    }
                }, 500);
            }
            return;
        }
        CarveManager.getInstance().update(new CarveManager.IStateChange() {
            @Override
            public void onDataChange(CarveupStateBean data) {
                if (data != null) {
                    mCurBean = data;
                    showCarveViews(data);
                }
            }
        }, true);
    }

    private void showCarveViews(final CarveupStateBean data) {
        switch (data.cur_state) {
            case 0:
                mImgCarveBg.setImageResource(R.drawable.coins_header_banner_2);
                mLLcarveMsgWrapper.setVisibility(View.GONE);
                mRlTimerWrapper.setVisibility(View.GONE);
                mRlCarvePreviewWrapper.setVisibility(View.VISIBLE);
                mCarvePreviewCoins.setText(String.valueOf(data.totalCoins));
                mImgCarveAction.setVisibility(View.VISIBLE);
                mImgCarveAction.setImageResource(R.drawable.cs_coins_btn_guafen_2);
                break;
            case 1: // 刮分进行中
                mImgCarveBg.setImageResource(R.drawable.coins_header_banner_2);
                mLLcarveMsgWrapper.setVisibility(View.VISIBLE);
                mRlTimerWrapper.setVisibility(View.VISIBLE);
                mRlCarvePreviewWrapper.setVisibility(View.GONE);
                mImgCarveAction.setVisibility(View.GONE);

                mCarvePeriod.setText(data.cur_period + b.a(""));
                mCarveCoins.setText(String.valueOf(data.cur_coins));
                mCarvePersons.setText(Html.fromHtml(b.a("") + data.cur_persons + b.a("")));
                mCarveTimer.setText(b.a("") + TimeUtils.parseLongToHourTimeString(data.time_left));

                break;
            case 2:
                mImgCarveBg.setImageResource(R.drawable.coins_header_banner_2);
                mLLcarveMsgWrapper.setVisibility(View.VISIBLE);
                mRlTimerWrapper.setVisibility(View.GONE);
                mCarvePersons.setVisibility(View.VISIBLE);
                mRlCarvePreviewWrapper.setVisibility(View.GONE);
                mImgCarveAction.setVisibility(View.VISIBLE);
                mImgCarveAction.setImageResource(R.drawable.cs_coins_btn_guafen_3);

                mCarvePersons.setText(Html.fromHtml(b.a("") + data.cur_persons + b.a("")));
                mCarvePeriod.setText(data.last_period + b.a(""));
                mCarveCoins.setText(String.valueOf(data.last_coins));
                break;
        }
        mImgCarveAction.setTag(data.cur_state);
    }


    private void initBox() {
        if (AdUtils.isAdOpen()) {
            new CheckLotteryEffectiveManager(new ICheckLotteryEffectiveListener() {
                @Override
                public void onActive(boolean isEffective) {

                }

                @Override
                public void onCheck(boolean isEffective) {
                    if (isEffective) {
                        if (BoxManager.canShowBoxToday()) {
                            mBoxView.setVisibility(View.VISIBLE);
                            mBoxView.setOnClickListener(v -> {
                                BoxActivity.start(getContext(), mEventSource, mPageSession);

                                Map<String, Object> param = new HashMap<>();
                                param.put(b.a(""), mEventSource);
                                param.put(b.a(""), mPageSession);
                                LotteryStatRecorder.recordEvent(b.a(""),
                                        b.a(""), param);
                            });

                            Map<String, Object> param = new HashMap<>();
                            param.put(b.a(""), mEventSource);
                            param.put(b.a(""), mPageSession);
                            LotteryStatRecorder.recordEvent(b.a(""),
                                    b.a(""), param);
                        } else {
                            mBoxView.setVisibility(View.GONE);
                        }
                    }
                }
            }).checkLotteryEffective();
        } else {
            mBoxView.setVisibility(View.GONE);
        }
    }

    private void initRandomReward() {
        if (checkRandomRewardEnable()) {
            mRandomView.setVisibility(View.VISIBLE);
            mRandomView.setOnClickListener(v -> {
                showRandomReward();

                Map<String, Object> param = new HashMap<>();
                param.put(b.a(""), mEventSource);
                param.put(b.a(""), mPageSession);
                LotteryStatRecorder.recordEvent(b.a(""),
                        b.a(""), param);
            });

            Map<String, Object> param = new HashMap<>();
            param.put(b.a(""), mEventSource);
            param.put(b.a(""), mPageSession);
            LotteryStatRecorder.recordEvent(b.a(""),
                    b.a(""), param);
        } else {
            mRandomView.setVisibility(View.GONE);
        }
    }

    private boolean checkRandomRewardEnable() {
        CoinsUserInfo.TaskItemInfo info = getRandomTask();
        if (info == null) {
            return false;
        }
        Log.e(b.a(""), b.a("") + info.getCurrent());
        return info.getCurrent() < info.getLimit();
    }

    private CoinsUserInfo.TaskItemInfo getRandomTask() {
        if (mCoinsInfo == null
                || mCoinsInfo.getDaily_task() == null
                || CollectionUtils.isEmpty(mCoinsInfo.getDaily_task().getTasks_detail())) {
            return null;
        }
        CoinsUserInfo.TaskItemInfo lottieTask = null;
        List<CoinsUserInfo.TaskItemInfo> allTasks = mCoinsInfo.getDaily_task().getTasks_detail();
        for (CoinsUserInfo.TaskItemInfo info : allTasks) {
            if (b.a("").equals(info.getTask_id())) {
                lottieTask = info;
                break;
            }
        }
        return lottieTask;
    }

    private void showRandomReward() {
        CoinsUserInfo.TaskItemInfo lottieTask = getRandomTask();
        if (lottieTask == null) {
            return;
        }
        if (lottieTask.getCurrent() == 0) {
            RandomRewardDialog dialog = new RandomRewardDialog(getContext(), () -> showRandomRewardResult(true));
            dialog.show();
        } else {
            showRandomRewardResult(false);
        }
    }

    private void showRandomRewardResult(boolean isDouble) {
        CoinTaskManager.getInstance().finishTask(b.a(""),
                isDouble ? 1 : 0, 0,
                new CoinTaskManager.ITaskFinishState() {
                    @Override
                    public void taskFinished(TaskBean response) {
                        // force show the lottie task rewards
                        CoinsUserInfo.TaskItemInfo task = getRandomTask();
                        if (task != null) {
                            RandomRewardResultDialog dialog = new RandomRewardResultDialog(getContext(),
                                    isDouble, task.getSub_title(), mEventSource);
                            dialog.show();

                            Map<String, Object> param = new HashMap<>();
                            param.put(b.a(""), mEventSource);
                            param.put(b.a(""), 72002);
                            param.put(b.a(""), mPageSession);
                            LotteryStatRecorder.recordEvent(b.a(""),
                                    b.a(""), param);
                        }
                        mPresenter.getUserCenterInfo();
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
    }

    private void initRedRain() {
        mRedRainIcon = mRootView.findViewById(R.id.img_redrain_icon);
        LottieAnimUtils.startLottieAnim(mRedRainIcon, b.a(""), true);
        mRedRainIconText = mRootView.findViewById(R.id.tv_redrain_icon_time);
        mBannerRainWrapper = mRootView.findViewById(R.id.layout_red_envelope_rain);
        mBannerRainText = mRootView.findViewById(R.id.tv_redrain_banner_time);
        mImgBannerRainLable = mRootView.findViewById(R.id.img_banner_rain_lable);

        setRedRainEnable(false);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int eventId = 0;
                if (v.getId() == R.id.img_redrain_icon) {
                    eventId = 71003;
                }
                if (v.getId() == R.id.layout_red_envelope_rain) {
                    eventId = 71001;
                }

                GiftRainActivity.startForResult(getActivity(), RED_RAIN_REQUEST_CODE, mEventSource, 71001);

                Map<String, Object> param = new HashMap<>();
                param.put(b.a(""), mEventSource);
                param.put(b.a(""), eventId);
                param.put(b.a(""), mPageSession);
                LotteryStatRecorder.recordEvent(b.a(""),
                        b.a(""), param);
            }
        };
        mRedRainIcon.setOnClickListener(onClickListener);
        mBannerRainWrapper.setOnClickListener(onClickListener);

        mRainStateListener = new GiftRainManager.IRedRainStateChange() {
            @Override
            public void onTimeChange(long timeLeft) {
                if (mBannerRainText == null || mRedRainIconText == null) {
                    return;
                }
                String timeDisplay = TimeUtils.parseLongToMinuteTimeString(timeLeft);

                mBannerRainText.setVisibility(View.VISIBLE);
                mRedRainIconText.setVisibility(View.VISIBLE);

                mBannerRainText.setText(b.a("") + timeDisplay);
                mRedRainIconText.setText(b.a("") + timeDisplay);

                mRedRainIcon.setEnabled(false);
                mBannerRainWrapper.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mBannerRainText.setVisibility(View.GONE);
                mRedRainIconText.setVisibility(View.GONE);

                mRedRainIcon.setEnabled(true);
                mBannerRainWrapper.setEnabled(true);
            }
        };

        GiftRainManager.getInstance().addStateListener(mRainStateListener);
    }

    GiftRainManager.IRedRainStateChange mRainStateListener;

    private void setRedRainEnable(boolean enable) {
        if (enable) {
            mRedRainIcon.setVisibility(View.VISIBLE);
            mImgBannerRainLable.setImageResource(R.drawable.btn_hongbaoyu);
            mRedRainIcon.setEnabled(true);
            mBannerRainWrapper.setEnabled(true);

            Map<String, Object> param = new HashMap<>();
            param.put(b.a(""), mEventSource);
            param.put(b.a(""), 71003);
            param.put(b.a(""), mPageSession);
            LotteryStatRecorder.recordEvent(b.a(""),
                    b.a(""), param);
        } else {
            mRedRainIcon.setVisibility(View.GONE);
            mRedRainIconText.setVisibility(View.GONE);
            mRedRainIcon.setEnabled(false);
            mBannerRainWrapper.setEnabled(false);
            mBannerRainText.setVisibility(View.GONE);
            mImgBannerRainLable.setImageResource(R.drawable.cs_btn_hongbaoyu_finished);
        }
    }

    private void updateRedRainState(CoinsUserInfo userInfo) {
        // modify the red_rain state
        CoinsUserInfo.RedEnvelope info = userInfo.getRed_packet_rain_info();
        if (info != null) {
            if (info.getNext_time() != null) {
                setRedRainEnable(true);
                GiftRainManager.getInstance().updateTimer((long) ((double) info.getNext_time() * 1000));
            } else {
                GiftRainManager.getInstance().resetTimer();
                setRedRainEnable(false);
            }
        } else {
            setRedRainEnable(false);
        }
    }


    private void postActivate() {
        if (!AccountUtil.isLogged()) {
            return;
        }
        if (mPresenter != null) {
            if (!PrefUtil.containsKey(b.a(""))) {
                mPresenter.activateCoinsActivity();
            }
        }
    }

    private void initCheckinLayout() {
        TLog.i(CoinsFragment.class, b.a(""));
        if (mCoinsInfo == null) {
            return;
        }
        if (mCheckinLayout != null) {
            mCheckinLayout.removeAllViews();
        }
        CoinsUserInfo.CheckinInfo checkinInfo = mCoinsInfo.getSignin_info();
        TLog.i(CoinsFragment.class, b.a(""), checkinInfo);
        if (checkinInfo == null) {
            return;
        }
        mCheckinDefault.setVisibility(View.GONE);
        String dailyCheckinKey = String.format(b.a(""),
                b.a(""), DateUtil.today());
        if (checkinInfo.getDay_index() >= LotteryEntry.getIntParam(b.a(""), 87) && checkinInfo.getDay_index() <= 90) {
            if (!PrefUtil.containsKey(dailyCheckinKey)) {
                if (!showResetAnnounce) {
                    //重置提示
                    PrefUtil.setKey(dailyCheckinKey, 1);
                    showResetAnnounce = true;
                    LotteryDialog chanceOverTimeDiaog = new LotteryDialog(getActivity(), b.a(""), b.a(""), null);
                    chanceOverTimeDiaog.show();
                }
            }
        }

        if (checkinInfo.getDay_index() % 7 == 0 && checkinInfo.getDay_index() > 0) {
        } else {
            postCheckin();
        }
        ArrayList<CoinsUserInfo.CheckinInfo.CheckinItemInfo> checkinList = checkinInfo.getData_list();
        if (checkinList != null && checkinList.size() > 0) {
            int size = checkinList.size();
            for (int position = 0; position < size; position++) {
                CoinsUserInfo.CheckinInfo.CheckinItemInfo checkinItem = checkinList.get(position);
                if (checkinItem == null) {
                    continue;
                }
                RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_coins_checkin, null);
                TextView checkinCoins = layout.findViewById(R.id.tv_checkin_item);
                TextView dayIndex = layout.findViewById(R.id.tv_day_index);
                ImageView checkinIcon = layout.findViewById(R.id.img_checkin_icon);
                if (checkinItem.getIcon_src() != null) {
                    Glide.with(BaseUtil.getAppContext()).load(checkinItem.getIcon_src()).into(checkinIcon);
                }
                if (checkinItem != null) {
                    if (checkinItem.getCoin_num() > 0) {
                        checkinCoins.setText(String.valueOf(checkinItem.getCoin_num()));
                    }
                }

                if (position + 1 == checkinInfo.getDay_index()) {
                    checkinIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // post checkin
                            postCheckin();
                        }
                    });
                } else {
                    checkinIcon.setOnClickListener(null);
                }

                checkinItem.setHint(String.valueOf(position + 1));
                dayIndex.setText(String.format(b.a(""), checkinItem.getHint()));
                if (checkinInfo.getDay_index() > position) {
                    if (checkinItem.getSignin_status() == 1) {
                        checkinCoins.setTextColor(Color.parseColor(b.a("")));
                        dayIndex.setTextColor(Color.parseColor(b.a("")));
                        dayIndex.setText(b.a(""));
                    }

                    if (checkinItem.getSignin_status() == 0) {
                        checkinCoins.setTextColor(Color.parseColor(b.a("")));
                        dayIndex.setTextColor(Color.parseColor(b.a("")));
                        dayIndex.setText(b.a(""));
                    }
                } else {
                    checkinCoins.setTextColor(Color.parseColor(b.a("")));
                    dayIndex.setTextColor(Color.parseColor(b.a("")));
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(params);
                params.leftMargin = (DimentionUtil.getFullWidth() - DimentionUtil.dp2px(32) - DimentionUtil.dp2px(35) * 7) / 14;
                params.rightMargin = (DimentionUtil.getFullWidth() - DimentionUtil.dp2px(32) - DimentionUtil.dp2px(35) * 7) / 14;
                mCheckinLayout.addView(layout);
            }
        }
        // auto scrollx;

        if (checkinInfo.getDay_index() > 7) {
            // scroll to latest checkin scene;
            mScrollCheckinLayout.post(() -> {
                int lastDay = ((checkinInfo.getDay_index() - 1) / 7) * 7;
                TLog.i(CoinsFragment.class, b.a(""), lastDay);
                if (mCheckinLayout.getChildCount() > lastDay) {
                    View target = mCheckinLayout.getChildAt(lastDay);
                    int targetLeft = target.getLeft();
                    mScrollCheckinLayout.scrollTo(targetLeft - com.daltedex.dialer.base.baseutil.DimentionUtil.dp2px(8), 0);
                }
            });
        }
    }

    private void postCheckin() {
        if (!AccountUtil.isLogged()) {
            return;
        }
        String key = String.format(b.a(""), DateUtil.today());
        boolean isFinished = PrefUtil.containsKey(key);
        if (mPresenter != null) {
            if (!isFinished) {
                mPresenter.postCheckin(-1);
            }
        }

    }

    private void initCoinsStore() {
        TLog.i(CoinsFragment.class, b.a(""));
        if (mCoinsInfo == null) {
            return;
        }
        mCoinsLayout.removeAllViews();
        ArrayList<CoinsUserInfo.CoinsPrizeInfo> data = mCoinsInfo.getPrize_info();
        if (data != null && data.size() > 0) {
            int size = data.size();
            LinearLayout prizeLayout = null;
            for (int position = 0; position < size; position++) {
                final CoinsUserInfo.CoinsPrizeInfo info = data.get(position);
                if (position % 2 == 0) {
                    prizeLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_prize, null);
                    if (info != null) {
                        ImageView productIcon = prizeLayout.findViewById(R.id.img_product_icon);
                        if (info.getPrize_img() != null) {
                            Glide.with(BaseUtil.getAppContext()).load(info.getPrize_img()).into(productIcon);
                        }
                        TextView cost = prizeLayout.findViewById(R.id.tv_product_cost);
                        cost.setText(MessageFormat.format(b.a(""), info.getExchange_min_num(), 0));
                        TextView desc = prizeLayout.findViewById(R.id.tv_product_name);
                        desc.setText(info.getPrize_name());
                        TextView exchange = prizeLayout.findViewById(R.id.tv_btn_redeem);
                        exchange.setBackgroundResource(info.isCan_redeem() == 1 ? R.drawable.btn_coins_redeem_enable : R.drawable.btn_coins_redeem_disable);
                        exchange.setText(b.a(info.isCan_redeem() == 1 ? "" : ""));
                        exchange.setOnClickListener(v -> {
                            if (info.isCan_redeem() == 0) {
                                ToastUtil.showMessage(getActivity(), b.a(""));
                                return;
                            }
                            if (mCoinsInfo != null) {
                                if (mCoinsInfo.getTotal_coin_num() >= info.getExchange_min_num()) {
                                    LotteryEntry.goToH5Page(getResources().getString(R.string.link_lottery_redeem)
                                                    + b.a("") + info.getGift_type()
                                                    + b.a("") + getResources().getString(R.string.redeem_app_name) + b.a("") + AccountUtil.getAuthToken()
                                            , b.a(""));
                                } else {
                                    long restPoint = info.getExchange_min_num() - mCoinsInfo.getTotal_coin_num();
                                    String tip = MessageFormat.format(b.a(""), restPoint, 0);
                                    ToastUtil.showMessage(getActivity(), b.a(""));
                                }
                            }
                        });
                        // handle odd product item;
                        if (position == size - 1) {
                            if (prizeLayout.getParent() != null) {
                                ((ViewGroup) prizeLayout.getParent()).removeAllViews();
                            }
                            View view = prizeLayout.findViewById(R.id.cl_product_end);
                            view.setVisibility(View.INVISIBLE);
                            mCoinsLayout.addView(prizeLayout);
                        }
                    }
                } else {
                    ImageView productIcon = prizeLayout.findViewById(R.id.img_product_icon_02);
                    if (info.getPrize_img() != null) {
                        Glide.with(BaseUtil.getAppContext()).load(info.getPrize_img()).into(productIcon);
                    }
                    TextView cost = prizeLayout.findViewById(R.id.tv_product_cost_02);
                    cost.setText(MessageFormat.format(b.a(""), info.getExchange_min_num(), 0));
                    TextView desc = prizeLayout.findViewById(R.id.tv_product_name_02);
                    desc.setText(info.getPrize_name());
                    TextView exchange = prizeLayout.findViewById(R.id.tv_btn_redeem_02);
                    exchange.setBackgroundResource(info.isCan_redeem() == 1 ? R.drawable.btn_coins_redeem_enable : R.drawable.btn_coins_redeem_disable);
                    exchange.setText(b.a(info.isCan_redeem() == 1 ? "" : ""));
                    exchange.setOnClickListener(v -> {
                        if (info.isCan_redeem() == 0) {
                            ToastUtil.showMessage(getActivity(), b.a(""));
                            return;
                        }
                        if (mCoinsInfo != null) {
                            if (mCoinsInfo.getTotal_coin_num() >= info.getExchange_min_num()) {
                                LotteryEntry.goToH5Page(getResources().getString(R.string.link_lottery_redeem)
                                                + b.a("") + info.getGift_type()
                                                + b.a("") + getResources().getString(R.string.redeem_app_name) + b.a("") + AccountUtil.getAuthToken()
                                        , b.a(""));
                            } else {
                                long restPoint = info.getExchange_min_num() - mCoinsInfo.getTotal_coin_num();
                                String tip = MessageFormat.format(b.a(""), restPoint, 0);
                                ToastUtil.showMessage(getActivity(),
                                        b.a(""));
                            }
                        }

                        Map<String, Object> param = new HashMap<>();
                        param.put(b.a(""), info.getExchange_min_num());
                        param.put(b.a(""), mCoinsInfo != null ? mCoinsInfo.getTotal_coin_num() : null);
                        param.put(b.a(""), mPageSession);
                        LotteryStatRecorder.recordEvent(b.a(""),
                                b.a(""), param);
                    });
                    if (prizeLayout.getParent() != null) {
                        ((ViewGroup) prizeLayout.getParent()).removeAllViews();
                    }
                    mCoinsLayout.addView(prizeLayout);
                }
                Map<String, Object> param = new HashMap<>();
                param.put(b.a(""), mEventSource);
                param.put(b.a(""), info.getPrize_id());
                param.put(b.a(""), info.isCan_redeem());
                param.put(b.a(""), info.getExchange_min_num());
                param.put(b.a(""), mCoinsInfo.getTotal_coin_num());
                param.put(b.a(""), mPageSession);
                LotteryStatRecorder.recordEvent(b.a(""),
                        b.a(""), param);
            }

        }
    }

    private void setCalenderNotice() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (!PermissionUtils.isApplyPermission()) {
                LotteryStatRecorder.recordEvent(b.a(""),
                        b.a(""));

                LotteryNotifyUtil.refreshRemain();
                PermissionUtils.requestPermission(getActivity(), new PermissionListener() {
                    @Override
                    public void onPermissionGranted(String permission) {
                        Map<String, Object> param = new HashMap<>();
                        param.put(b.a(""), null);
                        param.put(b.a(""), true);
                        LotteryStatRecorder.recordEvent(b.a(""),
                                b.a(""), param);

                        LotteryNotifyUtil.addCoinsNotice(BaseUtil.getAppContext(), 12);
                    }

                    @Override
                    public void onPermissionDenied(String permission) {
                        Map<String, Object> param = new HashMap<>();
                        param.put(b.a(""), null);
                        param.put(b.a(""), false);
                        LotteryStatRecorder.recordEvent(b.a(""),
                                b.a(""), param);

                        hasDenied = true;
                        mCheckinNotice.setChecked(false);
                    }

                    @Override
                    public void onRequestComplete(List<String> granted, List<String> denied) {
                    }
                });
            } else {
                LotteryNotifyUtil.addCoinsNotice(BaseUtil.getAppContext(), 12);
            }
        }else {
            LotteryNotifyUtil.addCoinsNotice(BaseUtil.getAppContext(), 12);
        }
    }

    private void applyTask(final CoinsUserInfo info) {
        TLog.i(LotteryActivity.class, b.a(""), info);

        if (info == null) {
            return;
        }
        // get layout task
        mTaskContainer.removeAllViews();
        addTaskContainer(info.getNew_user_task_info(), true);
        addTaskContainer(info.getDaily_task(), false);
    }

    private void addTaskContainer(final CoinsUserInfo.TaskInfo taskInfo, final boolean isNewUser) {
        // get sub item and add to a single linear layout
        if (taskInfo != null && taskInfo.getTasks_detail() != null && taskInfo.getTasks_detail().size() > 0) {
            List<CoinsUserInfo.TaskItemInfo> items = taskInfo.getTasks_detail();
            View containerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_coin_task_list, null);
            TextView tips = containerView.findViewById(R.id.task_container_title_tv);
            tips.setText(taskInfo.getTitle());
            int realSize = 0;
            for (CoinsUserInfo.TaskItemInfo info : items) {

                if (!CoinTaskManager.getInstance().isTaskEnable(info.getTask_id())
                        || TextUtils.isEmpty(CoinTaskManager.getInstance().getText(info.getTask_id()))) {
                    continue;
                }

                if (isNewUser && info.getCurrent() >= info.getLimit()) {
                    // skip finished new user tasks.
                    continue;
                }
                // add subview here;
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.coin_task_item, null);
                TextView taskDesc = view.findViewById(R.id.task_desc);
                TextView taskReward = view.findViewById(R.id.task_chance);
                TextView taskLimit = view.findViewById(R.id.task_limit);
                taskDesc.setText(info.getTitle());
                if (TextUtils.isEmpty(info.getSub_title())) {
                    view.findViewById(R.id.task_description).setVisibility(View.GONE);
                } else {
                    taskReward.setText(b.a("") + info.getSub_title());
                }
                int costChance = info.getLimit() - info.getCurrent();
                if (costChance > 0) {
                    taskLimit.setText(b.a("") + costChance + b.a(""));
                    taskLimit.setVisibility(View.VISIBLE);
                } else {
                    taskLimit.setVisibility(View.GONE);
                }

                // add action listener here;
                bindItemClickListener(view, info);
                LinearLayout taskList = containerView.findViewById(R.id.coin_new_task_list);
                taskList.addView(view);
                realSize++;
            }
            if (realSize > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, com.daltedex.dialer.base.baseutil.DimentionUtil.dp2px(9f), 0, 0);
                containerView.setLayoutParams(params);
                mTaskContainer.addView(containerView);
            }
        }
    }

    private void bindItemClickListener(View view, final CoinsUserInfo.TaskItemInfo info) {
        TextView actionBtn = view.findViewById(R.id.task_action);
        ImageView iconView = view.findViewById(R.id.coin_task_icon);
        TextView taskReward = view.findViewById(R.id.task_chance);
        final String task_id = info.getTask_id();
        actionBtn.setOnClickListener(v -> {
            if (CoinTaskManager.getInstance().isCoinTaskFinished(task_id)) {
                // finish task land here;
                TaskBean postBean = new TaskBean(1, 0, task_id);
                mCompositeSubscription.add(NetHandler.createService(LotteryService.class)
                        .postTaskDone(AccountUtil.getAuthToken(), LotteryEntry.getCoinsVersion(), postBean)
                        .subscribeOn(BackgroundExecutor.postui())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<IncentiveInterfaceResponse<TaskBean>>() {
                            @Override
                            public void call(IncentiveInterfaceResponse<TaskBean> response) {
                                TLog.i(CoinsPresenter.class, b.a(""), response);
                                if (response != null && response.resultCode == 2000 && response.result != null && response.result.isRes()) {
                                    showGetCoinDialog(response.result.getCoin_num());
                                    mPresenter.getUserCenterInfo();
                                } else {
                                    Toast.makeText(getActivity(), b.a(""), Toast.LENGTH_SHORT).show();
                                    TLog.w(CoinsPresenter.class, b.a(""));
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                TLog.w(CoinsPresenter.class, b.a(""));
                                Toast.makeText(getActivity(), b.a(""), Toast.LENGTH_SHORT).show();
                                throwable.printStackTrace();
                            }
                        }));
            } else {
                // jump to task;
                CoinTaskManager.getInstance().doCoinTask(task_id, getActivity(), mEventSource);
            }
        });


        iconView.setImageResource(CoinTaskManager.getInstance().getIconResource(task_id));

        if (TextUtils.isEmpty(info.getSub_title())) {
            view.findViewById(R.id.task_description).setVisibility(View.GONE);
        } else {
            taskReward.setText(b.a("") + info.getSub_title());
        }
        if (info.getCurrent() >= info.getLimit()) {
            // grey out the item;
            actionBtn.setBackgroundResource(R.drawable.bg_coin_task_btn_done_shape);
            actionBtn.setClickable(false);
            actionBtn.setText(getResources().getText(R.string.task_has_been_picked));
            actionBtn.setTextColor(0xFFFFFFFF);
        } else {
            if (CoinTaskManager.getInstance().isCoinTaskFinished(task_id))
                actionBtn.setText(getString(R.string.task_goto_pick));
            else
                actionBtn.setText(CoinTaskManager.getInstance().getText(task_id));
            actionBtn.setBackgroundResource(R.drawable.bg_coin_task_btn_active);
            actionBtn.setClickable(true);
        }
    }

    private void showGetCoinDialog(int coinReward) {
        CoinRewardDialog dialog = new CoinRewardDialog(getActivity(), "" + coinReward);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }


    private void refreshData() {
        if (mPresenter != null) {
            mPresenter.getUserCenterInfo();
        }
        initBox();
        postActivate();

        // show/hide lucky span button
        new CheckLotteryEffectiveManager(new ICheckLotteryEffectiveListener() {
            @Override
            public void onActive(boolean isEffective) {

            }

            @Override
            public void onCheck(boolean isEffective) {
                if (mLuckySpanBtn != null) {
                    mLuckySpanBtn.setImageResource(isEffective ? R.drawable.btn_luckspan_go : R.drawable.btn_luckspan_overdue);
                }
                //点击事件设定
                final int source = 6019;
                if (isEffective) {
                    mLuckySpanLayout.setOnClickListener(v -> LotteryActivity.start(source, getActivity()));
                } else {
                    mLuckySpanLayout.setOnClickListener(null);
                }

                Map<String, Object> param = new HashMap<>();
                param.put(b.a(""), mEventSource);
                param.put(b.a(""), source);
                param.put(b.a(""), mPageSession);
                LotteryStatRecorder.recordEvent(b.a(""),
                        b.a(""), param);
            }
        }).checkLotteryEffective();
    }

    private ICoinsAssist mCoinsAssist = new ICoinsAssist() {
        @Override
        public void onGetUserCenterInfo(CoinsUserInfo userInfo) {
            if (!ContextUtil.activityIsAlive(getActivity())) {
                return;
            }
            String restCoins = MessageFormat.format(b.a(""), userInfo.getTotal_coin_num(), 0);
            mMyCoins.setText(restCoins);
            mCoinsInfo = userInfo;
            // init here;
            initCheckinLayout();
            initCoinsStore();
            // generate task layout;
            applyTask(userInfo);
            // update red_rain state
            updateRedRainState(userInfo);

            initRandomReward();
        }

        @Override
        public void onGetUserCenterInfoFailed(String errorMsg) {
            if (!ContextUtil.activityIsAlive(getActivity())) {
                return;
            }
            ToastUtil.showMessage(getActivity(), errorMsg);
        }

        @Override
        public void onCheckinSuccess(int coinReward, CheckinBean checkinBean) {
            if (!ContextUtil.activityIsAlive(getActivity())) {
                return;
            }
            ToastUtil.showMessage(getActivity(), b.a(""));
            PrefUtil.setKey(String.format(b.a(""), DateUtil.today()), 1);
            if (mPresenter != null) {
                mPresenter.getUserCenterInfo();
            }
        }

        @Override
        public void onCheckinFailed(int errorCode, String msg) {
            if (!ContextUtil.activityIsAlive(getActivity())) {
                return;
            }
            ToastUtil.showMessage(getActivity(), msg);
        }
    };

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        mPageSession = UUID.randomUUID().toString();
        refreshData();
        Map<String, Object> param = new HashMap<>();
        param.put(b.a(""), mEventSource);
        param.put(b.a(""), mPageSession);
        LotteryStatRecorder.recordEvent(b.a(""),
                b.a(""), param);

        Map<String, Object> param2 = new HashMap<>();
        param2.put(b.a(""), mEventSource);
        param2.put(b.a(""), 71001);
        param2.put(b.a(""), mPageSession);
        LotteryStatRecorder.recordEvent(b.a(""),
                b.a(""), param2);
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        ThreadUtil.runInNonUIThread(() -> {
            try {
                Gson gson = new Gson();
                Map<String, Object> param = new HashMap<>();
                param.put(b.a(""), mEventSource);
                if (mCoinsInfo != null) {
                    if (mCoinsInfo.getDaily_task() != null && mCoinsInfo.getDaily_task().getTasks_detail() != null
                            && mCoinsInfo.getDaily_task().getTasks_detail().size() > 0) {
                        List<CoinsUserInfo.TaskItemInfo> dailyTasks = mCoinsInfo.getDaily_task().getTasks_detail();
                        for (CoinsUserInfo.TaskItemInfo info : dailyTasks) {
                            if (info == null) {
                                continue;
                            }
                            TaskRecordBean bean = new TaskRecordBean(info.getCurrent(), info.getLimit());
                            param.put(info.getTask_id(), gson.toJson(bean));
                        }
                    }
                    if (mCoinsInfo.getNew_user_task_info() != null
                            && mCoinsInfo.getNew_user_task_info().getTasks_detail() != null
                            && mCoinsInfo.getNew_user_task_info().getTasks_detail().size() > 0) {
                        List<CoinsUserInfo.TaskItemInfo> newUserTasks = mCoinsInfo.getNew_user_task_info().getTasks_detail();
                        for (CoinsUserInfo.TaskItemInfo info : newUserTasks) {
                            if (info == null) {
                                continue;
                            }
                            TaskRecordBean bean = new TaskRecordBean(info.getCurrent(), info.getLimit());
                            param.put(info.getTask_id(), gson.toJson(bean));
                        }
                    }

                    if (mCoinsInfo.getSignin_info() != null) {
                        int checkinIndex = mCoinsInfo.getSignin_info().getDay_index();
                        int totalCheckins = mCoinsInfo.getSignin_info().getData_list().size();

                        if (checkinIndex < totalCheckins) {
                            CoinsUserInfo.CheckinInfo.CheckinItemInfo info = mCoinsInfo.getSignin_info().getData_list().get(checkinIndex - 1);
                            param.put(b.a(""), info != null ? info.getSignin_status() : 0);
                        }
                        param.put(b.a(""), checkinIndex);
                        param.put(b.a(""), mCheckinNotice != null && mCheckinNotice.isChecked() ? 1 : 0);
                        param.put(b.a(""), mCoinsInfo.getTotal_coin_num());
                    }
                }
                param.put(b.a(""), mPageSession);
                LotteryStatRecorder.recordEvent(b.a(""),
                        b.a(""), param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RED_RAIN_REQUEST_CODE:
                if (mPresenter != null) {
                    mPresenter.getUserCenterInfo();
                }
                break;
            case RED_PERMISSION_REQUEST_CODE:
                TaskBean postBean = new TaskBean(1, 0, b.a(""));
                if (CallerShowUtils.allPermissionAllow(getActivity())) {
                    NetHandler.createService(LotteryService.class)
                            .postTaskDone(AccountUtil.getAuthToken(), LotteryEntry.getCoinsVersion(), postBean)
                            .subscribeOn(BackgroundExecutor.postui())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Action1<IncentiveInterfaceResponse<TaskBean>>() {
                                        @Override
                                        public void call(IncentiveInterfaceResponse<TaskBean> response) {
                                            TLog.i(CoinsPresenter.class, b.a(""), response);
                                            if (response != null && response.resultCode == 2000 && response.result != null && response.result.isRes()) {
                                                TaskBean synBean = response.result;
                                                if (synBean.getCoin_num() > 0) {
                                                    CoinRewardDialog dialog = new CoinRewardDialog(getActivity(), "" + synBean.getCoin_num());
                                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialog) {

                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                                mPresenter.getUserCenterInfo();
                                            } else {
                                                mPresenter.getUserCenterInfo();
                                                TLog.w(CoinsPresenter.class, b.a(""));
                                            }
                                        }
                                    },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            TLog.w(CoinsPresenter.class, b.a(""));
                                            throwable.printStackTrace();
                                            mPresenter.getUserCenterInfo();
                                        }
                                    });

                }
                break;
            case CARVE_PAGE_REQUEST_CODE: //刮分页面返回
                if (resultCode == CarveActivity.RESULT_GO_TASKS) {
                    gotoTaskView();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LotteryEzalterUtil.isGuafenEnable()) {
            updateGrafenState();
        }
    }

    @Override
    public void onDestroy() {
        if (mRainStateListener != null) {
            GiftRainManager.getInstance().removeStateListener(mRainStateListener);
        }
        if (mCarveStateListener != null) {
            CarveManager.getInstance().unRegisterListener(mCarveStateListener);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    //跳转到金币赚取区域
    public void gotoTaskView() {
        if (mScrollView != null) {
            mScrollView.scrollTo(0, mTaskContainer.getTop());
        }
    }
}

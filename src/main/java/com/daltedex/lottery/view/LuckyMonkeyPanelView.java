package com.daltedex.lottery.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.LotteryActivity;
import com.daltedex.lottery.R;
import com.daltedex.lottery.dialog.LotteryDialog;
import com.daltedex.lottery.dialog.LotteryPrivilegeDialogV2;
import com.daltedex.lottery.listener.LotteryPanelStateListener;
import com.daltedex.lottery.manager.LotteryChanceManager;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.AppUtil;
import com.daltedex.lottery.utils.FastClickUtils;
import com.elrobex.night.b;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckyMonkeyPanelView extends FrameLayout {

    private static final String TAG = b.a("");
    private LotteryPanelItemView itemView1;
    private LotteryPanelItemView itemView2;
    private LotteryPanelItemView itemView3;
    private LotteryPanelItemView itemView6;
    private LotteryPanelItemView itemView9;
    private LotteryPanelItemView itemView8;
    private LotteryPanelItemView itemView7;
    private LotteryPanelItemView itemView4;

    private ItemView[] itemViewArr = new ItemView[8];

    private int currentIndex = 0;//当前正在运动的位置
    private int currentTotal = 0;//已经走过的位置
    private int stayIndex = 0;// 停在哪个位置

    private boolean isMarqueeRunning = false;//是否始终正在走马灯
    private boolean isGameRunning = false;//是否正在游戏中
    private boolean isTryToStop = false;//是否将要停止选中中间图标
    private boolean mReady = true;
    private boolean canWatchVideo = false;
    private boolean mRestartAnimation = false;

    public static final long DELAY_TIME = 1400;
    private static final int DEFAULT_SPEED = 120;
    private static final int MIN_SPEED = 50;
    private int currentSpeed = DEFAULT_SPEED;

    private AnimatorSet mAnimatorSet = new AnimatorSet();
    private ObjectAnimator mAnimator;

    public static final int START_MARQUEE = 1001;
    public static final int START_GAME = 1002;
    public static final int RECOVER_IMG = 1003;

    //宫格方向
    private static final int[][] map = {
            {0, 0},
            {1, 1},
            {2, 2},
            {3, 7},
            {4, 3},
            {5, 6},
            {6, 5},
            {7, 4}
    };

    private List<LotteryInfoBean.AwardInfo> awardAllConfig = new ArrayList<>();
    private MarqueeRunningHandler mHandler = new MarqueeRunningHandler(this);

    private TextView mImgAction;
    private TextView mTextAwardCount;
    private View mBtnActionInner;
    private LotteryPanelStateListener panelStateListener;
    private LotteryInfoBean mLotteryInfoBean;
    private String pageSession = null;
    private int eventSource = -1;

    private static class MarqueeRunningHandler extends Handler {

        private WeakReference<LuckyMonkeyPanelView> panelView;

        public MarqueeRunningHandler(LuckyMonkeyPanelView view) {
            panelView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_MARQUEE:
                    LuckyMonkeyPanelView luckyMonkeyView = panelView.get();
                    if (luckyMonkeyView != null && luckyMonkeyView.isMarqueeRunning) {
                        luckyMonkeyView.mHandler.sendEmptyMessageDelayed(START_MARQUEE, 50 * 5);
                    }
                    break;
                case START_GAME:
                    LuckyMonkeyPanelView view1 = panelView.get();
                    if (view1 != null) {
                        int current = view1.currentIndex;
                        view1.currentIndex++;
                        if (view1.currentIndex >= view1.itemViewArr.length) {
                            view1.currentIndex = 0;
                        }
                        view1.itemViewArr[current].setFocus(false);
                        view1.itemViewArr[view1.currentIndex].setFocus(true);
                        if (view1.isTryToStop && view1.currentSpeed == DEFAULT_SPEED
                                && view1.stayIndex == view1.currentIndex) {
                            //点击停止，并且已经减速完毕，可以停止在固定位置上
                            view1.isGameRunning = false;
                            if (view1.panelStateListener != null) {
                                view1.panelStateListener.onPanelStateStop();
                            }
                        }
                        if (view1.isGameRunning) {
                            view1.mHandler.sendEmptyMessageDelayed(START_GAME, view1.getInterruptTime());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_lottery_lucky_mokey_panel, this);
        setupView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startMarquee();
        if (mRestartAnimation) {
            mRestartAnimation = false;
            runScaleAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopMarquee();
        mRestartAnimation = mAnimator != null && mAnimator.isRunning();
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    private void setupView() {
        itemView1 = (LotteryPanelItemView) findViewById(R.id.item_view_1);
        itemView2 = (LotteryPanelItemView) findViewById(R.id.item_view_2);
        itemView3 = (LotteryPanelItemView) findViewById(R.id.item_view_3);
        itemView4 = (LotteryPanelItemView) findViewById(R.id.item_view_4);
        itemView6 = (LotteryPanelItemView) findViewById(R.id.item_view_6);
        itemView7 = (LotteryPanelItemView) findViewById(R.id.item_view_7);
        itemView8 = (LotteryPanelItemView) findViewById(R.id.item_view_8);
        itemView9 = (LotteryPanelItemView) findViewById(R.id.item_view_9);
        mImgAction = findViewById(R.id.tv_draw);
        mTextAwardCount = findViewById(R.id.tv_chance);
        mBtnActionInner = findViewById(R.id.cl_draw);
        itemViewArr[0] = itemView1;
        itemViewArr[1] = itemView2;
        itemViewArr[2] = itemView3;
        itemViewArr[3] = itemView6;
        itemViewArr[4] = itemView9;
        itemViewArr[5] = itemView8;
        itemViewArr[6] = itemView7;
        itemViewArr[7] = itemView4;
        mBtnActionInner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountUtil.isLogged()
                        && AppUtil.isCallerShow()) {
                    ToastUtil.showMessage(getContext(), b.a(""));
                    AccountUtil.login(getContext(), b.a(""));
                    return;
                }
                if (FastClickUtils.getInstance().isFastDoubleClick()) {
                    return;
                }
                if (isGameRunning) {
                    return;
                }
                LotteryStatRecorder.record(b.a(""), b.a(""), 1);
                handleClickActionBtn();
            }
        });
        runScaleAnimation();
    }

    public void handleClickActionBtn() {
        if (LotteryChanceManager.getInst().getLotteryChance() <= 0) {
            if (panelStateListener != null) {
                panelStateListener.onClickNoChanceLeft(true);
            }
            Map<String, Object> properties = new HashMap<>();
            properties.put(b.a(""), eventSource);
            properties.put(b.a(""), pageSession);
            properties.put(b.a(""), 101);
            LotteryStatRecorder.recordEvent(b.a(""), properties);
        } else {
            doLottery();
        }
    }

    public void doLottery() {
        if (null == mLotteryInfoBean) {
            return;
        }
        boolean canUsePrivilege = false;
        if (mLotteryInfoBean.getCan_use_privilege_max_draw_count() != null && Arrays.binarySearch(
                mLotteryInfoBean.getCan_use_privilege_max_draw_count().toArray(),
                mLotteryInfoBean.getLottery_draw_count()) >= 0) {
            canUsePrivilege = true;
        }
        TLog.i(LuckyMonkeyPanelView.class, b.a(""), canUsePrivilege);
        Map<String, Object> properties = new HashMap<>();
        properties.put(b.a(""), eventSource);
        properties.put(b.a(""), pageSession);
        properties.put(b.a(""), canUsePrivilege ? 102 : 103);
        LotteryStatRecorder.recordEvent(b.a(""), properties);
        if (canUsePrivilege) {
            new LotteryPrivilegeDialogV2(eventSource, getContext(), isUsePrivilege -> {
                TLog.i(LuckyMonkeyPanelView.class, b.a(""), isUsePrivilege);
                if (isUsePrivilege) {
                    if (panelStateListener != null) {
                        panelStateListener.onUseGodMagicHand();
                    }
                } else {
                    onPanelStateStart();
                }
            }, mLotteryInfoBean.getPrize_info()).show();
            Map<String, Object> properties2 = new HashMap<>();
            properties2.put(b.a(""), eventSource);
            properties2.put(b.a(""), 6200);
            LotteryStatRecorder.recordEvent(b.a(""), properties2);
        } else {
            onPanelStateStart();
        }
    }

    private int getPosition(String winnerId) {
        TLog.i(LotteryActivity.class, b.a(""), winnerId);
        if (awardAllConfig != null && awardAllConfig.size() > 0) {
            int size = awardAllConfig.size();
            LotteryInfoBean.AwardInfo info;
            for (int i = 0; i < size; i++) {
                info = awardAllConfig.get(i);
                if (info != null && TextUtils.equals(info.getAward_id(), winnerId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void onPanelStateStart() {
        if (panelStateListener != null) {
            TLog.i(TAG, b.a(""));
            panelStateListener.onPanelStateStart();
            cancelAnimation();
        }
    }

    private void showNoLeftChanceDialog() {
        LotteryDialog lotteryDialog = new LotteryDialog(getContext(), getContext().getString(R.string.lottery_no_chance), getContext().getString(R.string.lottery_do_task), null);
        lotteryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                if (panelStateListener != null) {
                    panelStateListener.onClickNoChanceLeft(false);
                }
            }
        });
        lotteryDialog.show();
        LotteryStatRecorder.record(b.a(""), 1);
    }

    private void runScaleAnimation() {
        if (mAnimator == null) {
            mAnimator = ObjectAnimator.ofFloat(mBtnActionInner, b.a(""), 0f, 14f, 0f);
        }
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.start();
    }

    public void cancelAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    private void stopMarquee() {
        isMarqueeRunning = false;
        isGameRunning = false;
        isTryToStop = false;
    }

    public void setPageSession(String pageSession, int eventSource) {
        this.pageSession = pageSession;
        this.eventSource = eventSource;
    }

    public void setAwardAllConfig(LotteryInfoBean lotteryInfoBean) {
        if (lotteryInfoBean == null || lotteryInfoBean.getAward_info() == null) {
            return;
        }
        mLotteryInfoBean = lotteryInfoBean;
        if (awardAllConfig != null) {
            awardAllConfig.clear();
            awardAllConfig.addAll(lotteryInfoBean.getAward_info());
        }
        if (awardAllConfig.size() > 0) {
            itemView1.bind(awardAllConfig.get(0));
        }
        if (awardAllConfig.size() > 1) {
            itemView2.bind(awardAllConfig.get(1));
        }
        if (awardAllConfig.size() > 2) {
            itemView3.bind(awardAllConfig.get(2));
        }
        if (awardAllConfig.size() > 3) {
            itemView4.bind(awardAllConfig.get(3));
        }
        if (awardAllConfig.size() > 4) {
            itemView6.bind(awardAllConfig.get(4));
        }
        if (awardAllConfig.size() > 5) {
            itemView7.bind(awardAllConfig.get(5));
        }
        if (awardAllConfig.size() > 6) {
            itemView8.bind(awardAllConfig.get(6));
        }
        if (awardAllConfig.size() > 7) {
            itemView9.bind(awardAllConfig.get(7));
        }
        int chanceCount = LotteryChanceManager.getInst().getLotteryChance();
        updateActionButton();
        if (chanceCount > 0) {
            mBtnActionInner.setClickable(true);
        }
    }

    public List<LotteryInfoBean.AwardInfo> getAwardAllConfig() {
        return awardAllConfig;
    }

    public void updateActionButton() {
        String textChance;
        if (LotteryChanceManager.getInst().getLotteryChance() <= 0) {
            textChance = getContext().getString(R.string.lottery_watch_ad_get_chance);
        } else {
            textChance = getResources().getString(R.string.remain_lottery_times, LotteryChanceManager.getInst().getLotteryChance());
        }
        mTextAwardCount.setText(textChance);
    }

    public void changeStartBtnStatus(boolean start) {
        mBtnActionInner.setClickable(start);
        if (start) {
            runScaleAnimation();
        }
    }

    private void startMarquee() {
        isMarqueeRunning = true;
        mHandler.sendEmptyMessageDelayed(START_MARQUEE, 50 * 5);
    }

    private long getInterruptTime() {
        currentTotal++;
        if (isTryToStop) {
            currentSpeed += 10;
            if (currentSpeed > DEFAULT_SPEED) {
                currentSpeed = DEFAULT_SPEED;
            }
        } else {
            if ((currentTotal / itemViewArr.length) > 0) {
                currentSpeed -= 10;
            }
            if (currentSpeed < MIN_SPEED) {
                currentSpeed = MIN_SPEED;
            }
        }
        return currentSpeed;
    }

    public void startGame() {
        cancelAnimation();
        mHandler.sendEmptyMessage(RECOVER_IMG);
        isGameRunning = true;
        isTryToStop = false;
        currentSpeed = DEFAULT_SPEED;
        mHandler.sendEmptyMessageDelayed(START_GAME, getInterruptTime());
    }

    public void tryToStop(int namePosition) {
        if (namePosition < map.length) {
            stayIndex = map[namePosition][1];
        } else {
            TLog.e(TAG, b.a("") + namePosition);
            stayIndex = map[map.length - 1][1];
        }
        TLog.e(LuckyMonkeyPanelView.class, b.a("") + namePosition +
                b.a("") + stayIndex);
        isTryToStop = true;
    }

    public void setPanelStateListener(LotteryPanelStateListener panelStateListener) {
        this.panelStateListener = panelStateListener;
    }

}

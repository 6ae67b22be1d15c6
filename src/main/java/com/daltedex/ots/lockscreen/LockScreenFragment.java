package com.daltedex.ots.lockscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.a.a;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.feedsad.item.AdItem;
import com.daltedex.feedsnews.analyze.FeedsAnalyseManager;
import com.daltedex.feedsnews.base.RequestItem;
import com.daltedex.feedsnews.base.RequestItemBuilder;
import com.daltedex.feedsnews.bean.QueryFeedsBonus;
import com.daltedex.feedsnews.item.FeedsItem;
import com.daltedex.feedsnews.landingpage.LandingPageHelper;
import com.daltedex.feedsnews.sdk.NewsAndAdFetchManager;
import com.daltedex.feedsnews.ui.FeedsListView;
import com.daltedex.feedsnews.util.FeedsConst;
import com.daltedex.module_ots.R;
import com.daltedex.ots.OtsEntry;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.elrobex.night.b;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import rx.subscriptions.CompositeSubscription;

@a
public class LockScreenFragment extends Fragment implements LockScreenRenameActivity.SystemActionListener {
    public static final int REFRESH_STATE_COUNT = 5;
    // 刷新状态 默认触发频率限制间隔为120s
    private static final long RETRY_REFRESH_INTERVAL = 2 * 60 * 1000L;
    private static final long mRefreshInterval = 20 * 60 * 1000L;
    private TextView clockView;
    private TextView miniClockView;
    private TextView dateView;
    private TextView miniDateView;
    private TextView chargePercentView;
    private TextView chargeStatusView;
    private View miniTimeContainerView;
    private ImageView imageViewCharge;
    private TextView settingBtn;

    private View mRootView;
    private RelativeLayout mRoot;

    private Context mContext;
    private LockscreenReceiver mReceiver;
    private BatteryInfo mCurrentBatteryInfo;

    private CountDownTimer mRedPacketCountDownTimer;

    private RedpacketForceAdPopupViewManager redpacketForceAdPopupViewManager;

    private NewsAndAdFetchManager newsAndAdFetchManager;
    private RequestItem requestItem;

    private long mVisibleTimeStamp = -1;
    private long mInVisibleTimeStamp = -1;

    private boolean mShouldShowTopBar = false;
    private boolean mUsePopupRedpacket = false;

    private long mCurrentTimestamp;

    // 记录重试刷新的时间
    private long mLastRetryRefreshTime = 0;

    // 第二阶段重试刷新时间
    private long mLastSecondRetryRefreshTime = 0;

    // 第三阶段重试刷新时间(无广告的情况)
    private long mLastRetryForNoAdRefreshTime = 0;

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    private Runnable mUsageRunnable = new Runnable() {
        @Override
        public void run() {
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
        }
    };
    private Handler mHandler = new Handler();

    FeedsListView mFeedsListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(b.a(""));
        filter.addAction(b.a(""));
        filter.addAction(b.a(""));
        filter.addAction(b.a(""));
        mReceiver = new LockscreenReceiver();
        mContext.registerReceiver(mReceiver, filter);
        StatRecorder.recordEvent(b.a(""), b.a(""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_lockscreen, null);
        mRoot = (RelativeLayout) mRootView.findViewById(R.id.container);
        String from = OtsEntry.getControllerResult(b.a(""));
        String contentSource = b.a("");
        if (b.a("").equals(from)){
            contentSource = b.a("");
        }
        TLog.i(LockScreenRenameActivity.TAG,b.a("")+contentSource);

        mFeedsListView = new FeedsListView(getActivity(), FeedsConst.TU_FEEDS_LIST_AD, 0);
        mFeedsListView.setOnFeedsListViewStateChangeListener(new FeedsListViewListener());
        mFeedsListView.setFrom(b.a(""));
        mFeedsListView.setFtu(131);
        mFeedsListView.setFch(b.a(""));
        mFeedsListView.setContentSource(contentSource);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        mRoot.addView(mFeedsListView, 0, params);
        newsAndAdFetchManager = new NewsAndAdFetchManager();
        requestItem = new RequestItemBuilder().setTu(FeedsConst.TU_FEEDS_LIST_AD)
                .setFtu(131).setMode(b.a(""))
                .setFrom(b.a(""))
                .setFch(b.a("")).createRequestItem();
        initView();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHandler != null) {
            mHandler.postDelayed(mUsageRunnable, 0);
        }
        mVisibleTimeStamp = new GregorianCalendar().getTimeInMillis();

        if (redpacketForceAdPopupViewManager != null) {
            redpacketForceAdPopupViewManager.dismiss();
        }

        try {
            onTimeTick();
            initBatteryStatus();
        } catch (Exception e) {
            TLog.e(b.a(""), e.toString());
        }

        mCurrentTimestamp = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getContext().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            TLog.e(b.a(""), e.toString());
        }
    }

    private void initBatteryStatus() {
        IntentFilter ifilter = new IntentFilter(b.a(""));
        Intent batteryStatus = null;
        try {
            batteryStatus = this.getActivity().getApplicationContext().registerReceiver(null, ifilter);
        } catch (Exception e) {
        }

        if (batteryStatus == null) {
            return;
        }

        mCurrentBatteryInfo = new BatteryInfo(batteryStatus);

        int status = -1;

        if (batteryStatus != null)
            status = batteryStatus.getIntExtra(b.a(""), -1);

        int chargePer = mCurrentBatteryInfo.getBatteryPercent();
        // View charge percentage
        chargePercentView.setText(chargePer + "");
        // View charging time
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            if (chargePer >= 80) {
                chargeStatusView.setText(b.a(""));
            } else if (chargePer >= 0) {
                chargeStatusView.setText(b.a(""));
            }
        } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
            chargeStatusView.setText(b.a(""));
        } else {
            chargeStatusView.setText(b.a(""));
        }
        // View battery charging icon
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            if (chargePer < 20) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_10_charging);
            } else if (chargePer < 40) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_30_charging);
            } else if (chargePer < 60) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_50_charging);
            } else if (chargePer < 80) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_70_charging);
            } else if (chargePer < 100) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_90_charging);
            } else {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_100_charging);
            }
        } else {
            if (chargePer < 20) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_10);
            } else if (chargePer < 40) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_30);
            } else if (chargePer < 60) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_50);
            } else if (chargePer < 80) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_70);
            } else if (chargePer < 100) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_90);
            } else {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_100);
            }
        }
    }    @Override
    public void onPause() {
        mInVisibleTimeStamp = new GregorianCalendar().getTimeInMillis();
        if (mVisibleTimeStamp > 0) {
            FeedsAnalyseManager.getIns().sendFeedsItemChannelTimeData(mFeedsListView.getContentSource(), String.valueOf(mVisibleTimeStamp), String.valueOf(mInVisibleTimeStamp), String.valueOf(mFeedsListView.getFtu()));
        }
        super.onPause();

        if (mHandler != null) {
            mHandler.removeCallbacks(mUsageRunnable);
        }
        if (mCurrentTimestamp != 0) {
            long duration = (System.currentTimeMillis() - mCurrentTimestamp) / 1000;
            if (duration > 2) {
                StatRecorder.record(b.a(""), b.a(""), duration);
            }
        }
    }    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
        if (mRedPacketCountDownTimer != null) {
            mRedPacketCountDownTimer.cancel();
        }
    }    private void initView() {

        if (mFeedsListView != null) {
            TLog.i(LockScreenRenameActivity.TAG,b.a(""));
            mFeedsListView.startRefresh();

        }

        miniTimeContainerView = mRootView.findViewById(R.id.mini_time_container);

        Typeface typeFaceBold = Typeface.createFromAsset(this.getContext().getAssets(), b.a(""));

        clockView = (TextView) mRootView.findViewById(R.id.txt_lockscreen_clock);
        clockView.setTypeface(typeFaceBold);
        SimpleDateFormat dateFormatter = new SimpleDateFormat(b.a(""), Locale.CHINA);
        GregorianCalendar calendar = new GregorianCalendar();
        String clockStr = dateFormatter.format(calendar.getTime());
        clockView.setText(clockStr);
        miniClockView = (TextView) miniTimeContainerView.findViewById(R.id.mini_lockscreen_clock);
        miniClockView.setText(clockStr);

        settingBtn = (TextView) mRootView.findViewById(R.id.txt_settings);
        settingBtn.setTypeface(TouchPalTypeface.ICON2_V6);
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popupMenu = new PopupMenu(getActivity(), settingBtn);
                popupMenu.getMenuInflater().inflate(R.menu.menu_popupmenu, popupMenu.getMenu());
                try {
                    Field menuField = popupMenu.getClass().getDeclaredField(b.a(""));
                    menuField.setAccessible(true);
                    MenuPopupHelper mHelper = (MenuPopupHelper) menuField.get(popupMenu);
                    mHelper.setForceShowIcon(true);
                } catch (Exception e) {
                    TLog.printStackTrace(e);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (menuItem.getItemId() == R.id.menu_lockscreen_close) {
                            StatRecorder.record(b.a(""), b.a(""), b.a(""));
                            LockScreenUtil.showCloseDialog(((LockScreenRenameActivity) getActivity()));
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        dateView = (TextView) mRootView.findViewById(R.id.txt_charge_date);
        dateView.getPaint().setAntiAlias(true);
        SimpleDateFormat dateFormatter2 = new SimpleDateFormat(b.a(""), Locale.CHINA);
        String dateStr = dateFormatter2.format(new GregorianCalendar().getTime());
        dateView.setText(dateStr);
        miniDateView = (TextView) miniTimeContainerView.findViewById(R.id.mini_charge_date);
        miniDateView.getPaint().setAntiAlias(true);
        miniDateView.setText(dateStr);

        chargeStatusView = (TextView) mRootView.findViewById(R.id.txt_charge_status);
        imageViewCharge = (ImageView) mRootView.findViewById(R.id.img_charge);
        chargePercentView = (TextView) mRootView.findViewById(R.id.txt_charge_number);

        mRootView.findViewById(R.id.slide_bar)
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
    }   

    public void refreshFeeds() {
        mShouldShowTopBar = false;
        if (miniTimeContainerView != null) {
            miniTimeContainerView.setVisibility(View.VISIBLE);
        }
        StatRecorder.record(b.a(""), b.a(""), b.a(""));
        if (mFeedsListView != null) {
            mFeedsListView.scrollToPosition(0);
            LockScreenEventCollector.customEvent(b.a(""));
            mFeedsListView.startRefresh();
            TLog.i(LockScreenRenameActivity.TAG,b.a(""));
        } else {
            LockScreenEventCollector.customEvent(b.a(""));
        }
    }    private class LockscreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getStringExtra(b.a(""));
            if (b.a("").equals(action)) {
            } else if (b.a("").equals(action)) {
                onPowerConnected();
            } else if (b.a("").equals(action)) {
                onPowerDisconnected();
            } else if (b.a("").equals(action)) {
                onBatteryChanged(intent);
            } else if (b.a("").equals(action)) {
                onTimeTick();
            }
        }
    }    private class FeedsListViewListener implements FeedsListView.onFeedsListViewListener {
        @Override
        public void getFirstVisibleItemIndex(int firstVisibleItem) {
        }

        @Override
        public void onRefreshComplete(int state, String fch, int adSize) {
            if (b.a("").equalsIgnoreCase(fch) && mHasShowGuideInBar) {
                mRootView.findViewById(R.id.reward_bar).setVisibility(View.GONE);
            }
            TLog.i(LockScreenRenameActivity.TAG,b.a("") + fch + b.a("") + state + b.a("") + adSize);
            if (b.a("").equals(fch)) {

                if (state == 0) {
                    long currentRefreshTime = System.currentTimeMillis();
                    if (currentRefreshTime - mLastRetryRefreshTime > RETRY_REFRESH_INTERVAL) {
                        mLastRetryRefreshTime = currentRefreshTime;
                        mFeedsListView.startRefresh();
                        LockScreenEventCollector.customEvent(b.a(""));
                        return;
                    }
                }
                boolean isCharge = LockScreenUtil.isUSBConnected(LockScreenFragment.this.getActivity());

                if (state == 0) {
                    long currentRefreshTime = System.currentTimeMillis();
                    if (currentRefreshTime - mLastSecondRetryRefreshTime > RETRY_REFRESH_INTERVAL) {
                        mLastSecondRetryRefreshTime = currentRefreshTime;
                        mFeedsListView.startRefresh();
                        LockScreenEventCollector.customEvent(b.a(""));
                        return;
                    } else {
                        if (mFeedsListView.getAdapter() != null && mFeedsListView.getAdapter().getItemCount() > 0) {
                            LockScreenEventCollector.recordWithRechargeInfo(b.a(""), isCharge);
                        } else {
                            LockScreenEventCollector.recordWithRechargeInfo(b.a(""), isCharge);
                        }
                    }
                } else {
                    if (adSize == 0) {
                        long currentRefreshTime = System.currentTimeMillis();
                        if (currentRefreshTime - mLastRetryForNoAdRefreshTime > RETRY_REFRESH_INTERVAL) {
                            mLastRetryForNoAdRefreshTime = currentRefreshTime;
                            mFeedsListView.startRefresh();
                            LockScreenEventCollector.customEvent(b.a(""));
                            return;
                        }
                    }
                    LockScreenEventCollector.recordWithRechargeInfo(b.a(""), isCharge);
                }
            }
        }    @Override
        public boolean onFeedsItemClick(int i, FeedsItem item) {
            FragmentActivity activity = getActivity();

            if (activity instanceof LockScreenRenameActivity) {
                ((LockScreenRenameActivity) activity).setNewsOrRedpacketClicked(true);
            }

            return true;
        }

        @Override
        public void onRecycleViewScrollStateChanged(int newState) {

            if (!mShouldShowTopBar && (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)) {
                mShouldShowTopBar = true;
                miniTimeContainerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onRedpacketClick(int action, QueryFeedsBonus queryFeedsBonus) {
        }

    }    private void refreshBatteryIcon(Intent intent) {
        IntentFilter ifilter = new IntentFilter(b.a(""));

        if (mContext == null) {
            return;
        }

        try {
            if (intent == null) {
                intent = this.getActivity().getApplicationContext().registerReceiver(null, ifilter);
            }
            int status = intent.getIntExtra(b.a(""), -1);
            int chargePer = mCurrentBatteryInfo.getBatteryPercent();
            // View charging time
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                if (chargePer >= 80) {
                    chargeStatusView.setText(b.a(""));
                } else if (chargePer >= 0) {
                    chargeStatusView.setText(b.a(""));
                }
            } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                chargeStatusView.setText(b.a(""));
            } else {
                chargeStatusView.setText(b.a(""));
            }
            // View battery charging icon
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                if (chargePer < 20) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_10_charging);
                } else if (chargePer < 40) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_30_charging);
                } else if (chargePer < 60) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_50_charging);
                } else if (chargePer < 80) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_70_charging);
                } else if (chargePer < 100) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_90_charging);
                } else {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_100_charging);
                }
            } else {
                if (chargePer < 20) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_10);
                } else if (chargePer < 40) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_30);
                } else if (chargePer < 60) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_50);
                } else if (chargePer < 80) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_70);
                } else if (chargePer < 100) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_90);
                } else {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_100);
                }
            }
        } catch (Exception e) {
        }
    }    @Override
    public void onPowerConnected() {
        try {
            refreshBatteryIcon(null);
        } catch (Exception e) {
            TLog.e(b.a(""), b.a("") + e.toString());
        }
    }

    @Override
    public void onPowerDisconnected() {
        try {
            refreshBatteryIcon(null);
        } catch (Exception e) {
            TLog.e(b.a(""), b.a("") + e.toString());
        }
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        mCurrentBatteryInfo = new BatteryInfo(intent);
        if (mCurrentBatteryInfo == null || mCurrentBatteryInfo.getBatteryPercent() == -1) {
            return;
        }
        int chargePercent = mCurrentBatteryInfo.getBatteryPercent();
        if (chargePercentView != null) {
            chargePercentView.setText(chargePercent + "");
        }
        try {
            refreshBatteryIcon(intent);
        } catch (Exception e) {
            TLog.e(b.a(""), b.a("") + e.toString());
        }
    }

    @Override
    public void onTimeTick() {
        if (clockView == null || dateView == null)
            return;
        GregorianCalendar calendar = new GregorianCalendar();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(b.a(""), Locale.CHINA);
        String clockStr = dateFormatter.format(calendar.getTime());
        clockView.setText(clockStr);
        miniClockView.setText(clockStr);
        SimpleDateFormat dateFormatter2 = new SimpleDateFormat(b.a(""), Locale.CHINA);
        String dateStr = dateFormatter2.format(calendar.getTime());
        dateView.setText(dateStr);
        miniDateView.setText(dateStr);
    }

    private boolean mHasShowGuideInBar = false;

    public boolean hasScrolled() {
        return mShouldShowTopBar;
    }

    private boolean isRequestedRedpacketAd = false;

    private long lastRedpacketAdLoadTs = 0;

    @Deprecated
    public boolean forceShowFirstAd(final boolean popupGuide, final int fetchNewsType, final LandingPageHelper.RedPacketCallback redpacketCallback) {
        if (mFeedsListView != null) {
            return mFeedsListView.forceShowFirstAd(popupGuide, fetchNewsType, redpacketCallback);
        }

        return false;
    }

    public AdItem getFirstAdItem() {
        if (mFeedsListView != null) {
            return mFeedsListView.getFirstAdItem();
        }
        return null;
    }

    public FeedsItem getVisibleFirstItem() {
        if (mFeedsListView != null) {
            return mFeedsListView.getVisibleFirstItem();
        }
        return null;
    }

    public boolean forceShowFirstVisibleAd(final boolean popupGuide, final int fetchNewsType, final LandingPageHelper.RedPacketCallback redpacketCallback){
        if (mFeedsListView == null){
            return false;
        }
        return mFeedsListView.forceVisibleShowFirstAd(popupGuide, fetchNewsType,redpacketCallback);
    }

    @Deprecated
    public FeedsItem getFirstFeedsItem() {
        if (mFeedsListView != null) {
            return mFeedsListView.getFirstFeedsItem();
        }
        return null;
    }

    public static class RedpacketForceAdPopupViewManager {
        private WindowManager manager;
        private boolean popupShow;
        private WindowManager.LayoutParams params;
        private View popupView;

        public RedpacketForceAdPopupViewManager(Activity activity) {
            manager = (WindowManager) activity.getSystemService(b.a(""));
            params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;


            params.width = DimentionUtil.getDimen(R.dimen.feeds_redpacket_width);
            params.height = DimentionUtil.getDimen(R.dimen.feeds_redpacket_height);


            params.x = DimentionUtil.getDimen(R.dimen.feeds_red_packet_float_right_margin);
            params.y = DimentionUtil.getDimen(R.dimen.feeds_red_packet_float_bottom_margin);


            LayoutInflater inflater = LayoutInflater.from(activity);
            popupView = inflater.inflate(R.layout.src_outer_redpacket_panda, null);
        }

        public void showNormalImage(Drawable drawable) {
            ImageView img = (ImageView) popupView.findViewById(R.id.red_packet);
            img.setImageDrawable(drawable);
        }

        public void show() {
            try {
                LockScreenEventCollector.customEvent(b.a(""));
                manager.addView(popupView, params);
                popupShow = true;
            } catch (Exception e) {
            }
        }

        public void dismiss() {
            try {
                manager.removeView(popupView);
                popupShow = false;
            } catch (Exception e) {
            }
        }
    }




    private RedpacketForceAdPopupViewManager getRedpacketForceAdPopupViewManager() {
        if (redpacketForceAdPopupViewManager == null) {
            synchronized (this) {
                if (redpacketForceAdPopupViewManager == null) {
                    redpacketForceAdPopupViewManager = new RedpacketForceAdPopupViewManager(getActivity());
                }
            }
        }
        return redpacketForceAdPopupViewManager;
    }

}

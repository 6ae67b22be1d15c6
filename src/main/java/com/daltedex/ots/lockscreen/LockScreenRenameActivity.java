package com.daltedex.ots.lockscreen;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.advertisement.util.NetworkUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.dialer.commercial.widget.CustomViewPager;
import com.daltedex.feedsad.http.AdSingleFetchManager;
import com.daltedex.feedsad.item.AdRequestItemBuilder;
import com.daltedex.feedsad.item.DavinciItem;
import com.daltedex.feedsnews.item.FeedsItem;
import com.daltedex.module_ots.R;
import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.ots.lockscreen.baidu.LockScreenWebViewUtil;
import com.daltedex.ots.lockscreen.baidu.LockscreenBaiduLimitUtil;
import com.daltedex.ots.lockscreen.swipe.SwipeBackActivityBase;
import com.daltedex.ots.lockscreen.swipe.SwipeBackActivityHelper;
import com.daltedex.ots.lockscreen.swipe.SwipeBackLayout;
import com.daltedex.ots.lockscreen.swipe.Utils;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.permission.utils.ScreenSizeUtil;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LockScreenRenameActivity extends BaseAppCompatActivity implements SwipeBackActivityBase {
    private static final int PAGE_REWARD_LOCK = 0;
    private static final int PAGE_AD = 1;

    private boolean isTouched;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private SwipeBackActivityHelper mHelper;


    private LockScreenFragment lockScreenFragment;
    private LockScreenBaiduViewFragment lockScreenBaiduViewFragment;
    private LockScreenAllianceFragment lockScreenAllianceFragment;
    private LockScreenAdFragment adFragment;

    private CustomViewPager viewPager;
    LockScreenAdapter mAdapter;

    public static String FULL_CLASS_NAME = b.a("");
    public static String TAG = b.a("");

    private static boolean newLockScreenIntent = false;
    private static boolean isUsbConnected;
    private long mRecordVisibileLastTime;
    private long mOnResumeLastTime;

    private Long lastRefreshTS = 0L;
    private FeedsItem feedsItem;
    private boolean isNewsOrRedpacketClicked = false;
    private boolean hasForceAdOccur = false;

    private String controllerType = "";

    public static boolean IS_IN_LOCK_SCREEN_FEEDS = false;
    public static boolean IS_SHOWIN_AD_ACTIVITY = false;
    private SwipeBackLayout.SwipeListener mSwipeListener = new SwipeBackLayout.SwipeListener() {
        @Override
        public void onScrollStateChange(int state, float scrollPercent) {
            if (state == 0 && scrollPercent > 0.95) {
                TLog.e(b.a(""), b.a("") + isTouched);
                StatRecorder.record(b.a(""),
                        b.a(""), b.a(isTouched ? "" : ""));
            }
        }

        @Override
        public void onEdgeTouch(int oritentationEdgeFlag) {

        }

        @Override
        public void onScrollOverThreshold() {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IS_IN_LOCK_SCREEN_FEEDS = true;
        TLog.i(TAG, b.a(""), IS_IN_LOCK_SCREEN_FEEDS);
        StatusBarUtil.changeStatusBarV1(this, getResources().getColor(R.color.primaryColor), false);
        setContentView(R.layout.activity_lock_screen);
        TLog.i(TAG, b.a(""));
        if (!NetworkUtil.isNetworkAvailable()) {
            finish();
            return;
        }
        if (b.a("").equals(LockscreenBaiduLimitUtil.getCurrentLockscreenAction())) {
            finish();
            return;
        }
        mRecordVisibileLastTime = 0;
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        getSwipeBackLayout().setSwipeMode(1);
        mHelper.getSwipeBackLayout().setEdgeTrackingEnabled(1);
        mHelper.setSwipeListener(mSwipeListener);

        if (needShowNative()) {
            TLog.i(TAG, b.a(""));
            lockScreenFragment = new LockScreenFragment();
            fragments.add(lockScreenFragment);
        } else if (LockScreenWebViewUtil.isFeedAdLockScreenOpen()) {
            TLog.i(TAG, b.a(""));
            lockScreenAllianceFragment = new LockScreenAllianceFragment();
            fragments.add(lockScreenAllianceFragment);
        } else {
            TLog.i(TAG, b.a(""));
            lockScreenBaiduViewFragment = new LockScreenBaiduViewFragment();
            fragments.add(lockScreenBaiduViewFragment);
        }

        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        viewPager.setCanScroll(false);
        mAdapter = new LockScreenAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(PAGE_REWARD_LOCK);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == PAGE_AD) {
                    hasForceAdOccur = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        newLockScreenIntent = false;
        fetchAd();
    }

    private boolean needShowNative() {
        return LockScreenWebViewUtil.isNativeLockScreenOpen()
                || b.a("").equals(LockscreenBaiduLimitUtil.getCurrentLockscreenAction())
                || LockScreenWebViewUtil.feedAdLockScreenOverLimit();
    }

    private void fetchAd() {
        if (!b.a("").equals(OtsEntry.getControllerResult(b.a("")))) {
            return;
        }
        AdRequestItemBuilder adRequestItemBuilder = new AdRequestItemBuilder();
        adRequestItemBuilder.tu(AdsConstant.TU_FEEDS_LOCKSCREEN_BRAND_AD)
                .adn(10)
                .at(b.a(""))
                .adclass(b.a(""))
                .rt(b.a(""));
        AdSingleFetchManager.getIns().getDavinciADObservable(adRequestItemBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<DavinciItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.i(b.a(""), b.a("") + e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ArrayList<DavinciItem> adDavinciItems) {
                        if (adDavinciItems == null) {
                            return;
                        }
                        if (adDavinciItems.isEmpty()) {
                            return;
                        }
                        if (adFragment == null) {
                            adFragment = LockScreenAdFragment.newInstance(adDavinciItems);
                            fragments.add(adFragment);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            adFragment.updateAds(adDavinciItems);
                        }
                    }
                });
    }


    public SwipeBackLayout getActivitySwipeBackLayout() {
        return getSwipeBackLayout();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (newLockScreenIntent) {
            newLockScreenIntent = false;
            newIntentProcess();
        }
        super.onNewIntent(intent);
    }

    private void newIntentProcess() {
        isNewsOrRedpacketClicked = false;
        hasForceAdOccur = false;
        if (isFinishing()) {
            TLog.w(TAG, b.a(""));
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            finish();
            return;
        }

        LockScreenEventCollector.recordWithRechargeInfo(b.a(""), isUsbConnected);

        if (lockScreenFragment != null) {
            Long refreshTS = (new GregorianCalendar().getTimeInMillis() / 1000);
            Integer refreshInterval = PrefUtil.getKeyInt(b.a(""), 0);

            if (refreshTS - lastRefreshTS >= refreshInterval) {
                TLog.i(TAG, b.a(""));
                lockScreenFragment.refreshFeeds();
                lastRefreshTS = (new GregorianCalendar().getTimeInMillis() / 1000);
                TLog.i(TAG, b.a(""));
            } else {
                LockScreenEventCollector.customEvent(b.a(""));
                TLog.i(TAG, b.a(""));
            }

            fetchAd();
        } else {
            LockScreenEventCollector.customEvent(b.a(""));
        }
    }

    @Override
    public void onBackPressed() {
        if (lockScreenBaiduViewFragment != null) {
            lockScreenBaiduViewFragment.onBackPressed();
        }

        viewPager.setCurrentItem(PAGE_REWARD_LOCK, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            LockScreenEventCollector.customEvent(b.a(""));
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void startActivity(Context context, boolean ignoreBackHome) {
        StatRecorder.recordEvent(b.a(""), b.a(""));
        if (!ignoreBackHome) {
            return;
        }
        if (b.a("").equals(LockscreenBaiduLimitUtil.getCurrentLockscreenAction())) {
            return;
        }

        TLog.i(LockScreenChargeUtil.TAG, b.a(""));

        boolean isUsbConnected = LockScreenUtil.isUSBConnected(context);
        if (NetworkUtil.isNetworkAvailable()) {
            LockScreenEventCollector.recordWithRechargeInfo(b.a(""), isUsbConnected);
            OtsEntry.updateServerTime();

        } else {
            LockScreenEventCollector.recordWithRechargeInfo(b.a(""), isUsbConnected);
        }
        newLockScreenIntent = true;
        LockScreenRenameActivity.isUsbConnected = isUsbConnected;

        Intent intent = new Intent();
        intent.setClass(context, LockScreenRenameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            TLog.i(TAG, e.getMessage() + " ");
        }

        if (LockScreenWebViewUtil.isNativeLockScreenOpen()) {
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
            StatRecorder.record(b.a(""), b.a(""), CallerShowUtils.allPermissionAllow(context));
        }
    }


    @TargetApi(19)
    @Override
    protected void onResume() {
        super.onResume();
        if (b.a("").equals(LockscreenBaiduLimitUtil.getCurrentLockscreenAction())) {
            finish();
            return;
        }
        if (b.a("").equals(LockscreenBaiduLimitUtil.getCurrentLockscreenAction())
                || LockScreenWebViewUtil.feedAdLockScreenOverLimit()) {
            if (lockScreenFragment == null) {
                TLog.i(b.a(""), b.a(""));
                if (fragments != null && mAdapter != null) {
                    TLog.i(b.a(""), b.a(""));
                    lockScreenFragment = new LockScreenFragment();
                    fragments.add(lockScreenFragment);
                    mAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(PAGE_AD);
                }
            }
        }
        TLog.i(TAG, b.a(""));
        TLog.i(LockScreenChargeUtil.TAG, b.a(""));
        mHelper.getSwipeBackLayout().forceSlideViewToZero();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        boolean isScreenOn = LockScreenUtil.isScreenOn();
        long curTime = System.currentTimeMillis();
        if (isScreenOn && !isNewsOrRedpacketClicked && curTime - mRecordVisibileLastTime > 2000) {
            isUsbConnected = LockScreenUtil.isUSBConnected(this);
            LockScreenEventCollector.recordWithRechargeInfo(b.a(""), isUsbConnected);
            mRecordVisibileLastTime = curTime;
        }

        if (isScreenOn && lockScreenAllianceFragment != null) {
            lockScreenAllianceFragment.onActivityResume();
        }

        isNewsOrRedpacketClicked = false;
        mOnResumeLastTime = System.currentTimeMillis();
        isTouched = false;
        TLog.i(b.a(""), b.a(""));
        LockScreenWebViewUtil.getBaiduUrl(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isNewsOrRedpacketClicked) {
            return;
        }
    }


    private void hiddenIfUSBDisconnect() {
        if (PrefUtil.getKeyInt(b.a(""), LockScreenUtil.SCREEN_LOCK_STATUS_OPEN_IN_CHARGE)
                == LockScreenUtil.SCREEN_LOCK_STATUS_OPEN_IN_CHARGE) {
            if (!LockScreenUtil.isUSBConnected(this)) {
                try {
                    moveTaskToBack(true);
                } catch (Exception e) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IS_IN_LOCK_SCREEN_FEEDS = false;
        TLog.i(TAG, b.a(""), IS_IN_LOCK_SCREEN_FEEDS);
        TLog.i(LockScreenChargeUtil.TAG, b.a(""));
        TLog.i(TAG, b.a(""));
    }

    @Override
    protected void onRestart() {
        if (newLockScreenIntent) {
            newLockScreenIntent = false;
            newIntentProcess();
        }
        super.onRestart();
        if (lockScreenAllianceFragment != null) {
            lockScreenAllianceFragment.onActivityResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        TLog.i(LockScreenChargeUtil.TAG, b.a(""));
        boolean isUserBehavior = isUserBehavior();
        TLog.i(TAG, b.a(""));

        OtsEntry.updateServerTime();
        LockScreenChargeUtil.clear();
        if (LockscreenBaiduLimitUtil.baiduLockscreenRollback() && isUserBehavior && !LockScreenUtil.isScreenOn()) {
            finish();
        }
    }

    private boolean isUserBehavior() {
        long duration = System.currentTimeMillis() - mOnResumeLastTime;
        TLog.i(LockScreenChargeUtil.TAG, b.a("") + duration);
        return duration > 1000;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        LockScreenEventCollector.customEvent(b.a(""));
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getY() < ScreenSizeUtil.getAvailScreenHeight() - DimentionUtil.dp2px(52)) {
            isTouched = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setNewsOrRedpacketClicked(boolean newsOrRedpacketClicked) {
        isNewsOrRedpacketClicked = newsOrRedpacketClicked;
        hasForceAdOccur = true;
        if (isNewsOrRedpacketClicked) {
            lastRefreshTS = 0L;
        }
    }

    interface SystemActionListener {
        public void onTimeTick();

        public void onPowerConnected();

        public void onPowerDisconnected();

        public void onBatteryChanged(Intent intent);
    }


    private class LockScreenAdapter extends FragmentPagerAdapter {

        LockScreenAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position > fragments.size() - 1) {
                return new Fragment();
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

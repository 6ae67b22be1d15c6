package com.daltedex.ots.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.advertisement.util.NetworkUtil;
import com.daltedex.module_ots.R;
import com.daltedex.ots.lockscreen.swipe.SwipeBackActivityBase;
import com.daltedex.ots.lockscreen.swipe.SwipeBackActivityHelper;
import com.daltedex.ots.lockscreen.swipe.SwipeBackLayout;
import com.daltedex.ots.lockscreen.swipe.Utils;
import com.elrobex.night.b;

import java.util.ArrayList;

public class LockScreenFateActivity extends BaseAppCompatActivity implements SwipeBackActivityBase {
    public static String FULL_CLASS_NAME = b.a("");
    public static String TAG = b.a("");

    private ViewPager viewPager;
    LockScreenAdapter mAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private static final int PAGE_REWARD_LOCK = 0;


    private static boolean isUsbConnected = false;
    private static boolean newLockScreenIntent = false;

    private SwipeBackActivityHelper mHelper;
    private SwipeBackLayout.SwipeListener mSwipeListener = new SwipeBackLayout.SwipeListener() {
        @Override
        public void onScrollStateChange(int state, float scrollPercent) {

        }

        @Override
        public void onEdgeTouch(int edgeFlag) {

        }

        @Override
        public void onScrollOverThreshold() {
            TLog.i(TAG, b.a(""));
        }
    };

    public static void startActivity(Context context) {
        boolean usbConnected = LockScreenUtil.isUSBConnected(context);
        if (!NetworkUtil.isNetworkAvailable()) {
            LockScreenEventCollector.recordWithRechargeInfo(b.a(""), usbConnected);
        }
        LockScreenFateActivity.newLockScreenIntent = true;
        LockScreenFateActivity.isUsbConnected = usbConnected;
        Intent intent = new Intent();
        intent.setClass(context, LockScreenFateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            context.startActivity(intent);
        } catch (Throwable err) {
            TLog.printStackTrace(err);
            TLog.e(TAG, b.a("") + err.getMessage());
        }
        TLog.e(TAG, b.a(""));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        TLog.i(TAG, b.a(""));
        if (!NetworkUtil.isNetworkAvailable()) {
            finish();
            return;
        }
        initView();
        newLockScreenIntent = false;
    }


    private class LockScreenAdapter extends FragmentPagerAdapter {
        LockScreenAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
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

    //region 初始化view
    private void initView() {
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        getSwipeBackLayout().setSwipeMode(1);
        getSwipeBackLayout().setEdgeTrackingEnabled(1);
        mHelper.setSwipeListener(mSwipeListener);

        findViewById(R.id.fl_bottom).setVisibility(View.VISIBLE);

        TLog.i(b.a(""), b.a(""));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mAdapter = new LockScreenAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(PAGE_REWARD_LOCK);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // dismiss the keyguard and show above the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    //endregion

    public SwipeBackLayout getActivitySwipeBackLayout() {
        return getSwipeBackLayout();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        TLog.i(TAG, b.a("") + newLockScreenIntent);
        if (newLockScreenIntent) { //only new intent true , execute newIntentProcess
            newLockScreenIntent = false;
            newIntentProcess();
        }
        super.onNewIntent(intent);
    }

    private void newIntentProcess() {
        if (!NetworkUtil.isNetworkAvailable()) {
            try {
                moveTaskToBack(true);
            } catch (Exception e) {
                finish();
            }
            return;
        }

        LockScreenEventCollector.recordWithRechargeInfo(b.a(""), isUsbConnected);

        LockScreenEventCollector.customEvent(b.a(""));
        if (viewPager.getCurrentItem() != PAGE_REWARD_LOCK) {
            viewPager.setCurrentItem(PAGE_REWARD_LOCK);
        }
    }

    @Override
    public void onBackPressed() {
        viewPager.setCurrentItem(PAGE_REWARD_LOCK, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return true;
            case KeyEvent.KEYCODE_HOME: {
                LockScreenEventCollector.customEvent(b.a(""));
                break;
            }

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        TLog.i(TAG, b.a(""));
        setlockScreenContentFragmentCallBack();
        mHelper.getSwipeBackLayout().forceSlideViewToZero();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TLog.i(TAG, b.a(""));
    }

    @Override
    protected void onRestart() {
        if (newLockScreenIntent) { //only new intent true , execute newIntentProcess
            newLockScreenIntent = false;
            newIntentProcess();
        }
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TLog.i(TAG, b.a(""));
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
        TLog.i(TAG, b.a(""));
    }

    private void setlockScreenContentFragmentCallBack() {

    }
}

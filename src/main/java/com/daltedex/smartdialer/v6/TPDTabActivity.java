package com.daltedex.smartdialer.v6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.daltedex.dialer.base.attached.TPBaseFragmentActivity;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.LotteryActivity;
import com.daltedex.smartdialer.tools.PersonLeftDrawer;
import com.daltedex.smartdialer.v6.lottery.view.PrivacyDialog;
import com.daltedex.smartdialer.v6.ringtone.CallerShowWrapperFragment;
import com.daltedex.smartdialer.v6.ringtone.IdiomFragment;
import com.daltedex.smartdialer.v6.ringtone.MeFragment;
import com.daltedex.smartdialer.v6.ringtone.WarehouseFragment;
import com.daltedex.smartdialer.v6.ringtone.litePlayer.NotificationCreater;
import com.daltedex.smartdialer.v6.ringtone.widget.ExitAppDialog;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * The main screen: a ViewPager of the tab pages (TPDTabFragment) over a bar of TPDTabButton, with the
 * PersonLeftDrawer as its left drawer. The first run shows the privacy terms; back asks for
 * confirmation with ExitAppDialog.
 */
public class TPDTabActivity extends TPBaseFragmentActivity {

    public static final String EXTRA_TAB = "tab";
    public static final String KEY_PRIVACY_SHOWN = "privacy_dialog_shown";
    public static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    // Tab indexes, in the order of the tab bar. Tab 0, the explore tab, is the home tab that
    // EnlargeVolumeActivity (reached from its category pages) goes back to.
    public static final int FRAGMENT_EXPLORE = 0;
    public static final int FRAGMENT_IDIOM = 1;
    public static final int FRAGMENT_RING = 2;
    public static final int FRAGMENT_CALLER_SHOW = 3;
    public static final int FRAGMENT_LIVE = 4;
    public static final int FRAGMENT_ME = 5;
    public static final int FRAGMENT_PERSONAL = 6;

    /** True from onCreate to onDestroy. */
    public static boolean ALIVE = false;
    /** Set when the user leaves the app by the exit dialog; cleared by the next onCreate. */
    public static boolean PRESS_BACK = false;

    private final SignalCenter mSignalCenter = new SignalCenter();
    private final List<TPDTabFragment> mFragments = new ArrayList<>();
    private final List<TPDTabButton> mButtons = new ArrayList<>();
    private ViewPager mViewPager;
    private DrawerLayout mDrawerLayout;
    private PersonLeftDrawer mLeftDrawer;
    private int mCurrentTab = -1;
    private int mStartTab;

    /** The tab host's events, for the pages that wait on them. */
    public static class SignalCenter {
        public final BehaviorSubject<Integer> startingTabSignal = BehaviorSubject.create();
        public final PublishSubject<Integer> tabSwitchSignal = PublishSubject.create();
        public final BehaviorSubject<Boolean> profitFragmentInitFinishedSignal = BehaviorSubject.create(false);
        public final BehaviorSubject<Boolean> profitFragmentResumeSignal = BehaviorSubject.create();
        public final BehaviorSubject<Boolean> initLeftDrawerSignal = BehaviorSubject.create();
    }

    /** Brings the tab host to the front on the given tab. */
    public static void goTab(Context context, int tab) {
        Intent intent = new Intent(context, TPDTabActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public SignalCenter getSignalCenter() {
        return mSignalCenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ALIVE = true;
        PRESS_BACK = false;
        setContentView(R.layout.activity_tpd_tab);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.tab_drawer_layout);
        mLeftDrawer = (PersonLeftDrawer) findViewById(R.id.left_drawer);
        mLeftDrawer.setParentActivity(this);
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The drawer builds its views when it is first opened.
                if (!mSignalCenter.initLeftDrawerSignal.hasValue()) {
                    mSignalCenter.initLeftDrawerSignal.onNext(true);
                }
            }
        });

        addTab(FRAGMENT_EXPLORE, new WarehouseFragment(), R.string.tab_explore);
        addTab(FRAGMENT_IDIOM, new IdiomFragment(), R.string.tab_idiom);
        addTab(FRAGMENT_RING, CallerShowWrapperFragment.newInst(CallerShowWrapperFragment.RING_SHOW), R.string.tab_ring);
        addTab(FRAGMENT_CALLER_SHOW, CallerShowWrapperFragment.newInst(CallerShowWrapperFragment.CALLER_SHOW),
                R.string.tab_caller_show);
        addTab(FRAGMENT_LIVE, new TPDKsPlaceHolderFragment(), R.string.tab_live);
        addTab(FRAGMENT_ME, new MeFragment(), R.string.tab_me);
        addTab(FRAGMENT_PERSONAL, new TPDProfitFragment(), R.string.tab_profit);

        mViewPager = (ViewPager) findViewById(R.id.tab_pager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
                mSignalCenter.tabSwitchSignal.onNext(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mStartTab = getTab(getIntent(), FRAGMENT_EXPLORE);
        mViewPager.setCurrentItem(mStartTab, false);
        mSignalCenter.startingTabSignal.onNext(mStartTab);
        showPrivacyOnFirstRun();
        openLotteryFromNotice(getIntent());
    }

    /** The start tab slides in once the pages have their views. */
    @Override
    protected void onStart() {
        super.onStart();
        if (mCurrentTab < 0) {
            switchTab(mStartTab);
        }
    }

    /** Back from a sign-in or another page: the drawer's header follows the account. */
    @Override
    protected void onResume() {
        super.onResume();
        mLeftDrawer.checkLoginStateChanged();
    }

    public void closeLeftLayout() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    /** The daily lottery reminder (NotificationCreater.notifyLottery) opens the lottery over the tabs. */
    private void openLotteryFromNotice(Intent intent) {
        if (intent != null && intent.getBooleanExtra(NotificationCreater.ACTION_LOTTERY, false)) {
            LotteryActivity.start(LotteryActivity.FROM_EXTERNAL_NOTICE, this);
        }
    }

    /** The privacy terms, shown on the first run only; agreeing is kept. */
    private void showPrivacyOnFirstRun() {
        if (PrefUtil.getKeyBoolean(KEY_PRIVACY_SHOWN, false)) {
            return;
        }
        PrefUtil.setKey(KEY_PRIVACY_SHOWN, true);
        new PrivacyDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtil.setKey(KEY_PRIVACY_AGREED, true);
            }
        }).show();
    }

    private void addTab(int index, TPDTabFragment fragment, int titleRes) {
        mFragments.add(index, fragment);
        TPDTabButton button = new TPDTabButton(this, getString(titleRes));
        final int position = index;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(position, false);
            }
        });
        mButtons.add(index, button);
        ((LinearLayout) findViewById(R.id.tab_bar)).addView(button, index,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        if (fragment instanceof TPDKsPlaceHolderFragment) {
            ((TPDKsPlaceHolderFragment) fragment).mTPDTabButton = button;
        }
    }

    private int getTab(Intent intent, int defaultTab) {
        int tab = intent == null ? defaultTab : intent.getIntExtra(EXTRA_TAB, defaultTab);
        return tab >= 0 && tab < mFragments.size() ? tab : defaultTab;
    }

    private void switchTab(int position) {
        if (position == mCurrentTab) {
            return;
        }
        if (mCurrentTab >= 0) {
            mFragments.get(mCurrentTab).onSlideOut();
            mButtons.get(mCurrentTab).setSelected(false);
        }
        mCurrentTab = position;
        mButtons.get(position).setSelected(true);
        mFragments.get(position).onSlideIn();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(EXTRA_TAB)) {
            mViewPager.setCurrentItem(getTab(intent, mCurrentTab), false);
        }
        openLotteryFromNotice(intent);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        mFragments.get(mCurrentTab).onHomeKeyPressed();
    }

    @Override
    public void onBackPressed() {
        mFragments.get(mCurrentTab).onBackPressed();
        new ExitAppDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PRESS_BACK = true;
                finish();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        ALIVE = false;
        mLeftDrawer.destroy();
        super.onDestroy();
    }
}

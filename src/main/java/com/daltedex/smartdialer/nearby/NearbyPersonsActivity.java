/*
 * Hosts the nearby-persons screen: after a login check it fetches nearby people for the sex filter
 * stored in preferences, then replaces the fragment in the container according to the outcome
 * (loading, locate hint, error, forbidden, no data or the list). mPageState records which page is
 * shown and steers the toolbar icons, back-key handling and whether onResume fetches again.
 * Preference keys shared across methods hold the sex filter, the user's own visibility and several
 * one-time flags for hint dialogs and the settings badge. The settings popup writes these
 * preferences and starts a new fetch, while Rx chains move preference and network work to the io
 * scheduler and bring UI updates back to the main thread.
 */
package com.daltedex.smartdialer.nearby;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.daltedex.smartdialer.hometown.handler.WatchTimeStatHandler;
import com.daltedex.smartdialer.nearby.constants.FromWhereNearby;
import com.daltedex.smartdialer.nearby.listeners.PageChangeListener;
import com.daltedex.smartdialer.nearby.listeners.ScrollListener;
import com.daltedex.smartdialer.pages.FragmentUtil;
import com.daltedex.smartdialer.pages.PageState;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.dialer.base.pages.fragments.ErrorFragment;
import com.daltedex.smartdialer.pages.fragments.ForbiddenUseFragment;
import com.daltedex.smartdialer.pages.fragments.LoadingFragment;
import com.daltedex.smartdialer.pages.fragments.LocateHintFragment;
import com.daltedex.smartdialer.pages.fragments.NoDataFragment;
import com.daltedex.dialer.base.listener.RetryListener;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.nearby.ForbiddenInfo;
import com.daltedex.smartdialer.retrofit.model.nearby.LikePerson;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModule;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyMutipleResponse;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyMutipleResult;
import com.daltedex.smartdialer.sincere.SincereManager;
import com.daltedex.dialer.base.AppUtils;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.smartdialer.utils.FileUtils;
import com.daltedex.smartdialer.utils.LoginUtil;
import com.daltedex.smartdialer.websearch.WebSearchLocateManager;
import com.daltedex.smartdialer.widget.TDialog;
import com.elrobex.night.R;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener for the toolbar and popup views, as the PageChangeListener that
 * fetch results and list fragments drive, and as the RetryListener for the error and locate-hint
 * pages.
 */
public class NearbyPersonsActivity extends TPBaseAppCompatActivity implements View.OnClickListener,
        PageChangeListener, RetryListener {
    private static final String TAG = "NearbyPersonsActivity";

    private Resources mResources;
    /**
     * Hidden-mode indicator in the toolbar, set INVISIBLE while the user is visible to others and
     * VISIBLE while hidden, by the popup toggle, the switch dialog and asyncBindIcons alike.
     */
    private TextView mVisiableStatus;
    /**
     * Shown only on a Normal or NoData page with a complete profile; see bindSettingIcon.
     */
    private TextView mSettingIcon;
    /**
     * Shows the active sex filter, or is INVISIBLE when no filter is set.
     */
    private TextView mFilterSex;
    /**
     * The six look-* views and the two visible-status views below are bound only when
     * showSettingPopup first builds the popup, so they are null before that.
     */
    private TextView mLookAllIcon;
    private TextView mLookAllText;
    private TextView mLookFemaleIcon;
    private TextView mLookFemaleText;
    private TextView mLookMaleIcon;
    private TextView mLookMaleText;
    private TextView mVisibleStatusIcon;
    private TextView mVisibleStatusText;

    /**
     * Badge on the settings icon that stays until the popup has been opened once.
     */
    private View mRightHint;

    /**
     * Created lazily on the first settings tap and reused for every later tap.
     */
    private PopupWindow mSettingPop;
    /**
     * Points at the list fragment from the last changeToPageNormal; while it is null, fast title
     * taps scroll nothing.
     */
    private ScrollListener mScrollListener;

    /**
     * Set when the login button in the login dialog is pressed; onResume then finishes the screen
     * if the user is still logged out.
     */
    private boolean isShowedLogin = false;
    /**
     * Null until the first changeToPage; onResume treats null, LocateHint and Error as pages that
     * need a fetch.
     */
    private PageState mPageState;
    /**
     * Holds only the most recent fetch chain, because each fetch overwrites it; onDestroy
     * unsubscribes the one held here.
     */
    private Subscription mSubscription;

    private LinearLayout mToolbar;

    /**
     * Despite the name this holds milliseconds from currentTimeMillis; onDestroy divides the
     * difference by 1000.
     */
    private long mStartSeconds = 0;

    /**
     * The from extra is read back in onCreate, where 1, 2 and 3 pick their own entry label and any
     * other value is reported as others.
     */
    public static Intent getStartIntent(@FromWhereNearby.FromWhereNearbySpec int from) {
        Intent intent = new Intent(TPApplication.getAppContext(), NearbyPersonsActivity.class);
        intent.putExtra("from", from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nearby_persons);
        mResources = getResources();
        // Start of the visit, which onDestroy turns into the number of seconds spent on the
        // screen.
        mStartSeconds = System.currentTimeMillis();

        initView();

        NearbyManager.getInst().cancelNearbyItemNewGuide();
        NearbyManager.getInst().refreshLocate();

        new SincereManager().initSincereDb();

        // A missing extra reads as 0 and falls to the others label; for example from = 2 records
        // enter_nearby_activity_notification_task_fetch.
        int from = getIntent().getIntExtra("from", 0);
        StatRecorder.record("path_nearby_person", "nearby_person_behaviour",
                from == 1 ? "enter_nearby_activity_calllog_bibi"
                        : from == 2 ? "enter_nearby_activity_notification_task_fetch"
                        : from == 3 ? "enter_nearby_activity_recommend_users"
                        : "enter_nearby_activity_others");
        StatRecorder.realTimeSend();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pauseStat in onPause, so watch time is counted only while the screen is in
        // the foreground.
        WatchTimeStatHandler.getInst().startStat(null);
        // Refreshes the toolbar icons on every resume; on the first resume the state is still
        // null, so bindSettingIcon hides the settings icon until a page has been set.
        asyncBindIcons(mPageState);
        if (LoginUtil.isLogged()) {
            TLog.i(TAG, "onResume : mPageState=[%s]", mPageState);
            // Only a first load or a page that could not show data (error, or location not yet
            // known) fetches again on resume; Normal, NoData, Loading and Forbidden pages are kept
            // as they are.
            if (mPageState == null // first load
                    || mPageState == PageState.LocateHint
                    || mPageState == PageState.Error) {
                TLog.i(TAG, "onResume : first load");
                fetchNearbyPersons(true);
            }
        } else {
            // Once the login button has been pressed, coming back still logged out closes the
            // screen instead of asking again; before that, the login dialog is shown.
            if (isShowedLogin) {
                finish();
            } else {
                showLogin();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        WatchTimeStatHandler.getInst().pauseStat();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the latest fetch so its callbacks no longer reach this activity's views and
        // fragments after destruction.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        // For a visit started at 10,000 ms and ended at 75,500 ms, delta is 65,500 / 1000 = 65
        // seconds, truncated by integer division.
        int delta = (int) ((System.currentTimeMillis() - mStartSeconds) / 1000);
        HashMap<String, Object> map = new HashMap<>();
        map.put("second", delta);
        map.put("page_name", NearbyPersonsActivity.class.getSimpleName());
        TLog.i(TAG, "finish " + map);
        StatRecorder.record("path_hometown", map);
        StatRecorder.realTimeSend();
    }

    /**
     * Only the back button, the title container and the settings icon get click listeners here;
     * the popup rows are wired in showSettingPopup, and the visibility and filter icons get none.
     */
    private void initView() {
        ImageView back = findViewById(R.id.act_nearby_persons_back);
        mToolbar = findViewById(R.id.act_nearby_persons_toolbar);
        back.setOnClickListener(this);
        findViewById(R.id.act_nearby_persons_title_container).setOnClickListener(this);
        mVisiableStatus = findViewById(R.id.act_nearby_persons_visiable_status);
        mVisiableStatus.setTypeface(TouchPalTypeface.ICON2_V6);
        mSettingIcon = findViewById(R.id.act_nearby_persons_setting);
        mSettingIcon.setTypeface(TouchPalTypeface.ICON1_V6);
        mFilterSex = findViewById(R.id.act_nearby_persons_filter_sex);
        mFilterSex.setTypeface(TouchPalTypeface.ICON3_V6);
        mRightHint = findViewById(R.id.act_nearby_persons_right_hint);

        mSettingIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_nearby_persons_back:
                // The toolbar back arrow takes the same path as the hardware back key, so it may
                // show the one-time online hint instead of closing at once.
                showDialogVisibleStatus();
                break;
            case R.id.act_nearby_persons_title_container:
                // Every title tap also feeds the six-tap counter in onClick2DebugDb; a tap for
                // which AppUtils.isFastClick(600) returns true scrolls the list to the top, and
                // does nothing if no list page has been shown yet.
                onClick2DebugDb();
                if (AppUtils.isFastClick(600) && mScrollListener != null) {
                    mScrollListener.scrollToTop();
                }
                break;
            case R.id.act_nearby_persons_setting: {
                showSettingPopup();
                StatRecorder.record("path_nearby_person", "nearby_person_behaviour", "click_setting_icon");
            }
            break;
            case R.id.popupwindow_nearby_persons_setting_look_all:
                if (mSettingPop != null) {
                    mSettingPop.dismiss();
                }
                // An empty string means no filter; bindSexIcon and showSettingPopup treat any
                // value other than male or female the same way.
                sexChange("");
                StatRecorder.record("path_nearby_person", "nearby_person_behaviour", "click_setting_all");
                break;
            case R.id.popupwindow_nearby_persons_setting_look_female:
                if (mSettingPop != null) {
                    mSettingPop.dismiss();
                }
                sexChange("female");
                StatRecorder.record("path_nearby_person", "nearby_person_behaviour", "click_setting_female");
                break;
            case R.id.popupwindow_nearby_persons_setting_look_male:
                if (mSettingPop != null) {
                    mSettingPop.dismiss();
                }
                sexChange("male");
                StatRecorder.record("path_nearby_person", "nearby_person_behaviour", "click_setting_male");
                break;
            case R.id.popupwindow_nearby_persons_setting_visible_status: {
                if (mSettingPop != null) {
                    mSettingPop.dismiss();
                }

                // Flips the stored visibility, which counts as true when it was never written; for
                // example a stored true becomes false, the hidden indicator turns VISIBLE and the
                // hide event is recorded.
                boolean isVisiable = !PrefUtil.getKeyBoolean("nearby_persons_self_is_visible", true);
                PrefUtil.setKey("nearby_persons_self_is_visible", isVisiable);
                mVisiableStatus.setVisibility(isVisiable ? View.INVISIBLE : View.VISIBLE);
                NearbyManager.getInst().switchVisibleStatus(isVisiable);
                if (isVisiable) {
                    StatRecorder.record("path_nearby_person", "nearby_person_behaviour", "click_setting_visible");
                } else {
                    StatRecorder.record("path_nearby_person", "nearby_person_behaviour", "click_setting_hide");
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Clears the badge for good on first open, builds the popup once, then recolours the rows so
     * the active filter is highlighted and the visibility row offers the opposite of the current
     * state.
     */
    private void showSettingPopup() {
        if (mRightHint.getVisibility() == View.VISIBLE) {
            mRightHint.setVisibility(View.GONE);
            PrefUtil.setKey("nearby_persons_setting_hint_badge_is_clicked", true);
        }
        // Popup views and their listeners are bound only here, on first creation; later opens
        // reuse them and only refresh the colours and texts below.
        if (mSettingPop == null) {
            mSettingPop = new PopupWindow(this);
            mSettingPop.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
            mSettingPop.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
            View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_nearby_persons_setting, null);
            mSettingPop.setContentView(contentView);
            mSettingPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mSettingPop.setOutsideTouchable(false);
            mSettingPop.setFocusable(true);

            mLookAllIcon = contentView.findViewById(R.id.popupwindow_nearby_persons_setting_icon_look_all);
            mLookAllIcon.setTypeface(TouchPalTypeface.ICON1_V6);
            mLookAllText = contentView.findViewById(R.id.popupwindow_nearby_persons_setting_text_look_all);
            contentView.findViewById(R.id.popupwindow_nearby_persons_setting_look_all).setOnClickListener(this);
            mLookFemaleIcon = contentView.findViewById(R.id.popupwindow_nearby_persons_setting_icon_look_female);
            mLookFemaleIcon.setTypeface(TouchPalTypeface.ICON3_V6);
            mLookFemaleText = contentView.findViewById(R.id.popupwindow_nearby_persons_setting_text_look_female);
            contentView.findViewById(R.id.popupwindow_nearby_persons_setting_look_female).setOnClickListener(this);
            mLookMaleIcon = contentView.findViewById(R.id.popupwindow_nearby_persons_setting_icon_look_male);
            mLookMaleIcon.setTypeface(TouchPalTypeface.ICON3_V6);
            mLookMaleText = contentView.findViewById(R.id.popupwindow_nearby_persons_setting_text_look_male);
            contentView.findViewById(R.id.popupwindow_nearby_persons_setting_look_male).setOnClickListener(this);
            mVisibleStatusIcon = contentView.findViewById(R.id.popupwindow_nearby_persons_setting_icon_visible_status);
            mVisibleStatusIcon.setTypeface(TouchPalTypeface.ICON2_V6);
            mVisibleStatusText = contentView.findViewById(R.id.popupwindow_nearby_persons_setting_text_visible_status);
            contentView.findViewById(R.id.popupwindow_nearby_persons_setting_visible_status).setOnClickListener(this);
        }
        // Example: a stored female colours the female icon and text light blue and greys the other
        // two rows; an empty or unknown value highlights look all instead.
        String curSex = PrefUtil.getKeyString("nearby_persons_look_sex", "");
        if (TextUtils.equals("male", curSex)) {
            mLookAllIcon.setTextColor(mResources.getColor(R.color.grey_600));
            mLookAllText.setTextColor(mResources.getColor(R.color.grey_800));
            mLookFemaleIcon.setTextColor(mResources.getColor(R.color.grey_600));
            mLookFemaleText.setTextColor(mResources.getColor(R.color.grey_800));
            mLookMaleIcon.setTextColor(mResources.getColor(R.color.light_blue_500));
            mLookMaleText.setTextColor(mResources.getColor(R.color.light_blue_500));
        } else if (TextUtils.equals("female", curSex)) {
            mLookAllIcon.setTextColor(mResources.getColor(R.color.grey_600));
            mLookAllText.setTextColor(mResources.getColor(R.color.grey_800));
            mLookFemaleIcon.setTextColor(mResources.getColor(R.color.light_blue_500));
            mLookFemaleText.setTextColor(mResources.getColor(R.color.light_blue_500));
            mLookMaleIcon.setTextColor(mResources.getColor(R.color.grey_600));
            mLookMaleText.setTextColor(mResources.getColor(R.color.grey_800));
        } else {
            mLookAllIcon.setTextColor(mResources.getColor(R.color.light_blue_500));
            mLookAllText.setTextColor(mResources.getColor(R.color.light_blue_500));
            mLookFemaleIcon.setTextColor(mResources.getColor(R.color.grey_600));
            mLookFemaleText.setTextColor(mResources.getColor(R.color.grey_800));
            mLookMaleIcon.setTextColor(mResources.getColor(R.color.grey_600));
            mLookMaleText.setTextColor(mResources.getColor(R.color.grey_800));
        }

        // A visible user, the default, is offered the hide option and a hidden user the go-online
        // option, matching what the toggle in onClick will do.
        if (PrefUtil.getKeyBoolean("nearby_persons_self_is_visible", true)) {
            mVisibleStatusText.setText(R.string.nearby_hidden_to_others);
            mVisibleStatusIcon.setText(R.string.icon_hidden);
        } else {
            mVisibleStatusText.setText(R.string.nearby_visible_to_others);
            mVisibleStatusIcon.setText(R.string.icon_visible);
        }

        // Any Throwable from showing the popup is caught and ignored, so such a tap then has no
        // visible effect beyond clearing the badge.
        try {
            mSettingPop.showAsDropDown(mSettingIcon, 0, DimentionUtil.dp2px(-5));
        } catch (Throwable throwable) {
        }
    }

    private void setScrollListener(ScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    /**
     * The filter is stored before fetching because fetchNearbyPersons reads it back from
     * preferences; passing false keeps the hidden-mode switch dialog from being offered on a
     * filter change.
     */
    private void sexChange(String sex) {
        PrefUtil.setKey("nearby_persons_look_sex", sex);
        bindSexIcon(sex);
        fetchNearbyPersons(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is acted on, so holding the key neither
        // repeats the dialog nor finishes twice; super.onKeyDown is never called, for any key, and
        // both branches return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showDialogVisibleStatus();
            return false;
        }
        return false;
    }

    private void showDialogVisibleStatus() {
        // Closes at once unless all four hold: a list page is shown, the profile is complete, the
        // user is visible, and the online hint was never shown; for example a hidden user or a
        // NoData page exits immediately.
        if (mPageState != PageState.Normal
                || !NearbyManager.getInst().isNearbyComplete()
                || !PrefUtil.getKeyBoolean("nearby_persons_self_is_visible", true)
                || PrefUtil.getKeyBoolean("nearby_persons_online_dialog_hint_is_show", false)) {
            finish();
            return;
        }

        final TDialog dialog = TDialog.getDefaultDialog(this, 1,
                getString(R.string.nearby_little_hint_title),
                getString(R.string.nearby_dialog_hint_message_online_status));
        dialog.setPositiveBtnText(getString(R.string.nearby_i_know));
        dialog.setOnPositiveBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                StatRecorder.record("path_nearby_person", "nearby_person_behaviour", "click_online_hint_dialog_i_know");
                finish();
            }
        });
        dialog.show();
        // The flag is written as soon as the dialog is shown, not when it is confirmed, so the
        // hint appears at most once while this preference stays set; the screen finishes only from
        // its button.
        PrefUtil.setKey("nearby_persons_online_dialog_hint_is_show", true);
    }

    /**
     * Offered only after a first fetch, to a user in hidden mode with a complete profile, and only
     * once; the fetch chain has just stored the visibility from the server's whetherHidden, so
     * this check reflects the server's value.
     */
    private void showDialogVisibleSwitch() {
        if (!NearbyManager.getInst().isNearbyComplete()
                || PrefUtil.getKeyBoolean("nearby_persons_self_is_visible", true)
                || PrefUtil.getKeyBoolean("nearby_persons_visible_switch_dialog_hint_is_show", false)) {
            return;
        }
        final TDialog dialog = TDialog.getDefaultDialog(this, 2,
                getString(R.string.nearby_dialg_hint_you_open_hidden_mode),
                getString(R.string.nearby_dialog_hint_when_hidden_is_need_switch_online_status));
        dialog.setPositiveBtnText(getString(R.string.nearby_dialog_hint_switch_to_online));
        dialog.setPositiveBtnBackground(R.drawable.button_bg_positive);
        dialog.setOnPositiveBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record("path_nearby_person", "nearby_person_behaviour", "click_hidden_hint_dialog_online");
                dialog.dismiss();
                // Going online does the same three things as the popup toggle: hides the
                // indicator, stores the preference and calls switchVisibleStatus.
                mVisiableStatus.setVisibility(View.INVISIBLE);
                PrefUtil.setKey("nearby_persons_self_is_visible", true);
                NearbyManager.getInst().switchVisibleStatus(true);
            }
        });
        dialog.setNegativeBtnText(getString(R.string.nearby_dialog_hint_keep_hidden));
        dialog.setOnNegativeBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record("path_nearby_person", "nearby_person_behaviour", "click_hidden_hint_dialog_hide");
                dialog.dismiss();
            }
        });
        dialog.show();
        PrefUtil.setKey("nearby_persons_visible_switch_dialog_hint_is_show", true);
    }

    @Override
    public void changeToPageLoading() {
        changeToPage(PageState.Loading, LoadingFragment.newInstance(NearbyPersonsActivity.class.getSimpleName()));
    }

    @Override
    public void changeToPageNormal(boolean isFirstFetch, List<NearbyModule> modules) {
        // Each successful fetch builds a new list fragment and makes it both the page-change
        // callback and the scroll target for title taps.
        NearbyPersonFragment fragment = NearbyPersonFragment.newInstance(modules);
        fragment.setPageChangeListener(this);
        setScrollListener(fragment);
        changeToPage(PageState.Normal, fragment);
        // Runs on every list load; its own preference flag limits the hint to one showing.
        showCompleteProfileDialog();
        if (isFirstFetch) {
            showDialogVisibleSwitch();
        }
    }


    /**
     * This overload has an empty body, so calls through it leave the screen unchanged.
     */
    @Override
    public void changeToPageNormal(List<LikePerson> likePersons, int praiseCount, boolean hasMore, int endValue) {
    }


    @Override
    public void changeToPageNodata() {
        changeToPage(PageState.NoData, NoDataFragment.newInstance(NearbyPersonsActivity.class.getSimpleName()));
    }

    @Override
    public void changeToPageError() {
        ErrorFragment errorFragment = ErrorFragment.newInstance(NearbyPersonsActivity.class.getSimpleName());
        errorFragment.setRetryListener(this);
        changeToPage(PageState.Error, errorFragment);
    }

    @Override
    public void changeToPageLocateHint() {
        LocateHintFragment locateHintFragment = LocateHintFragment.newInstance(NearbyPersonsActivity.class.getSimpleName());
        locateHintFragment.setRetryListener(this);
        changeToPage(PageState.LocateHint, locateHintFragment);
    }

    @Override
    public void changeToForbidden(ForbiddenInfo info) {
        ForbiddenUseFragment forbiddenUseFragment = ForbiddenUseFragment.newInstance(NearbyPersonsActivity.class.getSimpleName(), info);
        changeToPage(PageState.Forbidden, forbiddenUseFragment);
    }

    /**
     * mPageState is set before the swap so later reads from the back key and onResume see the new
     * page; the icon binding gets the state passed in directly.
     */
    private void changeToPage(PageState state, BaseFragment fragment) {
        mPageState = state;
        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.act_nearby_persons_container, fragment);
        asyncBindIcons(state);
    }

    /**
     * Lets the toolbar scroll away with the list only on a list page and pins it on every other
     * page; 21 is 1 + 4 + 16 in AppBarLayout's flag bits, and the cast needs the toolbar to sit
     * directly in an AppBarLayout.
     */
    private void setNestedScrollingEnabled(PageState state) {
        TLog.d(TAG, "setNestedScrollingEnabled : state=[%s]", state);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
        if (PageState.Normal == state) {
            // scroll | enterAlways | snap
            layoutParams.setScrollFlags(21);
        } else {
            // exitUntilCollapsed
            layoutParams.setScrollFlags(2);
        }
        mToolbar.setLayoutParams(layoutParams);
    }

    /**
     * Reads the two preferences on an io thread and applies them on the main thread, setting the
     * hidden indicator, the sex filter icon and the settings icon for the state passed in.
     */
    private void asyncBindIcons(final PageState state) {
        TLog.i(TAG, "asyncBindIcons : state=[%s]", state);

        Observable.just(state)
                .subscribeOn(Schedulers.io())
                .map(new Func1<PageState, StatusStruct>() {
                    @Override
                    public StatusStruct call(PageState pageState) {
                        StatusStruct statusStruct = new StatusStruct();
                        // The defaults, an empty filter and visible, match those used by every
                        // other reader of these keys.
                        statusStruct.sex = PrefUtil.getKeyString("nearby_persons_look_sex", "");
                        statusStruct.visibility = PrefUtil.getKeyBoolean("nearby_persons_self_is_visible", true);
                        return statusStruct;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatusStruct>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.printStackTrace(e);
                    }

                    @Override
                    public void onNext(StatusStruct statusStruct) {
                        TLog.d(TAG, "asyncBindIcons onNext : statusStruct=[%s]", statusStruct);
                        // A visible user gets an INVISIBLE indicator, which still keeps its space
                        // in the toolbar.
                        mVisiableStatus.setVisibility(statusStruct.visibility ? View.INVISIBLE : View.VISIBLE);
                        bindSexIcon(statusStruct.sex);
                        bindSettingIcon(state);
                    }
                });
    }

    /**
     * Null, empty or any other value hides the filter icon with INVISIBLE, keeping its space in
     * the layout.
     */
    private void bindSexIcon(String sex) {
        if (TextUtils.equals(sex, "female")) {
            mFilterSex.setVisibility(View.VISIBLE);
            mFilterSex.setText(R.string.female);
            mFilterSex.setTextColor(getResources().getColor(R.color.nearby_female_icon));
        } else if (TextUtils.equals(sex, "male")) {
            mFilterSex.setVisibility(View.VISIBLE);
            mFilterSex.setText(R.string.male);
            mFilterSex.setTextColor(getResources().getColor(R.color.light_blue_500));
        } else {
            mFilterSex.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Example: a NoData page with a complete profile shows the icon, plus the badge until the
     * popup has been opened once; Loading, Error, LocateHint, Forbidden or a null state hide both.
     */
    private void bindSettingIcon(PageState state) {
        if ((state != PageState.Normal && state != PageState.NoData)
                || !NearbyManager.getInst().isNearbyComplete()) {
            mSettingIcon.setVisibility(View.INVISIBLE);
            mRightHint.setVisibility(View.GONE);
        } else {
            mSettingIcon.setVisibility(View.VISIBLE);
            if (PrefUtil.getKeyBoolean("nearby_persons_setting_hint_badge_is_clicked", false)) {
                mRightHint.setVisibility(View.GONE);
            } else {
                mRightHint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The dialog is not cancelable, so back does not dismiss it; its button sets isShowedLogin
     * before starting login, and onResume checks that flag when the user comes back.
     */
    private void showLogin() {
        final TDialog dialog = TDialog.getDefaultDialog(this, 1,
                getString(R.string.bibi_bibi_hint), getString(R.string.nearby_person_need_login));
        TextView msg = dialog.getContainer().findViewById(R.id.msg);
        msg.setGravity(Gravity.CENTER);
        dialog.setPositiveBtnText(R.string.free_call_guide_login_hint_button_content);
        dialog.setOnPositiveBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowedLogin = true;
                dialog.dismiss();
                AccountUtil.login(NearbyPersonsActivity.this, "NearbyPersonsActivity");
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Carries both preference values from the io thread to the main-thread subscriber in one
     * emission; toString serves only the debug log.
     */
    private static class StatusStruct {
        String sex;
        boolean visibility;

        @Override
        public String toString() {
            return "StatusStruct{" +
                    "sex='" + sex + '\'' +
                    ", visibility=" + visibility +
                    '}';
        }
    }

    @Override
    public void retry() {
        TLog.i(TAG, "retry : ");
        fetchNearbyPersons(true);
    }

    private void showCompleteProfileDialog() {
        // The login state is read on the calling thread when just() is built, the check and the
        // flag write run on the io scheduler, and the dialog fragment is added on the main thread.
        Observable.just(LoginUtil.isLogged())
                .subscribeOn(Schedulers.io())
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isLogged) {
                        return isLogged
                                && !PrefUtil.getKeyBoolean("nearby_persons_is_show_init_complete_profile", false)
                                && !NearbyManager.getInst().isNearbyComplete();
                    }
                })
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean shouldShow) {
                        if (shouldShow) {
                            // The flag is written before the dialog is added, so the hint is
                            // offered at most once even if the add never completes.
                            PrefUtil.setKey("nearby_persons_is_show_init_complete_profile", true);
                        }
                        return shouldShow;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.printStackTrace(e);
                    }

                    @Override
                    public void onNext(Boolean shouldShow) {
                        CompleteProfileHintDialogFragment fragment =
                                CompleteProfileHintDialogFragment.newInstance(1, null);
                        // commitAllowingStateLoss lets the add go ahead even after the activity's
                        // state was saved, where commit would throw; the dialog may then be lost
                        // when the state is restored.
                        getSupportFragmentManager().beginTransaction()
                                .add(fragment, CompleteProfileHintDialogFragment.class.getSimpleName())
                                .commitAllowingStateLoss();
                    }
                });
    }

    private void fetchNearbyPersons(final boolean isFirstFetch) {
        // The filter value is read when the chain is built, before subscription; subscribeOn the
        // main thread keeps the first map and filter on the UI thread because they swap fragments,
        // then observeOn moves the request and response handling to io and the result back to
        // main.
        mSubscription = Observable.just(PrefUtil.getKeyString("nearby_persons_look_sex", ""))
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Loading is shown before the location check, so the page always leaves
                        // its previous state, even when it ends on the locate hint.
                        changeToPageLoading();
                        return s;
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Without a location the chain emits nothing more and completes, leaving
                        // the locate-hint page; its retry or the next resume fetches again.
                        boolean located = WebSearchLocateManager.getInst().isLocated();
                        if (!located) {
                            changeToPageLocateHint();
                        }
                        return located;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<NearbyMutipleResponse>>() {
                    @Override
                    public Observable<NearbyMutipleResponse> call(String s) {
                        return NetHandler.getInst().fetchNearbyPersons(s);
                    }
                })
                .filter(new Func1<NearbyMutipleResponse, Boolean>() {
                    @Override
                    public Boolean call(NearbyMutipleResponse nearbyResponse) {
                        // Throwing instead of returning false sends an invalid response to onError
                        // and so to the error page, whereas a false here would complete silently
                        // and leave the loading page up; 2000 is the only result code accepted.
                        boolean valid = nearbyResponse != null
                                && nearbyResponse.resultCode == 2000
                                && nearbyResponse.result != null
                                && nearbyResponse.result.moduleList != null;
                        if (!valid) {
                            throw new IllegalStateException("invalid nearby response");
                        }
                        return true;
                    }
                })
                .map(new Func1<NearbyMutipleResponse, NearbyMutipleResponse>() {
                    @Override
                    public NearbyMutipleResponse call(NearbyMutipleResponse nearbyResponse) {
                        // A whetherHidden of 0 is stored as visible; any other value is stored as
                        // hidden.
                        PrefUtil.setKey("nearby_persons_self_is_visible",
                                nearbyResponse.result.whetherHidden == 0);
                        // A leading module named praise carries the like count and is removed; for
                        // example [praise with praiseCount 7, A, B] becomes [A, B] with count 7,
                        // while [A, B] reports count 0, and an empty list updates nothing.
                        if (nearbyResponse.result.moduleList.size() > 0) {
                            NearbyModule frist = nearbyResponse.result.moduleList.get(0);
                            if (frist != null && TextUtils.equals(frist.name, "praise")) {
                                nearbyResponse.result.moduleList.remove(0);
                                NearbyManager.getInst().updateLikeCount(frist.praiseCount);
                            } else {
                                NearbyManager.getInst().updateLikeCount(0);
                            }
                        }
                        return NearbyManager.getInst().excludeContacts(nearbyResponse);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NearbyMutipleResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any upstream failure ends here on the error page, whether it is a
                        // network error, the invalid-response exception or an exception from
                        // excludeContacts; the page's retry starts a first fetch again.
                        TLog.e(TAG, "load nearby person error:" + e.getMessage());
                        changeToPageError();
                        TLog.printStackTrace(e);
                    }

                    @Override
                    public void onNext(NearbyMutipleResponse nearbyResponse) {
                        loadNearbyPersonsSuccess(isFirstFetch, nearbyResponse);
                    }

                });
    }

    /**
     * A forbiddenEnable of 1 wins over any modules; otherwise a non-empty list shows the list page
     * and an empty or null list shows the no-data page, so forbiddenEnable 0 with no modules gives
     * NoData.
     */
    private void loadNearbyPersonsSuccess(boolean isFirstFetch, NearbyMutipleResponse nearbyResponse) {
        NearbyMutipleResult result = nearbyResponse.result;
        List<NearbyModule> modules = result.moduleList;
        if (result.forbiddenEnable == 1) {
            changeToForbidden(result.forbidden);
        } else if (modules != null && modules.size() > 0) {
            changeToPageNormal(isFirstFetch, modules);
        } else {
            changeToPageNodata();
        }
    }

    /**
     * Timestamps of the last six title taps, oldest first; null before the first tap and again
     * after each trigger, so the count starts over.
     */
    private long[] mHits = null;

    private void onClick2DebugDb() {
        if (mHits == null) {
            mHits = new long[6];
        }
        // Shifts the window left by one, dropping the oldest tap, and appends now; new slots hold
        // 0, so fewer than six taps can never pass the check.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = System.currentTimeMillis();
        // Triggers when six taps span at most 2600 ms; for example taps at 0, 500, 1000, 1500,
        // 2000 and 2500 ms give 2500 - 0 = 2500, which passes, so the database file is copied.
        if (System.currentTimeMillis() - mHits[0] <= 2600L) {
            mHits = null;
            FileUtils.copyDatabaseFile();
        }
    }
}

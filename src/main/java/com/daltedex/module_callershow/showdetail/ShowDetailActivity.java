/*
 * Shows caller-show items in a vertical pager, with ad pages mixed in, and lets the user preview
 * an item, set it as their caller show, share it or copy a link to it. A single
 * FancyBrowserPlayerView and a single PoolBallView are created once and handed to whichever page
 * settles in the page transformer, so only one video or ball scene runs at a time. Items come from
 * a SourceManagerContract picked by category: loadData fills the adapter from cache, and
 * onPageSelected pages in more near the end. Setting an item runs onSetWrapperClick, then
 * displayChoiceDialog, preSetRingtone, checkExtraPermissions, doSetRingtone and setCallerShow, in
 * that order. Settings that wait on permissions are held in the mPending fields, saved across
 * recreation, and resumed by doResume. Rx subscriptions go into one composite that onDestroy
 * clears.
 */
package com.daltedex.module_callershow.showdetail;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.AppUtils;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.FileUtils;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.PermissionCheckUtils;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.dialer.commercial.adbase.util.DataRecordUtil;
import com.daltedex.dialer.commercial.strategy.handler.AdCacheManager;
import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.dialer.commercial.vip.VIPUtil;
import com.daltedex.dialer.commercial.vip.ui.PayVIPActivity;
import com.daltedex.dialer.commercial.widget.AdIconView;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.commercial.CallerShowTTRewardActivity;
import com.daltedex.module_callershow.commercial.CommercialUtil;
import com.daltedex.module_callershow.incomingcall.floatwindow.CallerShowThemeManager;
import com.daltedex.module_callershow.model.ShowItem;
import com.daltedex.module_callershow.model.datasource.ShowListSourceManager;
import com.daltedex.module_callershow.model.datasource.SourceManagerContract;
import com.daltedex.module_callershow.model.datasource.SourceManagerFactory;
import com.daltedex.module_callershow.model.datasource.UsingShowItemManager;
import com.daltedex.module_callershow.mycallershow.CallStyleItemActivity;
import com.daltedex.module_callershow.net.BaseResponse;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.net.models.FancyHybridModel;
import com.daltedex.module_callershow.net.models.GravityBallModel;
import com.daltedex.module_callershow.net.models.ShareModel;
import com.daltedex.module_callershow.net.models.ShareResultModel;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactModel;
import com.daltedex.module_callershow.showdetail.datasource.CallershowDataProviderInMain;
import com.daltedex.module_callershow.showdetail.datasource.DataBaseHelper;
import com.daltedex.module_callershow.showdetail.dialog.CallerSetBottomDialog;
import com.daltedex.module_callershow.showdetail.dialog.CallerSetDialogListener;
import com.daltedex.module_callershow.showdetail.dialog.CallerShowSetDialog;
import com.daltedex.module_callershow.showdetail.dialog.CallerShowSetDoneAdDialog;
import com.daltedex.module_callershow.showdetail.dialog.DownloadingDialog;
import com.daltedex.module_callershow.showdetail.dialog.ShareBottomDialog;
import com.daltedex.module_callershow.showdetail.dialog.ShareDialogListener;
import com.daltedex.module_callershow.showdetail.dialog.TTLittleSisterUnlockHintDialog;
import com.daltedex.module_callershow.showdetail.dialog.permissions.PermissionGuideDialog;
import com.daltedex.module_callershow.showdetail.dialog.permissions.PermissionGuideListener;
import com.daltedex.module_callershow.showdetail.handler.FullADManager;
import com.daltedex.module_callershow.showdetail.handler.TugHandler;
import com.daltedex.module_callershow.showdetail.view.FancyAdPlaceView;
import com.daltedex.module_callershow.showdetail.view.FancyBrowserPlaceView;
import com.daltedex.module_callershow.showdetail.view.FancyBrowserPlayerView;
import com.daltedex.module_callershow.showdetail.view.VideoPlaceListener;
import com.daltedex.module_callershow.showdetail.view.guide.GuideCacheManager;
import com.daltedex.module_callershow.showdetail.view.guide.PreviewGuideView;
import com.daltedex.module_callershow.util.BeanUtil;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.DetailPlayEvent;
import com.daltedex.module_callershow.util.RxBus.events.EventCallStyleChange;
import com.daltedex.module_callershow.util.RxBus.events.EventSetCallStyleAdClose;
import com.daltedex.module_callershow.util.RxBus.events.EventShowDetailStateChange;
import com.daltedex.module_callershow.util.SetRingtoneUtil;
import com.daltedex.module_callershow.util.StatusBarUtil;
import com.daltedex.module_callershow.widget.gravityball.GravityBallUtil;
import com.daltedex.module_callershow.widget.gravityball.PoolBallView;
import com.daltedex.module_callershow.widget.ijkplayer.IjkVideoView;
import com.daltedex.module_callershow.widget.verticalviewpager.VerticalViewPagerFixed;
import com.daltedex.permission.IPermissionGuideStrategy;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;
import com.daltedex.permission.checker.PermissionUtil;
import com.daltedex.permission.utils.OSUtil;
import com.daltedex.permission.utils.PackageUtil;
import com.daltedex.permission.utils.callershow.CallerShowSPUtils;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.daltedex.permission.utils.floatwindow.RomUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jbox2d.common.Vec2;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShowDetailActivity extends BaseAppCompatActivity implements FancyAdPlaceView.AdEventCall, VideoPlaceListener {

    private static final String TAG = "ShowDetailActivityTAG";

    /**
     * Intent extra keys read in onCreate: the show id to open first, and the category id and type
     * used to pick the data source.
     */
    private static final String TAG_CELLER_ID = "TAG_CELLER_ID";
    private static final String TAG_CAT_ID = "TAG_CAT_ID";
    private static final String TAG_CAT_TYPE = "TAG_CAT_TYPE";
    public static final String VIDEO_URL = "video_url";
    public static final String IS_GO_CALL_STYLE = "is_go_call_style";
    public static final String IS_FROM_SHOW = "is_from_show";
    /**
     * Bundle keys under which saveActivityParams stores the setting that is waiting on
     * permissions, so it survives activity recreation.
     */
    private static final String KEY_PENDING_SHOW_ITEM = "KEY_PENDING_SHOW_ITEM";
    private static final String KEY_PENDING_KEEP = "KEY_PENDING_KEEP";
    private static final String KEY_HAS_PENDING_SETTING = "KEY_HAS_PENDING_SETTING";
    private static final String KEY_PENDING_CONTACT_MODELS = "KEY_PENDING_CONTACT_MODELS";
    public static final String KEY_CALLER_SHOW_SET_DIALOG = "key_caller_show_set_dialog";

    private PoolBallView mPoolBallView;
    private SensorManager mSensorManager;
    private Sensor mDefaultSensor;


    private ConstraintLayout mRootView;
    private AdIconView mAdIconView;
    private VerticalViewPagerFixed mViewPager;
    private ShowDetailAdapter mShowDetailAdapter;
    private FancyBrowserPlayerView mFancyBrowserPlayerView;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * Where the set action came from, such as "type_caller_show", "type_all_show_btn" or a
     * call-style button type; doResume uses it to choose which dialog follows an unlock.
     */
    private String mSetUseType; //设定的设置类型

    // 预览提示View
    private PreviewGuideView mPreviewGuideView;

    private TextView mBackItv;
    private ImageView mSoundItv;

    private boolean mHasPreLoadAd = false;
    /**
     * VIP flag as it stood at creation; onResume compares it with the current flag so the adapter
     * filters ad pages once the user becomes VIP.
     */
    private boolean mIsVIPOnCreate;
    /**
     * 等待权限处理期间缓存的设置参数
     */
    private ShowItem mPendingShowItem;
    /**
     * Whether the pending setting keeps the original ringtone (true) or replaces it with the
     * item's audio (false).
     */
    private boolean mPendingKeep;
    private List<ContactModel> mPendingContactModels;
    /**
     * True while a setting is stored in the pending fields because the full permission check had
     * not passed.
     */
    private boolean mHasPendingSetting = false;

    /**
     * Data source chosen from the category id and type; paging, download, cache save and restore,
     * like state and "currently using" all go through it.
     */
    private SourceManagerContract mSourceManagerContract;

    /**
     * Last page number loaded from the source; load-more requests this value plus one and then
     * takes the page number the response reports.
     */
    private int mCurrentPage = 1;
    private int mType = -3;
    /**
     * Cleared when a response reports hasNext other than 1, which stops any further load-more.
     */
    private boolean mHasMore = true;
    /**
     * Guards load-more so that selecting several pages near the end while a request is running
     * starts only one request.
     */
    private boolean mIsLoadingMore = false;
    private int mCatId = -1;
    private int mCurrentId = -1;
    /**
     * Pager position last reported by onPageScrolled; the transformer compares page ids with it,
     * and the idle-state check tests it against 0.
     */
    private int mCurrentItem = 0;
    /**
     * False from the start of a drag until the pager settles, so a drag that ends with no page
     * change can be detected when it goes idle.
     */
    private boolean mIsScrolled;
    // 用于记录滑动的次数
    private int mLastIndex =0, mScrollPageCount = 1, mMaxScrollCount = 3;
    /**
     * Preference key that carries the page-change count into the next visit, so the full-screen ad
     * threshold counts across visits.
     */
    private static String LAST_COUNT_FLAG = "full_ad_last_coung";
    /**
     * Item on the page that most recently settled fully in the transformer.
     */
    private ShowItem mCurrentShowItem;

    /**
     * Holds every Rx subscription this activity starts, so onDestroy can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private Subscription mDrawAdSubscription = null;
    /**
     * Item the user tried to set while the unlock dialog was shown; doResume reopens the setting
     * dialog for it when sHasPendingAd is set.
     */
    private ShowItem mPendingAdShowItem;
    /**
     * Static flag that doResume reads together with mPendingAdShowItem and then always clears, so
     * an unlock result is acted on only once.
     */
    public static boolean sHasPendingAd = false;
    private boolean mIsQuiteShrinkMode = false;
    /**
     * Result of the last full permission check; setCallerShow shows the done dialog only while
     * this is true.
     */
    public boolean mSetWithPermissionDone = true;
    private long mPermissionSystem;
    private boolean isFromPermission = false;
    /**
     * Set when the user picks keep or replace in the choice dialog; the next doResume treats the
     * resume as a return from the permission settings and clears it.
     */
    private boolean isStartManual;

    /**
     * Static scroll position shared with other screens; reset to -1 on both resume and pause.
     */
    public static int CALLSTYLE_SCROLL_X = -1;
    public static String TME_CALLSTYLE_BTN_ID = "tme_callstyle_btn_id";

    /**
     * Request codes used when starting activities for a result; a result for the first one marks
     * the return as coming from the permission flow.
     */
    public static int mShowListDetailrequestCode = 190;
    public static int mPayVIPRequestCode = 191;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    /**
     * Ad categories whose exposure has already been recorded in this activity; checkExpose and
     * addExpose use it to record each category once.
     */
    private List<String> mExposeAds = new ArrayList<>();

    /**
     * Opens the detail screen at the show with the given id, inside the given category and
     * category type.
     */
    public static void start(Context context, int celebId, int catId, int catType) {
        Intent intent = new Intent(context, ShowDetailActivity.class);
        intent.putExtra(TAG_CELLER_ID, celebId);
        intent.putExtra(TAG_CAT_ID, catId);
        intent.putExtra(TAG_CAT_TYPE, catType);
        // Android refuses to start an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added for application contexts and services.
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Writes the current show id and the pending setting into the instance-state bundle; it is
     * paired with recoveryActivityParams.
     */
    private void saveActivityParams(Bundle bundle) {
        bundle.putInt(TAG_CELLER_ID, mCurrentId);
        bundle.putSerializable(KEY_PENDING_SHOW_ITEM, this.mPendingShowItem);
        bundle.putBoolean(KEY_PENDING_KEEP, this.mPendingKeep);
        bundle.putBoolean(KEY_HAS_PENDING_SETTING, this.mHasPendingSetting);
        // The cast to ArrayList assumes mPendingContactModels is null or an ArrayList;
        // checkExtraPermissions stores whatever list the choice dialog gave it.
        bundle.putParcelableArrayList(KEY_PENDING_CONTACT_MODELS, (ArrayList<? extends Parcelable>) mPendingContactModels);
    }

    /**
     * Restores the pending setting fields saved by saveActivityParams; onCreate calls it only when
     * there is a saved state.
     */
    private void recoveryActivityParams(Bundle bundle) {
        this.mPendingShowItem = (ShowItem) bundle.getSerializable(KEY_PENDING_SHOW_ITEM);
        this.mPendingKeep = bundle.getBoolean(KEY_PENDING_KEEP);
        this.mHasPendingSetting = bundle.getBoolean(KEY_HAS_PENDING_SETTING);
        this.mPendingContactModels = bundle.getParcelableArrayList(KEY_PENDING_CONTACT_MODELS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Snapshot taken before any ad work, so onResume can tell whether VIP status changed while
        // the activity was in the background.
        mIsVIPOnCreate = VIP.sIsVip;
        //判断功能按钮的状态是否发生变化
        PrefUtil.setKey(TME_CALLSTYLE_BTN_ID, -1);
        // Starts ad caching for the FANCY_TU slot; the same call is repeated after each successful
        // load-more.
        AdCacheManager.getInstance().StartCache(FancyAdPlaceView.FANCY_TU, 3);
        StatusBarUtil.setTransparentStatusBar(this, false);
        // Continues the page-change count from the last visit: a stored 1 makes this visit start
        // at 2, so one page change reaches the default limit of 3.
        mScrollPageCount = PrefUtil.getKeyInt(LAST_COUNT_FLAG, 0) + 1;
        Intent intent = getIntent();
        if (intent.hasExtra(TAG_CELLER_ID)){
            mCurrentId = intent.getIntExtra(TAG_CELLER_ID, -1);
        }
        mCatId = intent.getIntExtra(TAG_CAT_ID, -1);
        int catType = intent.getIntExtra(TAG_CAT_TYPE, SourceManagerFactory.SELF_TYPE_UPLOADED);
        TLog.i(TAG, "cat id is %d catType is %d", mCatId, catType);
        // The factory picks the data source from the category id and type; when the type extra is
        // missing it falls back to SELF_TYPE_UPLOADED.
        mSourceManagerContract = SourceManagerFactory.getManagerContract(mCatId, catType);
        // The source cache and pending setting are restored before the views are built, so
        // loadData reads the restored cache.
        if (savedInstanceState != null) {
            // 恢复数据缓存
            mSourceManagerContract.recoveryCache(savedInstanceState);
            this.recoveryActivityParams(savedInstanceState);
        }
        setContentView(R.layout.cs_activity_show_detail_layout);
        mRootView = (ConstraintLayout) findViewById(R.id.show_detail_root_view);
        mAdIconView = (AdIconView) findViewById(R.id.adIconView);
        mBackItv = (TextView) findViewById(R.id.back_itv);
        mBackItv.setTypeface(TouchPalTypeface.ICON1_V6);
        mBackItv.setText("L");
        // Records the scroll count for the full-screen ad before leaving, then follows the normal
        // back path, which may only leave preview mode.
        mBackItv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //增加全屏广告的设置
                setFullStatus();
                onBackPressed();
            }
        });

        mSoundItv = (ImageView) findViewById(R.id.sound_itv);
        mSoundItv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFancyBrowserPlayerView != null){
                    //如果点击了音量控制，预览滑动提示就应该隐藏
                    mFancyBrowserPlayerView.hideScrollHint();
                    // toggleSound returns the new mute state; the icon and the stat follow it.
                    boolean mute = mFancyBrowserPlayerView.toggleSound();
                    // The stat records 0 when muted and 1 when sound is on.
                    StatRecorder.record("path_matrix_caller_show", "key_sound_mute", mute ? 0 : 1);
                    if (mute) {
                        mSoundItv.setImageResource(R.drawable.music_turn_off);
                    } else {
                        mSoundItv.setImageResource(R.drawable.music_turn_on);
                    }
                } else {
                    TLog.e(TAG, "player view is null");
                }
            }
        });
        // One player serves every video page and is looped; pages borrow it when they settle in
        // the page transformer below.
        mFancyBrowserPlayerView = new FancyBrowserPlayerView(this);
        mFancyBrowserPlayerView.setIsLoop(true);
        initGravityIfNeed();
        // 初始化viewpager
        mViewPager = (VerticalViewPagerFixed) findViewById(R.id.vertical_vp);
        mShowDetailAdapter = new ShowDetailAdapter();
        mViewPager.setAdapter(mShowDetailAdapter);
        // Keeps only one page on each side of the current page alive, which limits how many page
        // views exist at once.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Records the pager position for the transformer and for the idle-state check in
                // onPageScrollStateChanged.
                mCurrentItem = position;
                // Once a quarter of a page has been dragged the user is taken to have learned to
                // scroll, so the scroll hint is stored as seen and hidden.
                if (positionOffset >= 0.25f) {
                    PrefUtil.setKey("PREF_HAVE_PLAY_GUIDE_SCROLL", true);
                    if (mFancyBrowserPlayerView != null)
                        mFancyBrowserPlayerView.hideScrollHint();
                }
            }

            @Override
            public void onPageSelected(int position) {
                TLog.i("FancyAdPlaceViewTAG", "onPageSelected : " + position);
                // Tells the pages which position is now selected through the event bus.
                CsBus.getIns().post(new DetailPlayEvent(DetailPlayEvent.TYPE.EVENT).setCurrentPage(position));
                TLog.i(TAG, "onPageSelected : position=[%d], count=[%d]", position, mShowDetailAdapter.getCount());
                StatRecorder.record("path_matrix_caller_show", "event", "each_detail_page_show");
                TugHandler.getInstance().cacheRecommendUrlForPosition(position);
                // Starts load-more when the selection comes within three pages of the end: with 10
                // pages, selecting position 7, 8 or 9 requests page mCurrentPage + 1, unless a
                // request is already running or no more pages exist.
                if (position >= (mShowDetailAdapter.getCount() - 3) && mHasMore && !mIsLoadingMore) {
                    mIsLoadingMore = true;
                    Subscription sub = mSourceManagerContract.loadShowListData(mCurrentPage + 1, mCatId).flatMap(new Func1<ShowListModel, Observable<List<ShowItem>>>() {
                        @Override
                        public Observable<List<ShowItem>> call(ShowListModel showListModel) {
                            // These fields are set inside flatMap, which runs on the subscribeOn
                            // scheduler, before the result is delivered on the main thread.
                            mHasMore = showListModel.hasNext == 1;
                            mCurrentPage = showListModel.page;
                            List<ShowItem> dataList = new ArrayList<>();
                            for (ShowListModel.Data data : showListModel.list) {
                                ShowItem showItem = BeanUtil.convertShowListModelData(data);
                                dataList.add(showItem);
                            }
                            return Observable.just(dataList);
                        }
                    }).subscribeOn(BackgroundExecutor.postui())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<ShowItem>>() {
                        @Override
                        public void call(List<ShowItem> showItems) {
                            TLog.i(TAG, "onPageSelected :  end load more success");
                            // Resets the ad trigger and restarts ad caching before appending, so
                            // ads can be placed among the new items.
                            DataRecordUtil.setTrigger(FancyAdPlaceView.FANCY_TU, 0);
                            AdCacheManager.getInstance().StartCache(FancyAdPlaceView.FANCY_TU, 3);
                            mShowDetailAdapter.appendShows(showItems);
                            mIsLoadingMore = false;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            TLog.i(TAG, "onPageSelected :  end load more failed");
                            TLog.e(TAG, "load more error : " + throwable.getMessage());
                            TLog.printStackTrace(throwable);
                            // The flag is cleared on failure too; otherwise load-more would never
                            // run again in this activity.
                            mIsLoadingMore = false;
                        }
                    });
                    mCompositeSubscription.add(sub);
                }

                // Counts each change of selected page; setFullStatus compares the total with
                // mMaxScrollCount. Reselecting the same position does not count.
                if (mLastIndex != position) {
                    mScrollPageCount++;
                }
                mLastIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag that ends with no page change goes from DRAGGING to IDLE without
                // SETTLING, so mIsScrolled is still false when IDLE arrives.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // That case means the pager could not move. Away from position 0 it is
                        // taken as the end of the list, and a "no more" toast is shown.
                        if (!mIsScrolled && mCurrentItem != 0){
                            ToastUtil.showMessageInCenter(ShowDetailActivity.this, "没有更多了哦～");
                        }
                        mIsScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mIsScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mIsScrolled = true;
                        break;
                }
            }
        });

        // Binds shared views to a page only once it is fully settled; the page view's id is used
        // as its adapter position, both for getItem and for the comparison with mCurrentItem.
        mViewPager.setPageTransformer(false,  new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pageId = page.getId();
                TLog.i(TAG, "transformFancy : pageId=[%d]", pageId);
                // A difference of zero means this page is the one most recently reported by
                // onPageScrolled.
                int sub = Math.abs(pageId - mCurrentItem);
                TLog.i(TAG, "transformFancy position == [%f]", position);
                // Only the current page at offset 0, that is fully on screen, triggers binding;
                // pages mid-scroll and neighbours are ignored.
                if (position == 0f && sub == 0) {
                    TLog.i(TAG, "transformFancy 1 section");
                    FancyHybridModel model = mShowDetailAdapter.getItem(pageId);
                    if (model.getType() == FancyHybridModel.TYPE.NORMAL) {
                        ShowItem item = model.getShowItem();
                        mCurrentShowItem = item;
                        if (item.getType() == ShowItem.TYPE_VIDEO) {
                            TLog.i(TAG, "transformFancy  1 current video url is : " + mFancyBrowserPlayerView.getVideoUrl());
                            // If the shared player is already playing this item's URL, rebinding
                            // is skipped so playback is not restarted each time the transformer
                            // runs.
                            if (mFancyBrowserPlayerView != null
                                    && IjkVideoView.STATE_PLAYING == mFancyBrowserPlayerView.getPlayerState()
                                    && TextUtils.equals(mFancyBrowserPlayerView.getVideoUrl(), item.getVideoUrl())) {
                                TLog.i(TAG, "transformFancy : playing,pageId =[%s]", pageId);
                            } else if (mFancyBrowserPlayerView != null) {
                                final FancyBrowserPlaceView view = (FancyBrowserPlaceView) page;
                                setPlaceViewCall(view);
                                view.bindPlayer(item, pageId, mFancyBrowserPlayerView, ShowDetailActivity.this);
                            }
                            // Cancels any pending draw-ad subscription when a video page settles.
                            if (mDrawAdSubscription != null && !mDrawAdSubscription.isUnsubscribed()) {
                                mDrawAdSubscription.unsubscribe();
                            }

                            if (mPoolBallView != null) {
                                mPoolBallView.bindItem(null);
                            }
                        } else if (item.getType() == ShowItem.TYPE_GRAVITY) {
                            // If the ball view already shows this item, the method returns, so the
                            // balls are not rebuilt on every transform callback.
                            if (mPoolBallView != null && mPoolBallView.getBindItem() != null
                                    && mPoolBallView.getBindItem().getShowId() == item.getShowId()) {
                                return;
                            }
                            // The video player is paused before the ball scene is built, so audio
                            // from the previous video page stops.
                            if (mFancyBrowserPlayerView != null) {
                                mFancyBrowserPlayerView.pauseForce();
                            }
                            final FancyBrowserPlaceView view = (FancyBrowserPlaceView) page;
                            setPlaceViewCall(view);
                            TLog.e("createBody","doAddBalls "+item.getTitle());
                            doAddBalls(item);
                            mPoolBallView.bindItem(item);
                            view.bindPoolBall(item, pageId, mPoolBallView, ShowDetailActivity.this);
                        } else {
                            // Any other item type gets neither shared view: the balls are unbound
                            // and the video is paused.
                            if (mPoolBallView != null) mPoolBallView.bindItem(null);
                            if (mFancyBrowserPlayerView != null) mFancyBrowserPlayerView.pauseForce();
                        }
                    } else if (model.getType() == FancyHybridModel.TYPE.AD && mFancyBrowserPlayerView != null) {
                        mFancyBrowserPlayerView.pause();
                    }
                }
            }
        });

        // Starts in normal (non-preview) state; onBackPressed checks this state to decide whether
        // back only leaves preview.
        GlobalCacheManager.getInstance().setState(GlobalCacheManager.STATE_NORMAL);

        // data load
        loadData();
        // Subscribes to bus events about the set-style ad being closed; the subscriptions go into
        // the composite.
        getAdCloseStatus();
        //增加日志
        StatRecorder.record("path_matrix_caller_show","key_show_detail_enter",1);
        // The receiver is unregistered in onDestroy.
        registerNetworkChangeReceiver();
    }

    /**
     * Listens on the event bus on the main thread; when a set-style ad closes with a true status,
     * the setting is treated as successful.
     */
    private void getAdCloseStatus() {
        Subscription subscription = CsBus.getIns().toObservable(EventSetCallStyleAdClose.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventSetCallStyleAdClose>() {
                    @Override
                    public void call(EventSetCallStyleAdClose adClosedStatus) {
                        // On success one draw-ad count is used up, a success toast shows, and a
                        // chosen call-style button type (0 or more) is saved as the active type.
                        if (adClosedStatus.getAdClosedStatus()) {
                            CommercialUtil.reduceTTDrawAdCount();
                            ToastUtil.showMessage(ShowDetailActivity.this, "设置成功");
                            int btnType = PrefUtil.getKeyInt(TME_CALLSTYLE_BTN_ID,-1);
                            Log.e("call_style_btn_0817","getAdCloseStatus()" + btnType );
                            // TME_CALLSTYLE_BTN_ID is -1 after onCreate, so a button type is saved
                            // only if some other screen stored one during this visit.
                            if (btnType >= 0) {
                                StatRecorder.recordEvent("path_matrix_caller_show", "call_style_btn_set_success");
                                PrefUtil.setKey(CallStyleItemActivity.CALL_BTN_TYPE,btnType);
                            }
                            // Refreshes every page so the pages can show the new state.
                            mShowDetailAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "listen using changed error" + throwable.getMessage());
                    }
                });
        mCompositeSubscription.add(subscription);

        // The call-style change subscription is kept in the composite so it ends with the
        // activity.
        Subscription callStyleChangeSubscription = CsBus.getIns().toObservable(EventCallStyleChange.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventCallStyleChange>() {
                    @Override
                    public void call(EventCallStyleChange event) {
                        event.getIsChange();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "listen using changed error" + throwable.getMessage());
                    }
                });
        mCompositeSubscription.add(callStyleChangeSubscription);

    }

    /**
     * Shows the ad icon while the page is in normal mode and hides it while the page is in preview
     * mode.
     */
    private void setPlaceViewCall(FancyBrowserPlaceView view) {
        if (view == null)
            return;
        view.setOnClickModel(new FancyBrowserPlaceView.OnClickModel() {
            @Override
            public void onChangeNormal() {
                mAdIconView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onChangePreview() {
                mAdIconView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the ball view and an accelerometer listener that steers the ball world's gravity; the
     * listener is registered only while a gravity page is shown and unregistered in onPause.
     */
    private void initGravityIfNeed() {
        mPoolBallView = new PoolBallView(this);
        mSensorManager = (SensorManager) BaseUtil.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        mDefaultSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    // Readings are truncated to whole numbers, so small tilts below 1 m/s² leave
                    // gravity at zero on that axis.
                    int x = (int) (event.values[0] * 1.0f);
                    int y = (int) (event.values[1] * 1.0f);
                    // Updates are throttled: a reading less than 200 ms after the last applied one
                    // is dropped.
                    if (lastTime != 0 && (System.currentTimeMillis() - lastTime) <= 200) {
                        return;
                    }
                    if (mPoolBallView != null) {
                        // Scales the tilt by 6 and flips the x sign: readings x=3.7, y=9.8 become
                        // 3 and 9, which give gravity (-18, 54).
                        mPoolBallView.getBallView().setWorldGravity(new Vec2(-x * 6, y * 6));
                    }
                    lastTime = System.currentTimeMillis();
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }

    /**
     * In preview state back returns to normal and tells the pages through the bus, without closing
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (GlobalCacheManager.getInstance().getState() == GlobalCacheManager.STATE_PREVIEW) {
            GlobalCacheManager.getInstance().setState(GlobalCacheManager.STATE_NORMAL);
            CsBus.getIns().post(new EventShowDetailStateChange(true));
            return;
        }
        super.onBackPressed();
        //返回的时候
        setFullStatus();
    }

    /**
     * Decides whether the full-screen ad is due. When the count reaches the limit (for example 3
     * of 3) the status is set and the stored count resets to 0; otherwise the count (say 2) is
     * stored for the next visit.
     */
    private void setFullStatus() {
        TLog.e(FullADManager.TAG, "mScrollPageCount : " +mScrollPageCount+ " mMaxScrollCount : " + mMaxScrollCount);
        if (mScrollPageCount >= mMaxScrollCount) {
            FullADManager.getInstance().setScrollCountStatus(true);
            PrefUtil.setKey(LAST_COUNT_FLAG, 0);
            TLog.e(FullADManager.TAG, "reset_last_count");
        } else {
            FullADManager.getInstance().setScrollCountStatus(false);
            PrefUtil.setKey(LAST_COUNT_FLAG, mScrollPageCount);
            TLog.e(FullADManager.TAG, "record_count : " + mScrollPageCount);
        }
    }

    /**
     * Refilters ad pages when VIP status changed since creation, then resumes playback and handles
     * any pending setting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Updating the snapshot first means the filter runs only once per change.
        if (VIP.sIsVip != mIsVIPOnCreate) {
            TLog.i("VIPLOG", "vip status changed! now: %s", VIP.sIsVip);
            mIsVIPOnCreate = VIP.sIsVip;
            mShowDetailAdapter.onFilterAD();
        }
        CALLSTYLE_SCROLL_X = -1;
        doResume();
    }

    /**
     * 完成视频等的相关resume操作
     */
    private void doResume() {
        // Resumes the shared player unless the current page is an ad; a null page (no data yet)
        // still resumes it.
        FancyHybridModel currentPage = mShowDetailAdapter.getItem(mViewPager.getCurrentItem());
        if (mFancyBrowserPlayerView != null && (currentPage == null || currentPage.getType() != FancyHybridModel.TYPE.AD))
            mFancyBrowserPlayerView.resumeForce();
        // 实现返回之后弹框的功能
        if (sHasPendingAd && mPendingAdShowItem != null) {
            if (mFancyBrowserPlayerView != null) {
                mFancyBrowserPlayerView.hideTTRewardAdLock();
            }
            // After an unlock, a set from the whole-show button or the caller-show button goes
            // back to the contact choice dialog; other sources only get the done dialog.
            if ("type_all_show_btn".equals(mSetUseType) || "type_caller_show".equals(mSetUseType)) {
                displayChoiceDialog(mPendingAdShowItem);
            } else {
                displayDoneHintDialog(mSetUseType);
            }
        }
        // Cleared on every resume, so a pending unlock is handled only on the first resume after
        // it is set.
        sHasPendingAd = false;
        mPendingAdShowItem = null;

        // 判断权限设置
        mSetWithPermissionDone = CallerShowUtils.allPermissionAllow(this);

        // 从设置页回来
        if (isStartManual) {
            this.isStartManual = false;
            PrefUtil.getKeyBoolean("permission_result_first_show", true);
            // Continues only if the user had pressed the set button in the permission guide. The
            // content-provider query is a second check for when the direct permission check still
            // fails.
            if (PrefUtil.getKeyBoolean(
                    "dialer_permission_click_set", false)) {
                if (!mSetWithPermissionDone) {
                    // 如果查询结果实际上通过了，则当做通过了
                    if (queryAllPermissionDone()) {
                        mSetWithPermissionDone = true;
                        CallerShowSPUtils.setParam(this, "isAllPermissionDone", true);
                    }
                }
                PrefUtil.setKey(
                        "dialer_permission_click_set", false);
                // Once system-settings write permission is granted, the setting saved in the
                // pending fields is applied right away, and the caller-show dialog is shown if
                // permissions are still incomplete.
                if (CallerShowUtils.checkSysModifyPermission(this)) {
                    try {
                        // 返回之后，直接调用设置
                        doSetRingtone(mPendingShowItem, mPendingKeep, mPendingContactModels, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!mSetWithPermissionDone) {
                        showCallerShowDialog();
                    }
                }
            }
        }
        if (mPreviewGuideView != null)
            mPreviewGuideView.startAnim();
        CsBus.getIns().post(new DetailPlayEvent(DetailPlayEvent.TYPE.LIFT).setLifeStatus(DetailPlayEvent.LIFE.RESUME));
        FancyHybridModel model = mShowDetailAdapter.getItem(mViewPager.getCurrentItem());
        // Sensor input is turned on only when the current page is a gravity-ball item; onPause
        // turns it off again.
        if (model != null && model.getShowItem() != null && model.getShowItem().getCatId() == GRAVITY_CATID) {
            if (mSensorManager != null && mPoolBallView != null) {
                mSensorManager.registerListener(mSensorListener, mDefaultSensor, SensorManager.SENSOR_DELAY_UI);
                mPoolBallView.getBallView().rockBallByImpulse();//设置默认方向让球动起来
            }
        }
    }

    /**
     * Synchronous content-provider query for the stored "all permissions done" flag; true only if
     * the first column of the first row reads exactly "true".
     */
    private boolean queryAllPermissionDone() {
        // 可以等待，所以不使用异步访问了
        boolean ret = false;
        Cursor cr = getApplicationContext().getContentResolver().query(
                CallershowDataProviderInMain.getUri(), null,
                "query_all_permission_done_sp_value",
                null, null);
        if (cr != null) {
            cr.moveToFirst();
            // A null cursor leaves the result false.
            ret = "true".equals(cr.getString(0));
        }
        return ret;
    }

    /**
     * Tells the pages through the bus that the activity stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        CsBus.getIns().post(new DetailPlayEvent(DetailPlayEvent.TYPE.LIFT).setLifeStatus(DetailPlayEvent.LIFE.STOP));
    }

    /**
     * 从缓存或者网络取得数据存储在memory缓存
     * 从缓存中找到需要展示的页面
     */
    private void loadData() {
        // Reads every cached page of the source, flattens them into items in page order, and trims
        // the list so it starts at the requested show. If that show is not cached the whole list
        // is kept.
        Subscription subscription = mSourceManagerContract.loadFromCache()
                .flatMap(new Func1<List<ShowListModel>, Observable<List<ShowItem>>>() {
                    @Override
                    public Observable<List<ShowItem>> call(List<ShowListModel> showListModelList) {
                        // Cache pages may arrive out of order; sorting by page number keeps items
                        // in server order before flattening.
                        Collections.sort(showListModelList, new Comparator<ShowListModel>() {
                            @Override
                            public int compare(ShowListModel lhs, ShowListModel rhs) {
                                return lhs.page - rhs.page;
                            }
                        });
                        List<ShowItem> showItemList = new ArrayList<>();
                        for (ShowListModel showListModel : showListModelList) {
                            for (ShowListModel.Data data : showListModel.list) {
                                ShowItem showItem = BeanUtil.convertShowListModelData(data);
                                showItemList.add(showItem);
                            }
                        }
                        // 筛出需要展示的页面
                        int index = -1;
                        for (int i = 0; i < showItemList.size(); i++) {
                            ShowItem showItem = showItemList.get(i);
                            if (mCurrentId == showItem.getShowId()) {
                                index = i;
                                break;
                            }
                        }

                        List<ShowItem> realShowItemList = new ArrayList<>();
                        // Drops the items before the requested show, so the pager opens on it:
                        // with ids [4,9,7] and mCurrentId 9, the list becomes [9,7].
                        if (index != -1) {
                            for (int i = index; i < showItemList.size(); i++) {
                                realShowItemList.add(showItemList.get(i));
                            }
                        } else {
                            realShowItemList.addAll(showItemList);
                        }
                        return Observable.just(realShowItemList);
                    }
                }).subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ShowItem>>() {
                    @Override
                    public void call(List<ShowItem> showItems) {
                        mShowDetailAdapter.setShowItemList(showItems);
                        TLog.i(TAG, "mCurrentId is : " + mCurrentId);
                        // Finds the requested show again in the trimmed list and moves the pager
                        // to it; if the show is absent the pager stays at 0.
                        int index = 0;
                        for (int i = 0; i < showItems.size(); i++) {
                            if (mCurrentId == showItems.get(i).getShowId()) {
                                index = i;
                                if (index != 0) {
                                    mMaxScrollCount += 1;
                                }
                                break;
                            }
                        }
                        TLog.i(TAG, "index is : " + index);
                        mViewPager.setCurrentItem(index);
                        // setCurrentItem on the position the pager already holds does not fire
                        // onPageSelected, so it is called by hand for position 0 to start
                        // load-more checks and counting.
                        if (index == 0 && mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageSelected(index);
                        }
                        // 显示一开始的引导
                        if (!PrefUtil.getKeyBoolean("PREF_HAVE_BOTTOM_SET_HINT_SHOWN", false)) {
                            // The first-time set hint is shown once, after layout; the scroll hint
                            // is turned off and paging is locked until preSetRingtone unlocks it.
                            GuideCacheManager.getInstance().disableScrollHint();
                            mViewPager.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted to the pager so the hint is shown after the first
                                    // layout pass has run.
                                    if (mFancyBrowserPlayerView != null) {
                                        mFancyBrowserPlayerView.displaySetHint();
                                        // 引导显示期间禁止滑动
                                        mViewPager.setEnableScroll(false);
                                        PrefUtil.setKey("PREF_HAVE_BOTTOM_SET_HINT_SHOWN", true);
                                    } else {
                                        TLog.w(TAG, "player view is null...");
                                    }
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "load data error : " + throwable.getMessage());
                        TLog.printStackTrace(throwable);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Pauses the player, the guide animation and accelerometer updates while the activity is not
     * in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        CALLSTYLE_SCROLL_X = -1;
        if (mFancyBrowserPlayerView != null)
            mFancyBrowserPlayerView.pauseForce();
        if (mPreviewGuideView != null) mPreviewGuideView.stopAnim();
        if (mSensorManager != null && mSensorListener != null) {
            mSensorManager.unregisterListener(mSensorListener);
        }

    }

    @Override
    public void onRenderStart() {
        int state2 = mScrollPageCount;
    }

    /**
     * An item is in use when the using-item manager reports a non-empty use type for its id.
     */
    private boolean isUsingShowItem(ShowItem showItem) {
        return !TextUtils.isEmpty(UsingShowItemManager.getInstance()
                .getUsingType(showItem.getShowId()));
    }

    /**
     * Offers to unlock by watching a reward ad or by paying for VIP; the dialog cannot be
     * cancelled, so the user must choose.
     */
    private void showUnlockDialog() {
        VIPUtil.recordEvent("show_detail_show_unlock_dialog");
        TTLittleSisterUnlockHintDialog dialog = TTLittleSisterUnlockHintDialog.getInstance(-1, "观看30s广告，解锁该来电视频");
        dialog.setCancelable(false);
        dialog.setUnlockHintInterface(new TTLittleSisterUnlockHintDialog.OnUnlockHintInterface() {
            @Override
            public void onUnlockBtnClick(View view) {
                VIPUtil.recordEvent("unlock_show_detail");
                CallerShowTTRewardActivity.start(ShowDetailActivity.this);
            }

            @Override
            public void onPayVIPClick() {
                PayVIPActivity.startForResult(ShowDetailActivity.this,mPayVIPRequestCode,"show_detail");
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after instance state was saved,
        // when a normal commit would throw.
        getSupportFragmentManager()
                .beginTransaction()
                .add(dialog, "TTLittleSisterUnlockHintDialog")
                .commitAllowingStateLoss();
    }

    /**
     * Entry point of the set flow from a page. It records stats, then shows the unlock dialog, the
     * done dialog for style-button-only sets, or the contact choice dialog.
     */
    @Override
    public void onSetWrapperClick(final ShowItem showItem, String setWhere) {

        if (mSourceManagerContract instanceof ShowListSourceManager) {
            StatRecorder.record("path_matrix_caller_show", "key_show_set", "1");
        } else {
            StatRecorder.record("path_matrix_caller_show", "key_self_upload_show_set", "1");
        }

        if (!PrefUtil.getKeyBoolean("key_show_first_set", false)) {
            PrefUtil.setKey("key_show_first_set", true);
            StatRecorder.record("path_matrix_caller_show", "key_show_first_set", "1");
        }

        mSetUseType = setWhere;

        if (mFancyBrowserPlayerView != null) {
            mFancyBrowserPlayerView.hideTTRewardAdHint();
            PrefUtil.setKey("pref_ttdraw_hint", false);
        }
        Log.i("TTRewardActivityTAG",  "onSetWrapperClick");
        // Non-VIP users who hit the draw-ad condition must unlock first; the item is kept so
        // doResume can continue with it after the reward screen.
        if (!VIP.sIsVip && CommercialUtil.checkToTTDrawAdClick()) {
            showUnlockDialog();
            mPendingAdShowItem = showItem;
        } else {
            // Button-style sets skip the contact and ringtone choice and go straight to the done
            // dialog.
            if ("type_only_call_style_btn".equals(setWhere) || "type_call_style_btn".equals(setWhere)) {
                //既只是功能按钮样式的选择
                displayDoneHintDialog("type_call_style_btn");
            } else {
                displayChoiceDialog(showItem);
            }
        }
    }

    /**
     * 检查是否需要弹广告的弹框
     */
    private boolean checkShowADDialog(ShowItem showItem, String setWhere) {
        // Returns whether a set from the given source should show the ad dialog. For the
        // caller-show source that is only when the item is not in use; an item already in use gets
        // the done dialog right away instead.
        String type = UsingShowItemManager.getInstance().getUsingType(showItem.getShowId());
        boolean flag = false;
        if ("type_caller_show".equals(setWhere)) {
            if (TextUtils.isEmpty(type)) {
                flag = true;
            } else {
                displayDoneHintDialog("type_caller_show");
                flag = false;
            }
        }
        // For the whole-show button, a changed style button (the chosen type differs from the
        // saved one) or an unused item both count.
        if ("type_all_show_btn".equals(setWhere) && (PrefUtil.getKeyInt(TME_CALLSTYLE_BTN_ID, 0) != PrefUtil.getKeyInt(CallStyleItemActivity.CALL_BTN_TYPE, 0) || TextUtils.isEmpty(type))) {
            flag = true;
        }

        if ("type_only_call_style_btn".equals(setWhere)) {
            flag = true;
        }

        return flag;
    }

    @Override
    public void onShareClick(final ShowItem showItem, final TextView numTv) {
        // Local uploads that have not passed review cannot be shared; other items open the share
        // sheet, whose callbacks share or copy the item's link.
        if (!DataBaseHelper.getInstance().isSelfLocalCallerShow(String.valueOf(showItem.getShowId()))) {
            StatRecorder.recordEvent("path_matrix_caller_show", "share_btn_click");
            ShareBottomDialog dialog = ShareBottomDialog.newInstance(showItem.getShowId(), showItem.getTitle());
            dialog.setListener(new ShareDialogListener() {
                @Override
                public void share(String type, int showId, String title) {
                    shareUrl(type, showId, title, numTv);
                }

                @Override
                public void copy(int showId, final String title) {
                    copyUrl(title, showId);
                }
            });
            getSupportFragmentManager().beginTransaction()
                    .add(dialog, "CallerShareBottomDialog")
                    .commitAllowingStateLoss();
        } else {
            ToastUtil.showMessageInCenter(ShowDetailActivity.this, "还未通过审核，暂时无法分享哦");
        }
    }

    /**
     * Applies an item as the caller show after checking its files. Gravity items write their JSON
     * locally and finish at once; video items download through the source with a progress dialog
     * and finish in the completion callback. It returns with no effect when showItem is null or
     * external storage is unavailable.
     */
    private void doSetRingtone(final ShowItem showItem, final boolean keepOriginRingtone,
                               final List<ContactModel> contactModels, final boolean needShowDialog) {
        TLog.i(TAG, "doSetRingtone called.");
        if (showItem == null) {
            return;
        }
        final int showId = showItem.getShowId();
        File externalFileDirectory = ExternalStorage.getDirectory("caller_show");
        if (externalFileDirectory == null) {
            return;
        }
        // Files for each show live under caller_show/<showId> in external storage.
        final String outFilePath = externalFileDirectory.getAbsolutePath()
                + File.separator + String.valueOf(showId);
        // 重力球功能根据配置文件的id，去找对应的配置文件
        if (showItem.getCatId() == GRAVITY_CATID) {
            String filePath = outFilePath + File.separator + showItem.getTitle() + ".json";
            // The title forms part of the file name, so the canonical path is checked to stay
            // inside the show's folder before anything is written.
            if (!isInsideDirectory(new File(outFilePath), new File(filePath))) {
                ToastUtil.showMessageInCenter(this, "下载失败，请检查网络后重试");
                return;
            }
            // Any old JSON is deleted first, so the existence check below passes and the file is
            // rewritten from the current item.
            FileUtils.deleteFile(new File(filePath));
            if (!com.daltedex.module_callershow.util.FileUtils.isFileExists(new File(filePath))) {
                File outDir = new File(outFilePath);
                if (!outDir.exists()) {
                    outDir.mkdir();
                }
                // A gravity item needs no download: its serialized fields are its configuration,
                // and a successful write counts as done.
                if (GravityBallUtil.writeShowItemInFile(filePath, JSON.toJSONString(showItem))) {
                    TLog.i(TAG, "download completed.");
                    setCallerShow(showItem, keepOriginRingtone, contactModels, needShowDialog);
                    if (mSourceManagerContract instanceof ShowListSourceManager) {
                        StatRecorder.record("path_matrix_caller_show", "key_show_set_done", showItem.getShowId());
                    } else {
                        StatRecorder.record("path_matrix_caller_show", "key_self_upload_show_set_done",
                                showItem.getShowId());
                    }

                    if (!PrefUtil.getKeyBoolean("key_show_first_set_done", false)) {
                        PrefUtil.setKey("key_show_first_set_done", true);
                        StatRecorder.record("path_matrix_caller_show", "key_show_first_set_done", 1);
                    }
                } else {
                    ToastUtil.showMessageInCenter(this, "下载失败，请检查网络后重试");
                }
            }
            return;
        }

        // 普通视频的api
        final String mp4FileName = showItem.getTitle() + ".mp4";
        final String aacFileName = showItem.getTitle() + ".aac";
        final String mp4FilePath = outFilePath + File.separator + mp4FileName;
        final String aacFilePath = outFilePath + File.separator + aacFileName;
        // Both the mp4 and aac names come from the title, so both must resolve inside the show
        // folder before the download starts.
        if (!isInsideDirectory(new File(outFilePath), new File(mp4FilePath))
                || !isInsideDirectory(new File(outFilePath), new File(aacFilePath))) {
            ToastUtil.showMessageInCenter(this, "下载失败，请检查网络后重试");
            return;
        }

        // Modal, non-cancellable progress dialog; the error and completion callbacks dismiss it.
        final DownloadingDialog dialog = new DownloadingDialog();
        dialog.setCancelable(false);
        getSupportFragmentManager().beginTransaction().add(dialog, "DownloadingDialog")
                .commitAllowingStateLoss();
        Subscription subscription = mSourceManagerContract
                .downloadShowItemSource(showItem)
                .distinct(new Func1<Float, Integer>() {
                    @Override
                    public Integer call(Float v) {
                        return v.intValue();
                    }
                })
                .sample(300, TimeUnit.MILLISECONDS)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Float>() {
                               @Override
                               public void call(Float aFloat) {
                                   TLog.i(TAG, "download progress is : " + aFloat);
                                   // The dialog text is updated only while it is visible, because
                                   // getDialog may not exist before the dialog is shown.
                                   if (dialog.isVisible()) {
                                       TextView text = (TextView) dialog.getDialog().findViewById(R.id.frag_loading_text);
                                       text.setText("正在下载 " + aFloat.intValue() + "%");
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                StatRecorder.record("path_matrix_caller_show", "key_show_set_done", "download_failed");
                                dialog.dismissAllowingStateLoss();
                                ToastUtil.showMessageInCenter(ShowDetailActivity.this, "下载失败，请检查网络后重试");
                                TLog.e(TAG, "download error : " + throwable.getMessage());
                                TLog.printStackTrace(throwable);
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                TLog.i(TAG, "download completed.");
                                // The item is applied before the dialog is dismissed, so the done
                                // dialog opened in setCallerShow follows straight on.
                                setCallerShow(showItem, keepOriginRingtone, contactModels, needShowDialog);
                                dialog.dismissAllowingStateLoss();
                                if (mSourceManagerContract instanceof ShowListSourceManager) {
                                    StatRecorder.record("path_matrix_caller_show", "key_show_set_done",
                                            showItem.getShowId());
                                } else {
                                    StatRecorder.record("path_matrix_caller_show",
                                            "key_self_upload_show_set_done", showItem.getShowId());
                                }

                                if (!PrefUtil.getKeyBoolean("key_show_first_set_done", false)) {
                                    PrefUtil.setKey("key_show_first_set_done", true);
                                    StatRecorder.record("path_matrix_caller_show", "key_show_first_set_done", 1);
                                }
                            }
                        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Marks the caller show as set, turns on the related switches, sets the ringtone unless the
     * original is kept, records the item as in use, updates the shared views, and shows the done
     * dialog when permissions allow.
     */
    private void setCallerShow(ShowItem showItem, boolean keepOriginRingtone,
                               List<ContactModel> contactModels, boolean needShowDialog) {
        PrefUtil.setKey("callershow_is_set", true);

        File externalFileDirectory = ExternalStorage.getDirectory("caller_show");
        final String outFilePath = externalFileDirectory.getAbsolutePath()
                + File.separator + String.valueOf(showItem.getShowId());
        final String aacFileName = showItem.getTitle() + ".aac";
        final String aacFilePath = outFilePath + File.separator + aacFileName;

        // 开关打开
        PrefUtil.setKey("open_wall_paper", true);
        PrefUtil.setKey("open_caller_show", true);

        // 设置用户选择的联系人
        if (!keepOriginRingtone && isInsideDirectory(new File(outFilePath), new File(aacFilePath))) {
            // With no contacts chosen the aac becomes the default ringtone; with contacts it is
            // applied only to them.
            if (!CollectionUtils.isEmpty(contactModels)) {
                SetRingtoneUtil.setRingtone(this, aacFilePath,
                        showItem.getTitle(), contactModels);
            } else {
                SetRingtoneUtil.setRingtone(this, aacFilePath, showItem.getTitle());
            }
        }

        Map<String, Object> stats = new HashMap<>();
        stats.put("key_show_set_done", showItem.getShowId());
        stats.put("keep_ringtone", keepOriginRingtone);
        stats.put("assign_contact", !CollectionUtils.isEmpty(contactModels));
        StatRecorder.record("path_matrix_caller_show", stats);

        if (!PrefUtil.getKeyBoolean("key_show_first_set_done", false)) {
            PrefUtil.setKey("key_show_first_set_done", true);
            StatRecorder.record("path_matrix_caller_show", "key_show_first_set_done", 1);
        }

        // Stores the item as the one in use, for the chosen contacts, through the data source.
        mSourceManagerContract.setCurrentUsingShowModel(showItem, contactModels);
        CommercialUtil.reduceTTDrawAdCount();

        // Marks the in-use item on whichever shared view shows this kind of item.
        if (showItem.getCatId() == GRAVITY_CATID && mPoolBallView != null) {
            mPoolBallView.setAsUsingItem(showItem);
        } else if (mFancyBrowserPlayerView != null)
            mFancyBrowserPlayerView.setAsUsingItem(showItem);
        CsBus.getIns().post(new SetUsingEvent());

        // 等前面所有的工作都做完了才可以
        if (mSetWithPermissionDone && isSetDefaultPhoneApp()) {
            // The done dialog waits until all permissions passed and this app is the default phone
            // app; otherwise the permission flow shows its own dialogs.
            displayDoneHintDialog("type_caller_show");
        }
        PrefUtil.setKey("has_set_caller_show_suc_once", true);

        // Category 14 items need the camera, so the user is warned when that permission is
        // missing.
        if (showItem.getCatId() == TRANSLUCENTCALLER_CATID) {
            // 判断摄像头权限
            if (!PermissionCheckUtils.hasPermissionUseCamera()) {
                ToastUtil.showMessageInCenter(this, "未开启摄像头权限会导致透明来电秀无法显示");
            } else {
                TLog.i("ycsss", "has camera permission");
            }
        }
    }


    /**
     * True only if the file's canonical path starts with the directory's canonical path plus a
     * separator: /d/5/../6/a.mp4 resolves to /d/6/a.mp4 and fails against /d/5. An IOException
     * also gives false.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true on devices that pass the OSUtil vendor check; on others it asks
     * IPermissionGuideStrategy whether this app is the default phone app.
     */
    private boolean isSetDefaultPhoneApp() {
        PackageUtil.isPackageInstalled("com.iqoo.secure");
        if (OSUtil.isHuawei()) {
            return true;
        } else {
            return IPermissionGuideStrategy.isDefaultPhoneApp();
        }
    }

    /**
     * Opens the accessibility permission guide screen.
     */
    private void displayDoneWithoutPermissonHintDialog(){
        AccessibilityPermissionProcessHaiLaiDianActivity.starter(this);
        Log.i(TAG,"isFromPermission_dialog:"+isFromPermission);
    }

    /**
     * Shows the caller-show set dialog and stores in preferences that it was shown.
     */
    private void showCallerShowDialog(){
        CallerShowSetDialog dialog = new CallerShowSetDialog();
        PrefUtil.setKey(KEY_CALLER_SHOW_SET_DIALOG,true);
        getSupportFragmentManager().beginTransaction()
                .add(dialog,CallerShowSetDialog.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Shows the done dialog for the given source type and records that a caller show was set at
     * least once.
     */
    private void displayDoneHintDialog(String sourceType) {
        CallerShowSetDoneAdDialog adWrapper = CallerShowSetDoneAdDialog.newInstance(sourceType);
        getSupportFragmentManager().beginTransaction()
                .add(adWrapper, "CallerShowSetDoneAdDialog")
                .commitAllowingStateLoss();
        PrefUtil.setKey("has_set_caller_show_suc_once", true);
    }

    /**
     * Asks which contacts get the item and whether to keep or replace the ringtone; both choices
     * continue to preSetRingtone with keep set to true or false.
     */
    private void displayChoiceDialog(final ShowItem showItem) {
        final List<ContactModel> contactModels = new ArrayList<>();
        // Transparent themes and gravity items have no video audio, so the video-ringtone part of
        // the dialog is hidden for them.
        CallerSetBottomDialog dialog = new CallerSetBottomDialog();
        // 透明主题和重力球不展示视频铃声的内容
        if (CallerShowThemeManager.getInst().isTranparentTheme(showItem.getCatId())
                || showItem.getCatId() == GRAVITY_CATID) {
            dialog.setGoneVideoRingtoneUI(true);
        }
        dialog.setListener(new CallerSetDialogListener() {
            @Override
            public void onKeepOriginClick(List<ContactModel> selectedContacts) {
                if (CollectionUtils.isEmpty(selectedContacts)) {
                    StatRecorder.record("path_matrix_caller_show", "key_contact_target_select", "default");
                } else {
                    StatRecorder.record("path_matrix_caller_show", "key_contact_target_select", "special");
                }
                // Marks the next resume as a return from the permission flow, so doResume can
                // finish the setting.
                isStartManual = true;
                preSetRingtone(showItem, true, selectedContacts, false);
            }

            @Override
            public void onReplaceSoundClick(List<ContactModel> selectedContacts) {
                if (CollectionUtils.isEmpty(selectedContacts)) {
                    StatRecorder.record("path_matrix_caller_show", "key_contact_target_select", "default");
                } else {
                    StatRecorder.record("path_matrix_caller_show", "key_contact_target_select", "special");
                }
                isStartManual = true;
                preSetRingtone(showItem, false, selectedContacts, false);
            }
        });

        getSupportFragmentManager().beginTransaction()
                .add(dialog, "CallerSetBottomDialog")
                .commitAllowingStateLoss();
    }

    /**
     * Unlocks paging, then makes sure the runtime permissions are granted before the extra checks;
     * mode is the keep-original-ringtone flag.
     */
    private void preSetRingtone(ShowItem showItem, boolean mode,
                                List<ContactModel> selectedContactModels, boolean needShowDialog) {
        // 解冻滑动
        mViewPager.setEnableScroll(true);
        List<String> permissions = new ArrayList<>();
        // Runtime permissions exist only from Android M, so on older versions the list stays empty
        // and the flow goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.add(Manifest.permission.CALL_PHONE);
            permissions.add(Manifest.permission.WRITE_CONTACTS);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Leaves only permissions not yet granted; if any remain, a guide dialog asks for them and
        // the flow continues only when they are granted.
        List<String> filter = filterPermission(permissions);
        if (filter != null && filter.size() > 0) {
            String[] permissionArray = new String[filter.size()];
            for (int i = 0; i < filter.size(); i++) {
                permissionArray[i] = filter.get(i);
            }
            PermissionGuideDialog dialog = PermissionGuideDialog.getInstance(permissionArray);
            dialog.setPermissionGuideListener(new PermissionGuideListener() {
                @Override
                public void onGuideDialogDismiss(boolean isGranted) {
                    TLog.i(TAG, "onGuideDialogDismiss : " + isGranted);
                    // If the user declines in the guide, the flow stops here and nothing is set.
                    if (isGranted) {
                        checkExtraPermissions(showItem, mode, selectedContactModels, needShowDialog);
                        DefaultCallerShowUtil.prepareResource();
                    }
                }
            });
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(dialog, "PermissionGuideDialog")
                    .commitAllowingStateLoss();
        } else {
            TLog.i(TAG, "preSetRingtone all permissions granted.");
            checkExtraPermissions(showItem, mode, selectedContactModels, needShowDialog);
        }
    }

    /**
     * @return Rom version
     */
    private String getRomVersion() {
        // Reads a system property that depends on the manufacturer, matched case-insensitively;
        // other manufacturers get an empty string.
        if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            return RomUtils.getSystemProperty("ro.vivo.os.version");
        } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            return RomUtils.getSystemProperty("ro.build.version.opporom");
        } else if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            return RomUtils.getSystemProperty("ro.miui.ui.version.name");
        } else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            return RomUtils.getSystemProperty("ro.build.version.emui");
        } else {
            return "";
        }
    }

    /**
     * If the full permission check fails, the setting is stored in the pending fields and the user
     * is sent to the accessibility guide, unless they already pressed set there, in which case
     * setting goes ahead at once.
     */
    private void checkExtraPermissions(ShowItem showItem, boolean mode,
                                       List<ContactModel> contactModels, boolean needShowDialog) {
        // allPermissionAllow covers more than the runtime permissions checked in preSetRingtone.
        if (!CallerShowUtils.allPermissionAllow(this)) {
            // 执行到这里还没有通过权限完整检查
            mHasPendingSetting = true;
            mPendingShowItem = showItem;
            mPendingKeep = mode;
            mPendingContactModels = contactModels;
            StatRecorder.record("path_matrix_caller_show", "key_permission_wizard_show", "1");
            if (PrefUtil.getKeyBoolean(
                    "dialer_permission_click_set", false)) {
                doSetRingtone(showItem, mode, contactModels, needShowDialog);
            } else {
                AccessibilityPermissionProcessHaiLaiDianActivity.starter(this);
            }
        } else {
            // All checks passed, so nothing stays pending and the item is set right away.
            Log.e("default_phone","no_mHasPendingSetting");
            mHasPendingSetting = false;
            mPendingShowItem = null;
            mPendingKeep = mode;
            mPendingContactModels = contactModels;
            mSetWithPermissionDone = true;
            Log.e("default_phone","no_mHasPendingSetting:true");
            doSetRingtone(showItem, mode, contactModels, needShowDialog);
        }
    }

    /**
     * Removes granted permissions from the given list itself and returns that same list; null or
     * empty input is returned unchanged.
     */
    private List<String> filterPermission(List<String> permissions) {
        // Below Android M install-time grants apply, so nothing needs asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new ArrayList<>();
        }
        if (permissions == null || permissions.size() == 0) {
            return permissions;
        }
        // An iterator is used because removing from the list inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<String> iterator = permissions.iterator();
        while (iterator.hasNext()) {
            String permission = iterator.next();
            if (PermissionUtil.isPermissionGranted(permission)) {
                iterator.remove();
            }
        }
        return permissions;
    }

    /**
     * Time of the last applied accelerometer reading, used for the 200 ms throttle; 0 means none
     * yet.
     */
    private long lastTime;
    private SensorEventListener mSensorListener;
    /**
     * Category ids that this class treats specially: 15 selects gravity-ball handling, 14 needs
     * the camera check.
     */
    private static final int GRAVITY_CATID = 15;
    private static final int TRANSLUCENTCALLER_CATID = 14;

    /**
     * Like and unlike are passed straight to the data source.
     */
    @Override
    public Observable<Boolean> changeLikeState(int showId, boolean like) {
        return mSourceManagerContract.changeLikeState(showId, like);
    }

    /**
     * Listens for connectivity changes so the user is warned when not on Wi-Fi.
     */
    private void registerNetworkChangeReceiver() {
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkChangeReceiver, filter);
    }

    private void unregisterNetworkChangeReceiver() {
        if (mNetworkChangeReceiver == null) return;
        unregisterReceiver(mNetworkChangeReceiver);
        mNetworkChangeReceiver = null;
    }

    /**
     * Cancels all running subscriptions and the receiver, and restores the scroll hint for other
     * screens, before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        mHasPreLoadAd = false;
        // clear unsubscribes every held subscription, so no callback can touch the destroyed views
        // afterwards.
        mCompositeSubscription.clear();
        unregisterNetworkChangeReceiver();
        //当退出详情的时候，让VIEW恢复正常样式
        GuideCacheManager.getInstance().enableScrollHint();
        AppUtils.fixInputMethodManagerLeak(this);
        super.onDestroy();
    }

    /**
     * Copies the item's share link to the clipboard as plain text.
     */
    private void copyUrl(String title, int showId) {
        ClipboardManager cmb = (ClipboardManager) CallerEntry.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", getUrl(title, showId)));
        ToastUtil.showMessage(this, "链接已复制到剪贴板中");
    }

    /**
     * Shares the link through the chosen platform; on success the share is recorded on the server,
     * and the returned count updates both the view and the cached data.
     */
    private void shareUrl(final String type, final int showId, final String title, final TextView numTv) {
        CallerEntry.shareWithUrl(this,
                "好友@了你，快来试用精彩来电秀",
                "星光拨号来电秀，酷炫短视频来电秀，接电话好好玩！",
                getUrl(title, showId),
                "",
                CallerEntry.getAppContext().getPackageName(),
                type,
                new CallerEntry.IShareCallback() {
                    @Override
                    public void onShareSucceed(String platform, String content) {
                        TLog.e("shareLog", "share succeed : " + platform + "|||" + content);
                        StatRecorder.record("path_matrix_caller_show", "key_share_id", showId);
                        // The request runs on the io scheduler and the reply comes back on the
                        // main thread, where the text view can be changed.
                        NetHandler.createService(CallerService.class)
                                .recordShare(CallerEntry.getToken(), new ShareModel(showId, type))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseResponse<ShareResultModel>>() {
                                    @Override
                                    public void call(BaseResponse<ShareResultModel> baseResponse) {
                                        if (baseResponse != null) {
                                            TLog.i(TAG, "share net result : " + baseResponse.resultCode);
                                            // The new share count is written into every cached
                                            // entry with the same show id, reading the cache on
                                            // the calling thread, so pages built later show it
                                            // too.
                                            final int count = baseResponse.result.shareCount;
                                            // 修改share视图的状态
                                            numTv.setText(String.valueOf(count));
                                            // 修改缓存的数据
                                            mSourceManagerContract.loadFromCache().toBlocking().subscribe(new Action1<List<ShowListModel>>() {
                                                @Override
                                                public void call(List<ShowListModel> showListModels) {
                                                    for (ShowListModel showListModel : showListModels) {
                                                        for (ShowListModel.Data data : showListModel.list) {
                                                            if (data.showId == showId) {
                                                                data.shareCount = count;
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        TLog.e(TAG, "share net result : " + throwable.getMessage());
                                        TLog.printStackTrace(throwable);
                                    }
                                });
                    }

                    @Override
                    public void onShareFail(String platform, String content) {
                        TLog.e("shareLog", "share onShareFail : " + platform + "|||" + content);
                    }

                    @Override
                    public void onShareCancel(String platform, String content) {
                        TLog.e("shareLog", "share onShareCancel : " + platform + "|||" + content);
                    }
                });
    }

    /**
     * Builds the share link with the title URL-encoded as UTF-8 ("a b" becomes "a+b") and the show
     * id as query values.
     */
    private String getUrl(String title, int showId) {
        String encodeTitle = title;
        try {
            // UTF-8 is always supported, so the catch keeps the raw title only as a fallback.
            encodeTitle = URLEncoder.encode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String shareUrl = "http://share-download.example/web/internal/activities/" +
                "caller_show_share/index.html?video_title=" + encodeTitle + "&video_id=" + showId;
        shareUrl += String.format("&app_name=%s", "example.phonebook.android.public");
        return shareUrl;
    }

    /**
     * Saves the source cache and the pending setting, so a recreated activity can restore both in
     * onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        TLog.e("papapaDetail", "onSaveInstanceState");
        // 数据缓存
        mSourceManagerContract.saveCache(outState);
        this.saveActivityParams(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Restarts the ball physics when the activity becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mPoolBallView != null) {
            mPoolBallView.getBallView().onStart();
        }
    }

    /**
     * Rebuilds the balls for a gravity item: it clears the old balls, or creates the view if
     * missing, then loads either the local app-icon balls or the item's own ball list.
     */
    private void doAddBalls(ShowItem showItem) {
        if (showItem.getCatId() != GRAVITY_CATID) {
            return;
        }
        if (mPoolBallView != null) {
            mPoolBallView.getBallView().cleanBalls();
        } else {
            mPoolBallView = new PoolBallView(this);
        }
        List<GravityBallModel> balls = new ArrayList<>();
        boolean isLocalIcon = false;
        // One reserved show id selects the balls built from local app icons instead of the item's
        // list.
        if (showItem.getShowId() == GravityBallUtil.GRAVITY_BALL_LOCAL_ITEM_ID) {
            isLocalIcon = true;
        }
        if (isLocalIcon) {
            balls.addAll(GravityBallUtil.getAppIconBalls());
            dealBallsUI(balls,isLocalIcon);
        } else {
            balls.addAll(showItem.getBalls());
            dealBallsUI(balls,isLocalIcon);
        }
    }

    /**
     * Adds one image view per ball count to the ball view, then starts the sensor and physics and
     * gives the balls a push after 100 ms; an empty list does nothing.
     */
    private void dealBallsUI(List<GravityBallModel> balls,boolean isLocalIcon){
        if (balls == null || balls.size() == 0) {
            return;
        }
        for (int index = 0; index < balls.size(); index++) {
            // Each model adds count copies: models with counts 2 and 3 give five image views.
            for (int j = 0; j < balls.get(index).count ; j++) {
                ImageView ball = new ImageView(this);
                if (isLocalIcon) {
                    Glide.with(this)
                            .load(new File(balls.get(index).imageUrl))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .crossFade()
                            .dontAnimate()
                            .into(ball);
                } else {
                    Glide.with(this)
                            .load(balls.get(index).imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .crossFade()
                            .dontAnimate()
                            .into(ball);
                }
                FrameLayout.LayoutParams layoutParams;
                if (isLocalIcon) {
                    layoutParams = new FrameLayout.LayoutParams(GravityBallUtil.LOCAL_APP_ICON_SIZE_PX, GravityBallUtil.LOCAL_APP_ICON_SIZE_PX);
                    ball.setTag(R.id.cs_circle_tag, true);
                } else {
                    // The model size is halved before dp to px conversion: a width of 120 becomes
                    // 60 dp.
                    int width = DimentionUtil.dp2px(balls.get(index).with / 2);
                    int height = DimentionUtil.dp2px(balls.get(index).height / 2);
                    layoutParams = new FrameLayout.LayoutParams(width, height);
                    ball.setTag(R.id.cs_circle_tag, true);
                }
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                mPoolBallView.addView(ball, layoutParams);
            }
        }
        // Sensor updates start as soon as the balls exist, not only in doResume.
        if (mSensorManager != null && mPoolBallView != null) {
            mSensorManager.registerListener(mSensorListener, mDefaultSensor, SensorManager.SENSOR_DELAY_UI);
        }
        mPoolBallView.getBallView().onStart();
        // The push is delayed by 100 ms so the views just added are in the physics world first.
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mPoolBallView.getBallView().rockBallByImpulse();
            }
        }, 100);
    }


    /**
     * On each connectivity broadcast, warns with a toast when Wi-Fi is not connected.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager systemService = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (systemService != null) {
                NetworkInfo wifiNetworkInfo = systemService.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // The check is on the Wi-Fi network only, so mobile data counts as not on Wi-Fi.
                if (!wifiNetworkInfo.isConnected()) {
                    ToastUtil.showMessageInCenter(context, "处于非Wi-Fi环境中浏览视频");
                }
            }
        }
    }

    /**
     * 是否已记录广告曝光
     */
    @Override
    public boolean checkExpose(String category) {
        return mExposeAds.contains(category);
    }

    /**
     * Records a category's exposure once; duplicates are ignored.
     */
    @Override
    public void addExpose(String category) {
        if (!mExposeAds.contains(category)) {
            mExposeAds.add(category);
        }
    }

    /**
     * A result for request code 190 marks that the user came back from the permission flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == mShowListDetailrequestCode) {
            isFromPermission = true;
            Log.i(TAG,"isFromPermission:"+isFromPermission);
        }
    }
}

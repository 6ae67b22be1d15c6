/*
 * Shows a paged two-column grid of caller-show items for one category at a time, with a category
 * tab strip, pull-to-refresh, scroll-triggered paging and an empty-state panel. Tab changes,
 * refreshes and paging all set mCurrTypedId and mCurrPage and then call fetchData. The presenter
 * answers through onShowList or onShowListFailure, which update the adapter and the paging flags.
 * An item click either opens the detail screen at once, or first goes through an unlock dialog
 * (reward or VIP payment) or a storage permission prompt, keeping the clicked ids until the result
 * returns. Bus subscriptions and a like-change receiver set up in onViewCreated keep the adapter
 * in sync and are released in onDestroy.
 */
package com.daltedex.module_callershow.showlist;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.SkinUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.commercial.EventBus.EventCallBack;
import com.daltedex.dialer.commercial.EventBus.HandleBusUtil;
import com.daltedex.dialer.commercial.EventBus.events.EventVip;
import com.daltedex.dialer.commercial.adbase.sspstat.SSPStat;
import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.dialer.commercial.vip.VIPUtil;
import com.daltedex.dialer.commercial.vip.ui.PayVIPActivity;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.commercial.AdModuleConstant;
import com.daltedex.module_callershow.commercial.CallerShowTTRewardActivity;
import com.daltedex.module_callershow.commercial.CommercialUtil;
import com.daltedex.module_callershow.constants.Const;
import com.daltedex.module_callershow.model.TabItem;
import com.daltedex.module_callershow.model.datasource.ShowListSourceManager;
import com.daltedex.module_callershow.model.datasource.SourceManagerFactory;
import com.daltedex.module_callershow.model.datasource.UsingShowItemManager;
import com.daltedex.module_callershow.mycallershow.MyCallerShowActivity;
import com.daltedex.module_callershow.net.models.ShowCategoryModel;
import com.daltedex.module_callershow.net.models.ShowHybridModel;
import com.daltedex.module_callershow.net.models.ShowListHybridModel;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.ShowDetailActivity;
import com.daltedex.module_callershow.showdetail.dialog.TTLittleSisterUnlockHintDialog;
import com.daltedex.module_callershow.showdetail.handler.FullADRendHelper;
import com.daltedex.module_callershow.swipetoloadlayout.OnRefreshListener;
import com.daltedex.module_callershow.swipetoloadlayout.SwipeToLoadLayout;
import com.daltedex.module_callershow.util.Controller;
import com.daltedex.module_callershow.util.ResponseUtil;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventChangeToErrorPage;
import com.daltedex.module_callershow.util.RxBus.events.EventCurrentUsingChanged;
import com.daltedex.module_callershow.util.RxBus.events.SetOnEventChanged;
import com.daltedex.module_callershow.util.UnlockUtil;
import com.daltedex.module_callershow.widget.category.CategoryTabAdapter;
import com.daltedex.module_callershow.widget.category.CategoryView;
import com.daltedex.module_callershow.widget.category.intro.ScrollHintIntroView;
import com.daltedex.module_callershow.widget.gravityball.GravityBallUtil;
import com.daltedex.permission.utils.PackageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.samlss.lighter.a_2;
import me.samlss.lighter.b.a;
import me.samlss.lighter.b.b;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ShowListFragment extends Fragment implements IHybridShowListContract.View, OnFirstEntranceListener, ShowListCallback, OnRefreshListener, CategoryTabAdapter.OnTabItemSelectListener {
    /**
     * Request code for PayVIPActivity; onActivityResult matches it to reopen the last clicked show
     * once the user is VIP.
     */
    public static int mPayVIPRequestCode = 43;

    public static final String KEY_SCROLL_HINT_DISPLAYED = "KEY_SCROLL_HINT_DISPLAYED";
    // 1. Members
    // 1.1 Const and Static Member Variables
    private static final String TAG = "ShowListFragment";
    /**
     * Sentinel meaning no category has been chosen yet; while mCurrTypedId still holds it,
     * onCreateView skips the initial fetch.
     */
    private static final int DEFAULT_HOLDER_TYPE_ID = -13964;
    /**
     * Request code for the reward activity, also sent to it as the TT_TAG_FROM extra.
     */
    private static final int TT_REWORDS_REQUEST = 42;

    /**
     * 重力来电秀id
     */
    private static final int GRAVITY_SHOW_LIST_ID = 1056128;

    /**
     * Category ids for which an item click never offers the unlock dialog; filled by the static
     * block below.
     */
    private static Set<Integer> sDefaultIds = new HashSet<Integer>();

    /**
     * Bundle keys shared with the reward activity: the item click stores show id, category type
     * and category id under them, and onActivityResult reads them back from the returned
     * TT_TAG_FETCH_BUNDLE.
     */
    public static final String TT_TAG_CAT_ID = "TT_TAG_CAT_ID";
    public static final String TT_TAG_SHOWID = "TT_TAG_SHOWID";
    public static final String TT_TAG_CATTYPE = "TT_TAG_CATTYPE";

    /**
     * Request code for the storage permission prompt shown before the gravity show opens.
     */
    public static final int PERMISSION_REQ_CODE = 115;
    // 1.2 Views
    private RecyclerView rvShowList;
    private SwipeToLoadLayout splShowList;
    /**
     * Inflated only once, on first use, by showNoDataLayout into llNoData.
     */
    private ViewStub llNoDataViewStub;
    private LinearLayout llNoData;
    private TextView tvNoDataAction;
    private ShowListAdapter mAdapter;
    private CategoryView mCategoryView;
    private FullADRendHelper mFullADRendHelper;
    private ScrollHintIntroView mScrollHintIntroView;

    // 1.3 Callbacks
    private OnNoDataClickListener mNoDataListener;

    // 1.4 Members
    private ShowListPresenter mPresenter;
    /**
     * Owns the bus subscriptions made in onViewCreated and setEntrance; cleared in onDestroy.
     */
    private CompositeSubscription mCompositeSubscription;

    // 1.5 Status variables
    private boolean mHasMoreData = true;
    /**
     * Page numbers start at 1: loadMore bumps this, onShowListFailure steps it back, and
     * onChangeCat resets it to 1.
     */
    private int mCurrPage = 1;
    private int mCurrTypedId = DEFAULT_HOLDER_TYPE_ID;

    private boolean mIsLoading = false;
    /**
     * Set by onChangeCat so that the next page-1 result replaces the adapter contents instead of
     * appending to them.
     */
    private boolean isChangingTab = false;

    /**
     * Set when a like change edits the favourites list in place; onResume then runs one full
     * refresh and clears it.
     */
    private boolean mPendingRefresh = false;
    /**
     * Set in onPause so that onResume knows the screen has been left at least once and rebuilds
     * the using-item cache.
     */
    private boolean mHasPaused = false;

    /**
     * Tabs built in onCreate from the arguments plus a trailing upload entry; if this stays empty,
     * the category view is hidden.
     */
    private List<ShowCategoryModel.Data> mCatTabDataList = new ArrayList<>();

    /**
     * Built in onEntrance; for ring channels setEntrance invokes it later instead of right away.
     */
    private a_2 lighter;

    /**
     * Last clicked item, kept so that the permission result or the VIP payment result can open the
     * same show afterwards.
     */
    private int clickCatType;
    private int clickTagId;
    private int clickShowId;

    /**
     * Handles like toggles broadcast under Const.ACTION_LIKE_CHANGE, carrying the show id (default
     * -1) and the new liked state; the like count in the adapter is updated for every category.
     */
    private BroadcastReceiver mLikeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int id = intent.getIntExtra("extra_show_id", -1);
            boolean isLiked = intent.getBooleanExtra("extra_value", false);
            mAdapter.changeItemLikeCount(id, isLiked);

            // 当前显示的是 -2 分类时，喜欢状态变化后同步增删该条目，并在回到页面时刷新
            if (mCurrTypedId == SourceManagerFactory.CAT_ID_SHOUCANG) {
                // The in-place edits below are provisional; the pending flag makes onResume reload
                // the list from the server.
                mPendingRefresh = true;
                if (isLiked) {
                    // A newly liked show is built from ShowListSourceManager's cache and appended,
                    // so it appears without a network request.
                    ShowHybridModel cacheModel = makeCacheModel(id);
                    mAdapter.appendItem(cacheModel);
                } else {
                    // An unliked show is removed only if it has no using type, so a show still in
                    // use stays in the list.
                    String usingType = UsingShowItemManager.getInstance().getUsingType(id);
                    if (TextUtils.isEmpty(usingType)) {
                        mAdapter.removeItem(id);
                    }
                }
            }
        }
    };

    // 1.6 first guide show
    private int[] mFirstGuideShowIdArray = new int[]{0, 0, 0, 0};

    /**
     * Guide buttons report ids 1 to 4, which map to mFirstGuideShowIdArray index id - 1; for
     * example, id 2 opens the second show of the last loaded page. Until onShowList fills the
     * array, its slots hold 0.
     */
    private FirstGuideFragment.FirstGuideClickListener mGuideClickListener = new FirstGuideFragment.FirstGuideClickListener() {
        @Override
        public void click(int id) {
            TLog.i(TAG, "guide click id: %s", id);
            ShowDetailActivity.start(getContext(), mFirstGuideShowIdArray[id - 1], mCurrTypedId, -1);
        }
    };

    static {
        sDefaultIds.add(-1);
        sDefaultIds.add(-2);
        sDefaultIds.add(13);
    }
    // 2. Static and Singleton Methods

    public static ShowListFragment newInstance(Serializable datas) {
        // The category list travels under key_data_sets and is read back in onCreate.
        ShowListFragment fragment = new ShowListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_data_sets", datas);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 5. Public Methods
    public void setNoDataListener(OnNoDataClickListener listener) {
        this.mNoDataListener = listener;
    }

    /**
     * A repeat of the current category is ignored. The upload entry opens the user's own shows in
     * another activity and leaves mCurrTypedId unchanged, so the grid keeps showing the previous
     * category.
     */
    public void loadOrChangeListByCat(int typeId) {
        if (mCurrTypedId == typeId) return;
        if (typeId == SourceManagerFactory.SELF_TYPE_UPLOADED) {
            StatRecorder.recordEvent("path_matrix_caller_show", "upload_btn_click");
            Intent openMyActivity = new Intent(getContext(), MyCallerShowActivity.class);
            openMyActivity.putExtra("from_intent", "from_callershow");
            openMyActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(openMyActivity);
        } else {
            // Before onCreateView has made the adapter and presenter, only the id is stored;
            // onCreateView then fetches, because the id no longer equals the sentinel.
            this.mCurrTypedId = typeId;
            if (mAdapter != null && mPresenter != null) {
                onChangeCat(mCurrTypedId);
                fetchData();
            }
        }
    }

    // 6. Inherited Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SSPStat.getInst().addInVariableTu(AdModuleConstant.SHOW_LIST_TU);

        TTLittleSisterUnlockHintDialog.recordFirstUse();
        if (getArguments() != null) {
            // The list handed to newInstance; entries whose name equals the fixed string below are
            // dropped before display.
            List<ShowCategoryModel.Data> data = (List<ShowCategoryModel.Data>) getArguments().getSerializable("key_data_sets");
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    ShowCategoryModel.Data model = data.get(i);
                    if ("透明".equals(model.catName)) {
                        data.remove(model);
                    }
                }
            }
            // A synthetic upload tab is appended last; loadOrChangeListByCat intercepts its id
            // SELF_TYPE_UPLOADED instead of fetching a list for it.
            ShowCategoryModel.Data uploadModel = new ShowCategoryModel.Data();
            uploadModel.catName = "上传";
            uploadModel.catId = SourceManagerFactory.SELF_TYPE_UPLOADED;
            data.add(uploadModel);
            mCatTabDataList.addAll(data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cs_fragment_show_list, container, false);
        TLog.i(TAG, "os.model : " + Build.MODEL);
        // Created with the host activity; onResume and onDestroy forward to it.
        mFullADRendHelper = new FullADRendHelper(getActivity());
        rvShowList = root.findViewById(R.id.cs_spl_content_rv);
        llNoDataViewStub = root.findViewById(R.id.ll_no_data_stub);
        initCategoryView(root);
        mAdapter = new ShowListAdapter(getContext());
        mAdapter.setCallback(this);
        // Each click first stores its ids in the click fields. It then takes one of three paths:
        // the unlock dialog, when placement 817 needs ads, the category is not in sDefaultIds, the
        // category is locked and isCanShowUnlockAD allows it; a storage permission request for the
        // gravity show on API 23 and above, when either permission is missing; otherwise the
        // detail screen opens at once.
        mAdapter.setShowItemClickListener(new ShowListAdapter.OnShowItemClickListener() {

            @Override
            public void onShowItemClick(final int showId, final int catType, final int tagId) {
                clickShowId = showId;
                clickCatType = catType;
                clickTagId = tagId;
                if (VIP.isNeedAD(817) && !sDefaultIds.contains(mCurrTypedId) && UnlockUtil.isLockChanner(mCurrTypedId) && isCanShowUnlockAD()) {
                    VIPUtil.recordEvent("show_list_show_unlock_dialog");

                    TTLittleSisterUnlockHintDialog dialog = TTLittleSisterUnlockHintDialog.getInstance(mCurrTypedId, getString(R.string.cs_ttlittle_lock_dialog_callershow));
                    dialog.setCancelable(false);
                    dialog.setUnlockHintInterface(new TTLittleSisterUnlockHintDialog.OnUnlockHintInterface() {
                        @Override
                        public void onUnlockBtnClick(View view) {
                            // Everything needed to reopen the show travels inside
                            // TT_TAG_FETCH_BUNDLE, which onActivityResult reads back on RESULT_OK.
                            Intent intent = new Intent(getContext(), CallerShowTTRewardActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt(TT_TAG_SHOWID, showId);
                            bundle.putInt(TT_TAG_CATTYPE, catType);
                            bundle.putInt(TT_TAG_CAT_ID, mCurrTypedId);
                            intent.putExtra("TT_TAG_FETCH_BUNDLE", bundle);
                            intent.putExtra("TT_TAG_FROM", TT_REWORDS_REQUEST);
                            intent.putExtra("TT_TAG_TU", 817);
                            VIPUtil.recordEvent("unlock_show_list");
                            startActivityForResult(intent, TT_REWORDS_REQUEST);
                        }

                        @Override
                        public void onPayVIPClick() {
                            // On return, onActivityResult opens the remembered show if VIP.sIsVip
                            // is set by then.
                            PayVIPActivity.startForResult(ShowListFragment.this, mPayVIPRequestCode, "show_list");
                        }
                    });
                    // commitAllowingStateLoss lets the dialog be added even after the fragment's
                    // state was saved.
                    getChildFragmentManager().beginTransaction().add(dialog, "TTLittleSisterUnlockHintDialog").commitAllowingStateLoss();
                } else if (showId == GRAVITY_SHOW_LIST_ID && Build.VERSION.SDK_INT >= 23 &&
                        (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != 0 ||
                                ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0)) {

                    // onRequestPermissionsResult handles the answer and opens the remembered show.
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION_REQ_CODE);
                } else {
                    ShowDetailActivity.start(getContext(), showId, tagId, -1);
                }
            }
        });

        mPresenter = new ShowListPresenter(this);
        // Two columns: normal cells take one span, so two sit in each row, while footer and
        // no-more rows take both spans and fill the width; any other type falls back to one span.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(root.getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                if (type == ShowListAdapter.TYPE_NORMAL) {
                    return 1;
                } else if (type == ShowListAdapter.TYPE_FOOTER || type == ShowListAdapter.TYPE_NO_MORE) {
                    return 2;
                }

                return 1;
            }
        });
        rvShowList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0: 滚动停止
                if (newState == 0) {
                    // Paging starts only when scrolling has stopped at the very end. The last
                    // visible position must reach itemCount - 1 (for example position 19 of 20
                    // items), the list must be unable to scroll further down, more pages must
                    // exist, and the list must not be empty.
                    boolean isItemBottom = gridLayoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1;
                    if (mHasMoreData && isItemBottom && !rvShowList.canScrollVertically(1) && !mIsLoading && mAdapter.getItemCount() > 0) {
                        TLog.i(TAG, "need loadMore");
                        loadMore();
                    }
                }
            }
        });
        rvShowList.setHasFixedSize(true);
        rvShowList.setLayoutManager(gridLayoutManager);
        rvShowList.setAdapter(mAdapter);
        rvShowList.addItemDecoration(new SpaceItemDecoration());

        splShowList = root.findViewById(R.id.cs_spl_show_list);
        TLog.i(TAG, "spl view" + splShowList);
        // Only pull-to-refresh comes from this layout; paging is driven by the scroll listener
        // above.
        splShowList.setLoadMoreEnabled(false);
        splShowList.setRefreshEnabled(true);
        splShowList.setOnRefreshListener(this);
        splShowList.setRefreshCompleteDelayDuration(800);  // 0.8 second
        splShowList.setRefreshCompleteToDefaultScrollingDuration(600);

        // Fetch now only if loadOrChangeListByCat already chose a category before the view
        // existed.
        if (mCurrTypedId != DEFAULT_HOLDER_TYPE_ID)
            fetchData();

        return root;
    }

    /**
     * Hides the tab strip when there are no categories. Otherwise it binds the tabs with this
     * fragment as the select listener and shows the scroll hint when the strip switches to
     * single-line mode, until the hint has been dismissed once.
     */
    private void initCategoryView(final View v) {
        mCategoryView = v.findViewById(R.id.category_view);
        if (mCatTabDataList.size() == 0) {
            mCategoryView.setVisibility(View.GONE);
            return;
        }
        mCategoryView.bindData(mCatTabDataList, this);
        mCategoryView.setOnCategoryViewStateListener(new CategoryView.OnCategoryViewStateListener() {
            @Override
            public void onStateChanged(int viewState) {
                // Each state change first closes a hint that is already showing, before deciding
                // whether to show it again.
                if (mCategoryView.getInIntroMode()) {
                    removeScrollHintView();
                }
                if (viewState == CategoryView.MODE_SINGLE_LINE && !PrefUtil.getKeyBoolean(KEY_SCROLL_HINT_DISPLAYED, false)) {
                    addScrollHintView((ViewGroup) v);
                }
            }

            @Override
            public void onScrollChanged() {
                removeScrollHintView();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQ_CODE) {
            // Both storage permissions must be granted (0 is PERMISSION_GRANTED). The app icons
            // are then saved locally, and the gravity show opens two seconds later with the
            // remembered ids.
            if (grantResults.length > 1 && grantResults[0] == 0 && grantResults[1] == 0) {
                GravityBallUtil.saveAppIconsInLocal();
                // 保存图标后延迟两秒再打开详情页
                ToastUtil.showMessageInCenter(getContext(), "正在打开重力来电秀...");
                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ShowDetailActivity.start(getContext(), clickShowId, clickTagId, clickCatType);
                    }
                }, 2000);
            } else {
                ToastUtil.showMessageInCenter(getContext(), "开启权限才能观看重力来电秀");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ring channels always get the first-entrance listener; other builds get it only until
        // first_enter_show_list has been cleared by showing the guide once.
        if (isRingChannel()) {
            mAdapter.setFirstEntranceListener(this);
        } else {
            if (PrefUtil.getKeyBoolean("first_enter_show_list", true)) {
                mAdapter.setFirstEntranceListener(this);
            }
        }

        mCompositeSubscription = new CompositeSubscription();

        // Ring channels defer the guide until a SetOnEventChanged event arrives.
        if (isRingChannel()) {
            setEntrance();
        }

        Subscription usingChangedSubscription = CsBus.getIns()
                .toObservable(EventCurrentUsingChanged.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<EventCurrentUsingChanged>() {
                            @Override
                            public void call(EventCurrentUsingChanged eventCurrentUsingChanged) {
                                // The adapter receives the new in-use id as a string. In the
                                // favourites category the list is also refetched, since unliked
                                // shows stay there only while in use.
                                mAdapter.updateCurrentUsing(String.valueOf(eventCurrentUsingChanged.getCurrentUsingItemId()));
                                if (mCurrTypedId == SourceManagerFactory.CAT_ID_SHOUCANG) {
                                    onRefresh();
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                TLog.e(TAG, "listen using changed error" + throwable.getMessage());
                            }
                        }
                );

        mCompositeSubscription.add(usingChangedSubscription);
        // When a VIP event reports VIP status, ads are filtered out of the list.
        mCompositeSubscription.add(HandleBusUtil.toObervable(EventVip.class, new EventCallBack<EventVip>() {
            @Override
            public void onEventCallBack(EventVip eventCallBack) {
                if(eventCallBack.isVIP()){
                    mAdapter.onFilterAD();
                }
            }
        }));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Const.ACTION_LIKE_CHANGE);
        // A failed registration is swallowed, and onDestroy unregisters under the same guard.
        try {
            getContext().registerReceiver(mLikeChangeReceiver, intentFilter);
        } catch (Exception e) {

        }
    }

    /**
     * On the first SetOnEventChanged after lighter has been built, it invokes lighter and clears
     * first_enter_show_list, so later events do nothing. The subscription is owned by
     * mCompositeSubscription.
     */
    private void setEntrance() {
        Subscription subscribe = CsBus.getIns().toObservable(SetOnEventChanged.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SetOnEventChanged>() {
            @Override
            public void call(SetOnEventChanged setOnEventChanged) {
                if (lighter != null && PrefUtil.getKeyBoolean("first_enter_show_list", true)) {
                    lighter.a();
                    PrefUtil.setKey("first_enter_show_list", false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending refresh takes priority. Otherwise, on each return after a pause, the
        // using-item cache is rebuilt and all rows rebind so that in-use markers stay current. The
        // tools process check below may still trigger a refresh.
        if (mPendingRefresh) {
            onRefresh();
            mPendingRefresh = false;
        } else if (mHasPaused && mAdapter != null) {
            UsingShowItemManager.getInstance().reBuildCache();
            mAdapter.notifyDataSetChanged();
        }
        if (mFullADRendHelper != null) {
            mFullADRendHelper.onResume();
        }

        judgeToolsAlive();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHasPaused = true;
    }

    /**
     * Returns true unless the channel code equals the one fixed code below, in which case the
     * unlock_reward_controller switch decides; a null or empty channel code also gives true.
     */
    public static boolean isCanShowUnlockAD() {
        TLog.i(TAG, "Controller.isShow : " + Controller.isShow("unlock_reward_controller"));
        TLog.i(TAG, "isVivo : " + PackageUtil.isPackageInstalled("com.iqoo.secure"));
        String channelCode = BaseUtil.getBasePackageInfo().channelCode;
        TLog.i(TAG, "channelCode : " + channelCode);
        if (!TextUtils.isEmpty(channelCode)) {
            if (channelCode.equals("016101")) {
                return Controller.isShow("unlock_reward_controller");
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Builds an adapter entry of type 1 around the show data held in ShowListSourceManager's cache
     * for this id.
     */
    private ShowHybridModel makeCacheModel(int id) {
        ShowHybridModel model = new ShowHybridModel();
        model.setType(1)
                .setData(ShowListSourceManager.getInstance().getItemFromCache(id));
        return model;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        mCompositeSubscription.clear();
        mFullADRendHelper.onDestroy();
        try {
            getContext().unregisterReceiver(mLikeChangeReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * 切换分类时重置页码并标记为切换分类
     */
    private void onChangeCat(int id) {
        TLog.i(TAG, "id" + id);
        // Both tab changes and onRefresh call this, so a refresh also replaces the items rather
        // than appending to them.
        mCurrPage = 1;
        isChangingTab = true;
    }

    private void fetchData() {
        if (mPresenter != null) {
            // The presenter answers through onShowList or onShowListFailure.
            mPresenter.fetchShowList(mCurrPage, mCurrTypedId);
        }
    }

    /**
     * The page number is bumped before the request; onShowListFailure steps it back.
     */
    private void loadMore() {
        if (mHasMoreData) {
            // For example, after page 2 this requests page 3; if that request fails, mCurrPage
            // goes back to 2, so the next scroll to the bottom asks for page 3 again.
            mCurrPage += 1;
            fetchData();
        }
    }

    private void updateUI(ShowListHybridModel showListHybridModel) {
        TLog.e(TAG, "total.size : " + showListHybridModel.getShowHybridModels().size());

        // A first page after a tab change or refresh replaces the items and scrolls back to the
        // top; later pages are appended.
        if (mCurrPage == 1 && isChangingTab) {
            mAdapter.updateAndClear(showListHybridModel.getShowHybridModels());
            rvShowList.smoothScrollToPosition(0);
        } else {
            mAdapter.update(showListHybridModel.getShowHybridModels());
        }
        // The adapter is given the current category id after every update.
        mAdapter.setTagId(mCurrTypedId);
    }

    private void setHasMoreData(int hasNext) {
        // ResponseUtil interprets the response's hasNext flag; when there is no next page, the
        // adapter shows its no-more row and the scroll listener stops paging.
        mHasMoreData = ResponseUtil.hasNextPage(hasNext);
        mAdapter.setNoMoreData(!mHasMoreData);
    }

    public void showNoDataLayout() {
        if (llNoData == null) {
            llNoData = (LinearLayout) SkinUtil.skinInflateViewStub(llNoDataViewStub);
            tvNoDataAction = llNoData.findViewById(R.id.cs_tv_no_data_action);
        }
        llNoData.setVisibility(View.VISIBLE);
        tvNoDataAction.setVisibility(View.VISIBLE);
        splShowList.setVisibility(View.GONE);
        // The action switches to the tab with the fixed name passed to jumpTab, then notifies
        // mNoDataListener if one is set.
        tvNoDataAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCategoryView.jumpTab("热门");
                if (mNoDataListener != null) {
                    mNoDataListener.onNoDataClick();
                }
            }
        });
    }

    public void showOrIdleList() {
        splShowList.setVisibility(View.VISIBLE);
        if (llNoData != null) {
            llNoData.setVisibility(View.GONE);
        }
    }

    // 8. Callbacks
    @Override
    public void onShowList(ShowListHybridModel showListHybridModel) {
        ShowListModel showListModel = showListHybridModel.getShowListModel();
        splShowList.setRefreshing(false);
        // An empty list counts as no data only on page 1; an empty later page takes the normal
        // path and just updates the paging state.
        if (showListModel == null || (mCurrPage == 1 && showListModel.list.size() == 0)) {
            showNoDataLayout();
        } else {
            // Up to the first four show ids of this response are kept for the guide buttons. A
            // shorter page overwrites only the leading slots: with two items, slots 0 and 1 change
            // and slots 2 and 3 keep their old ids.
            int idx = 0;
            showOrIdleList();
            updateUI(showListHybridModel);
            setHasMoreData(showListModel.hasNext);
            TLog.i(TAG, "list.size=" + showListModel.list.size() + " and has next " + showListModel.hasNext);

            for (ShowListModel.Data bean : showListModel.list) {
                mFirstGuideShowIdArray[idx++] = bean.showId;
                if (idx >= 4) break;
            }
        }
    }

    @Override
    public void onShowListFailure(String msg) {
        TLog.e(TAG, msg);
        splShowList.setRefreshing(false);
        // After a failure the page counter steps back so the failed page is requested again.
        if (mCurrPage > 1) {
            mCurrPage -= 1;
        }
        // Asks for the error page through CsBus as an EventChangeToErrorPage.
        CsBus.getIns().post(new EventChangeToErrorPage());
    }

    @Override
    public void onEntrance(View view) {

    }

    /**
     * Builds three tips anchored on the given view, each with its own layout resource and pixel
     * offsets from DimentionUtil.dp2px, and gathers them into lighter. The overlay's click
     * listener opens the detail screen for the given show id in the current category.
     */
    @Override
    public void onEntrance(View view, final int id) {
        TLog.i(TAG, "onFirstEntrance");
        a rightTip = new a.a_2().a(view)
                .a(new me.samlss.lighter.c.b(DimentionUtil.dp2px(6), DimentionUtil.dp2px(6), 0))
                .b(R.layout.cs_intro_tip_show_list_right)
                .c(2)
                .a((float) DimentionUtil.dp2px(6))
                .b((float) DimentionUtil.dp2px(6))
                .a(new b(DimentionUtil.dp2px(160), 0, 0, -1 * DimentionUtil.dp2px(10)))
                .a();

        a mainTip = new a.a_2().a(view)
                .b(R.layout.cs_intro_tip_show_list_main)
                .c(1)
                .a(new b(-1 * DimentionUtil.dp2px(60), 0, DimentionUtil.dp2px(230), 0))
                .a();

        a leftTip = new a.a_2().a(view)
                .b(R.layout.cs_intro_tip_show_list_left)
                .c(3)
                .a(new b(-1 * DimentionUtil.dp2px(15), 0, DimentionUtil.dp2px(5), 0))
                .a();

        lighter = a_2.a(getActivity())
                .a(getResources().getColor(R.color.cs_color_guide))
                .a(rightTip, mainTip, leftTip)
                .a(true)
                .a(new me.samlss.lighter.a.a() {
                    @Override
                    public void onClick(View v) {
                        ShowDetailActivity.start(v.getContext(), id, mCurrTypedId, -1);
                    }
                });
        StatRecorder.record("path_matrix_caller_show", "key_hai_wizard_show", "1");
        // Ring channels leave both the call on lighter and the pref update to setEntrance.
        if (!isRingChannel()) {
            //不是铃音的，展示后设置已经显示过了
            lighter.a();
            PrefUtil.setKey("first_enter_show_list", false);
        }
    }

    @Override
    public void onMoreItemClick() {

    }

    @Override
    public int getCurrPage() {
        return mCurrPage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reward success reopens the show from the ids echoed back in the bundle, then calls
        // CommercialUtil.reduceTTDrawAdCount.
        if (resultCode == Activity.RESULT_OK && requestCode == TT_REWORDS_REQUEST) {
            Bundle bundle = data.getBundleExtra("TT_TAG_FETCH_BUNDLE");
            int showId = bundle.getInt(TT_TAG_SHOWID);
            int catType = bundle.getInt(TT_TAG_CATTYPE);
            int catId = bundle.getInt(TT_TAG_CAT_ID);

            ShowDetailActivity.start(getContext(), showId, catId, catType);

            CommercialUtil.reduceTTDrawAdCount();
        } else if (resultCode == Activity.RESULT_OK && requestCode == mPayVIPRequestCode) {
            // A payment result alone is not enough: the remembered show opens only if VIP.sIsVip
            // is set when the result arrives.
            if (VIP.sIsVip) {
                ShowDetailActivity.start(getContext(), clickShowId, clickTagId, clickCatType);
            }
        }
    }

    /**
     * Reloads page 1 of the current category. It is used by pull-to-refresh, the favourites sync,
     * a pending refresh in onResume and the tools process check.
     */
    @Override
    public void onRefresh() {
        TLog.i(TAG, "onRefresh");
        onChangeCat(mCurrTypedId);
        fetchData();
    }

    @Override
    public void onTabItemSelect(TabItem item) {
        // Choosing a tab dismisses the scroll hint if it is showing, then loads that category.
        if (mCategoryView.getInIntroMode()) {
            removeScrollHintView();
        }
        loadOrChangeListByCat(item.getId());
    }

    /**
     * Creates the hint view once, with a touch on its image dismissing it. The view is attached
     * over the activity's content container only if it is not already attached, and the category
     * view is put into intro mode while it shows.
     */
    private void addScrollHintView(final ViewGroup rootView) {
        if (mScrollHintIntroView == null) {
            mScrollHintIntroView = new ScrollHintIntroView(getContext());
            mScrollHintIntroView.imageOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    removeScrollHintView();
                    return true;
                }
            });
        }

        if (mScrollHintIntroView.getParent() == null) {
            ((ViewGroup) getRootView(getContext())).addView(mScrollHintIntroView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mScrollHintIntroView.playIntoAnimation();
            mCategoryView.setInIntroMode(true);
        }
    }

    private static View getRootView(Context context) {
        // The context must be an Activity; this returns the android.R.id.content container of its
        // window.
        return ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Intro mode is always turned off. When a hint exists, KEY_SCROLL_HINT_DISPLAYED is stored so
     * it is never offered again, and detaching is posted to the view's queue so that it runs after
     * the hide animation has been started.
     */
    private void removeScrollHintView() {
        mCategoryView.setInIntroMode(false);
        if (mScrollHintIntroView != null) {
            mScrollHintIntroView.playHideAnimation();
            PrefUtil.setKey(KEY_SCROLL_HINT_DISPLAYED, true);
            mScrollHintIntroView.post(new Runnable() {
                @Override
                public void run() {
                    if (mScrollHintIntroView.getParent() != null) {
                        ((ViewGroup) mScrollHintIntroView.getParent()).removeView(mScrollHintIntroView);
                    }
                }
            });
        }
    }

    public static boolean isRingChannel() {
        boolean isRingModule = false;
        try {
            // Reads a boolean extra named ring_channel_code from the base adapter; any exception,
            // including an absent value that fails to unbox, yields false.
            isRingModule = (boolean) BaseUtil.getAdapter().getExtraInfo("ring_channel_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRingModule;
    }

    /**
     * 判断秀工具进程是否存活
     */
    private void judgeToolsAlive() {
        // A null activity service or a null process list skips the check without a refresh.
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList;
        runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return;
        }
        // Finding the process named Const.TOOLS_PROCESS_FULL_NAME among the running processes ends
        // the check with nothing to do.
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfoList) {
            if (TextUtils.equals(info.processName, Const.TOOLS_PROCESS_FULL_NAME)) {
                return;
            }
        }
        TLog.i("ycsss", "Tools process not alive!");
        StatRecorder.recordEvent("path_tech", "ShowDetailActivity_Tools_process_dead");
        // If the tools process was not found, a stat is recorded and the list reloads from page 1.
        onRefresh();

    }
}

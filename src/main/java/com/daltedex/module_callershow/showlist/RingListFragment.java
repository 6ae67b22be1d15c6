/*
 * Shows a paged list of ringtones, either by category tab or as search results, and runs loading,
 * pull-to-refresh, ad mixing and ring-unlock flows for it. Pages come from CallerService through
 * RxJava calls observed on the main thread. Each response is appended to items, and the whole list
 * is pushed into RingListAdapter; for non-VIP users this happens once an AdPresenter renders,
 * together with its ads. mCurrPage, mCurrTypeId and loading are shared by the tab listener, the
 * scroll listener and the response handlers, and responses for a tab the user has left are dropped
 * by comparing type ids. The PlayInfoInterface must be set before onCreate builds the adapter, and
 * every subscription is cleared in onDestroy, including the event-bus one from onResume.
 */
package com.daltedex.module_callershow.showlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.dialer.base.ui.SkinUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.commercial.EventBus.EventCallBack;
import com.daltedex.dialer.commercial.EventBus.HandleBusUtil;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.dialer.commercial.vip.ui.PayVIPActivity;
import com.daltedex.dialer.commercial.vip.ui.RewardADActivity;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.TabItem;
import com.daltedex.module_callershow.mycallershow.MyCallerShowActivity;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.net.models.ShowRingModel;
import com.daltedex.module_callershow.ring.PlayInfoInterface;
import com.daltedex.module_callershow.showdetail.dialog.TTLittleSisterUnlockHintDialog;
import com.daltedex.module_callershow.swipetoloadlayout.OnRefreshListener;
import com.daltedex.module_callershow.swipetoloadlayout.SwipeToLoadLayout;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.module_callershow.widget.category.CategoryTabAdapter;
import com.daltedex.module_callershow.widget.category.CategoryView;
import com.daltedex.module_callershow.widget.category.intro.ScrollHintIntroView;
import com.daltedex.module_callershow.widget.ringtab.RingTabItemFactory;
import com.daltedex.permission.alonepermission.AloneRingTonePermission;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RingListFragment extends Fragment implements ShowListCallback, OnRefreshListener {

    public static final int SEARCH_TYPE = -100;
    /**
     * Request codes used when the unlock dialog starts RewardADActivity and PayVIPActivity;
     * onActivityResult matches them again.
     */
    public static final int sRequestRewardADCode = 101;
    public static final int sRequestVIPCode = 102;
    private static String TAG = "RingListFragment";
    private static String KEY_SEARCH_TEXT = "search_text";
    private RecyclerView mShowList;
    private RecyclerView mSearchList;
    private CategoryView mCategoryView;
    /**
     * Category id of the shown tab. onCreate replaces the initial 1 with the "type" argument, or
     * with -1 when that argument is absent, as in search instances.
     */
    private int mCurrTypeId = 1;
    private RingListAdapter mAdaper;
    /**
     * 1-based page last requested. loadMore advances it before the request, and the error handlers
     * roll it back.
     */
    private int mCurrPage = 1;
    /**
     * Holds every network and event-bus subscription so onDestroy can cancel them together.
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Taken from has_next of the last accepted response; while it is false the scroll listener
     * asks for no more pages.
     */
    private boolean mHasMoreData = true;
    private SwipeToLoadLayout splShowList;
    private String mSearchText;
    private SearchCallBack mCallback;
    private LinearLayout llNoData;
    private TextView tvNoDataAction;
    private OnNoDataClickListener mNoDataListener;
    private LinearLayout mLoading;
    private GifImageView mGif;
    /**
     * Limits the event-bus subscription made in onResume to one per fragment instance.
     */
    private boolean mIsRegisted = false;
    /**
     * Set from the ring-set event that opened the unlock dialog.
     */
    private RecyclerView.ViewHolder mHolder;
    private int mPostion;
    private int mPos = -1;
    private ScrollHintIntroView mScrollHintIntroView;
    private boolean isChangingTab = false;
    private ViewStub llNoDataViewStub;
    /**
     * Ads gathered from every AdPresenter render. This class only appends to the list, so earlier
     * ads stay after a refresh or a tab change.
     */
    private List<AD> ads;
    /**
     * All rows loaded so far for the current tab or search. Each response is appended, and the
     * whole list is handed to the adapter.
     */
    private List<ShowRingModel.ResultBean.DataBean> items;
    /**
     * True from loadMore until the matching response or error arrives, so scrolling does not stack
     * page requests; first-page loads leave it unchanged.
     */
    private boolean loading = false;
    /**
     * Replaced on every non-VIP page response. The VIP branch passes the last one, which may still
     * be null.
     */
    private AdPresenter mAdPresenter;


    /**
     * Pull-to-refresh restarts the current tab or search at page 1. Both the local list and the
     * adapter are emptied first, so the reloaded page is not appended to the old rows.
     */
    @Override
    public void onRefresh() {
        mCurrPage = 1;
        isChangingTab = true;
        items.clear();
        mAdaper.clear();
        loadData(mCurrPage, mCurrTypeId);
    }

    private boolean isSearch() {
        return !TextUtils.isEmpty(mSearchText);
    }

    /**
     * Builds a category-tab instance whose "type" argument becomes mCurrTypeId in onCreate. The
     * player interface is set on the object, not in the bundle, so it reaches the adapter only if
     * onCreate runs on this same instance.
     */
    public static RingListFragment newInst(int currPage, int typeId, PlayInfoInterface playInfoInterface) {
        RingListFragment frag = new RingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", currPage);
        bundle.putInt("type", typeId);
        frag.setArguments(bundle);
        frag.setPlayerInfoInterface(playInfoInterface);
        return frag;
    }

    /**
     * Builds a search instance. With no "type" argument mCurrTypeId becomes -1, and the non-empty
     * text switches onCreateView and loadData to search mode.
     */
    public static RingListFragment newInst(String searchText, PlayInfoInterface playInfoInterface, SearchCallBack callback) {
        RingListFragment frag = new RingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH_TEXT, searchText);
        bundle.putInt("page", 1);
        frag.setArguments(bundle);
        frag.setPlayerInfoInterface(playInfoInterface);
        frag.setCallBack(callback);
        return frag;
    }

    private void setCallBack(SearchCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        ads = new ArrayList<>();
        mCurrTypeId = getArguments().getInt("type", -1);
        mSearchText = getArguments().getString(KEY_SEARCH_TEXT,"");
        mAdaper = new RingListAdapter(getContext(), this, mCurrTypeId, mPlayInfoInterface);
        mAdaper.setCallback(this);
        mAdaper.setSearchText(mSearchText);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData(mCurrPage, mCurrTypeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.cs_fragment_ring_show_list, container, false);
        llNoDataViewStub = (ViewStub) view.findViewById(R.id.ll_no_data_stub);

        mShowList = (RecyclerView) view.findViewById(R.id.cs_spl_content_rv);
        mLoading = (LinearLayout) view.findViewById(R.id.loading);
        // The loading panel stays visible until the first response or error hides it.
        mLoading.setVisibility(View.VISIBLE);
        mGif = (GifImageView) view.findViewById(R.id.frag_loading_gif);
        AnimationUtil.showLoading(mGif);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mSearchList = (RecyclerView) view.findViewById(R.id.cs_search_list);
        splShowList = (SwipeToLoadLayout) view.findViewById(R.id.cs_spl_show_list);
        // Paging is driven by the scroll listener below, so the layout's own load-more is off.
        // Only pull-to-refresh goes through the layout, calling onRefresh.
        splShowList.setLoadMoreEnabled(false);
        splShowList.setRefreshEnabled(true);
        splShowList.setOnRefreshListener(this);
        splShowList.setRefreshCompleteDelayDuration(800);
        splShowList.setRefreshCompleteToDefaultScrollingDuration(600);

        mCategoryView = (CategoryView) view.findViewById(R.id.category_view);
        // In search mode results go to mSearchList, which also gets the scroll listener below.
        if (mSearchText != null && mSearchText.length() > 0) {
            mCategoryView.setVisibility(View.GONE);
            mSearchList.setVisibility(View.VISIBLE);
            mShowList.setVisibility(View.GONE);
            mSearchList.setLayoutManager(mLayoutManager);
            mSearchList.setAdapter(mAdaper);
        } else {
            mSearchList.setVisibility(View.GONE);
            mShowList.setVisibility(View.VISIBLE);
            mCategoryView.setVisibility(View.VISIBLE);

            mShowList.setLayoutManager(mLayoutManager);
            mShowList.setAdapter(mAdaper);
            mCategoryView.bindRingData(RingTabItemFactory.types, new CategoryTabAdapter.OnTabItemSelectListener() {
                @Override
                public void onTabItemSelect(TabItem tabItem) {
                    int newTypeId = tabItem.getId();
                    // Reselecting the shown tab returns early, so no duplicate first-page request
                    // is made.
                    if (mCurrTypeId == newTypeId) {
                        return;
                    }
                    String tabName = tabItem.getTitle();

                    // 铃声icon
                    StatRecorder.record("path_matrix_caller_show", "key_ring_btn_click" + newTypeId, "1");
                    tabItem.setIconSelect(RingTabItemFactory.getIconDrawableRes(tabName).second);

                    // 上传标签：跳出当前界面，进入上传界面
                    if ("上传".equals(tabName)) {
                        StatRecorder.record("path_matrix_caller_show", "key_ring_type_upload", "1");
                        gotoUpload();
                    } else {
                        // A tab switch starts over at page 1 with empty lists and scrolls back to
                        // the top. The adapter's type id is updated as well.
                        mShowList.scrollToPosition(0);
                        items.clear();
                        mCurrPage = 1;
                        mAdaper.clear();
                        mAdaper.mTypeId = newTypeId;
                        loadData(mCurrPage, newTypeId);
                        // Assigning this after loadData still works. The result is observed on the
                        // main thread, which is busy running this handler, so the response is
                        // checked against the new id.
                        mCurrTypeId = newTypeId;
                    }
                }

                @Override
                public void onMoreItemClick() {
                    // do nothing
                }
            });
            mCategoryView.setOnCategoryViewStateListener(new CategoryView.OnCategoryViewStateListener() {
                @Override
                public void onStateChanged(int newState) {
                    // Any state change while the hint is showing removes it first. The hint is
                    // then added only in single-line mode, and only until the preference records
                    // that it was dismissed.
                    if (mCategoryView.getInIntroMode()) {
                        removeScrollHintView();
                    }
                    if (newState == CategoryView.MODE_SINGLE_LINE && !PrefUtil.getKeyBoolean("KEY_SCROLL_HINT_DISPLAYED", false)) {
                        addScrollHintView(((ViewGroup) view));
                    }
                }

                @Override
                public void onScrollChanged() {
                    removeScrollHintView();
                }
            });
        }
        // With no ring tabs defined, the category bar stays hidden even in category mode.
        if (RingTabItemFactory.getItemCount() == 0) {
            mCategoryView.setVisibility(View.GONE);
        }
        (isSearch() ? mSearchList : mShowList).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls count. Loading starts once the last item is visible and no
                // page request is still in flight. For example, with 5 visible rows, the first
                // visible at 15 and 20 rows in total, 5 + 15 >= 20 triggers loadMore.
                if (dy > 0) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                    if (mHasMoreData && !loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        loadMore();
                    }
                }
            }
        });
        return view;
    }

    public void setNoDataListener(OnNoDataClickListener listener) {
        mNoDataListener = listener;
    }

    /**
     * Opens MyCallerShowActivity marked as coming from the ring list. NEW_TASK lets the start
     * succeed when the context is not an Activity.
     */
    private void gotoUpload() {
        Intent intent = new Intent(getContext(), MyCallerShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_intent", "from_ring");
        getContext().startActivity(intent);
    }

    /**
     * Creates the hint view once and reuses it; a touch on its image dismisses it. It is attached
     * to the activity's content view, not to the passed container. The parent check keeps it from
     * being added or animated twice.
     */
    private void addScrollHintView(final ViewGroup container) {
        if (mScrollHintIntroView == null) {
            mScrollHintIntroView = new ScrollHintIntroView(getContext());
            mScrollHintIntroView.imageOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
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

    /**
     * Dismissing also writes KEY_SCROLL_HINT_DISPLAYED, so onStateChanged never shows the hint
     * again. Detaching is posted so that it runs after the current touch or scroll callback
     * returns. The parent check covers a second removal that was queued before the first one ran.
     */
    private void removeScrollHintView() {
        mCategoryView.setInIntroMode(false);
        if (mScrollHintIntroView != null) {
            mScrollHintIntroView.playHideAnimation();
            PrefUtil.setKey("KEY_SCROLL_HINT_DISPLAYED", true);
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

    /**
     * Requires the context to be an Activity; otherwise the cast throws ClassCastException.
     */
    private static View getRootView(Context context) {
        return ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * The stat is recorded from page 3 onwards. With mCurrPage 1 the call only moves to page 2;
     * with mCurrPage 2 it records the stat and asks for page 3.
     */
    private void loadMore() {
        //已经加载了第一页，加载其他页时统计
        if (mCurrPage > 1) {
            StatRecorder.record("path_matrix_caller_show", "key_ring_list_loadmore", "1");
        }
        // The page is advanced before the request, and the error path rolls it back.
        mCurrPage++;
        loading = true;
        loadData(mCurrPage, mCurrTypeId);
    }

    /**
     * Routes to the search request when search text is set, and then targetTypeId is ignored.
     * Otherwise it fetches a tab page for targetTypeId.
     */
    public void loadData(int targetPage, int targetTypeId) {
        if (isSearch()) {
            doSearch(mSearchText, targetPage);
        } else {
            Subscription ringList = NetHandler.createService(CallerService.class).getShowRingList(CallerEntry.getToken(), targetPage, targetTypeId)
                    .subscribeOn(BackgroundExecutor.postui())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ShowRingModel>() {
                        @Override
                        public void call(ShowRingModel showCallerFaceModel) {
                            // A response for a tab the user has since left is dropped.
                            if (targetTypeId != mCurrTypeId) {
                                return;
                            }
                            loading = false;
                            mLoading.setVisibility(View.GONE);
                            TLog.i("show_list", new Gson().toJson(showCallerFaceModel));
                            // has_next of this page decides whether scrolling may ask for the next
                            // page.
                            mHasMoreData = showCallerFaceModel.getResult().isHas_next();
                            mAdaper.setNoMoreData(mHasMoreData);
                            List<ShowRingModel.ResultBean.DataBean> responseList = showCallerFaceModel.getResult().getData();
                            splShowList.setRefreshing(false);
                            // Rows accumulate across pages. For page 3, items holds pages 1 to 3,
                            // and the adapter is given all of them.
                            items.addAll(responseList);
                            // VIP users get the rows at once, with no new ad fetch. Others see the
                            // new rows only when the AdPresenter calls render.
                            if (VIP.sIsVip){
                                mAdaper.update(items, ads, mAdPresenter);
                            }else{
                                // A new presenter is made for every page response and replaces
                                // mAdPresenter. The adapter gets whichever presenter is current
                                // when render runs.
                                mAdPresenter = new AdPresenter(getContext(), new AdPresenter.IView() {
                                    @Override
                                    public void render(List<AD> lists) {
                                        // An empty ad result still shows this page's rows,
                                        // with only the ads fetched before.
                                        if (CollectionUtils.isEmpty(lists)) {
                                            TLog.i(TAG, "load ad list empty");
                                            mAdaper.update(items, ads, mAdPresenter);
                                            return;
                                        } else {
                                            TLog.d(TAG, "ad list size is : " + lists.size());
                                        }
                                        ads.addAll(lists);
                                        mAdaper.update(items, ads, mAdPresenter);
                                    }
                                }, 919, 5).setConcurrentRequest();
                                mAdPresenter.fetchIfNeeded();
                            }
                            mAdaper.setNoMoreData(mHasMoreData);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure for a tab the user has since left is dropped. Otherwise
                            // the spinners are stopped and a load-more page is rolled back, so the
                            // next scroll asks for it again. mHasMoreData is left unchanged.
                            if (targetTypeId != mCurrTypeId) {
                                return;
                            }
                            loading = false;
                            // For example, if page 3 fails while mCurrPage is still 3, the page
                            // goes back to 2. A failed page 1 is left unchanged.
                            if (targetPage > 1 && targetPage == mCurrPage) {
                                mCurrPage--;
                            }
                            TLog.printStackTrace(throwable);
                            mLoading.setVisibility(View.GONE);
                            splShowList.setRefreshing(false);
                            TLog.i("show_list", "error : " + throwable.toString());
                        }
                    });
            mCompositeSubscription.add(ringList);
        }
    }

    /**
     * Inflates the empty-state stub on first use and keeps the view for later calls, then hides
     * the swipe layout. Its action jumps to the tab titled 热门 and then tells mNoDataListener, if
     * one is set.
     */
    private void showNoData() {
        /**
         * 加载数据为空，显示空数据界面
         */
        if (llNoData == null) {
            llNoData = (LinearLayout) SkinUtil.skinInflateViewStub(llNoDataViewStub);
            tvNoDataAction = (TextView) llNoData.findViewById(R.id.cs_tv_no_data_action);
        }
        llNoData.setVisibility(View.VISIBLE);
        tvNoDataAction.setVisibility(View.VISIBLE);
        splShowList.setVisibility(View.GONE);
        tvNoDataAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCategoryView.jumpTab("热门");
                if (mNoDataListener != null) {
                    mNoDataListener.onNoDataClick();
                }
            }
        });
    }

    /**
     * Starts a new search with a fresh list, page 1 and an emptied adapter, so rows from the
     * previous text are not kept. mSearchText is replaced before the request, so later loadMore
     * and refresh calls page through the new text.
     */
    public void doSearch(String text) {
        items = new ArrayList<>();
        mSearchText = text;
        mCurrPage = 1;
        mAdaper.clear();

        doSearch(text, mCurrPage);
    }

    /**
     * Search pages carry no ads and have no type-id check, so each response is applied to items.
     */
    private void doSearch(String text, int targetPage) {
        Subscription searchResult = NetHandler.createService(CallerService.class).searchRingList(CallerEntry.getToken(), targetPage, text)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowRingModel>() {
                    @Override
                    public void call(ShowRingModel showCallerFaceModel) {
                        loading = false;
                        mLoading.setVisibility(View.GONE);
                        TLog.i("show_list", new Gson().toJson(showCallerFaceModel));
                        mHasMoreData = showCallerFaceModel.getResult().isHas_next();
                        mAdaper.setNoMoreData(mHasMoreData);
                        List<ShowRingModel.ResultBean.DataBean> responseList = showCallerFaceModel.getResult().getData();

                        items.addAll(responseList);
                        mAdaper.update(items, null, null);

                        mAdaper.setNoMoreData(mHasMoreData);
                        mAdaper.setSearchText(mSearchText);

                        Map<String, Object> map = new HashMap<>();
                        map.put("event", "ring_search_response");
                        // size is the total number of rows gathered so far, not this page's count.
                        map.put("size", items.size());
                        StatRecorder.record("path_matrix_caller_show", map);

                        // The result callback runs for every page. It reports false, with a toast,
                        // only when no rows at all have been loaded.
                        if (items.size() == 0) {
                            ToastUtil.showMessageInCenter(getContext(), "没有搜索到相关铃声，换个名字试试吧");
                            if (mCallback != null) {
                                mCallback.onResult(false);
                            }
                        } else {
                            if (mCallback != null) {
                                mCallback.onResult(true);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = false;
                        // Same rollback as the tab path: a failed page 2 with mCurrPage 2 goes
                        // back to 1.
                        if (targetPage > 1 && targetPage == mCurrPage) {
                            mCurrPage--;
                        }
                        mLoading.setVisibility(View.GONE);
                        StatRecorder.recordEvent("path_matrix_caller_show", "ring_search_error");
                        throwable.printStackTrace();
                        // The toast separates a network outage from other failures; either way the
                        // callback is told false.
                        if (NetworkUtil.isNetworkAvailable()) {
                            ToastUtil.showMessageInCenter(getContext(), "搜索失败，请稍候再试试");
                        } else {
                            ToastUtil.showMessageInCenter(getContext(), "断网了，请连接网络后再试试吧");
                        }

                        if (mCallback != null) {
                            mCallback.onResult(false);
                        }
                    }
                });
        mCompositeSubscription.add(searchResult);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onresume");
        AloneRingTonePermission permission = AloneRingTonePermission.getInstance(getContext());
        if (RingListAdapter.sStartForPermission) {
            if (permission.isRingTone()) {
                ToastUtil.showMessage(getContext(), "铃声设置失败，开启权限才能体验铃声功能哦～");
                StatRecorder.record("path_matrix_caller_show", "key_ring_set_fail", "1");
            } else {
                mAdaper.setRingWrapperStep2();
            }
            RingListAdapter.sStartForPermission = false;
        }

        if (mAdaper != null) {
            mAdaper.onResume();
        }

        // The event-bus listener is registered on the first resume only. Its subscription stays in
        // mCompositeSubscription until onDestroy.
        if (mIsRegisted) {
            return;
        }

        Subscription sub = HandleBusUtil.toObervable(RingListAdapter.EventSetRing.class, new EventCallBack<RingListAdapter.EventSetRing>() {
            @Override
            public void onEventCallBack(RingListAdapter.EventSetRing data) {
                // Events whose type differs from the shown tab are ignored.
                if (data.mType != RingListFragment.this.mCurrTypeId) {
                    Log.e(TAG, "ignore_currentType");
                    return;
                }
                mPostion = data.mStatus.getAdapterPosition();
                mHolder = data.mStatus;
                // setCancelable(false) stops back-press and outside-touch dismissal. Its two
                // buttons start activities for result with sRequestRewardADCode or
                // sRequestVIPCode, which come back in onActivityResult.
                TTLittleSisterUnlockHintDialog dialog = TTLittleSisterUnlockHintDialog.getInstance(mCurrTypeId, getString(R.string.cs_ttlittle_lock_dialog_ring));
                dialog.setCancelable(false);
                dialog.setUnlockHintInterface(new TTLittleSisterUnlockHintDialog.OnUnlockHintInterface() {
                    @Override
                    public void onUnlockBtnClick(View view) {
                        RewardADActivity.startForResult(RingListFragment.this, sRequestRewardADCode, 825);
                    }

                    @Override
                    public void onPayVIPClick() {
                        StatRecorder.recordEvent("hometown_commercial_path", "ring_ad_voip_click");
                        PayVIPActivity.startForResult(RingListFragment.this, sRequestVIPCode, "ring_list");
                    }
                });
                // commitAllowingStateLoss avoids the IllegalStateException that a plain commit
                // throws once state has been saved.
                getChildFragmentManager().beginTransaction().add(dialog, "TTLittleSisterUnlockHintDialog").commitAllowingStateLoss();
            }
        });
        mCompositeSubscription.add(sub);
        mIsRegisted = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == sRequestVIPCode && VIP.sIsVip) {
            mAdaper.setRingWrapper();
        } else {
            if (resultCode == Activity.RESULT_OK && requestCode == sRequestRewardADCode) {
                PrefUtil.setKey("RING_UNLOCK_TIEM_" + mCurrTypeId, System.currentTimeMillis());
                mAdaper.setRingWrapper();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getCurrPage() {
        return mCurrPage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RingListAdapter.REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                mAdaper.doSetRing();
            } else {
                ToastUtil.showMessage(getContext(), "开启存储权限，才可以设置铃声");
            }

        }

        if (requestCode == RingListAdapter.PERMISSION_REQ_CODE) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showMessage(getContext(),"权限已开启，现在可以去听铃声啦");
            } else {
                ToastUtil.showMessage(getContext(),"权限未开启，无法播放铃声");
            }
        }

    }


    /**
     * Must be called before onCreate to reach the adapter, which receives it there; both newInst
     * methods do so.
     */
    public void setPlayerInfoInterface(PlayInfoInterface playInfoInterface) {
        mPlayInfoInterface = playInfoInterface;
    }

    /**
     * Does nothing until onCreate has built the adapter.
     */
    public void stopPlay() {
        if (mAdaper != null) {
            mAdaper.stopPlay();
        }
    }

    /**
     * Called after each search page or search failure with whether any rows have been found so
     * far.
     */
    public interface SearchCallBack {
        void onResult(boolean hasData);
    }

    private PlayInfoInterface mPlayInfoInterface;

    private void updateUI(){
    }
}

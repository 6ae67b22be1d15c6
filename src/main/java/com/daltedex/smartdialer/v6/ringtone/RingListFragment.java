/*
 * Shows a paged list of rings, either by category tab or by search query, and wires each row's
 * actions to RingListAdapter. The newInst factories put the type or search text into the
 * arguments. onCreate reads them back and builds the adapter, and onCreateView attaches that
 * adapter to either the category list or the search list. onActivityCreated starts the first
 * request. Later pages come from the scroll listener through loadMore, and loadData hands off to
 * doSearch whenever search text is set. Both requests share mCurrPage, the loading and
 * mHasMoreData flags, and the items list. Each response is appended to items and the whole list is
 * pushed to the adapter.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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
import android.widget.LinearLayout;

import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.mycallershow.MyCallerShowActivity;
import com.daltedex.module_callershow.net.models.ShowRingModel;
import com.daltedex.module_callershow.ring.PlayInfoInterface;
import com.daltedex.module_callershow.showlist.OnNoDataClickListener;
import com.daltedex.module_callershow.showlist.ShowListCallback;
import com.daltedex.module_callershow.swipetoloadlayout.OnRefreshListener;
import com.daltedex.module_callershow.swipetoloadlayout.SwipeToLoadLayout;
import com.daltedex.module_callershow.model.TabItem;
import com.daltedex.module_callershow.widget.category.CategoryTabAdapter;
import com.daltedex.module_callershow.widget.category.CategoryView;
import com.daltedex.module_callershow.widget.ringtab.RingTabItemFactory;
import com.daltedex.module_callershow.widget.category.intro.ScrollHintIntroView;
import com.daltedex.permission.alonepermission.AloneRingTonePermission;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.elrobex.night.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements ShowListCallback so the adapter can read the current page, and OnRefreshListener so
 * pull-to-refresh on the swipe layout reaches onRefresh.
 */
public class RingListFragment extends Fragment implements ShowListCallback, OnRefreshListener {
    private RecyclerView.ViewHolder mHolder;
    private CategoryView mCategoryView;
    /**
     * Holds every request started by loadData and doSearch. onDestroy clears it, which
     * unsubscribes them so no callback runs against torn-down views.
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private static String TAG = "RingListFragment";
    private PlayInfoInterface mPlayInfoInterface;
    private GifImageView mGif;
    private LinearLayout mLoading;
    private ViewGroup llNoData;
    private RecyclerView mShowList;
    private RingListAdapter mAdapter;
    /**
     * Starts true so the first scroll to the bottom may page. Each response then overwrites it
     * with that response's has_next value.
     */
    private boolean mHasMoreData = true;
    private boolean mIsRegistered = false;
    private List<AD> ads;
    private AdPresenter mAdPresenter;
    /**
     * Pages accumulate here, and the adapter always receives the whole list rather than only the
     * latest page.
     */
    private List<ShowRingModel.ResultBean.DataBean> items;

    private int mPos = -1;
    private int mPostion;
    private boolean isChangingTab = false;
    /**
     * Set true by loadMore and cleared in both the success and error callbacks of both requests.
     * The scroll listener checks it, so a second page is not requested while one is in flight.
     */
    private boolean loading = false;

    /**
     * Matched in onActivityResult: 101 is the reward-ad flow, which also needs RESULT_OK, and 102
     * is the VIP flow.
     */
    public static final int sRequestRewardADCode = 101;
    public static final int sRequestVIPCode = 102;
    private OnNoDataClickListener mNoDataListener;
    private SwipeToLoadLayout splShowList;

    private RecyclerView mSearchList;
    private ViewGroup mSearchView;
    /**
     * Any non-empty value puts the fragment in search mode, as tested by isSearch.
     */
    private String mSearchText;
    private static String KEY_SEARCH_TEXT = "search_text";
    private SearchCallBack mCallback;
    public static final int SEARCH_TYPE = -100;

    /** The ring library a category page lists from; SingleChannelPage sends it as the list's source. */
    public enum CategorySource {
        XunFei
    }

    /**
     * Resets to page 1 and empties both items and the adapter before reloading, because loadData
     * only appends. In search mode the reload goes through doSearch with the same text.
     */
    @Override
    public void onRefresh() {
        mCurrPage = 1;
        isChangingTab = true;
        items.clear();
        mAdapter.clear();
        loadData(mCurrPage, mCurrTypeId);
    }

    public interface SearchCallBack {
        void onResult(boolean isSuccess);
    }

    /**
     * Null and empty text both count as "not searching".
     */
    private boolean isSearch() {
        return !TextUtils.isEmpty(mSearchText);
    }

    /**
     * The type is read back in onCreate as mCurrTypeId. The player interface is set on the
     * instance directly, not through the bundle.
     */
    public static RingListFragment newInst(int page, int type, PlayInfoInterface playerInterface) {

        RingListFragment fragment = new RingListFragment();
        Bundle arg = new Bundle();
        arg.putInt("page", page);
        arg.putInt("type", type);
        fragment.setArguments(arg);
        fragment.setPlayerInfoInterface(playerInterface);
        return fragment;
    }

    /**
     * No "type" key is written here, so onCreate falls back to -1 for mCurrTypeId in search
     * instances.
     */
    public static RingListFragment newInst(String searchText, PlayInfoInterface playerInterface,
                                           SearchCallBack callBack) {

        RingListFragment fragment = new RingListFragment();
        Bundle arg = new Bundle();
        arg.putString(KEY_SEARCH_TEXT, searchText);
        arg.putInt("page", 1);
        fragment.setArguments(arg);
        fragment.setPlayerInfoInterface(playerInterface);
        fragment.setCallBack(callBack);
        return fragment;
    }

    private void setCallBack(SearchCallBack callBack) {
        mCallback = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lists must exist before any load, since both onRefresh and the tab switch call clear
        // on items.
        items = new ArrayList<>();
        ads = new ArrayList<>();

        mCurrTypeId = getArguments().getInt("type", -1);
        mSearchText = getArguments().getString(KEY_SEARCH_TEXT, "");

        // The adapter captures mPlayInfoInterface here, so setPlayerInfoInterface has to run
        // before onCreate, as both newInst methods do.
        mAdapter = new RingListAdapter(getContext(), this, mCurrTypeId, mPlayInfoInterface);
        mAdapter.setCallback(this);
        mAdapter.setSearchText(mSearchText);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mLoading and splShowList, which the response callbacks
        // touch, are already bound when the first request starts.
        StatRecorder.record("path_national_ringtone", "key_ring_menu_item_click", "热门");
        loadData(mCurrPage, mCurrTypeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;

        v = inflater.inflate(R.layout.cs_fragment_ring_show_list, container, false);

        llNoData = (ViewGroup) v.findViewById(R.id.no_data);
        v.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry path: hides the no-data panel, restarts the loading animation, shows the
                // list container again and re-requests the current page and type.
                llNoData.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
                AnimationUtil.showLoading(mGif);
                splShowList.setVisibility(View.VISIBLE);
                loadData(mCurrPage, mCurrTypeId);
            }
        });

        v.findViewById(R.id.network_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system wireless settings screen through its action string.
                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
            }
        });

        mShowList = (RecyclerView) v.findViewById(R.id.cs_spl_content_rv);

        mLoading = (LinearLayout) v.findViewById(R.id.loading);
        // The loading panel stays visible until the first successful response hides it.
        mLoading.setVisibility(View.VISIBLE);
        mGif = (GifImageView) v.findViewById(R.id.frag_loading_gif);
        AnimationUtil.showLoading(mGif);

        mSearchView = (ViewGroup) v.findViewById(R.id.search);
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record("path_national_ringtone", "click_ring_search", "1");
                RingSearchActivity.startActivity(getContext());
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mSearchList = v.findViewById(R.id.cs_search_list);
        splShowList = v.findViewById(R.id.cs_spl_show_list);
        // Only pull-to-refresh is handled by the swipe layout. Paging comes from the RecyclerView
        // scroll listener below.
        splShowList.setLoadMoreEnabled(false);
        splShowList.setRefreshEnabled(true);
        splShowList.setOnRefreshListener(this);
        // After a refresh the spinner lingers 800 ms, then scrolls back to rest over 600 ms.
        splShowList.setRefreshCompleteDelayDuration(800);
        splShowList.setRefreshCompleteToDefaultScrollingDuration(600);

        mCategoryView = (CategoryView) v.findViewById(R.id.category_view);
        //-----如果没有搜索记录


        if (mSearchText == null || mSearchText.length() <= 0) {
            // Category mode shows the tab strip and puts the adapter on mShowList. The else branch
            // puts the same adapter and layout manager on mSearchList and hides the tabs.
            mSearchList.setVisibility(View.GONE);
            mShowList.setVisibility(View.VISIBLE);

            mCategoryView.setVisibility(View.VISIBLE);
            mShowList.setLayoutManager(layoutManager);
            mShowList.setAdapter(mAdapter);

            // Selecting the already-current tab does nothing. The upload tab leaves for
            // MyCallerShowActivity without changing the list. Any other tab restarts paging from
            // page 1 for the new type.
            mCategoryView.bindRingData(RingTabItemFactory.types, new CategoryTabAdapter.OnTabItemSelectListener() {
                @Override
                public void onTabItemSelect(TabItem item) {
                    int typeId = item.getId();

                    if (mCurrTypeId == item.getId()) {
                        return;
                    }

                    String tabTitle = item.getTitle();

                    item.setIconSelect(RingTabItemFactory.getIconDrawableRes(tabTitle).second);
                    if ("上传".equals(tabTitle)) {
                        StatRecorder.record("path_national_ringtone", "key_ring_type_upload", "1");
                        gotoUpload();
                        return;
                    }

                    mShowList.scrollToPosition(0);
                    items.clear();
                    mCurrPage = 1;
                    mAdapter.clear();
                    // The adapter's type id changes before the request. loadData receives typeId
                    // as an argument, so assigning mCurrTypeId afterwards does not change which
                    // type is fetched.
                    mAdapter.mTypeId = typeId;

                    loadData(mCurrPage, typeId);

                    mCurrTypeId = typeId;
                }

                @Override
                public void onMoreItemClick() {

                }
            });

            mCategoryView.setOnCategoryViewStateListener(new CategoryView.OnCategoryViewStateListener() {
                @Override
                public void onScrollChanged() {

                }

                @Override
                public void onStateChanged(int dstState) {
                    mCategoryView.getInIntroMode();
                    if (dstState == CategoryView.MODE_SINGLE_LINE) {
                        PrefUtil.getKeyBoolean("KEY_SCROLL_HINT_DISPLAYED", false);
                    }
                }
            });
        } else {
            mSearchList.setVisibility(View.VISIBLE);
            mShowList.setVisibility(View.GONE);
            mCategoryView.setVisibility(View.GONE);
            mSearchList.setLayoutManager(layoutManager);
            mSearchList.setAdapter(mAdapter);
        }
        // With no tab items the strip is hidden, even in category mode.
        if (RingTabItemFactory.getItemCount() == 0) {
            mCategoryView.setVisibility(View.GONE);
        }


        (isSearch() ? mSearchList : mShowList).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            // The listener is attached only to whichever list is visible for the current mode.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Upward scrolls and zero movement never trigger paging.
                if (dy <= 0)
                    return;
                // Pages when the last visible row reaches the end. For example, 8 children with
                // the first visible at 12 and 20 items total gives 8 + 12 >= 20, so loadMore runs
                // unless loading is set or has_next was false.
                int childCount = layoutManager.getChildCount();
                int totalItems = layoutManager.getItemCount();
                int firstVisible = layoutManager.findFirstVisibleItemPosition();

                // 如果滚动到list最下方，则去加载
                if (mHasMoreData && !loading && (childCount + firstVisible >= totalItems)) {
                    loadMore();
                }
            }


        });
        return v;
    }

    public void setNoDataListener(OnNoDataClickListener mNoDataListener) {
        this.mNoDataListener = mNoDataListener;
    }

    /**
     * Started from the context with FLAG_ACTIVITY_NEW_TASK and the extra from_intent set to
     * "from_ring".
     */
    private void gotoUpload() {
        Intent i = new Intent(getContext(), MyCallerShowActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("from_intent", "from_ring");

        getContext().startActivity(i);
    }

    private ScrollHintIntroView mScrollHintIntroView;

    /**
     * Creates the hint view once and reuses it. It is added to the activity's content root only
     * when detached, so repeated calls never attach it twice. Any touch on its image dismisses it.
     */
    private void addScrollHintView(ViewGroup scrollHintViewHolder) {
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
            ViewGroup rootView = (ViewGroup) getRootView(getContext());
            rootView.addView(mScrollHintIntroView, new ViewGroup.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mScrollHintIntroView.playIntoAnimation();
            mCategoryView.setInIntroMode(true);
        }
    }

    /**
     * Ends intro mode, plays the hide animation and stores KEY_SCROLL_HINT_DISPLAYED as true.
     * Detaching is posted, so it runs on a later pass of the view's message queue.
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
     * Gets root view of the "content" container
     * inside the window decor view.
     */
    private static View getRootView(Context context) {
        // The context must be an Activity; any other context throws ClassCastException on this
        // cast.
        return ((Activity) context)
                .getWindow().getDecorView()
                .findViewById(android.R.id.content);
    }


    /**
     * The stat fires only when moving past page 2. From mCurrPage 1 no stat is recorded and page 2
     * is requested; from 2 the stat is recorded and page 3 is requested.
     */
    private void loadMore() {
        if (mCurrPage > 1) {
            StatRecorder.record("path_national_ringtone", "key_ring_list_loadmore", "1");
        }
        mCurrPage += 1;
        loading = true;
        loadData(mCurrPage, mCurrTypeId);
    }

    /**
     * Requests one page for the token, page and tab. Work is subscribed on the background executor
     * and results are observed on the main thread. No response within 5 seconds sends a timeout to
     * the error callback.
     */
    public void loadData(final int page, final int tabId) {
        if (isSearch()) {
            doSearch(mSearchText, page);
            return;
        }

        Subscription subscription = NetHandler.createService(CallerService.class)
                .getShowRingList(CallerEntry.getToken(), page, tabId)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(5, TimeUnit.SECONDS)
                .subscribe(new Action1<ShowRingModel>() {

                    @Override
                    public void call(ShowRingModel model) {
                        loading = false;
                        mLoading.setVisibility(View.GONE);
                        TLog.i("show_list", new Gson().toJson(model));
                        // has_next is pushed to the adapter both before and after update, so the
                        // adapter's value matches the latest response either way.
                        mHasMoreData = model.getResult().isHas_next();
                        mAdapter.setNoMoreData(mHasMoreData);

                        List<ShowRingModel.ResultBean.DataBean> list = model.getResult().getData();
                        // A null data list ends the callback here: nothing is appended or recorded
                        // and the refresh spinner is left as is.
                        if (list == null) {
                            return;
                        }

                        // One stat per page, holding the requested tab id and how many rows came
                        // back.
                        Map<String, Object> record = new HashMap<>();
                        record.put("requested_category_id", tabId);
                        record.put("requested_category_list_num", list.size());

                        StatRecorder.record("path_national_ringtone", record);

                        splShowList.setRefreshing(false);
                        // Results are appended, not replaced. Starting over depends on callers
                        // clearing items, as the tab switch and onRefresh do.
                        items.addAll(list);

                        mAdapter.update(items, ads, mAdPresenter);
                        mAdapter.setNoMoreData(mHasMoreData);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        loading = false;
                        TLog.printStackTrace(e);
                        splShowList.setRefreshing(false);
                        // Only a first-page failure replaces the list with the no-data panel. A
                        // failure on a later page keeps the rows already shown.
                        if (page <= 1) {
                            showNoData();
                        }
                        TLog.i("show_list", "error : " + e.toString());

                        Map<String, Object> record = new HashMap<>();
                        record.put("requested_category_id", tabId);
                        record.put("requested_category_list_fail", e.getMessage());

                        StatRecorder.record("path_national_ringtone", record);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * A missing activity counts as dead. isDestroyed exists only from API 17, so older devices are
     * checked for finishing only.
     */
    private boolean activityIsAlive() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            } else {
                return true;
            }
        } else {
            if (activity.isFinishing()) return false;
            return true;
        }
    }

    /**
     * Switches to the no-data panel on the UI thread, and does nothing once the activity is gone.
     */
    private void showNoData() {
        if (activityIsAlive()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoading.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                    splShowList.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Starts a new query: replaces items with a fresh list, resets to page 1, empties the adapter,
     * then fetches page 1 for the new text.
     */
    public void doSearch(String searchText) {
        items = new ArrayList<>();
        mSearchText = searchText;
        mCurrPage = 1;
        mAdapter.clear();

        doSearch(mSearchText, mCurrPage);
    }

    /**
     * Same threading as loadData, but with no timeout operator. Success hides the search entry
     * view, appends the page and updates the adapter without ads.
     */
    private void doSearch(String searchText, final int page) {
        Subscription subscription = NetHandler.createService(CallerService.class)
                .searchRingList(CallerEntry.getToken(), page, searchText)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowRingModel>() {

                    @Override
                    public void call(ShowRingModel model) {
                        mLoading.setVisibility(View.GONE);
                        loading = false;
                        mSearchView.setVisibility(View.GONE);
                        TLog.i("show_list", new Gson().toJson(model));
                        mHasMoreData = model.getResult().isHas_next();
                        mAdapter.setNoMoreData(mHasMoreData);

                        List<ShowRingModel.ResultBean.DataBean> list = model.getResult().getData();
                        items.addAll(list);

                        mAdapter.update(items, null, null);
                        mAdapter.setNoMoreData(mHasMoreData);
                        mAdapter.setSearchText(mSearchText);

                        StatRecorder.record("path_national_ringtone", "ring_search_response", items.size());
                        // The count covers all accumulated pages, so only an empty result set,
                        // such as page 1 returning zero rows, shows the not-found toast and
                        // reports false.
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
                        StatRecorder.record("path_national_ringtone", "ring_search_error", throwable == null ? "null" : throwable.getMessage());
                        throwable.printStackTrace();
                        // The error toast varies with whether a network is available. The callback
                        // gets false in both cases.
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
        mCompositeSubscription.add(subscription);
    }

    private void updateUI() {
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e(TAG, "onresume");

        // RingListAdapter sets a static flag when it leaves to request permission. On return,
        // isRingTone returning true shows the failure toast; otherwise the adapter continues with
        // setRingWrapperStep2.
        AloneRingTonePermission mPermissionChecker = AloneRingTonePermission.getInstance(getContext());
        if (RingListAdapter.sStartForPermission) {
            boolean isPermissionMissing = mPermissionChecker.isRingTone();
            if (isPermissionMissing) {
                ToastUtil.showMessage(getContext(), "铃声设置失败，开启权限才能体验铃声功能哦～");
            } else {
                mAdapter.setRingWrapperStep2();
            }

            // Resetting the static flag makes the check run once per trip to the permission
            // screen.
            RingListAdapter.sStartForPermission = false;
        }


        if (mAdapter != null) {
            mAdapter.onResume();
        }

        if (mIsRegistered) {
            return;
        }
        mIsRegistered = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The VIP code succeeds whenever VIP.sIsVip is set, whatever the resultCode. The reward
        // code needs RESULT_OK and stores the unlock time under a per-type key, e.g. type 3 gives
        // RING_UNLOCK_TIEM_3.
        if (requestCode == RingListFragment.sRequestVIPCode && VIP.sIsVip) {
            mAdapter.setRingWrapper();
        } else if (resultCode == Activity.RESULT_OK && requestCode == sRequestRewardADCode) {
            PrefUtil.setKey("RING_UNLOCK_TIEM_" + mCurrTypeId, System.currentTimeMillis());
            mAdapter.setRingWrapper();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Used throughout despite being declared here. The default of 1 is overwritten in onCreate
     * from the "type" argument, or -1 when it is absent.
     */
    private int mCurrTypeId = 1;
    /**
     * Pages are 1-based. onRefresh, a tab switch and a new search reset this to 1, and loadMore
     * increments it.
     */
    private int mCurrPage = 1;

    @Override
    public int getCurrPage() {
        return mCurrPage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Unsubscribes every pending request so no callback touches views after destruction.
        mCompositeSubscription.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RingListAdapter.REQUEST_EXTERNAL_STORAGE) {
            // Index 1 is read, so at least two results are needed, and both must be granted.
            // Otherwise the storage-permission toast is shown instead of setting the ring.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                mAdapter.doSetRing();
            } else {
                ToastUtil.showMessage(getContext(), "开启存储权限，才可以设置铃声");
            }
        }
        if (requestCode == RingListAdapter.PERMISSION_REQ_CODE) {
            // Uses the same two-grant rule as the storage request, but only shows a toast either
            // way.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showMessage(getContext(), "权限已开启，现在可以去听铃声啦");
            } else {
                ToastUtil.showMessage(getContext(), "权限未开启，无法播放铃声");
            }
        }
    }

    public void setPlayerInfoInterface(PlayInfoInterface playInfoInterface) {
        mPlayInfoInterface = playInfoInterface;
    }

    public void stopPlay() {
        // No-op until onCreate has built the adapter.
        if (mAdapter != null) {
            mAdapter.stopPlay();
        }
    }
}

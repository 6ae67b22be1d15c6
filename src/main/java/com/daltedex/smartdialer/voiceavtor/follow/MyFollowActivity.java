/*
 * Shows a paged list of the users a given person follows, or of that person's fans, chosen by
 * intent extras that startFollow and startFans set. onCreate reads the peer id and page type, sets
 * the title, wires the list, the empty, loading and error views, and the scroll listener, then
 * starts the first load and registers a reload broadcast. loadFollowingInfo is the one network
 * path for the list: page 1 replaces the rows and decides whether more pages exist, and later
 * pages append. mIsLoading, mCurrentPage and mHasMoreData are shared by autoRefresh, onRefresh,
 * loadMore and the scroll listener to keep page requests from overlapping. List and title
 * subscriptions go into one composite that onDestroy clears, along with unregistering the
 * receiver.
 */
package com.daltedex.smartdialer.voiceavtor.follow;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.a;
import com.aspsine.swipetoloadlayout.b;
import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.exception.NetworkUnavailableException;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.andes.model.metainfo.UserMetaInfo_Table;
import com.daltedex.andes.personalprofile.ProfileUtil;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.TPBaseActivity;
import com.daltedex.dialer.base.ui.FuncBarSecondaryView;
import com.daltedex.smartdialer.contact.follow.FollowManager;
import com.daltedex.smartdialer.utils.DialogUtil;
import com.daltedex.smartdialer.voiceavtor.model.FollowModel;
import com.daltedex.smartdialer.voiceavtor.model.exceptions.RequestLogicException;
import com.daltedex.smartdialer.voiceavtor.util.VoiceActorNetworkUtil;
import com.daltedex.smartdialer.widget.DividerItemDecoration;
import com.elrobex.night.R;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 关注/粉丝列表
 */

public class MyFollowActivity extends TPBaseActivity implements
        a, b, FollowingAdapter.OnFollowItemClickListener {

    /**
     * Extra key holding FOLLOW or FANS; a missing extra reads as 0 and so opens the fans view.
     */
    private static final String PAGETYPE = "pageType";
    /**
     * Extra key for the user whose list is shown; it is compared with the host user id to pick the
     * title and the last argument of setFollowed.
     */
    private static final String PEERID_TAG = "peerId_tag";


    protected FuncBarSecondaryView mFuncBar;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mFollowingRv;

    /**
     * Cleared when page 1 is empty or has fewer than 10 rows, or when a later page comes back
     * empty; the scroll listener and loadMore both check it before asking for another page.
     */
    private boolean mHasMoreData = true;
    private FollowingAdapter mAdapter;
    /**
     * Set before each page request and cleared in the error or completion callback, so a second
     * page load can't start while one is running.
     */
    private boolean mIsLoading;
    /**
     * 1-based index of the last requested page; a failed later page rolls it back by one so the
     * next scroll asks for the same page again.
     */
    private int mCurrentPage;
    private BroadcastReceiver mFollowInfoChangedReceiver;

    private static final String TAG = "MyFollowActivity";  //用于你要打印的tag
    /**
     * Collects the list and title subscriptions so onDestroy can cancel them in one call.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();	//订阅集合

    /**
     * Values that startFollow and startFans write under PAGETYPE; onCreate compares the extra only
     * against FOLLOW.
     */
    private static int FOLLOW = 1;	//标识关注
    private static int FANS = 2;	//标识粉丝
    /**
     * Picks the "follow" or "fans" request type and the title wording.
     */
    private boolean isFollow = true;
    private String mPeerId;	//被查看关注/粉丝列表的用户id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating the layout throws, the activity closes and returns before any view lookup,
        // so none of the setup below runs.
        try {
            setContentView(R.layout.activity_voice_actor_following);
        }catch (Throwable e) {
            finish();
            return;
        }
        // 获取传递过来的peerId
        mPeerId = getIntent().getStringExtra(PEERID_TAG);
        mFuncBar = (FuncBarSecondaryView) findViewById(R.id.following_funcbar);
        mFuncBar.findViewById(R.id.funcbar_back)//点击标题栏返回
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        if(FOLLOW == getIntent().getIntExtra(PAGETYPE, 0)){
            isFollow = true;
        }else {
            isFollow = false;
        }
        //初始化标题栏
        initPageTitle(isFollow, mPeerId);

        //初始化RecyclerView
        mFollowingRv = (RecyclerView) findViewById(R.id.swipe_target);
        mFollowingRv.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new FollowingAdapter();
        mAdapter.setOnFollowItemClickListener(this);
        mFollowingRv.setAdapter(mAdapter);
        mFollowingRv.addItemDecoration(new DividerItemDecoration(getResources(), R.color.grey_100, R.dimen.dimen_0_5));

        //初始化empty views
        initEmptyLayout();

//        给SwipeToLoadLayout设置监听器
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Pull-up load-more is turned off, and the load-more listener set next has an empty body;
        // further pages come only from the scroll listener below.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setRefreshCompleteDelayDuration(600);
        mSwipeToLoadLayout.setRefreshCompleteToDefaultScrollingDuration(600);
        mFollowingRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops and the list can't scroll further down (direction 1), the
                // next page is requested unless no more data is expected or a load is running;
                // loadMore checks the same two flags again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mHasMoreData && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (!mIsLoading) {
                            mAdapter.setLoadMoreStatus(2);
                            loadMore();
                        }

                    }
                }
            }
        });
        // Starts the page-1 load; the loading view was already shown by initEmptyLayout.
        autoRefresh();
        //注册广播
        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action reloads the list from page 1, whatever extras it carries.
        filter.addAction("com.daltedex.smartdialer.voiceactor.follow_info_changed");
        mFollowInfoChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                TLog.d(TAG, "follow info changed receiver");
                autoRefresh();
            }
        };
        // Unregistered in onDestroy; the field stays null when onCreate returned early, which is
        // why onDestroy checks it.
        registerReceiver(mFollowInfoChangedReceiver, filter);
    }

    //此处进行判断，如果是自己返回“我的关注”或者“我的粉丝”，如果是他人则查询性别
    private void initPageTitle(final boolean isFollow, final String peerId) {
        // For the host user's own list the title is fixed text; for anyone else it depends on that
        // user's gender, which is looked up off the main thread.
        if(TextUtils.equals(peerId, ContactManager.getInst().getHostUserId())){
            //当自身为自己的时候，标题栏文字为”我的关注”或者“我的粉丝”
            if(isFollow){
                mFuncBar.setTitleString("我的关注");
            }else {
                mFuncBar.setTitleString("我的粉丝");
            }
        }else {
            //此处首先查询缓存，缓存中性别为空时再查询数据库
            Subscription subscription = Observable.defer(new Func0<Observable<String>>() {
                @Override
                public Observable<String> call() {
                    UserMetaInfo userMetaInfoByUserId = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(peerId);
                    TLog.d(TAG, "userMetaInfo is : " + userMetaInfoByUserId.toString());
                    return Observable.just(userMetaInfoByUserId.userGender);
                }
            }).map(new Func1<String, String>() {
                @Override
                public String call(String gender) {
                    //缓存中性别为空时，从数据库查询UserMetaInfo
                    if (TextUtils.isEmpty(gender)) {
                        TLog.e(TAG, "cache gender is empty, so bad.");
                        UserMetaInfo userMetaInfo = new Select().from(UserMetaInfo.class)
                                .where(UserMetaInfo_Table.userId.eq(peerId)).querySingle();
                        if (userMetaInfo != null) {
                            return userMetaInfo.userGender;
                        }
                    }
                        return gender;
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<String>() {
                @Override
                public void call(String gender) {
                    String what;
                    // Empty gives "TA的", "male" gives "他的", "female" gives "她的", and any other
                    // value gives no prefix; for example "male" on a follow page yields "他的关注",
                    // while "unknown" yields just "关注".
                    if(TextUtils.isEmpty(gender)){
                        //当查询userMetaInfo缓存和本地均为空的时候，界面文字为”TA的XXX“
                        what = "TA的";
                    } else if(TextUtils.equals(gender, "male")) {
                        //当gender == male 时，文字为“他的XXX”
                        what = "他的";
                    }else if(TextUtils.equals(gender, "female")){
                        //当gender == female 时，文字为“她的XXX”
                        what = "她的";
                    }else {
                        what = "";
                    }

                    String extra = "";
                        extra = isFollow ? "关注" : "粉丝";
                        mFuncBar.setTitleString(what + extra);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Any error thrown by the cache or database step leaves a bare "关注" or "粉丝"
                    // title.
                    String extra = "";
                        extra = isFollow ? "关注" : "粉丝";
                    mFuncBar.setTitleString(extra);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }


    View mLlEmptyLayoutNoData, mRlEmptyLayoutLoading;
    private View ll_empty_layout_error;

    private GifImageView loadContent;

    private void initEmptyLayout() {
        mRlEmptyLayoutLoading = findViewById(R.id.rl_empty_layout_loading);
        loadContent = (GifImageView) findViewById(R.id.giv_empty_layout_loading);
        final TextView tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_nodata.setText("暂无数据");
        // The loading view is shown here because onCreate starts the first page load right after
        // this setup.
        showLoading();

        ll_empty_layout_error = findViewById(R.id.ll_empty_layout_error);
        mLlEmptyLayoutNoData = findViewById(R.id.ll_empty_layout_no_data);

        ll_empty_layout_error.findViewById(R.id.tv_empty_network_setting).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the system settings screen so the user can turn on a network
                        // before tapping retry.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                });
        ll_empty_layout_error.findViewById(R.id.tv_empty_retry).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retry();
                    }
                });
        // The no-data view has no retry button; from that state the list reloads only by
        // pull-to-refresh or the broadcast.
        mLlEmptyLayoutNoData.findViewById(R.id.tv_empty_no_data_retry).setVisibility(View.GONE);
    }

    //显示loading页面
    private void showLoading() {
        mRlEmptyLayoutLoading.setVisibility(View.VISIBLE);
        AnimationUtil.showLoading(loadContent);
    }

    //隐藏loading页面
    private void hideLoading() {
        AnimationUtil.hideLoading(loadContent);
        mRlEmptyLayoutLoading.setVisibility(View.GONE);
    }

    /**
     * Reloads page 1 directly, without touching mCurrentPage or mIsLoading as autoRefresh and
     * onRefresh do.
     */
    private void retry() {
        showLoading();
        loadFollowingInfo(mPeerId, 1);
        hideEmpty();
        hideError();
    }

    private void hideEmpty() {
        mLlEmptyLayoutNoData.setVisibility(View.GONE);
    }

    private void hideError() {
        ll_empty_layout_error.setVisibility(View.GONE);
    }

    //查询关注/粉丝信息
    protected void loadFollowingInfo(String peerId,final int page) {
        // The request type string follows isFollow, and results are observed on the main thread
        // because every callback updates views or the adapter.
        Subscription subscription = VoiceActorNetworkUtil.getFollowInfo(peerId, page, isFollow ? "follow" : "fans")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FollowModel>>() {
                    @Override
                    public void call(List<FollowModel> followModels) {
                        // Page 1 replaces the whole list. For example, 7 rows set the list and
                        // clear mHasMoreData, 10 rows keep it true, and an empty or null result
                        // shows the no-data view instead.
                        if (page == 1) {
                            mSwipeToLoadLayout.setRefreshing(false);
                            TLog.d(TAG, "data loaded");
                            if (followModels != null && followModels.size() != 0) {
                                mAdapter.setFollowModelList(followModels);
                                hideEmpty();
                                hideError();
                                if (followModels.size() < 10) {
                                    mHasMoreData = false;
                                    mAdapter.setLoadMoreStatus(1);
                                } else {
                                    mHasMoreData = true;
                                }
                            } else {
                                showEmpty();
                                mHasMoreData = false;
                            }

                        } else {
                            // A later page is appended, and more data is expected only if it was
                            // non-empty, so when a page is exactly full one more request is made
                            // and returns nothing.
                            mHasMoreData =  followModels.size() != 0;
                            mAdapter.addFollowInfos(followModels);
                            mAdapter.setLoadMoreStatus(3);
                        }
                        // Redraws the whole list after either branch.
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the loading flag is cleared, and a later page rolls
                        // mCurrentPage back: page 3 failing sets it to 2, so the next loadMore
                        // asks for 3 again. The error view is shown even if rows are already
                        // listed.
                        throwable.printStackTrace();
                        mIsLoading = false;
                        if (page > 1) {
                            mCurrentPage = page - 1;
                        }
                        mAdapter.setLoadMoreStatus(1);
                        mSwipeToLoadLayout.setRefreshing(false);
                        hideLoading();
                        showError();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Runs after a successful emission and is the only place the success path
                        // clears mIsLoading and hides the loading view.
                        mIsLoading = false;
                        mAdapter.setLoadMoreStatus(1);
                        hideLoading();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void showEmpty() {
        mLlEmptyLayoutNoData.setVisibility(View.VISIBLE);
    }

    private void showError() {
        ll_empty_layout_error.setVisibility(View.VISIBLE);
    }



    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is an Application or Service, since starting an
     * activity from a non-activity context needs a new task.
     */
    public static void startFans(Context context, String peerId) {
        Intent intent = new Intent(context, MyFollowActivity.class);
        intent.putExtra(PAGETYPE, FANS);
        intent.putExtra(PEERID_TAG, peerId);
        if (context instanceof Application || context instanceof Service)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public static void startFollow(Context context, String peerId) {
        Intent intent = new Intent(context, MyFollowActivity.class);
        intent.putExtra(PEERID_TAG, peerId);
        intent.putExtra(PAGETYPE, FOLLOW);
        if (context instanceof Application || context instanceof Service)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mFollowInfoChangedReceiver != null){
            unregisterReceiver(mFollowInfoChangedReceiver);
        }
        // clear unsubscribes every pending request so no callback touches views after destruction,
        // and leaves the composite usable.
        if(mCompositeSubscription != null){
            mCompositeSubscription.clear();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onUnFollowClick(View view, final String peerId) {
        // The unfollow request is sent only when the user confirms in the dialog.
        DialogUtil.showDefaultDialogForFollow(this, "提示", "确认要取消关注吗?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doUnFollow(peerId);
            }
        });
    }

    private void doUnFollow(final String peerId) {
        VoiceActorNetworkUtil.unFollow(peerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer status) {
                        // Only a status of 0 updates the row; other values are ignored. The last
                        // setFollowed argument is true when the list on screen is the host user's
                        // own.
                        if (status == 0) {
                            if(TextUtils.equals(mPeerId, ContactManager.getInst().getHostUserId())){
                                mAdapter.setFollowed(peerId, status, true);
                            }else {
                                mAdapter.setFollowed(peerId, status, false);
                            }
                            // If the adapter has no rows left after the update, the list reloads
                            // from page 1 so the empty state comes from the server.
                            if(mAdapter.getItemCount() == 0){
                                onRefresh();
                            }
                            // Passes the same status 0 and the peer id to FollowManager.
                            FollowManager.getInstance().notifyFollowStatusChangeEvent(0, peerId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof NetworkUnavailableException) {
                            ToastUtil.showMessageInCenter(MyFollowActivity.this, R.string.network_error_msg);
                        } else if (throwable instanceof RequestLogicException) {
                            ToastUtil.showMessageInCenter(MyFollowActivity.this, throwable.getMessage(),
                                    Toast.LENGTH_LONG);
                        } else {
                            // Errors of any other type are only logged, with no message to the
                            // user.
                            TLog.e(TAG, "unFollowError" + throwable.getMessage());
                        }

                    }
                });
    }

    @Override
    public void onFollowClick(View view, final String peerId) {
        // "profile" is passed as the second argument, and any status returned goes to the adapter
        // without the check that doUnFollow makes.
        VoiceActorNetworkUtil.followUser(peerId, "profile")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer status) {
                        TLog.d(TAG, "follow someOne Success");
                        //判断被查看的列表是不是自己的
                        if(TextUtils.equals(mPeerId, ContactManager.getInst().getHostUserId())){
                            mAdapter.setFollowed(peerId, status, true);
                        }else {
                            mAdapter.setFollowed(peerId, status, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof NetworkUnavailableException) {
                            ToastUtil.showMessageInCenter(MyFollowActivity.this, R.string.network_error_msg);
                        } else if (throwable instanceof RequestLogicException) {
                            ToastUtil.showMessageInCenter(MyFollowActivity.this, throwable.getMessage(),
                                    Toast.LENGTH_LONG);
                        } else {
                            // Errors of an unknown type show a generic retry message and are
                            // logged.
                            ToastUtil.showMessageInCenter(MyFollowActivity.this, "操作失败，请重试", Toast.LENGTH_LONG);
                            TLog.e(TAG, "unFollowError" + throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onInfoItemClick(View view, String peerId) {
        ProfileUtil.startPersonProfile(this, peerId);
    }

    @Override
    public void onChatRoomClick(View view, String chatRoomId, String userId) {

    }

    /**
     * Used at startup and by the broadcast; resets to page 1 and marks a load as running before
     * the request.
     */
    private void autoRefresh(){
        mIsLoading = true;
        mCurrentPage = 1;
        loadFollowingInfo(mPeerId, mCurrentPage);
    }


    /**
     * Same reset as autoRefresh, and also called after an unfollow leaves the list empty.
     */
    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        mIsLoading = true;
        loadFollowingInfo(mPeerId, mCurrentPage);
    }


    /**
     * Advances one page per call only when no load is running and more data is expected; for
     * example, from page 1 it requests page 2 and sets mIsLoading until a callback clears it.
     */
    public void loadMore() {
        if (!mIsLoading && mHasMoreData) {
            mCurrentPage++;
            mIsLoading = true;
            loadFollowingInfo(mPeerId, mCurrentPage);
        }
    }
}

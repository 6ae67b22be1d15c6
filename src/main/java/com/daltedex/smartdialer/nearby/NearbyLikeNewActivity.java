/*
 * Hosts one fragment container that switches between loading, error, no-data and list pages for
 * the people who liked a given user. The user id comes from the start intent; the no-argument
 * intent uses the host user. Comparing that id with the host id decides which endpoint is called
 * and whether the no-data page is told "self" or "other". onCreate starts one Rx load: it
 * continues only for a logged-in user, shows the loading page on the main thread, fetches on IO,
 * validates the response and builds the list page. Errors show a retry page, and its retry()
 * repeats the same load. The subscription is kept so onDestroy can cancel it.
 */
package com.daltedex.smartdialer.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.utils.TextUtils;
import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.daltedex.smartdialer.nearby.listeners.PageChangeListener;
import com.daltedex.smartdialer.nearby.listeners.ScrollListener;
import com.daltedex.smartdialer.pages.FragmentUtil;
import com.daltedex.smartdialer.pages.PageState;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.dialer.base.pages.fragments.ErrorFragment;
import com.daltedex.smartdialer.pages.fragments.LoadingFragment;
import com.daltedex.smartdialer.pages.fragments.NoDataFragment;
import com.daltedex.dialer.base.listener.RetryListener;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.nearby.ForbiddenInfo;
import com.daltedex.smartdialer.retrofit.model.nearby.LikePerson;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyLikePersonsResponse;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyLikePersonsResult;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModule;
import com.daltedex.dialer.base.AppUtils;
import com.daltedex.smartdialer.utils.LoginUtil;
import com.elrobex.night.R;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NearbyLikeNewActivity extends TPBaseAppCompatActivity implements View.OnClickListener, PageChangeListener, RetryListener {
    private static final String EXTRA_USER_ID = "user_id";

    /**
     * The user whose likes are listed, read from the intent extra in onCreate.
     */
    private String mUserId;

    /**
     * Set only when the list page is shown, so title taps before that have no scroll target.
     */
    private ScrollListener mScrollListener;

    /**
     * Holds the latest load. retry() overwrites it with the new one.
     */
    private Subscription mSubscription;

    /**
     * Start intent for the signed-in host's own likes.
     */
    public static Intent getStartIntent(){
        Intent intent = new Intent(TPApplication.getAppContext(), NearbyLikeNewActivity.class);
        intent.putExtra(EXTRA_USER_ID, ContactManager.getInst().getHostUserId());
        return intent;
    }

    public static Intent getStartIntent(final String userId){
        Intent intent = new Intent(TPApplication.getAppContext(), NearbyLikeNewActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nearby_like_news);

        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);

        initView();

        loadNearbyLikeNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels an unfinished load so its callbacks cannot swap fragments in a destroyed
        // activity.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    private void loadNearbyLikeNews(){
        // defer runs the login check at subscription time on the IO scheduler rather than when the
        // chain is built, so each retry checks login again.
        mSubscription = Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(LoginUtil.isLogged());
            }
        })
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isLogged) {
                        return isLogged;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, Object>() {
                    @Override
                    public Object call(Boolean aBoolean) {
                        // This runs on the main thread, so the loading page is swapped in safely.
                        changeToPageLoading();
                        return aBoolean;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Object, Observable<NearbyLikePersonsResponse>>() {
                    @Override
                    public Observable<NearbyLikePersonsResponse> call(Object aBoolean) {
                        // Viewing your own likes uses the host endpoint; any other id uses the
                        // endpoint that takes that id.
                        if(TextUtils.equals(ContactManager.getInst().getHostUserId(), mUserId)){
                            return NetHandler.getInst().fetchNearbyLikePersons(0);
                        } else{
                            return NetHandler.getInst().fetchOtherNearbyLikePersons(mUserId, 0);
                        }
                    }
                })
                .filter(new Func1<NearbyLikePersonsResponse, Boolean>() {
                    @Override
                    public Boolean call(NearbyLikePersonsResponse response) {
                        // Responses that fail this check are reported as errors so the error page
                        // with retry is shown.
                        if (response != null && response.resultCode == 2000 && response.result != null) {
                            return true;
                        }
                        throw new IllegalStateException("invalid nearby like persons response");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NearbyLikePersonsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.printStackTrace(e);
                        changeToPageError();
                    }

                    @Override
                    public void onNext(NearbyLikePersonsResponse response) {
                        loadNearbyLikeNewsSuccess(response);
                    }
                });
    }

    /**
     * A withoutData of 0 means more pages exist; any other value means the end. For example, users
     * with recordIds 10, 42 and 57 and withoutData 0 give hasMore true and endValue 57.
     */
    private void loadNearbyLikeNewsSuccess(NearbyLikePersonsResponse response){
        NearbyLikePersonsResult result = response.result;
        List<LikePerson> users = result.userList;
        boolean hasMore = result.withoutData==0;

        // A null or empty list shows the no-data page even when praiseCount is non-zero.
        if(users != null && users.size() > 0){
            int recordId = users.get(users.size() -1).recordId;
            changeToPageNormal(users, result.praiseCount, hasMore, recordId);
        }
        else {
            changeToPageNodata();
        }
    }

    private void initView(){
        ((ImageView)findViewById(R.id.act_nearby_like_news_back)).setOnClickListener(this);
        findViewById(R.id.act_nearby_like_news_title).setOnClickListener(this);
    }

    @Override
    public void changeToForbidden(ForbiddenInfo info) {
    }

    @Override
    public void changeToPageLoading() {
        changeToPage(PageState.Loading, LoadingFragment.newInstance(NearbyLikeNewActivity.class.getSimpleName()));
    }

    @Override
    public void changeToPageLocateHint() {
    }

    @Override
    public void changeToPageNormal(boolean isFirstFetch, List<NearbyModule> modules) {
    }

    @Override
    public void changeToPageNormal(List<LikePerson> nearbyLikePersons, int praiseCount, boolean hasMore, int endValue) {
        // The new fragment becomes the target for scroll-to-top on title taps.
        NearbyLikeNewsFragment fragment = NearbyLikeNewsFragment.newInstance(nearbyLikePersons, praiseCount, hasMore, endValue, mUserId);
        setScrollListener(fragment);
        changeToPage(PageState.Normal, fragment);
    }

    @Override
    public void changeToPageNodata() {
        changeToPage(PageState.NoData,
                NoDataFragment.newInstance(NearbyLikeNewActivity.class.getSimpleName(), getExtraString()) );
    }

    @Override
    public void changeToPageError() {
        ErrorFragment fragment = ErrorFragment.newInstance(NearbyLikeNewActivity.class.getSimpleName());
        // The error page calls back into this activity's retry().
        fragment.setRetryListener(this);
        changeToPage(PageState.Error, fragment);
    }

    /**
     * Each page replaces whatever fragment the single container currently holds.
     */
    private void changeToPage(final PageState pageState, BaseFragment fg) {
        FragmentUtil.replaceFragment(getSupportFragmentManager(),
                R.id.act_nearby_like_news_container, fg);
    }

    @Override
    public void retry() {
        // Reruns the full chain, including the login check and the loading page.
        loadNearbyLikeNews();
    }

    private String getExtraString(){
        // Tells the no-data page whether it shows the host's own list or another user's list.
        if(TextUtils.equals(ContactManager.getInst().getHostUserId(), mUserId)){
            return "self";
        }
        else{
            return "other";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.act_nearby_like_news_back:
                finish();
                break;
            case R.id.act_nearby_like_news_title:
                // Scrolls to top only when AppUtils.isFastClick(600) is true and a list page has
                // been shown.
                if(AppUtils.isFastClick(600) && mScrollListener != null){
                    mScrollListener.scrollToTop();
                }
                break;
            default:break;
        }
    }

    private void setScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }
}

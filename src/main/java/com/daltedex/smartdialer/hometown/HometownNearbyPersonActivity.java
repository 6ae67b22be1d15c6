/*
 * Shows people near the user from the hometown service, in a fragment container whose page
 * switches between login hint, complete-hometown hint, loading, error and list. onCreate waits for
 * a location fix, either already present or through a locate listener, then calls fetchData.
 * fetchData runs one Rx chain: a login check on an io thread, main-thread gates that swap hint
 * pages, a network fetch on io using stored coordinates, and a main-thread subscriber that binds
 * or replaces the list fragment. mIsLoading blocks overlapping fetches, mPageState avoids swapping
 * in a page already shown, and onDestroy cancels pending work.
 */
package com.daltedex.smartdialer.hometown;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.contact.ContactCacheManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.daltedex.smartdialer.hometown.fragments.HometownNearbyFragment;
import com.daltedex.smartdialer.hometown.interfaces.IRefreshAndScrollHook;
import com.daltedex.smartdialer.pages.FragmentUtil;
import com.daltedex.smartdialer.pages.PageState;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.smartdialer.pages.fragments.CompleteHometownHintFragment;
import com.daltedex.dialer.base.pages.fragments.ErrorFragment;
import com.daltedex.smartdialer.pages.fragments.LoadingFragment;
import com.daltedex.smartdialer.pages.fragments.LoginHintFragment;
import com.daltedex.dialer.base.listener.RetryListener;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.hometown.param.HometownNearbyParam;
import com.daltedex.smartdialer.retrofit.model.hometown.response.HometownNearbyPeopleResponse;
import com.daltedex.smartdialer.utils.LoginUtil;
import com.daltedex.smartdialer.websearch.WebSearchLocateManager;
import com.elrobex.night.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HometownNearbyPersonActivity extends TPBaseAppCompatActivity implements View.OnClickListener, IRefreshAndScrollHook, RetryListener {
    /**
     * Builds an explicit intent on the application context with no flags; the caller decides the
     * launch flags.
     */
    public static Intent getStartIntent() {
        return new Intent(TPApplication.getAppContext(), HometownNearbyPersonActivity.class);
    }

    /**
     * Collects each fetch's subscription so onDestroy can cancel them together, before any late
     * callback swaps fragments on a destroyed activity.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Set at the start of a fetch and cleared in onNext, onCompleted and onError. Any fetchData
     * call made while it is true is dropped.
     */
    private boolean mIsLoading;
    /**
     * Null until the first changeToPage call. Compared before each page swap so that the same kind
     * of page is not recreated.
     */
    private PageState mPageState;

    private HometownNearbyFragment mHometownNearbyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hometown_nearby_persons);

        ImageView back = (ImageView) findViewById(R.id.act_hometown_nearby_persons_back);
        back.setOnClickListener(this);

        View title = findViewById(R.id.act_hometown_nearby_persons_title);
        title.setOnClickListener(this);

        if (WebSearchLocateManager.getInst().isLocated()) {
            TLog.i(TAG, "fetchData : Located = true !!!");
            fetchData(true);
        } else {
            // Until onLocated fires, nothing is fetched and no fragment is placed. The address and
            // coordinates passed in are ignored; fetchData reads the coordinates from preferences
            // instead.
            WebSearchLocateManager.getInst().update(new WebSearchLocateManager.LocateListener() {
                @Override
                public void onLocated(String address, Double latitude, Double longitude) {
                    TLog.i(TAG, "fetchData : Located = false !!!");
                    fetchData(true);
                }
            });
        }
    }

    /**
     * isFirstFetch is true from onCreate and retry, and false from refresh. It decides whether the
     * loading page appears and whether a result rebinds the existing list or replaces it.
     */
    private void fetchData(final boolean isFirstFetch) {
        if (mIsLoading) {
            return;
        }

        mIsLoading = true;

        // defer evaluates isLogged when the chain is subscribed, on the io thread, rather than
        // when the chain is built.
        mCompositeSubscription.add(Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(LoginUtil.isLogged());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isLogin) {
                        TLog.i(TAG, "fetchData : isLogin=[%b]", isLogin);

                        // This changeToPage runs on the main thread.
                        if (!isLogin) {
                            if (mPageState != PageState.NoLogin) {
                                changeToPage(PageState.NoLogin, LoginHintFragment.newInstance(HometownNearbyPersonActivity.class.getSimpleName()));
                            }
                        }

                        return isLogin;
                    }
                })
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isLogin) {
                        return isLogin;
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        // This step still runs on the main thread, after the earlier observeOn.
                        // The hometown counts as complete only when meta info exists and
                        // hometownAllSee is non-empty.
                        UserMetaInfo userMetaInfo = ContactCacheManager.getInstance().getUserMetaInfo(ContactManager.getInst().getHostUserId());

                        TLog.i(TAG, "fetchData : userMetaInfo=[%s]", userMetaInfo);

                        return userMetaInfo != null && !TextUtils.isEmpty(userMetaInfo.hometownAllSee);
                    }
                })
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isCompleteHometown) {
                        TLog.i(TAG, "fetchData : isCompleteHometown=[%b]", isCompleteHometown);

                        if (!isCompleteHometown) {
                            if (mPageState != PageState.CompleteHometownHint) {
                                changeToPage(PageState.CompleteHometownHint, CompleteHometownHintFragment.newInstance(HometownNearbyPersonActivity.class.getSimpleName(), HometownNearbyPersonActivity.this));
                            }
                        }

                        return isCompleteHometown;
                    }
                })
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        // The loading page appears only on a first fetch. A refresh leaves the
                        // current list visible while the request runs.
                        if (aBoolean && isFirstFetch && mPageState != PageState.Loading) {
                            changeToPage(PageState.Loading, LoadingFragment.newInstance(HometownNearbyPersonActivity.class.getSimpleName()));
                        }

                        return aBoolean;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Boolean, Observable<HometownNearbyPeopleResponse>>() {
                    @Override
                    public Observable<HometownNearbyPeopleResponse> call(Boolean aBoolean) {
                        HometownNearbyParam param = new HometownNearbyParam();
                        // Coordinates are read as strings and fall back to "0.0" when none were
                        // stored.
                        param.lat = PrefUtil.getKeyString("websearch_loc_latitude", "0.0");
                        param.lon = PrefUtil.getKeyString("websearch_loc_longitude", "0.0");

                        return NetHandler.getInst().fetchHometownNearbyPeople(param);
                    }
                })
                .filter(new Func1<HometownNearbyPeopleResponse, Boolean>() {
                    @Override
                    public Boolean call(HometownNearbyPeopleResponse response) {
                        TLog.i(TAG, "fetchData : response=[%s]", response);

                        // A response passes only with a non-null result and a non-null user list;
                        // an empty list is still passed on.
                        return response != null
                                && response.result != null
                                && response.result.userList != null
                                && response.result.userList.size() >= 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HometownNearbyPeopleResponse>() {
                    @Override
                    public void onCompleted() {
                        mIsLoading = false;
                        if (mPageState == PageState.Loading) {
                            changeToPage(PageState.Error, ErrorFragment.newInstance(HometownNearbyPersonActivity.class.getSimpleName(), HometownNearbyPersonActivity.this));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIsLoading = false;
                        // Shows the error page unconditionally, replacing even a visible list
                        // during a refresh.
                        changeToPage(PageState.Error, ErrorFragment.newInstance(HometownNearbyPersonActivity.class.getSimpleName(), HometownNearbyPersonActivity.this));

                        TLog.printStackTrace(e);
                    }

                    @Override
                    public void onNext(HometownNearbyPeopleResponse event) {
                        mIsLoading = false;

                        // Rebinding in place happens only on a refresh while the list fragment is
                        // shown and attached. A first fetch, or a refresh after an error page,
                        // creates a new fragment and swaps it in.
                        if (!isFirstFetch && mPageState == PageState.Normal && mHometownNearbyFragment != null && mHometownNearbyFragment.isAdded()) {
                            TLog.i(TAG, "fetchData : result bind !!!");
                            mHometownNearbyFragment.bind(event);
                        } else {
                            TLog.i(TAG, "fetchData : result init !!!");
                            mHometownNearbyFragment = HometownNearbyFragment.newInstance(event, HometownNearbyPersonActivity.this);
                            changeToPage(PageState.Normal, mHometownNearbyFragment);
                        }
                    }
                }));


    }

    /**
     * Records the state before replacing the fragment. All callers in this class run on the main
     * thread.
     */
    private void changeToPage(PageState state, BaseFragment fragment) {
        TLog.i(TAG, "changeToPage : state=[%s], fragment=[%s]", state, fragment);

        mPageState = state;

        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.act_hometown_nearby_persons_container, fragment);
    }


    @Override
    protected void onDestroy() {
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_hometown_nearby_persons_back:
                finish();
                break;
            case R.id.act_hometown_nearby_persons_title:
                scrollToTop();
                break;
            default:
                break;
        }
    }

    @Override
    public void retry() {
        TLog.i(TAG, "retry :");

        // Restarts as a first fetch, so the loading page shows again before the request.
        fetchData(true);
    }

    @Override
    public void notifyRefresh() {
    }

    @Override
    public void refresh() {
        TLog.i(TAG, "refresh :");

        // Fetches without the loading page; the result rebinds the current list fragment. The call
        // is dropped if a fetch is already running.
        fetchData(false);
    }

    @Override
    public void scrollToTop() {
        // Does nothing until a list fragment has been created.
        if (mHometownNearbyFragment != null) {
            mHometownNearbyFragment.scrollToTop();
        }
    }
}

/*
 * Hosts one child fragment in a single container and swaps it between a loading page, an error
 * page and the content page for the show type passed to newInst. For CALLER_SHOW it requests
 * categories over the network, observes the result on the main thread, reorders and relabels them,
 * and hands them to HomeFragment. For any other type it passes four fixed labels to RingFragment
 * without a request. A failed request or an EventChangeToErrorPage on the bus shows the error
 * page, and its retry runs the whole load again.
 */
package com.daltedex.module_callershow.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.listener.RetryListener;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.dialer.base.pages.fragments.ErrorFragment;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.commons.LoadingFragment;
import com.daltedex.module_callershow.net.BaseResponse;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.model.datasource.SourceManagerFactory;
import com.daltedex.module_callershow.net.models.ShowCategoryModel;
import com.daltedex.module_callershow.showdetail.DefaultCallerShowUtil;
import com.daltedex.module_callershow.util.FragmentUtil;
import com.daltedex.module_callershow.util.ResponseUtil;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventChangeToErrorPage;
import com.daltedex.module_callershow.widget.gravityball.GravityBallUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 用于管理RingFragment和HomeFragment的fragment
 */

public class CallerShowWrapperFragment extends BaseFragment {

    private static final String TAG = "CallerShowWrapperFragment";
    /**
     * Holds the request and the bus subscriptions. clear() in onDestroyView unsubscribes them but
     * leaves the composite usable for a later loadData.
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private String showType;

    /**
     * Create the fragment through this method. onCreate reads showType from these arguments, and
     * loadData calls equals on it, so a missing type would throw.
     */
    public static CallerShowWrapperFragment newInst(String showType) {
        CallerShowWrapperFragment fragment = new CallerShowWrapperFragment();
        Bundle args = new Bundle();
        args.putString(CallerShowWrapperFragment.SHOW_TYPE, showType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cs_fragment_caller_show_wrapper, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GravityBallUtil.saveAppIconsInLocal();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the activity exists, when the container inflated in onCreateView is
        // available for the child fragment replacements.
        loadData();
        DefaultCallerShowUtil.prepareResource();
    }

    private RingFragment mRingFragment;

    public static final String SHOW_TYPE = "show_type";
    public static final String CALLER_SHOW = "caller_show";
    public static final String RING_SHOW = "ring_show";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showType = getArguments().getString(SHOW_TYPE);
    }

    /**
     * The loading page goes in first so the container is not empty while the request runs. The
     * success, error and retry paths each replace it.
     */
    private void loadData() {
        loadLoadingFragment();

        // Each call, including one from retry, adds a new bus subscription to
        // mCompositeSubscription.
        subscribeForErrorPage();

        if (showType.equals(CALLER_SHOW)) {
            Subscription subscription = NetHandler.createService(CallerService.class)
                    .getShowCategories(CallerEntry.getToken(), "3")
                    .subscribeOn(BackgroundExecutor.postui())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponse<ShowCategoryModel>>() {
                        @Override
                        public void call(BaseResponse<ShowCategoryModel> response) {
                            if (ResponseUtil.isFine(response.resultCode)) {
                                List<ShowCategoryModel.Data> list = new ArrayList<>();
                                ShowCategoryModel.Data favoriteData = null;

                                // The category matching both the favorites id and the name "收藏" is
                                // held back and appended after the others when present. Example:
                                // server order [A, 收藏, 透明主题] gives tabs [A, 透明, 收藏].
                                for (ShowCategoryModel.Data data : response.result.list) {
                                    if (data.catId == SourceManagerFactory.CAT_ID_SHOUCANG && "收藏".equals(data.catName)) {
                                        favoriteData = data;
                                        continue;
                                    }
                                    // Two server names are replaced by shorter tab labels. The
                                    // response objects are modified in place.
                                    if ("透明主题".equals(data.catName)) {
                                        data.catName = "透明";
                                    }
                                    if ("重力感应".equals(data.catName)) {
                                        data.catName = "重力";
                                    }

                                    list.add(data);
                                }

                                if (favoriteData != null) {
                                    list.add(favoriteData);
                                }

                                changeToHomeFragment(list);
                            } else {
                                // A response whose result code ResponseUtil.isFine rejects is
                                // handled like a failed request.
                                changeToErrorFragment();
                            }
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            TLog.e(TAG, "load current CS categories error:" + throwable.getMessage());
                            TLog.printStackTrace(throwable);
                            changeToErrorFragment();
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            // The ring page uses these four labels as they stand. No request is made, so the
            // loading page is replaced at once.
            List<String> list = new ArrayList<>();
            list.add("热门");
            list.add("最新");
            list.add("流行");
            list.add("动画");
            changeToHomeFragment(list);
        }
    }

    private void loadLoadingFragment() {
        FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.cs_fl_caller_show_wrapper_container, LoadingFragment.newInstance(this.getClass().getSimpleName()));
    }

    private void changeToErrorFragment() {
        FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.cs_fl_caller_show_wrapper_container,
                ErrorFragment.newInstance("caller_show_error_page", new RetryListener() {
                    public void retry() {
                        loadData();
                    }
                }));
    }

    /**
     * Any code posting EventChangeToErrorPage to CsBus switches this wrapper to the error page.
     * Events are handled on the main thread.
     */
    private void subscribeForErrorPage() {
        Subscription subscription = CsBus.getIns().toObservable(EventChangeToErrorPage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventChangeToErrorPage>() {
                    @Override
                    public void call(EventChangeToErrorPage eventChangeToErrorPage) {
                        TLog.i(TAG, "on csbus eventChangeToErrorPage");
                        changeToErrorFragment();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "listen using changed error" + throwable.getMessage());
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * showType picks the target page. Only the ring branch keeps a reference, which onSlideIn and
     * onSlideOut depend on.
     */
    private void changeToHomeFragment(List<?> list) {
        if (showType.equals(CALLER_SHOW)) {
            FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.cs_fl_caller_show_wrapper_container, HomeFragment.newInst(list));
        } else {
            mRingFragment = RingFragment.newInst(showType, list);
            FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.cs_fl_caller_show_wrapper_container, mRingFragment);
        }
    }

    private FragmentManager getManager() {
        return this.getChildFragmentManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCompositeSubscription.clear();
    }

    /**
     * In caller-show mode mRingFragment stays null, so both slide callbacks do nothing.
     */
    public void onSlideIn() {
        if (mRingFragment != null) {
            mRingFragment.onSlideIn();
        }
    }

    public void onSlideOut() {
        if (mRingFragment != null) {
            mRingFragment.onSlideOut();
        }
    }
}

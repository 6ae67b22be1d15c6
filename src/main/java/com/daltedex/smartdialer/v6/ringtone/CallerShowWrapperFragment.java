/*
 * Hosts one child page in a container, choosing it by the show type passed to newInst. The type is
 * read back in onCreate. When the activity is ready, loadData shows a loading page, listens on
 * CsBus for requests to show the error page, and then takes one of two paths. For caller show it
 * fetches categories and passes the reordered list to HomeFragment. For any other type it passes
 * four fixed titles to RingFragment. Both subscriptions live in one composite that onDestroyView
 * clears, and slide callbacks are forwarded only to a RingFragment.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.home.HomeFragment;
import com.daltedex.module_callershow.net.BaseResponse;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.net.models.ShowCategoryModel;
import com.daltedex.module_callershow.showdetail.DefaultCallerShowUtil;
import com.daltedex.module_callershow.util.FragmentUtil;
import com.daltedex.module_callershow.util.ResponseUtil;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventChangeToErrorPage;
import com.daltedex.dialer.base.pages.fragments.ErrorFragment;
import com.daltedex.smartdialer.pages.fragments.LoadingFragment;
import com.daltedex.dialer.base.listener.RetryListener;
import com.daltedex.smartdialer.v6.TPDTabFragment;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CallerShowWrapperFragment extends TPDTabFragment {
    private static final String TAG = "CallerShowWrapperFragment";
    public static final String SHOW_TYPE = "show_type";
    public static final String CALLER_SHOW = "caller_show";
    public static final String RING_SHOW = "ring_show";
    /**
     * Holds the category request and the error-bus listener so onDestroyView can drop both at
     * once; clear() leaves the composite usable, so a later loadData can add to it again.
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Set in onCreate from the arguments. It is compared with CALLER_SHOW to choose between the
     * network category list and the fixed ringtone tabs.
     */
    private String showType;
    /**
     * Assigned only in the ring branch of changeToHomeFragment, so it stays null in caller-show
     * mode and the slide callbacks then do nothing.
     */
    private RingFragment mRingFragment;

    /**
     * The type goes into the arguments Bundle, where onCreate reads it. A fragment built without
     * it has a null showType, and loadData then throws on showType.equals.
     */
    public static CallerShowWrapperFragment newInst(String showType) {
        CallerShowWrapperFragment callerShowWrapperFragment = new CallerShowWrapperFragment();
        Bundle args = new Bundle();
        args.putString(SHOW_TYPE, showType);
        callerShowWrapperFragment.setArguments(args);
        return callerShowWrapperFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cs_fragment_caller_show_wrapper, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once per activity creation. The error page's retry also calls it again later.
        loadData();

        DefaultCallerShowUtil.prepareResource();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showType = getArguments().getString(SHOW_TYPE);
    }

    /**
     * Every path first puts the loading page into the container and ends by replacing it with
     * either the home page or the error page. The bus listener is registered before the request so
     * an error event during loading is still handled.
     */
    private void loadData() {
        loadLoadingFragment();

        subscribeForErrorPage();

        if (showType.equals(CALLER_SHOW)) {
            // Results are observed on the main thread because both callbacks perform fragment
            // replacements. The disposable is kept so an unfinished request is dropped with the
            // view.
            Subscription subscription = NetHandler.createService(CallerService.class).getShowCategories(CallerEntry.getToken(), "3")
                    .subscribeOn(BackgroundExecutor.postui())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponse<ShowCategoryModel>>() {
                        @Override
                        public void call(BaseResponse<ShowCategoryModel> showCategoryModelBaseResponse) {
                            // On success the categories keep their server order, but the one with
                            // catId -2 and the favourites name moves to the end. For example, [A,
                            // favourites, B] becomes [A, B, favourites]. If several items match,
                            // only the last one is kept.
                            if (ResponseUtil.isFine(showCategoryModelBaseResponse.resultCode)) {
                                List<ShowCategoryModel.Data> datas = new ArrayList<>();
                                ShowCategoryModel.Data favor = null;
                                for (ShowCategoryModel.Data item : showCategoryModelBaseResponse.result.list) {
                                    //收藏栏目放到最后
                                    if (item.catId == -2 && "收藏".equals(item.catName)) {
                                        favor = item;
                                    } else {
                                        // Two category names are swapped for shorter labels before
                                        // being shown as tabs; all other names pass through
                                        // unchanged.
                                        if ("透明主题".equals(item.catName)) {
                                            item.catName = "透明";
                                        }

                                        if ("重力感应".equals(item.catName)) {
                                            item.catName = "重力";
                                        }

                                        datas.add(item);
                                    }
                                }
                                if (favor != null) {
                                    datas.add(favor);
                                }
                                changeToHomeFragment(datas);
                            } else {
                                // A result code that ResponseUtil rejects and a thrown error both
                                // end on the error page, whose retry reruns loadData.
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
            // Ringtone mode makes no request: these four fixed titles go straight to RingFragment.
            List<String> tabTitles = new ArrayList<>();
            tabTitles.add("热门");
            tabTitles.add("最新");
            tabTitles.add("流行");
            tabTitles.add("动画");
            changeToHomeFragment(tabTitles);
        }
    }

    private void loadLoadingFragment() {
        FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.cs_fl_caller_show_wrapper_container, LoadingFragment.newInstance(getClass().getSimpleName()));
    }

    private void changeToErrorFragment() {
        // Retry re-enters loadData, which shows the loading page again and repeats the whole load.
        FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.cs_fl_caller_show_wrapper_container, ErrorFragment.newInstance("caller_show_error_page", new RetryListener() {
            @Override
            public void retry() {
                loadData();
            }
        }));
    }

    /**
     * Any EventChangeToErrorPage posted on CsBus while the view exists swaps the container to the
     * error page. It is observed on the main thread because that swap is a fragment transaction.
     */
    private void subscribeForErrorPage() {
        Subscription subscribe = CsBus.getIns().toObservable(EventChangeToErrorPage.class)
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
        mCompositeSubscription.add(subscribe);
    }

    /**
     * The list holds ShowCategoryModel.Data items in caller-show mode and Strings in ring mode,
     * which is why it is a raw List.
     */
    private void changeToHomeFragment(List tabTitles) {
        if (showType.equals(CALLER_SHOW)) {
            FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.cs_fl_caller_show_wrapper_container, HomeFragment.newInst(tabTitles));
        } else {
            mRingFragment = RingFragment.newInst(showType, tabTitles);
            FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.cs_fl_caller_show_wrapper_container, mRingFragment);
        }
    }

    private FragmentManager getManager() {
        return getChildFragmentManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unsubscribes the pending request and the bus listener so neither can replace fragments
        // after the view is gone.
        mCompositeSubscription.clear();
    }

    @Override
    public void onSlideIn() {
        // Only the ring child receives slide events; in caller-show mode mRingFragment is null and
        // the call is skipped.
        if (mRingFragment != null) {
            mRingFragment.onSlideIn();
        }
    }

    @Override
    public void onSlideOut() {
        if (mRingFragment != null) {
            mRingFragment.onSlideOut();
        }
    }
}

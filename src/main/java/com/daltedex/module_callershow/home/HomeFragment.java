/*
 * Shows the caller-show list. The category list from the wrapper is passed to a ShowListFragment
 * created once in onCreate. That fragment is placed in the child container each time the view is
 * created. Selecting a tab makes it load or switch to that tab's category id. A bus subscription
 * to EventCollectionFinish only logs, and onDestroy clears it.
 */
package com.daltedex.module_callershow.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.TabItem;
import com.daltedex.module_callershow.showlist.OnNoDataClickListener;
import com.daltedex.module_callershow.showlist.ShowListFragment;
import com.daltedex.module_callershow.util.FragmentUtil;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventCollectionFinish;
import com.daltedex.module_callershow.widget.dropdowntab.TabAdapter;

import java.io.Serializable;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInst} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment implements TabAdapter.OnTabItemSelectListener {
    public static final String KEY_DATA_SETS = "key_data_sets";
    private static final String TAG = "HomeFragment";

    /**
     * Created in onCreate and used by onViewCreated and onTabItemSelect, so both assume onCreate
     * has already run.
     */
    private ShowListFragment mListFragment;

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * The list must be Serializable, as the ArrayList built by CallerShowWrapperFragment is. Any
     * other List type fails here with ClassCastException.
     */
    public static HomeFragment newInst(List<?> list) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA_SETS, (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.i(TAG, "onCreate()");

        mListFragment = ShowListFragment.newInstance(getArguments().getSerializable(KEY_DATA_SETS));
        // Clicking the empty-list view does nothing on this page.
        mListFragment.setNoDataListener(new OnNoDataClickListener() {
            @Override
            public void onNoDataClick() {

            }
        });

        // Records the home-page statistic once per onCreate.
        statRecord();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the skin adapter rather than the given inflater. It takes the context
        // from container, so a null container would throw.
        return BaseUtil.getAdapter().skinInflate(container.getContext(),R.layout.cs_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The same ShowListFragment instance goes back into the container whenever the view is
        // created again.
        FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.cs_fl_show_list_container, mListFragment);

        subscribeForErrorPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes everything subscribeForErrorPage has added, including subscriptions from
        // earlier view creations of this instance.
        mCompositeSubscription.clear();
    }

    @Override
    public void onTabItemSelect(TabItem item) {
        TLog.i(TAG, "tab item is :" + item + "," + mListFragment.getCurrPage());
        // The tab item's id is used directly as the category id of the list to show.
        mListFragment.loadOrChangeListByCat(item.getId());
    }

    private void statRecord() {
        StatRecorder.record("path_matrix_caller_show", "key_caller_show_home", 1);
    }

    private void subscribeForErrorPage() {
        Subscription subscription = CsBus.getIns().toObservable(EventCollectionFinish.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventCollectionFinish>() {
                    @Override
                    public void call(EventCollectionFinish eventChangeToErrorPage) {
                        TLog.i(TAG, "on csbus eventChangeToErrorPage");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "listen using changed error" + throwable.getMessage());
                    }
                });
        mCompositeSubscription.add(subscription);
    }

}

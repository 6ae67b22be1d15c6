package com.daltedex.smartdialer.nearby;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.utils.TextUtils;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.smartdialer.nearby.listeners.ScrollListener;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.nearby.LikePerson;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyLikePersonsResponse;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The list of the people who liked a user, under the like total; scrolling to its end loads the
 * next page from the last row's record id while the server says more follow.
 */
public class NearbyLikeNewsFragment extends BaseFragment implements ScrollListener {
    private final List<LikePerson> mFirstPage = new ArrayList<>();
    private int mPraiseCount;
    private boolean mHasMore;
    private int mEndValue;
    private String mUserId;
    private boolean mIsLoading;
    private RecyclerView mList;
    private NearbyLikeNewsAdapter mAdapter;
    private Subscription mSubscription;

    public static NearbyLikeNewsFragment newInstance(List<LikePerson> likePersons, int praiseCount, boolean hasMore,
                                                     int endValue, String userId) {
        NearbyLikeNewsFragment fragment = new NearbyLikeNewsFragment();
        fragment.mFirstPage.addAll(likePersons);
        fragment.mPraiseCount = praiseCount;
        fragment.mHasMore = hasMore;
        fragment.mEndValue = endValue;
        fragment.mUserId = userId;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = (RecyclerView) inflater.inflate(R.layout.frag_nearby_like_news, container, false);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NearbyLikeNewsAdapter();
        mAdapter.setUserId(mUserId);
        mAdapter.setPraiseCount(mPraiseCount);
        mAdapter.updateDatas(mFirstPage);
        mAdapter.setLoadMoreStatus(mHasMore ? 1 : 4);
        mList.setAdapter(mAdapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        return mList;
    }

    @Override
    public void onDestroyView() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void loadMore() {
        if (mIsLoading || !mHasMore) {
            return;
        }
        mIsLoading = true;
        mAdapter.setLoadMoreStatus(2);
        Observable<NearbyLikePersonsResponse> request = TextUtils.equals(ContactManager.getInst().getHostUserId(), mUserId)
                ? NetHandler.getInst().fetchNearbyLikePersons(mEndValue)
                : NetHandler.getInst().fetchOtherNearbyLikePersons(mUserId, mEndValue);
        mSubscription = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NearbyLikePersonsResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.printStackTrace(e);
                        mIsLoading = false;
                        mAdapter.setLoadMoreStatus(5);
                    }

                    @Override
                    public void onNext(NearbyLikePersonsResponse response) {
                        mIsLoading = false;
                        if (response == null || response.resultCode != 2000 || response.result == null) {
                            mAdapter.setLoadMoreStatus(5);
                            return;
                        }
                        List<LikePerson> users = response.result.userList;
                        mHasMore = response.result.withoutData == 0;
                        if (users != null && users.size() > 0) {
                            mEndValue = users.get(users.size() - 1).recordId;
                            mAdapter.appendDatas(users);
                        }
                        mAdapter.setLoadMoreStatus(mHasMore ? 3 : 4);
                    }
                });
    }

    @Override
    public void scrollToTop() {
        if (mList != null) {
            mList.scrollToPosition(0);
        }
    }
}

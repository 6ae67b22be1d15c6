package com.daltedex.smartdialer.hometown.presenter;

import com.daltedex.base.tplog.TLog;
import com.daltedex.ots.net.RxBus;
import com.daltedex.smartdialer.hometown.contract.TweetDetailContract;
import com.daltedex.smartdialer.hometown.event.PlayerStartEvent;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentResultBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a post's comments page by page for the detail page (a failed page is only logged), and
 * pauses the page's player whenever a PlayerStartEvent asks players to pause.
 */
public class TweetDetailPresenter implements TweetDetailContract.ITweetDetailPresenter {
    private static final String TAG = "TweetDetailPresenter";

    private final TweetDetailContract.ITweetDetailView mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public TweetDetailPresenter(TweetDetailContract.ITweetDetailView view) {
        mView = view;
    }

    /** page null loads the first page again and replaces the list. */
    @Override
    public void loadComments(String tweetId, Integer page) {
        final boolean isFirstFetch = page == null;
        mSubscriptions.add(NetHandler.getInst().fetchTweetComments(tweetId, isFirstFetch ? 0 : page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TweetCommentResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.e(TAG, "loadComments onError=[%s]", e);
                    }

                    @Override
                    public void onNext(TweetCommentResultBean result) {
                        mView.bindCommentData(result, isFirstFetch);
                    }
                }));
    }

    @Override
    public void loadMoreData(String tweetId, int page) {
        loadComments(tweetId, page);
    }

    @Override
    public void controlVideo() {
        mSubscriptions.add(RxBus.getIns().toObservable(PlayerStartEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlayerStartEvent>() {
                    @Override
                    public void call(PlayerStartEvent event) {
                        mView.controlVideo(event.pause);
                    }
                }));
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }
}

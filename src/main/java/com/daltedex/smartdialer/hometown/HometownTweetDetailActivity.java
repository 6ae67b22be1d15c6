package com.daltedex.smartdialer.hometown;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.listener.RetryListener;
import com.daltedex.dialer.base.pages.fragments.ErrorFragment;
import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.daltedex.smartdialer.hometown.fragments.TweetDetailFragment;
import com.daltedex.smartdialer.hometown.interfaces.IRefreshDataHook;
import com.daltedex.smartdialer.hometown.module.TweetDetailAndCommentWrapper;
import com.daltedex.smartdialer.pages.FragmentUtil;
import com.daltedex.smartdialer.pages.fragments.LoadingFragment;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.hometown.HometownTweetDetailResult;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentResultBean;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * A post's detail page: loads the post and the first page of its comments together, then shows
 * them in TweetDetailFragment; a failed load shows the error page, whose retry loads again. Touches
 * are handed to the page's touch listeners before the views get them.
 */
public class HometownTweetDetailActivity extends TPBaseAppCompatActivity implements RetryListener, IRefreshDataHook {
    private static final String TAG = "HometownTweetDetailActivity";
    private static final String EXTRA_TWEET_ID = "tweet_id";
    private static final String EXTRA_SOURCE_TYPE = "source_type";

    private final List<MyTouchListener> mTouchListeners = new ArrayList<>();
    private Subscription mSubscription;
    private String mTweetId;

    public interface MyTouchListener {
        void onTouchEvent(MotionEvent event);
    }

    /** sourceType names the list the post was opened from; the detail page passes it on with comments. */
    public static void start(Context context, String tweetId, int sourceType) {
        Intent intent = new Intent(context, HometownTweetDetailActivity.class)
                .putExtra(EXTRA_TWEET_ID, tweetId).putExtra(EXTRA_SOURCE_TYPE, sourceType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hometown_tweet_detail);
        findViewById(R.id.tweet_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTweetId = getIntent().getStringExtra(EXTRA_TWEET_ID);
        load();
    }

    private void load() {
        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.tweet_detail_container, LoadingFragment.newInstance(TAG));
        mSubscription = Observable.zip(NetHandler.getInst().fetchTweetDetail(mTweetId), NetHandler.getInst().fetchTweetComments(mTweetId, 0),
                new Func2<HometownTweetDetailResult, TweetCommentResultBean, TweetDetailAndCommentWrapper>() {
                    @Override
                    public TweetDetailAndCommentWrapper call(HometownTweetDetailResult detail, TweetCommentResultBean comments) {
                        TweetDetailAndCommentWrapper wrapper = new TweetDetailAndCommentWrapper();
                        wrapper.detailResult = detail;
                        wrapper.tweetCommentResult = comments;
                        return wrapper;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TweetDetailAndCommentWrapper>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.i(TAG, "load onError = [%s]", e);
                        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.tweet_detail_container,
                                ErrorFragment.newInstance(TAG, HometownTweetDetailActivity.this));
                    }

                    @Override
                    public void onNext(TweetDetailAndCommentWrapper wrapper) {
                        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.tweet_detail_container,
                                TweetDetailFragment.newInstance(wrapper, mTweetId, HometownTweetDetailActivity.this,
                                        getIntent().getIntExtra(EXTRA_SOURCE_TYPE, 0)));
                    }
                });
    }

    @Override
    public void retry() {
        load();
    }

    public void registerMyTouchListener(MyTouchListener listener) {
        mTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MyTouchListener listener) {
        mTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (MyTouchListener listener : new ArrayList<>(mTouchListeners)) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.unsubscribe();
    }
}

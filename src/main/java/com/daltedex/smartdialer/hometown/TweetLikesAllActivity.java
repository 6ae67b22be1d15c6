package com.daltedex.smartdialer.hometown;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.daltedex.smartdialer.hometown.adapter.HometownLikedAdapter;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetUserBean;
import com.elrobex.night.R;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Everyone who liked a post, as a grid of avatars. */
public class TweetLikesAllActivity extends TPBaseAppCompatActivity {
    private static final String TAG = "TweetLikesAllActivity";
    private static final String EXTRA_TWEET_ID = "tweet_id";
    private Subscription mSubscription;

    public static void start(Context context, String tweetId) {
        Intent intent = new Intent(context, TweetLikesAllActivity.class).putExtra(EXTRA_TWEET_ID, tweetId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tweet_likes_all);
        findViewById(R.id.tweet_likes_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.tweet_likes_list);
        list.setLayoutManager(new GridLayoutManager(this, 6));
        final HometownLikedAdapter adapter = new HometownLikedAdapter();
        list.setAdapter(adapter);
        mSubscription = NetHandler.getInst().fetchTweetLikes(getIntent().getStringExtra(EXTRA_TWEET_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TweetUserBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.e(TAG, "fetchTweetLikes onError=[%s]", e);
                        ToastUtil.showMessage(TweetLikesAllActivity.this, R.string.hometown_request_failed);
                    }

                    @Override
                    public void onNext(List<TweetUserBean> users) {
                        adapter.setData(users);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.unsubscribe();
    }
}

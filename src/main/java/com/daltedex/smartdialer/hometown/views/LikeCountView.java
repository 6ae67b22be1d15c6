package com.daltedex.smartdialer.hometown.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.daltedex.smartdialer.hometown.handler.HometownRequestSubscriber;
import com.daltedex.smartdialer.hometown.handler.LikeManager;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.hometown.TweetModel;
import com.elrobex.night.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A post's like count, selected while the user likes it. A tap likes or takes the like back; once
 * the server agrees, the new state and count go to every page through LikeManager.
 */
public class LikeCountView extends AppCompatTextView implements View.OnClickListener {
    private static final String TAG = "LikeCountView";
    private TweetModel mTweetModel;

    public LikeCountView(Context context) {
        this(context, null);
    }

    public LikeCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void bindLikeStatus(TweetModel tweetModel) {
        mTweetModel = tweetModel;
        int count = tweetModel.tweet.likesCount;
        setText(count > 0 ? String.valueOf(count) : getContext().getString(R.string.hometown_like));
        setSelected(tweetModel.tweet.liked == 1);
    }

    @Override
    public void onClick(View v) {
        if (mTweetModel == null) {
            return;
        }
        final String tweetId = mTweetModel.tweet.id;
        final int like = mTweetModel.tweet.liked == 1 ? 0 : 1;
        final int count = mTweetModel.tweet.likesCount + (like == 1 ? 1 : -1);
        NetHandler.getInst().likeTweet(tweetId, like)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HometownRequestSubscriber(getContext()) {
                    @Override
                    protected void onSuccess() {
                        LikeManager.getInstance().notifyLikeStatusChange(like, count, tweetId);
                    }
                });
    }
}

package com.daltedex.smartdialer.hometown.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.daltedex.smartdialer.hometown.handler.HometownRequestSubscriber;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.HometownTweetDetailCommentBean;
import com.elrobex.night.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A comment's like count, selected while the user likes it. A tap likes or takes the like back;
 * once the server agrees, the comment and the view follow. unInit lets go of the comment.
 */
public class CommentLikeCountView extends AppCompatTextView implements View.OnClickListener {
    private static final String TAG = "CommentLikeCountView";
    private HometownTweetDetailCommentBean mComment;
    private Subscription mSubscription;

    public CommentLikeCountView(Context context) {
        this(context, null);
    }

    public CommentLikeCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void bindLikeStatus(HometownTweetDetailCommentBean comment) {
        mComment = comment;
        setText(comment.likeCount > 0 ? String.valueOf(comment.likeCount) : getContext().getString(R.string.hometown_like));
        setSelected(comment.liked == 1);
    }

    public void unInit() {
        mComment = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (mComment == null) {
            return;
        }
        final HometownTweetDetailCommentBean comment = mComment;
        final int like = comment.liked == 1 ? 0 : 1;
        mSubscription = NetHandler.getInst().likeTweetComment(comment.commentId, like)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HometownRequestSubscriber(getContext()) {
                    @Override
                    protected void onSuccess() {
                        comment.liked = like;
                        comment.likeCount += like == 1 ? 1 : -1;
                        bindLikeStatus(comment);
                    }
                });
    }
}

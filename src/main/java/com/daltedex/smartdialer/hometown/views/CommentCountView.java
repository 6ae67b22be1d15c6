package com.daltedex.smartdialer.hometown.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.daltedex.smartdialer.retrofit.model.hometown.TweetModel;
import com.elrobex.night.R;

/** A post's comment count; with none yet it reads "comment". */
public class CommentCountView extends AppCompatTextView {
    public CommentCountView(Context context) {
        super(context);
    }

    public CommentCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindComments(TweetModel tweetModel) {
        int count = tweetModel.tweet.commentCount;
        setText(count > 0 ? String.valueOf(count) : getContext().getString(R.string.hometown_comment));
    }
}

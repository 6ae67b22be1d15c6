package com.daltedex.smartdialer.retrofit.model.hometown.param;

/** The comment to delete. */
public class TweetCommentDeleteParam {
    public String commentId;
}

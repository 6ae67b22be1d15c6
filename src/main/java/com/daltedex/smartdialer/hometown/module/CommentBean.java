package com.daltedex.smartdialer.hometown.module;

/**
 * What a comment input is about to answer: the post, the comment replied to (null for a new
 * comment on the post), the name shown in the hint and where the request came from.
 */
public class CommentBean {
    public String mTweetId;
    public String mCommentId;
    public String mCommentName;
    public String mFrom;

    @Override
    public String toString() {
        return "CommentBean{tweet=" + mTweetId + ", comment=" + mCommentId + ", name=" + mCommentName + ", from=" + mFrom + "}";
    }
}

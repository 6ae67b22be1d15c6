package com.daltedex.smartdialer.retrofit.model.hometown.resultbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A comment with its author and the replies to it. */
public class TweetCommentBean implements Serializable {
    @SerializedName("comment_user")
    public TweetDetailCommentUserBean commentUser;
    @SerializedName("comment")
    public HometownTweetDetailCommentBean commentBean;
    @SerializedName("sub_comments")
    public List<TweetCommentBean> subCommentList;
}

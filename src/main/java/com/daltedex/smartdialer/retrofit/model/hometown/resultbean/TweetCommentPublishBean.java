package com.daltedex.smartdialer.retrofit.model.hometown.resultbean;

import com.google.gson.annotations.SerializedName;

/** The answer to a new comment: its id and the post's comment count after it. */
public class TweetCommentPublishBean {
    @SerializedName("comment_id")
    public String commentId;
    @SerializedName("comment_count")
    public int commentCount;
}

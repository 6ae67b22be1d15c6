package com.daltedex.smartdialer.retrofit.model.hometown.resultbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A comment's text, id and time (ms); isFirst marks the post's first comment; its likes, and liked 1
 * while the user likes it.
 */
public class HometownTweetDetailCommentBean implements Serializable {
    @SerializedName("comment_id")
    public String commentId;
    @SerializedName("content")
    public String content;
    @SerializedName("create_at")
    public long createAtTimestamp;
    @SerializedName("is_first")
    public boolean isFirst;
    @SerializedName("like_count")
    public int likeCount;
    @SerializedName("liked")
    public int liked;
}

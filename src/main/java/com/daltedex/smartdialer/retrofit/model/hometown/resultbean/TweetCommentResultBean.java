package com.daltedex.smartdialer.retrofit.model.hometown.resultbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A page of a post's comments; withoutData 0 means more pages follow. */
public class TweetCommentResultBean implements Serializable {
    @SerializedName("without_data")
    public int withoutData;
    @SerializedName("comments")
    public List<TweetCommentBean> tweetCommentBeanList;
}

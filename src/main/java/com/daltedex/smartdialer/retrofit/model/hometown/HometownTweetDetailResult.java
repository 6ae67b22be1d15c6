package com.daltedex.smartdialer.retrofit.model.hometown;

import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetUserBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A post's detail: the post and the first users who liked it. */
public class HometownTweetDetailResult implements Serializable {
    @SerializedName("tweet_info")
    public TweetModel tweetInfo;
    @SerializedName("liked_users")
    public List<TweetUserBean> likedUserBeanList;
}

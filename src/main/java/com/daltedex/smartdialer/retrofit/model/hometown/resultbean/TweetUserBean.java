package com.daltedex.smartdialer.retrofit.model.hometown.resultbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A user who liked a post. */
public class TweetUserBean implements Serializable {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("avatar")
    public String avatar;
}

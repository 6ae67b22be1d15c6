package com.daltedex.smartdialer.voiceavtor.model;

import com.google.gson.annotations.SerializedName;

/** A row of a follow or fans list: who, where the follow came from, and the follow state (0 none, 1 followed, 2 mutual). */
public class FollowModel {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("head_image_url")
    private String headImageUrl;
    @SerializedName("from")
    private String from;
    @SerializedName("follow")
    private int follow;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getFrom() {
        return from;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}

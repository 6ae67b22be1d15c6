package com.daltedex.smartdialer.retrofit.model.hometown.resultbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The author of a comment. */
public class TweetDetailCommentUserBean implements Serializable {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("user_level_pic")
    public String userLevelPic;
}

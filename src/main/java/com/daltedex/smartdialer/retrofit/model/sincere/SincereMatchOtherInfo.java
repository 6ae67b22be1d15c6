package com.daltedex.smartdialer.retrofit.model.sincere;

import com.google.gson.annotations.SerializedName;

/** The matched partner. */
public class SincereMatchOtherInfo {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("nick_name")
    public String nickName;
}

package com.daltedex.smartdialer.retrofit.model.nearby;

import com.google.gson.annotations.SerializedName;

/** Someone who liked the user: who, when, and the record's id (the cursor of the next page). */
public class LikePerson {
    @SerializedName("record_id")
    public int recordId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("time")
    public String time;
}

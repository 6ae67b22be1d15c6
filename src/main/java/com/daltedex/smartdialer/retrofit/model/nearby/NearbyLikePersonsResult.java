package com.daltedex.smartdialer.retrofit.model.nearby;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of the people who liked a user, the like total, and 0 in withoutData while more pages follow. */
public class NearbyLikePersonsResult {
    @SerializedName("user_list")
    public List<LikePerson> userList;
    @SerializedName("praise_count")
    public int praiseCount;
    @SerializedName("without_data")
    public int withoutData;
}

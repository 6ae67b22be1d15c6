package com.daltedex.smartdialer.retrofit.model.sincere;

import com.google.gson.annotations.SerializedName;

/** One poll's outcome: 0 in success while no partner is found yet; isAsked 1 when the user asks first. */
public class SincereMatchResult {
    @SerializedName("success")
    public int success;
    @SerializedName("is_asked")
    public int isAsked;
    @SerializedName("other_info")
    public SincereMatchOtherInfo otherInfo;
}

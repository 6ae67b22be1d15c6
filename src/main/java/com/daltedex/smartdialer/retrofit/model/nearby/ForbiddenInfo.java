package com.daltedex.smartdialer.retrofit.model.nearby;

import com.google.gson.annotations.SerializedName;

/** Why and until when the user may not use the nearby pages. */
public class ForbiddenInfo {
    @SerializedName("reason")
    public String reason;
    @SerializedName("end_time")
    public long endTime;
}

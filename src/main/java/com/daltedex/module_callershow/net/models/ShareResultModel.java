package com.daltedex.module_callershow.net.models;

import com.google.gson.annotations.SerializedName;

public class ShareResultModel {
    @SerializedName("share_count")
    public int shareCount;
}

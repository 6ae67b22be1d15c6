package com.daltedex.module_callershow.net.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of record_share: which show was shared and where to.
 */
public class ShareModel {
    @SerializedName("show_id")
    public int showId;
    @SerializedName("type")
    public String type;

    public ShareModel(int showId, String type) {
        this.showId = showId;
        this.type = type;
    }
}

package com.daltedex.smartdialer.retrofit.model.hometown.resultbean;

import com.google.gson.annotations.SerializedName;

/** The hometown message notice: whether posts newer than the user's last look exist (above 0). */
public class HometownMessageNotifyBean {
    @SerializedName("have_new_tweet")
    public int mHaveNewTweet;

    @Override
    public String toString() {
        return "HometownMessageNotifyBean{mHaveNewTweet=" + mHaveNewTweet + "}";
    }
}

package com.daltedex.smartdialer.retrofit.model.hometown.resultbean;

import com.google.gson.annotations.SerializedName;

/** The reward a completed hometown task gave. */
public class HometownReceiveRewardBean {
    @SerializedName("reward_type")
    public String rewardType;
    @SerializedName("reward_count")
    public int rewardCount;

    @Override
    public String toString() {
        return "HometownReceiveRewardBean{rewardType=" + rewardType + ", rewardCount=" + rewardCount + "}";
    }
}

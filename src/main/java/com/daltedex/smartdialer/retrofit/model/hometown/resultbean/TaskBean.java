package com.daltedex.smartdialer.retrofit.model.hometown.resultbean;

import com.google.gson.annotations.SerializedName;

/** One task of the task centre: its title and line below, the coins it gives, whether it is done and where a tap leads. */
public class TaskBean {
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("reward_count")
    public int rewardCount;
    @SerializedName("finished")
    public boolean finished;
    @SerializedName("redirect_type")
    public String redirectType;
    @SerializedName("redirect_value")
    public String redirectValue;
}

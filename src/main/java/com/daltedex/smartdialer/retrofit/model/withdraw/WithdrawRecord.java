package com.daltedex.smartdialer.retrofit.model.withdraw;

import com.google.gson.annotations.SerializedName;

/** One past withdraw: when, how much (in cents) and how it stands. */
public class WithdrawRecord {
    @SerializedName("time")
    public String time;
    @SerializedName("amount")
    public int amount;
    @SerializedName("status")
    public String status;
}

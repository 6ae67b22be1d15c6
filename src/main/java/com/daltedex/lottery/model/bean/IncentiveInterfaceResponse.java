package com.daltedex.lottery.model.bean;

import com.elrobex.night.b;
import com.google.gson.annotations.SerializedName;

public class IncentiveInterfaceResponse<T> {

    @SerializedName("result_code")
    public int resultCode;
    @SerializedName("err_msg")
    public String errMsg;
    @SerializedName("result")
    public T result;
    @SerializedName("is_ios")
    public boolean isIos;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("req_id")
    public int reqId;

    @Override
    public String toString() {
        return b.a("") + isIos +
                b.a("") + timestamp + '\'' +
                b.a("") + errMsg + '\'' +
                b.a("") + result +
                b.a("") + reqId +
                b.a("") + resultCode +
                '}';
    }
}

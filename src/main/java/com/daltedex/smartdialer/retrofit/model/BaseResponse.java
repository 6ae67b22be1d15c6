package com.daltedex.smartdialer.retrofit.model;

import com.google.gson.annotations.SerializedName;

/** The server's envelope around an answer; 2000 in resultCode means success. */
public class BaseResponse<T> {
    @SerializedName("result_code")
    public int resultCode;
    @SerializedName("err_msg")
    public String errMsg;
    @SerializedName("result")
    public T result;
}

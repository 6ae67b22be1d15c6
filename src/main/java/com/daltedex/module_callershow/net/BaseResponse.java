package com.daltedex.module_callershow.net;

import com.google.gson.annotations.SerializedName;

/**
 * The server's envelope around every caller-show answer; 2000 in resultCode means success.
 */
public class BaseResponse<T> {
    @SerializedName("result_code")
    public int resultCode;
    @SerializedName("err_msg")
    public String errMsg;
    @SerializedName("result")
    public T result;
}

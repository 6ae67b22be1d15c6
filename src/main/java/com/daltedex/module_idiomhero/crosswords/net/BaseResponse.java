/*
 * Holds the common response envelope that Gson fills from the snake_case JSON keys, with the
 * payload in result typed by T.
 */
package com.daltedex.module_idiomhero.crosswords.net;

import com.elrobex.night.b;
import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {

    @SerializedName("is_ios")
    public boolean isIos;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("req_id")
    public int reqId;

    @SerializedName("err_msg")
    public String errMsg;

    @SerializedName("result")
    public T result;

    @SerializedName("result_code")
    public int resultCode;

    @Override
    public String toString() {
        // Joins b.a pieces with each field value, quoting timestamp and errMsg.
        return b.a("") + isIos + b.a("") + timestamp + '\'' + b.a("") + errMsg + '\'' + b.a("") + result + b.a("") + reqId + b.a("") + resultCode + '}';
    }
}

/*
 * Gson model for common response fields; each field is filled from the JSON key named in its
 * SerializedName, and a key absent from the JSON leaves the Java default (false, 0 or null).
 * toString prints all five fields.
 */
package com.daltedex.smartdialer.v6.ringtone;

import com.google.gson.annotations.SerializedName;

public class BaseResult {

    @SerializedName("is_ios")
    public boolean isIOS;

    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("result_code")
    public int resultCode;

    @SerializedName("req_id")
    public int reqId;

    @SerializedName("err_msg")
    public String errMsg;

    @Override
    public String toString() {
        return "BaseResult{" +
                "isIOS=" + isIOS +
                ", timestamp=" + timestamp +
                ", resultCode=" + resultCode +
                ", reqId=" + reqId +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}

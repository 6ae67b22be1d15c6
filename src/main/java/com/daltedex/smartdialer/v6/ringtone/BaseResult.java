package com.daltedex.smartdialer.v6.ringtone;

import com.google.gson.a.c;

/**
 * Common status fields of a JSON reply; field names map to the snake_case keys through the
 * serialization annotations.
 */
public class BaseResult {

    @c(a = "is_ios")
    public boolean isIOS;

    @c(a = "timestamp")
    public long timestamp;

    @c(a = "result_code")
    public int resultCode;

    @c(a = "req_id")
    public int reqId;

    @c(a = "err_msg")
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

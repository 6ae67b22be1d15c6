package com.daltedex.ots.net;

import com.elrobex.night.b;
import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {
    @SerializedName("is_ios")
    public boolean isIos;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("err_msg")
    public String errMsg;
    @SerializedName("result")
    public T result;
    @SerializedName("req_id")
    public int reqId;
    @SerializedName("result_code")
    public int resultCode;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(b.a("")).append(isIos).append(b.a("")).append(timestamp).append('\'');
        sb.append(b.a("")).append(errMsg).append('\'');
        sb.append(b.a("")).append(result);
        sb.append(b.a("")).append(reqId);
        sb.append(b.a("")).append(resultCode);
        sb.append('}');
        return sb.toString();
    }

}

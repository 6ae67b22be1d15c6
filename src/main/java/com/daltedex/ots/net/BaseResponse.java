package com.daltedex.ots.net;

import com.elrobex.night.b;
import com.google.gson.a.c;

public class BaseResponse<T> {
    @c(a = "is_ios")
    public boolean isIos;
    @c(a = "timestamp")
    public String timestamp;
    @c(a = "err_msg")
    public String errMsg;
    @c(a = "result")
    public T result;
    @c(a = "req_id")
    public int reqId;
    @c(a = "result_code")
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

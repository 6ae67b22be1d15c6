package com.daltedex.module_idiomhero.crosswords.net;

import com.elrobex.night.b;
import com.google.gson.a.c;

public class BaseResponse<T> {

    @c(a = "is_ios")
    public boolean isIos;

    @c(a = "timestamp")
    public String timestamp;

    @c(a = "req_id")
    public int reqId;

    @c(a = "err_msg")
    public String errMsg;

    @c(a = "result")
    public T result;

    @c(a = "result_code")
    public int resultCode;

    @Override
    public String toString() {
        return b.a("") + isIos + b.a("") + timestamp + '\'' + b.a("") + errMsg + '\'' + b.a("") + result + b.a("") + reqId + b.a("") + resultCode + '}';
    }
}

package com.daltedex.eden.mdid;

interface MiitCallback {
    void onSuccess(String oaid);

    void onFail(String reason);
}

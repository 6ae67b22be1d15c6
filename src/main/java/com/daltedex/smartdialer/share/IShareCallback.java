package com.daltedex.smartdialer.share;

public interface IShareCallback {
    void onShareSucceed(String shareType, String message);

    void onShareFail(String shareType, String message);

    void onShareCancel(String shareType, String message);
}

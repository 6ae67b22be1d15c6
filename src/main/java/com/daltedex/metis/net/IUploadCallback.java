package com.daltedex.metis.net;

/**
 * Result of an upload: code is HttpConst.SUCCESS or HttpConst.FAIL, msg one of HttpConst's
 * messages or the server's answer.
 */
public interface IUploadCallback {
    void onResult(int code, String msg);
}

package com.daltedex.module_callershow.model;

/**
 * A failed request: the server's result code (or a local code such as 5001/5002 for a failed
 * download) with its message.
 */
public class NetworkErrorException extends Exception {
    private final int mErrorCode;
    private final String mErrorMsg;

    public NetworkErrorException(int errorCode, String errorMsg) {
        super(errorCode + ":" + errorMsg);
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}

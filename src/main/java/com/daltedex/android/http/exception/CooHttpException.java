package com.daltedex.android.http.exception;

/** A request that failed: the HTTP code when the server answered, or -1 when it could not be reached. */
public class CooHttpException extends Exception {
    private final int code;

    public CooHttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

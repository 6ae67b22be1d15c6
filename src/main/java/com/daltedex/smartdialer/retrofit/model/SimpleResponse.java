package com.daltedex.smartdialer.retrofit.model;

/** The server's envelope around an answer with no fields the app reads. */
public class SimpleResponse extends BaseResponse<Object> {
}

package com.daltedex.smartdialer.retrofit.model;

/** The answer to an account's cancellation. */
public class CancelAcccountResposeModel {
    public boolean success;
}

package com.daltedex.smartdialer.retrofit.model.withdraw;

/** How a withdraw request ended: 1 when the server took it. */
public class WithdrawRequestResultModel {
    private final int mRequestResult;

    public WithdrawRequestResultModel(int requestResult) {
        mRequestResult = requestResult;
    }

    public int getRequestResult() {
        return mRequestResult;
    }

    @Override
    public String toString() {
        return "WithdrawRequestResultModel{requestResult=" + mRequestResult + "}";
    }
}

package com.daltedex.smartdialer.retrofit.model.withdraw;

/** The outcome of binding a withdraw account: 0 is a failure with a message, else the bound name and avatar. */
public class BindModel {
    private final int mBindResult;
    private final String mErrorMsg;
    private final String mNickName;
    private final String mAvatar;

    public BindModel(int bindResult, String errorMsg, String nickName, String avatar) {
        mBindResult = bindResult;
        mErrorMsg = errorMsg;
        mNickName = nickName;
        mAvatar = avatar;
    }

    public int getBindResult() {
        return mBindResult;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    @Override
    public String toString() {
        return "BindModel{bindResult=" + mBindResult + ", errorMsg=" + mErrorMsg + ", nickName=" + mNickName + "}";
    }
}

package com.daltedex.smartdialer.retrofit.model.withdraw;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A withdraw account (Alipay or WeChat): whether it is bound, and the name and avatar shown for it. */
public class AccountModel implements Serializable {
    @SerializedName("bind_status")
    public int mBindStatus;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("avatar")
    public String avatar;

    public boolean hasBound() {
        return mBindStatus == 1;
    }

    public boolean isAccountInfoEmpty() {
        return TextUtils.isEmpty(nickName) && TextUtils.isEmpty(avatar);
    }

    @Override
    public String toString() {
        return "AccountModel{bindStatus=" + mBindStatus + ", nickName=" + nickName + "}";
    }
}

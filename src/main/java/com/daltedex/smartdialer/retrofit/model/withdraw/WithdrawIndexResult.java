package com.daltedex.smartdialer.retrofit.model.withdraw;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The withdraw page's facts from the server: the bound phone, the real-name note and the flow to follow. */
public class WithdrawIndexResult implements Serializable {
    @SerializedName("phone")
    public String phone;
    @SerializedName("confirm_note")
    public String confirmNote;
    @SerializedName("new_withdraw")
    public boolean newWithdraw;
    @SerializedName("need_user_info")
    public boolean needUserInfo;
    /** The cash balance, in cents. */
    @SerializedName("balance")
    public int balance;
    /** The amounts that may be withdrawn, in cents. */
    @SerializedName("amounts")
    public List<Integer> amounts;
    /** The fee of one withdraw, in cents. */
    @SerializedName("service_charge")
    public int serviceCharge;
    @SerializedName("alipay")
    public AccountModel alipay;

    @Override
    public String toString() {
        return "WithdrawIndexResult{newWithdraw=" + newWithdraw + ", needUserInfo=" + needUserInfo + "}";
    }
}

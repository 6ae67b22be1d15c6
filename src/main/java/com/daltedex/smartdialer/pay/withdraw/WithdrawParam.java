package com.daltedex.smartdialer.pay.withdraw;

import java.io.Serializable;

/** One withdraw request: the account type, the amount in cents and the real-name record it carries. */
public class WithdrawParam implements Serializable {
    public String type;
    public int version;
    public int amount;
    public String userInfoHash;
    public String userName;
    public String userId;
    public boolean isNeedVerify;

    @Override
    public String toString() {
        return "WithdrawParam{type=" + type + ", version=" + version + ", amount=" + amount
                + ", userInfoHash=" + userInfoHash + ", isNeedVerify=" + isNeedVerify + "}";
    }
}

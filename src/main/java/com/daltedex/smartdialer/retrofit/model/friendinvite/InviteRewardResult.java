package com.daltedex.smartdialer.retrofit.model.friendinvite;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The rewards a new or returning user received for an invite: one row a kind (COIN in cents, MINUTES, TRAFFIC in MB). */
public class InviteRewardResult {
    @SerializedName("reward_detail")
    private List<InviteRewardDetail> rewardDetailList;

    public List<InviteRewardDetail> getRewardDetailList() {
        return rewardDetailList == null ? new ArrayList<InviteRewardDetail>() : rewardDetailList;
    }

    public static class InviteRewardDetail {
        @SerializedName("type")
        private String type;
        @SerializedName("amount")
        private int amount;

        public String getType() {
            return type == null ? "" : type;
        }

        public int getAmount() {
            return amount;
        }

        @Override
        public String toString() {
            return "InviteRewardDetail{type=" + type + ", amount=" + amount + "}";
        }
    }
}

package com.daltedex.smartdialer.v6.signInPackage.model.resultbean;

import java.io.Serializable;

/**
 * One way to invite friends: the share channel (shareType, e.g. "wechat", "timeline", "qq"), its
 * name, the reward it still brings (empty once given) and what is shared.
 */
public class InviteTypeBean implements Serializable {
    private String name;
    private String shareType;
    private String rewardInfo;
    private ShareContent shareContent;

    public String getName() {
        return name;
    }

    public String getShareType() {
        return shareType;
    }

    public String getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(String rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public ShareContent getShareContent() {
        return shareContent == null ? new ShareContent() : shareContent;
    }

    public static class ShareContent implements Serializable {
        public String title;
        public String content;
        public String targetUrl;
        public String imageUrl;
    }
}

package com.daltedex.smartdialer.v6.utils;

import android.app.Activity;

import com.daltedex.smartdialer.share.IShareCallback;
import com.daltedex.smartdialer.share.ShareUtil;
import com.daltedex.smartdialer.v6.signInPackage.model.resultbean.InviteTypeBean;

/** Shares an invite through its channel; the callback hears the channel as the package id. */
public class InviteShareUtils {

    public static void doShareInvite(Activity activity, InviteTypeBean invite, IShareCallback callback) {
        InviteTypeBean.ShareContent content = invite.getShareContent();
        new ShareUtil(activity, invite.getShareType(), content.title, content.content, content.imageUrl,
                content.targetUrl, "profit").doShare("invite", callback, true);
    }
}

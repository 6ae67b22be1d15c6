package com.daltedex.smartdialer.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elrobex.night.R;

/** Shares a page (its title, message and link) through the system's share sheet. */
public class ShareUtil {
    private final Context mContext;
    private final String mShareType;
    private final String mTitle;
    private final String mMessage;
    private final String mUrl;

    public ShareUtil(Context context, String shareType, String title, String message, String imagePath, String url, String from) {
        mContext = context;
        mShareType = shareType;
        mTitle = title;
        mMessage = message;
        mUrl = url;
    }

    /** The page that invites friends to the app: the share sheet with the app's invite text. */
    public static void launchSharePage(Context context, String from) {
        new ShareUtil(context, from, context.getString(R.string.app_name), context.getString(R.string.share_page_message),
                null, null, from).doShare(from, null, false);
    }

    /**
     * Opens the share sheet; the callback hears, with the caller's tag, whether it could be opened.
     */
    public void doShare(String tag, IShareCallback callback, boolean withUrl) {
        StringBuilder text = new StringBuilder(mMessage == null ? "" : mMessage);
        if (withUrl && !TextUtils.isEmpty(mUrl)) {
            text.append(text.length() > 0 ? "\n" : "").append(mUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mTitle)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, mTitle);
        if (!(mContext instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(chooser);
            if (callback != null) {
                callback.onShareSucceed(mShareType, tag);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onShareFail(mShareType, tag);
            }
        }
    }
}

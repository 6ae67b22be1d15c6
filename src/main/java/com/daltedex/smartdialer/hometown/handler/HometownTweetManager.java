package com.daltedex.smartdialer.hometown.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.andes.personalprofile.ProfileUtil;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.profile.CompleteProfileActivity;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.hometown.TweetModel;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentPublishBean;
import com.daltedex.smartdialer.widget.TDialog;
import com.elrobex.night.R;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The hometown posts' shared actions. */
public class HometownTweetManager {
    private static final String TAG = "HometownTweetManager";
    private static final HometownTweetManager sInst = new HometownTweetManager();

    public static HometownTweetManager getInst() {
        return sInst;
    }

    /**
     * Shows a post's picture full screen in the system's image viewer; a local path is opened as a
     * file. source names the page it is opened from.
     */
    public void doPreviewImage(Context context, String path, int source) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*");
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            TLog.printStackTrace(e);
        }
    }

    /** Opens a user's profile page (the chat SDK's). */
    public void enterProfile(Context context, String userId) {
        ProfileUtil.startPersonProfile(context, userId);
    }

    /**
     * The signed-in user must complete the profile before commenting: a nickname, an avatar, a
     * gender and a hometown, as the complete-profile page asks for them.
     */
    public boolean needCompleteProfile() {
        UserMetaInfo info = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(ContactManager.getInst().getHostUserId());
        return TextUtils.isEmpty(info.userNickname) || TextUtils.isEmpty(info.userAvatarPath) || TextUtils.isEmpty(info.userGender)
                || (TextUtils.isEmpty(info.hometownSelfSee) && TextUtils.isEmpty(info.hometownAllSee));
    }

    /** Asks the user to complete the profile; yes opens the complete-profile page. */
    public void showDialog(final Context context, String title) {
        final TDialog dialog = TDialog.getDefaultDialog(context, 2, title, context.getString(R.string.hometown_complete_profile_dialog_msg));
        dialog.setPositiveBtnText(R.string.hometown_complete_profile_dialog_go);
        dialog.setOnPositiveBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.startActivity(CompleteProfileActivity.getStartIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        dialog.show();
    }

    /** Asks first, then deletes the post; on success every page showing it hears action 1. */
    public void deleteTweet(final Context context, final TweetModel model) {
        final TDialog dialog = TDialog.getDefaultDialog(context, 2, context.getString(R.string.hometown_delete_tweet_title),
                context.getString(R.string.hometown_delete_tweet_msg));
        dialog.setOnPositiveBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NetHandler.getInst().deleteTweet(model.tweet.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HometownRequestSubscriber(context) {
                            @Override
                            protected void onSuccess() {
                                TweetManager.getInstance().notifyTweetAction(1, model);
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Sends a comment on a post, or a reply to commentId. On success every page showing the post
     * hears its new comment count and an "add" event with the new comment's id.
     */
    public void publishTweetComment(final Context context, final String tweetId, final String commentId, final String content, int sourceType) {
        NetHandler.getInst().publishTweetComment(tweetId, commentId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TweetCommentPublishBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.printStackTrace(e);
                        ToastUtil.showMessage(context, R.string.hometown_request_failed);
                    }

                    @Override
                    public void onNext(TweetCommentPublishBean result) {
                        CommentCountManager.getInstance().notifyCommentCountChangeEvent(result.commentCount, tweetId);
                        CommentCountManager.getInstance().notifyCommentEvent("add", tweetId, commentId, result.commentId, content);
                    }
                });
    }
}

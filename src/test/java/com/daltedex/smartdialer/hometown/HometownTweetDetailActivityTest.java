package com.daltedex.smartdialer.hometown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.lottery.TestServer;
import com.daltedex.smartdialer.hometown.fragments.TweetDetailFragment;
import com.daltedex.smartdialer.hometown.handler.CommentCountManager;
import com.daltedex.smartdialer.hometown.handler.LikeManager;
import com.daltedex.smartdialer.hometown.handler.TweetManager;
import com.daltedex.smartdialer.hometown.module.TweetDetailAndCommentWrapper;
import com.daltedex.smartdialer.pages.FragmentUtil;
import com.daltedex.smartdialer.retrofit.model.hometown.HometownTweetDetailResult;
import com.daltedex.smartdialer.retrofit.model.hometown.TweetModel;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentResultBean;
import com.daltedex.smartdialer.widget.TDialog;
import com.elrobex.night.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HometownTweetDetailActivityTest {
    private AppServer mServer;
    private HometownTweetDetailActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        // The profile store is a static singleton kept across test classes; a fresh process starts
        // with no profiles, so an earlier test's completed profile for "me" must not carry over.
        ReflectionHelpers.<Map<?, ?>>getField(UserMetaInfoManager.getInst(), "mInfos").clear();
        mActivity = openOnItsErrorPage();
    }

    /**
     * Opens post t1 for the signed-in user "me" as its start does. The server stand-in serves no post
     * detail (the code names no path), so the page ends on its error page.
     */
    public static HometownTweetDetailActivity openOnItsErrorPage() {
        PrefEssentialUtil.setKey("account_user_id", "me");
        Application app = RuntimeEnvironment.getApplication();
        HometownTweetDetailActivity.start(app, "t1", 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        HometownTweetDetailActivity activity = Robolectric.buildActivity(HometownTweetDetailActivity.class, intent).setup().get();
        String error = activity.getString(com.daltedex.dialer.base.baseutil.R.string.base_error_page_hint);
        TestServer.waitFor(() -> error.equals(firstText(activity.findViewById(R.id.tweet_detail_container))));
        return activity;
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    private void host(String authorId) {
        host(mActivity, authorId, new ArrayList<>());
    }

    /** Shows a loaded post with these comments as the page does once its requests answer. */
    public static void host(HometownTweetDetailActivity activity, String authorId, List<TweetCommentBean> comments) {
        TweetModel model = new TweetModel();
        model.tweet = new TweetModel.Tweet();
        model.tweet.id = "t1";
        model.tweet.type = 1;
        model.tweet.content = "hello";
        model.tweet.pictures = Collections.singletonList("");
        model.tweet.picturesWidth = Collections.singletonList(200);
        model.tweet.picturesHeight = Collections.singletonList(100);
        model.tweet.video = new TweetModel.Video();
        model.tweet.likesCount = 5;
        model.tweet.commentCount = 2;
        model.user = new TweetModel.User();
        model.user.userId = authorId;
        model.user.nickName = "Lao Wang";
        TweetDetailAndCommentWrapper wrapper = new TweetDetailAndCommentWrapper();
        wrapper.detailResult = new HometownTweetDetailResult();
        wrapper.detailResult.tweetInfo = model;
        wrapper.detailResult.likedUserBeanList = new ArrayList<>();
        wrapper.tweetCommentResult = new TweetCommentResultBean();
        wrapper.tweetCommentResult.withoutData = 1;
        wrapper.tweetCommentResult.tweetCommentBeanList = new ArrayList<>(comments);
        FragmentUtil.replaceFragment(activity.getSupportFragmentManager(), R.id.tweet_detail_container,
                TweetDetailFragment.newInstance(wrapper, "t1", activity, 1));
        shadowOf(activity.getMainLooper()).idle();
    }

    private TextView text(int id) {
        return (TextView) mActivity.findViewById(id);
    }

    /** Likes and comment counts follow the managers, for this post only; a tap on like that fails changes nothing. */
    @Test
    public void likeAndCommentCountsFollowThisPost() {
        host("other");
        assertEquals("5", text(R.id.holder_like).getText().toString());
        RecyclerView likedUsers = (RecyclerView) mActivity.findViewById(R.id.rv_liked);
        LikeManager.getInstance().notifyLikeStatusChange(1, 6, "t2");
        assertEquals("5", text(R.id.holder_like).getText().toString());
        assertEquals(0, likedUsers.getAdapter().getItemCount());
        LikeManager.getInstance().notifyLikeStatusChange(1, 6, "t1");
        assertEquals("6", text(R.id.holder_like).getText().toString());
        assertTrue(text(R.id.holder_like).isSelected());
        assertEquals(1, likedUsers.getAdapter().getItemCount());

        CommentCountManager.getInstance().notifyCommentCountChangeEvent(3, "t1");
        assertEquals("3", text(R.id.holder_comment).getText().toString());
        assertEquals(mActivity.getString(R.string.hometown_like_number, 3), text(R.id.txt_like_number).getText().toString());

        text(R.id.holder_like).performClick();
        String failed = mActivity.getString(R.string.hometown_request_failed);
        TestServer.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6", text(R.id.holder_like).getText().toString());
    }

    /** Commenting asks for a complete profile first; then the input answers the post, and a new own comment shows on top. */
    @Test
    public void commentingNeedsAProfileAndOwnCommentShowsFirst() {
        host("other");
        text(R.id.holder_comment).performClick();
        TDialog dialog = (TDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(mActivity.getString(R.string.hometown_complete_profile_comment_hint_dialog_title),
                ((TextView) dialog.getContainer().findViewById(R.id.title)).getText().toString());
        dialog.dismiss();

        UserMetaInfo me = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(ContactManager.getInst().getHostUserId());
        me.userNickname = "me";
        me.userAvatarPath = "/a.png";
        me.userGender = "male";
        me.hometownAllSee = "Hunan";
        text(R.id.holder_comment).performClick();
        EditText input = (EditText) mActivity.findViewById(R.id.comment_view_input);
        assertEquals(mActivity.getString(R.string.hometown_comment_reply_hint, "Lao Wang"), input.getHint().toString());

        CommentCountManager.getInstance().notifyCommentEvent("add", "t1", null, "c9", "nice");
        ExpandableListAdapter comments = ((ExpandableListView) mActivity.findViewById(R.id.holder_tweet_header_expandableListView))
                .getExpandableListAdapter();
        TestServer.waitFor(() -> comments.getGroupCount() == 1);
        TweetCommentBean mine = (TweetCommentBean) comments.getGroup(0);
        assertEquals("c9", mine.commentBean.commentId);
        assertEquals("me", mine.commentUser.nickName);
        assertTrue(mine.commentBean.isFirst);
    }

    /** Only the author sees delete; a delete asks first and a failed one keeps the page; a deleted post closes it. */
    @Test
    public void ownPostDeleteAsksAndADeletedPostClosesThePage() {
        host("other");
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.holder_delete).getVisibility());
        host("me");
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.holder_delete).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.holder_follow).getVisibility());

        mActivity.findViewById(R.id.holder_delete).performClick();
        TDialog dialog = (TDialog) ShadowDialog.getLatestDialog();
        dialog.getContainer().findViewById(R.id.positive_btn).performClick();
        String failed = mActivity.getString(R.string.hometown_request_failed);
        TestServer.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mActivity.isFinishing());

        TweetManager.getInstance().notifyTweetAction(1, null);
        assertTrue(mActivity.isFinishing());
    }

    private static String firstText(View container) {
        View view = container;
        while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}

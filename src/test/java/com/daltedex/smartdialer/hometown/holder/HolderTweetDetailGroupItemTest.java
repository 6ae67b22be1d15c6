package com.daltedex.smartdialer.hometown.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.lottery.TestServer;
import com.daltedex.smartdialer.hometown.HometownTweetDetailActivity;
import com.daltedex.smartdialer.hometown.HometownTweetDetailActivityTest;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.HometownTweetDetailCommentBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetDetailCommentUserBean;
import com.daltedex.smartdialer.widget.TDialog;
import com.elrobex.night.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.AppServer;

/** The comment rows of the post page, as its comment list binds them. */
@RunWith(RobolectricTestRunner.class)
public class HolderTweetDetailGroupItemTest {
    private AppServer mServer;
    private HometownTweetDetailActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        mActivity = HometownTweetDetailActivityTest.openOnItsErrorPage();
        HometownTweetDetailActivityTest.host(mActivity, "author",
                Arrays.asList(comment("c1", "me", "Me"), comment("c2", "other", "Lao Li")));
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    private static TweetCommentBean comment(String id, String userId, String name) {
        TweetCommentBean comment = new TweetCommentBean();
        comment.commentUser = new TweetDetailCommentUserBean();
        comment.commentUser.userId = userId;
        comment.commentUser.nickName = name;
        comment.commentBean = new HometownTweetDetailCommentBean();
        comment.commentBean.commentId = id;
        comment.commentBean.content = "hi from " + name;
        return comment;
    }

    /** The row of the comment by the given name, as the page's comment list gets it from its adapter. */
    private View row(String name) {
        ExpandableListView list = mActivity.findViewById(R.id.holder_tweet_header_expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View row = adapter.getGroupView(i, false, null, list);
            if (name.contentEquals(((TextView) row.findViewById(R.id.holder_tweet_detail_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row of " + name);
    }

    /** A long press offers delete on the user's own comment only; delete asks first and a failed one keeps the comment. */
    @Test
    public void onlyTheAuthorIsOfferedDelete() {
        row("Lao Li").performLongClick();
        shadowOf(mActivity.getMainLooper()).idle();
        assertNull(mActivity.getSupportFragmentManager().findFragmentByTag("sheet"));

        row("Me").performLongClick();
        shadowOf(mActivity.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("sheet");
        assertNotNull(sheet);
        View item = ((ViewGroup) sheet.getView().findViewById(R.id.sheet_items)).getChildAt(0);
        assertEquals("删除", ((TextView) item.findViewById(R.id.sheet_item_title)).getText().toString());
        item.performClick();

        TDialog dialog = (TDialog) ShadowDialog.getLatestDialog();
        assertEquals(mActivity.getString(R.string.delete_tweet_dialog_content),
                ((TextView) dialog.getContainer().findViewById(R.id.msg)).getText().toString());
        dialog.getContainer().findViewById(R.id.positive_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, ((ExpandableListView) mActivity.findViewById(R.id.holder_tweet_header_expandableListView))
                .getExpandableListAdapter().getGroupCount());
    }

    /** A tap asks for a complete profile first; then it answers another user's comment, never one's own. */
    @Test
    public void aTapRepliesToOthersCommentsOnceTheProfileIsComplete() {
        UserMetaInfo me = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(ContactManager.getInst().getHostUserId());
        me.userNickname = null;
        row("Lao Li").performClick();
        TDialog dialog = (TDialog) ShadowDialog.getLatestDialog();
        assertEquals(mActivity.getString(R.string.hometown_complete_profile_comment_hint_dialog_title),
                ((TextView) dialog.getContainer().findViewById(R.id.title)).getText().toString());
        dialog.dismiss();

        me.userNickname = "me";
        me.userAvatarPath = "/a.png";
        me.userGender = "male";
        me.hometownAllSee = "Hunan";
        EditText input = mActivity.findViewById(R.id.comment_view_input);
        CharSequence hint = input.getHint();
        row("Me").performClick();
        assertEquals(hint, input.getHint());
        row("Lao Li").performClick();
        assertEquals(mActivity.getString(R.string.hometown_comment_reply_hint, "Lao Li"), input.getHint().toString());
    }
}

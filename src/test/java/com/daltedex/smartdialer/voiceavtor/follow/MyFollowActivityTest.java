package com.daltedex.smartdialer.voiceavtor.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.smartdialer.voiceavtor.model.FollowModel;
import com.elrobex.night.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyFollowActivityTest {
    private Application mApp;

    @Before
    public void setUp() {
        TestAdapter.install();
        mApp = RuntimeEnvironment.getApplication();
        PrefEssentialUtil.setKey("account_user_id", "host");
    }

    /**
     * The follow list opens from outside an activity in a new task; its title bar measures
     * through DimentionUtil, whose static initializer fails (hidden window service name), so the
     * page closes at once, as its onCreate does when the layout can't be built.
     */
    @Test
    public void followListStopsAtItsTitleBar() {
        MyFollowActivity.startFollow(mApp, "host");
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MyFollowActivity activity = Robolectric.buildActivity(MyFollowActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    private static FollowModel model(String id, String from, int follow) {
        return new Gson().fromJson("{\"user_id\":\"" + id + "\",\"from\":\"" + from + "\",\"follow\":" + follow + "}", FollowModel.class);
    }

    private static View row(FollowingAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Rows show where a follow came from and its state; the host's own row has no button; unfollowing from one's own list removes the row. */
    @Test
    public void rowsShowSourceAndStateAndUnfollowRemovesFromOwnList() {
        FollowingAdapter adapter = new FollowingAdapter();
        adapter.setFollowModelList(Arrays.asList(model("a", "meet", 1), model("b", "fellow_townsman_circle_3", 2),
                model("c", "", 0), model("host", "chat_room", 0)));
        assertEquals(5, adapter.getItemCount());

        assertEquals(mApp.getString(R.string.voice_actor_follow_source_profile), text(row(adapter, 0), R.id.source_tv));
        assertEquals(mApp.getString(R.string.voice_actor_follow_has_followed), text(row(adapter, 0), R.id.following_state_content_tv));
        assertEquals(mApp.getString(R.string.follow_source_hometown_milieu), text(row(adapter, 1), R.id.source_tv));
        assertEquals(mApp.getString(R.string.voice_actor_follow_each_other), text(row(adapter, 1), R.id.following_state_content_tv));
        assertEquals(mApp.getString(R.string.voice_actor_follow_source_unknown), text(row(adapter, 2), R.id.source_tv));
        assertEquals(mApp.getString(R.string.voice_actor_follow_add_followed), text(row(adapter, 2), R.id.following_state_content_tv));
        assertEquals(View.INVISIBLE, row(adapter, 3).findViewById(R.id.following_state_wrapper).getVisibility());

        // Someone else's list keeps the row and redraws it with the state reported.
        adapter.setFollowed("b", 0, false);
        assertEquals(mApp.getString(R.string.voice_actor_follow_add_followed), text(row(adapter, 1), R.id.following_state_content_tv));
        // The user's own list drops an unfollowed row.
        adapter.setFollowed("a", 0, true);
        assertEquals(4, adapter.getItemCount());
        assertEquals(mApp.getString(R.string.follow_source_hometown_milieu), text(row(adapter, 0), R.id.source_tv));
    }
}

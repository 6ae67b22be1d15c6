package com.daltedex.smartdialer.nearby;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.lottery.TestServer;
import com.daltedex.smartdialer.retrofit.model.nearby.LikePerson;
import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyLikeNewActivityTest {

    private static String page(NearbyLikeNewActivity activity) {
        ViewGroup container = activity.findViewById(R.id.act_nearby_like_news_container);
        if (container.getChildCount() == 0 || !(container.getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        View first = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        return first instanceof TextView ? ((TextView) first).getText().toString() : null;
    }

    /**
     * The signed-in user's own likes list loads; the server stand-in knows no such path (the
     * code names none), so the error page follows, and its retry loads again.
     */
    @Test
    public void ownLikesLoadThenShowTheErrorPage() throws Exception {
        AppServer server = TestServer.start();
        try {
            PrefEssentialUtil.setKey("account_user_id", "u1");
            NearbyLikeNewActivity activity = Robolectric.buildActivity(NearbyLikeNewActivity.class,
                    NearbyLikeNewActivity.getStartIntent()).setup().get();
            String error = activity.getString(com.daltedex.dialer.base.baseutil.R.string.base_error_page_hint);
            TestServer.waitFor(() -> error.equals(page(activity)));

            ViewGroup container = activity.findViewById(R.id.act_nearby_like_news_container);
            View first = container.getChildAt(0);
            ((ViewGroup) first).getChildAt(1).performClick();
            TestServer.waitFor(() -> container.getChildAt(0) != first && error.equals(page(activity)));
        } finally {
            TestServer.stop(server);
        }
    }

    private static LikePerson person(String name) {
        LikePerson person = new LikePerson();
        person.nickName = name;
        return person;
    }

    /** The likes list: the total on top, one row a person, and the "load more" row last. */
    @Test
    public void likesListHasTotalRowsAndFooter() {
        NearbyLikeNewsAdapter adapter = new NearbyLikeNewsAdapter();
        assertEquals(0, adapter.getItemCount());
        adapter.setPraiseCount(7);
        adapter.updateDatas(Arrays.asList(person("甲"), person("乙")));
        adapter.appendDatas(Collections.singletonList(person("丙")));
        assertEquals(5, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        int[] types = {2, 0, 0, 0, 1};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], adapter.getItemViewType(i));
        }
        RecyclerView.ViewHolder total = adapter.onCreateViewHolder(parent, 2);
        adapter.onBindViewHolder((com.daltedex.smartdialer.nearby.holder.HolderBase) total, 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nearby_like_total_praise, 7),
                ((TextView) total.itemView).getText().toString());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder((com.daltedex.smartdialer.nearby.holder.HolderBase) row, 3);
        assertEquals("丙", ((TextView) row.itemView.findViewById(R.id.holder_nearby_like_name)).getText().toString());
    }
}

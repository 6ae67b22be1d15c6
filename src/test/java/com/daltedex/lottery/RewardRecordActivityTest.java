package com.daltedex.lottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RewardRecordActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    /** L2: the records page lists the winners' stories page by page; a story's video opens in the media preview. */
    @Test
    public void listsWinnerStoriesAndOpensTheirVideo() {
        RewardRecordActivity activity = Robolectric.buildActivity(RewardRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // the three stories, then the line that says there are no more
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("用户10086", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("抽中了10碎片", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        list.getChildAt(0).findViewById(R.id.iv_img1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(mServer.getBaseUrl() + "/media/show.mp4", started.getStringExtra(MediaPreviewActivity.EXTRA_MEDIA_URL));
    }
}

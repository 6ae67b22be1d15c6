package com.daltedex.lottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltedex.lottery.bean.RewardInfoBean;
import com.daltedex.lottery.view.RewardRecordAdapter;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /**
     * The records page lists the winners' stories page by page (a full page of ten ends in the loading row, a
     * scroll to it asks for the next page, the last page ends in the no-more row); a story's video opens in the
     * media preview.
     */
    @Test
    public void listsWinnerStoriesPageByPageAndOpensTheirVideo() {
        RewardRecordActivity activity = Robolectric.buildActivity(RewardRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        TestServer.waitFor(() -> adapter.getItemCount() > 1);

        assertEquals(11, adapter.getItemCount());
        assertEquals(RewardRecordAdapter.TYPE_FOOTER, adapter.getItemViewType(10));
        assertEquals("用户10086", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("抽中了10碎片", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        list.getChildAt(0).findViewById(R.id.iv_img1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(mServer.getBaseUrl() + "/media/show.mp4", started.getStringExtra(MediaPreviewActivity.EXTRA_MEDIA_URL));

        // scrolled to the loading row: the second page's one story, then the line that says there are no more
        list.scrollBy(0, 10000);
        TestServer.waitFor(() -> adapter.getItemCount() == 12);
        list.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RewardRecordAdapter.TYPE_NO_MORE, adapter.getItemViewType(11));
        int last = list.getChildCount() - 1;
        assertEquals("用户11348", ((TextView) list.getChildAt(last - 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(last).findViewById(R.id.cs_tv_no_more_title).getVisibility());
    }

    /** A page shorter than ten that the server says has more after it ends in the loading row, after its stories. */
    @Test
    public void aShortPageWithMoreEndsInTheLoadingRow() {
        RewardRecordAdapter adapter = new RewardRecordAdapter(RuntimeEnvironment.getApplication());
        adapter.updateData(Arrays.asList(new RewardInfoBean.WinInfoBean(), new RewardInfoBean.WinInfoBean()), true);

        assertEquals(RewardRecordAdapter.TYPE_NORMAL, adapter.getItemViewType(1));
        assertEquals(RewardRecordAdapter.TYPE_FOOTER, adapter.getItemViewType(2));
    }
}

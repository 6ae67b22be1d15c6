package com.daltedex.module_callershow.showdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.daltedex.lottery.TestServer;
import com.daltedex.module_callershow.CallerEntryTest;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.datasource.ShowListSourceManager;
import com.daltedex.module_callershow.net.models.FancyHybridModel;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.widget.verticalviewpager.VerticalViewPagerFixed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/**
 * The detail page opens on the show picked in the list and pages through the rest of the list; a like reaches
 * the server. (Each page's view then stops in its constructor: FancyBrowserPlaceView measures through DimentionUtil.)
 */
@RunWith(RobolectricTestRunner.class)
public class ShowDetailActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        CallerEntryTest.init();
        mServer = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    @Test
    public void detailStartsAtThePickedShow() {
        ShowListSourceManager.getInstance().loadShowListData(1, 1).toBlocking().first();
        Application app = RuntimeEnvironment.getApplication();
        ShowDetailActivity.start(app, 102, 1, -1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ShowDetailActivity detail = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get();
        final ShowDetailAdapter pages = (ShowDetailAdapter) ((VerticalViewPagerFixed) detail.findViewById(R.id.vertical_vp)).getAdapter();

        TestServer.waitFor(() -> pages.getCount() > 0);
        List<Integer> shows = new ArrayList<>();
        for (int i = 0; i < pages.getCount(); i++) {
            FancyHybridModel page = pages.getItem(i);
            if (page.getType() == 1) {
                shows.add(page.getShowItem().getShowId());
            }
        }
        assertEquals("[102, 103, 104, 105, 106, 107, 108, 109, 110]", shows.toString());
    }

    @Test
    public void aLikeIsCountedByTheServer() {
        ShowListSourceManager shows = ShowListSourceManager.getInstance();
        assertEquals(Boolean.TRUE, shows.changeLikeState(101, true).toBlocking().first());
        ShowListModel.Data first = shows.loadShowListData(1, 1).toBlocking().first().list.get(0);
        assertEquals(101, first.showId);
        assertEquals(13, first.likeCount);
    }
}

package com.daltedex.module_callershow.mycallershow;

import static org.junit.Assert.assertEquals;

import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.lottery.TestServer;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.CallerEntryTest;
import com.daltedex.module_callershow.model.datasource.SourceManagerFactory;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.net.models.ShowListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.AppServer;

/** My caller shows. */
@RunWith(RobolectricTestRunner.class)
public class MyCallerShowActivityTest {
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

    /**
     * The first tab's source (as MyShowListFragment asks it) holds the shows this user uploaded; the published tab
     * waits for review. (The page itself stops when it lays the list out: its SpaceItemDecoration measures through
     * DimentionUtil; opened from the ring list, its rings tab stops at FuncBarSecondaryView the same way.)
     */
    @Test
    public void myUploadsAreListedAndWaitForReview() {
        Map<String, String> show = new HashMap<>();
        show.put("title", "我的来电秀");
        show.put("url", "media/show.mp4");
        NetHandler.createService(CallerService.class).createSelfCallerShow(CallerEntry.getToken(), show).toBlocking().first();

        List<ShowListModel.Data> uploaded = SourceManagerFactory.getManagerContract(SourceManagerFactory.CAT_ID_SELF,
                SourceManagerFactory.SELF_TYPE_UPLOADED).loadShowListData(1, SourceManagerFactory.CAT_ID_SELF).toBlocking().first().list;
        assertEquals(1, uploaded.size());
        assertEquals("我的来电秀", uploaded.get(0).title);
        assertEquals(0, SourceManagerFactory.getManagerContract(SourceManagerFactory.CAT_ID_SELF, SourceManagerFactory.SELF_TYPE_AUDITED)
                .loadShowListData(1, SourceManagerFactory.CAT_ID_SELF).toBlocking().first().list.size());
    }
}

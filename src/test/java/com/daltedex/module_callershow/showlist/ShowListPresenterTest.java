package com.daltedex.module_callershow.showlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.lottery.TestServer;
import com.daltedex.module_callershow.CallerEntryTest;
import com.daltedex.module_callershow.model.datasource.ShowListSourceManager;
import com.daltedex.module_callershow.net.models.ShowHybridModel;
import com.daltedex.module_callershow.net.models.ShowListHybridModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/**
 * The show list page's presenter reads a category's pages from the server and mixes ads in. (The page itself
 * stops before it asks: its category bar measures through DimentionUtil.)
 */
@RunWith(RobolectricTestRunner.class)
public class ShowListPresenterTest implements IHybridShowListContract.View {
    private static final String FIRST_PAGE = "[蓝色星空, 橙色晚霞, 绿色森林, 海边日出, 城市夜景, 雨后彩虹, 雪山之巅, 花开满园, 霓虹街角, 烟火晚会]";
    private AppServer mServer;
    private ShowListHybridModel mPage;

    @Before
    public void setUp() throws Exception {
        CallerEntryTest.init();
        mServer = TestServer.start();
    }

    @After
    public void tearDown() {
        VIP.sIsVip = false;
        TestServer.stop(mServer);
    }

    @Override
    public void onShowList(ShowListHybridModel page) {
        mPage = page;
    }

    @Override
    public void onShowListFailure(String msg) {
        throw new AssertionError("list failed");
    }

    private List<String> fetch(int page, int catId) {
        mPage = null;
        new ShowListPresenter(this).fetchShowList(page, catId);
        TestServer.waitFor(() -> mPage != null);
        List<String> out = new ArrayList<>();
        for (ShowHybridModel item : mPage.getShowHybridModels()) {
            out.add(item.getType() == 1 ? item.getData().title : "ad");
        }
        return out;
    }

    @Test
    public void pagesOfACategoryComeWithAnAdAfterTheFirstOrSecondShowAndAnotherFiveOrSixShowsLater() {
        List<String> first = fetch(1, 1);
        assertEquals(1, mPage.getShowListModel().hasNext);
        int ad = first.indexOf("ad");
        int next = first.lastIndexOf("ad");
        assertTrue(first.toString(), (ad == 2 || ad == 3) && (next - ad == 6 || next - ad == 7));
        first.remove(next);
        first.remove(ad);
        assertEquals(FIRST_PAGE, first.toString());
        assertEquals("[湖面月光]", fetch(2, 1).toString());
        assertEquals(0, mPage.getShowListModel().hasNext);
    }

    @Test
    public void vipPagesHaveNoAds() {
        VIP.sIsVip = true;
        assertEquals(FIRST_PAGE, fetch(1, 1).toString());
    }

    @Test
    public void theCollectionListsLikedShowsWithoutAds() {
        ShowListSourceManager.getInstance().changeLikeState(201, true).toBlocking().first();
        assertEquals("[跳舞的猫]", fetch(1, -2).toString());
    }
}

package com.daltedex.smartdialer.v6.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.lottery.TestServer;
import com.daltedex.smartdialer.v6.ringtone.litePlayer.LiteMusicService;
import com.elrobex.night.R;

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

/** A ring category page opened with the category the explore tab hands on, listing its rings from the server. */
@RunWith(RobolectricTestRunner.class)
public class SingleChannelPageTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        // Android hands a bound client the service's binder; Robolectric is told which one.
        Application app = RuntimeEnvironment.getApplication();
        LiteMusicService service = Robolectric.buildService(LiteMusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LiteMusicService.class),
                service.onBind(new Intent(app, LiteMusicService.class)));
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    private static SingleChannelPage open(int category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChannelPage.class)
                .putExtra(WarehouseFragment.CATEGORY, WarehouseFragment.CategoryIdHelper.IdsMap.get(category));
        return Robolectric.buildActivity(SingleChannelPage.class, intent).setup().get();
    }

    @Test
    public void categoryPageListsTheCategorysRings() {
        SingleChannelPage page = open(3);

        RecyclerView list = page.findViewById(R.id.ring_list);
        TestServer.waitFor(() -> texts(list).contains("钢琴小品"));
        List<String> texts = texts(list);
        assertTrue(texts.contains("清晨鸟鸣"));
        assertTrue(texts.contains("海浪"));
        assertTrue(!texts.contains("叮咚"));
    }

    @Test
    public void categoryWithoutRingsShowsTheNoDataPage() {
        SingleChannelPage page = open(15);
        View noData = page.findViewById(R.id.no_data);
        TestServer.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        // answered (a failed request hides the list), with nothing in it
        assertEquals(View.VISIBLE, page.findViewById(R.id.ring_list).getVisibility());
        assertTrue(texts(page.findViewById(R.id.ring_list)).isEmpty());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

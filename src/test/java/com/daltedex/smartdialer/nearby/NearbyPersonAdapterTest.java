package com.daltedex.smartdialer.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.TestServer;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModule;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyPerson;
import com.elrobex.night.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyPersonAdapterTest {
    private AppServer mServer;
    private NearbyPersonsActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        PrefEssentialUtil.setKey("account_user_id", "u1");
        PrefUtil.setKey("websearch_loc_latitude", "30.27");
        PrefUtil.setKey("websearch_loc_longitude", "120.15");
        profile(null);
    }

    @After
    public void tearDown() {
        profile(null);
        TestServer.stop(mServer);
    }

    private static void profile(String nickname) {
        UserMetaInfo info = UserMetaInfoManager.getInst().getUserMetaInfoByUserId("u1");
        info.userNickname = nickname;
        info.userAvatarPath = nickname == null ? null : "/sdcard/a.jpg";
        info.userGender = nickname == null ? null : "女";
    }

    private static NearbyPerson person(String id, int praiseCount) {
        NearbyPerson person = new NearbyPerson();
        person.userId = id;
        person.nickName = "n" + id;
        person.gender = "男";
        person.praiseCount = praiseCount;
        person.canBePraise = 1;
        return person;
    }

    private static NearbyModule module(String name, String type, NearbyPerson... persons) {
        NearbyModule module = new NearbyModule();
        module.name = name;
        module.type = type;
        module.title = name;
        module.userList = new ArrayList<>(Arrays.asList(persons));
        return module;
    }

    /** The nearby page as its fetch hands it the blocks; returns the list, laid out. */
    private RecyclerView show(List<NearbyModule> modules) {
        mActivity = Robolectric.buildActivity(NearbyPersonsActivity.class, NearbyPersonsActivity.getStartIntent(1)).setup().get();
        // The stand-in serves no nearby path: the fetch ends on the error page first.
        String error = mActivity.getString(com.daltedex.dialer.base.baseutil.R.string.base_error_page_hint);
        TestServer.waitFor(() -> {
            ViewGroup container = mActivity.findViewById(R.id.act_nearby_persons_container);
            View page = container.getChildCount() > 0 && container.getChildAt(0) instanceof ViewGroup
                    ? ((ViewGroup) container.getChildAt(0)).getChildAt(0) : null;
            return page instanceof TextView && error.equals(((TextView) page).getText().toString());
        });
        mActivity.changeToPageNormal(false, modules);
        TestServer.waitFor(() -> list() != null);
        RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private RecyclerView list() {
        ViewGroup container = mActivity.findViewById(R.id.act_nearby_persons_container);
        return container.getChildCount() > 0 && container.getChildAt(0) instanceof RecyclerView
                ? (RecyclerView) container.getChildAt(0) : null;
    }

    /**
     * The page's blocks become rows by kind: a three-people block, a list block's title and
     * its people, the banners, the like summary, and a closing row that says there is no more.
     */
    @Test
    public void blocksBecomeRowsByKind() {
        // A banner's picture would be sized through DimentionUtil, which stops at a hidden service
        // name: the block comes without pictures.
        NearbyModule banners = module("banner_diversion", null);
        banners.banners = new ArrayList<>();
        NearbyModule praise = module("praise", null, person("p1", 0));
        praise.praiseCount = 7;
        RecyclerView list = show(Arrays.asList(module("sincere", null, person("a", 0), person("b", 3)),
                module("nearby", "list", person("c", 0), person("d", 0)), banners, praise));

        int[] expected = {R.id.holder_nearby_module_item1, R.id.holder_nearby_divider_name,
                R.id.holder_nearby_person_item_nickname, R.id.holder_nearby_person_item_nickname,
                R.id.holder_nearby_banner_diversion_image1, R.id.holder_nearby_praise_text, R.id.holder_load_more_nearby_hint};
        assertEquals(expected.length, list.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            assertNotNull(row(list, i).findViewById(expected[i]));
        }
        assertEquals("banner_diversion", text(list, 4, R.id.holder_nearby_banner_diversion_name));
        View sincere = row(list, 0);
        assertEquals(View.VISIBLE, sincere.findViewById(R.id.holder_nearby_module_item2).getVisibility());
        assertEquals(View.INVISIBLE, sincere.findViewById(R.id.holder_nearby_module_item3).getVisibility());
        assertEquals("nc", text(list, 2, R.id.holder_nearby_person_item_nickname));
        assertEquals(mActivity.getString(R.string.nearby_receive_flower, 7), text(list, 5, R.id.holder_nearby_praise_text));
        assertEquals("咫尺不相见，实与千里同", text(list, 6, R.id.holder_load_more_nearby_hint));
    }

    private static View row(RecyclerView list, int position) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + position);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * A praise counts once: the first tap adds one and turns the row pink, the next only says it
     * was done; a person greeted today has no "hi" button.
     */
    @Test
    public void praiseCountsOnceAndGreetedTodayHidesHi() throws Exception {
        profile("me");
        NearbyManager.getInst().recordOccurrence("d", "send_hi");
        RecyclerView list = show(Arrays.asList(module("nearby", "list", person("c", 2), person("d", 0))));
        TestServer.waitFor(() -> row(list, 2)
                .findViewById(R.id.holder_nearby_person_item_hi).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(list, 1)
                .findViewById(R.id.holder_nearby_person_item_hi).getVisibility());

        Thread.sleep(350);
        row(list, 1).findViewById(R.id.holder_nearby_person_item_praise).performClick();
        assertEquals("3", text(list, 1, R.id.holder_nearby_person_item_praise));
        assertEquals(mActivity.getResources().getColor(R.color.pink_400), ((TextView) row(list, 1).findViewById(R.id.holder_nearby_person_item_praise)).getCurrentTextColor());

        Thread.sleep(350);
        row(list, 1).findViewById(R.id.holder_nearby_person_item_praise).performClick();
        assertEquals("3", text(list, 1, R.id.holder_nearby_person_item_praise));
        assertEquals(mActivity.getString(R.string.nearby_support_toast_text), ShadowToast.getTextOfLatestToast());
    }

    /** Without a complete profile a praise asks for one first and counts nothing. */
    @Test
    public void praiseWithoutProfileAsksForIt() throws Exception {
        RecyclerView list = show(Arrays.asList(module("sincere", null, person("a", 0))));
        Thread.sleep(350);
        mActivity.getSupportFragmentManager().executePendingTransactions();
        View row = row(list, 0);
        row.findViewById(R.id.holder_nearby_module_item1_praise_container).performClick();
        TestServer.waitFor(() -> mActivity.getSupportFragmentManager()
                .findFragmentByTag(CompleteProfileHintDialogFragment.class.getSimpleName()) != null);
        assertEquals(View.GONE, row.findViewById(R.id.holder_nearby_module_item1_praise).getVisibility());
    }

    /** A block's refresh swaps in the people of the block of the same name only. */
    @Test
    public void refreshSwapsThePeopleOfThatBlock() {
        RecyclerView list = show(Arrays.asList(module("nearby", "list", person("c", 0)), module("other", "list", person("e", 0))));
        NearbyPersonAdapter adapter = (NearbyPersonAdapter) list.getAdapter();
        adapter.refreshModule(module("nearby", null, person("x", 0), person("y", 0)));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        assertEquals(6, adapter.getItemCount());
        assertEquals("nx", text(list, 1, R.id.holder_nearby_person_item_nickname));
        assertEquals("ny", text(list, 2, R.id.holder_nearby_person_item_nickname));
        assertEquals("ne", text(list, 4, R.id.holder_nearby_person_item_nickname));
    }
}

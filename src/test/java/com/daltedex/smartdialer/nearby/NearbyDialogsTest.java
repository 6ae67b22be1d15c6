package com.daltedex.smartdialer.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.dialer.base.AppUtils;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.TestServer;
import com.daltedex.smartdialer.pay.withdraw.WithdrawActivityTest;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyPerson;
import com.elrobex.night.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.DateFormat;
import java.util.Date;

import pl.droidsonroids.gif.GifDrawable;

@RunWith(RobolectricTestRunner.class)
public class NearbyDialogsTest {

    /** The dialogs' clicks go through the app's fast-click guard, whose last click outlives a test. */
    @Before
    public void noRecentClick() {
        ReflectionHelpers.setStaticField(AppUtils.class, "sLastClickTime", 0L);
    }

    private static NearbyPerson person(String gender) {
        NearbyPerson person = new NearbyPerson();
        person.userId = "p1";
        person.nickName = "小明";
        person.gender = gender;
        return person;
    }

    /** Shown on the nearby people page as its rows' greeting buttons show it. */
    private static <T extends DialogFragment> T show(T dialog) {
        PrefEssentialUtil.setKey("account_user_id", "u1");
        NearbyPersonsActivity activity = Robolectric.buildActivity(NearbyPersonsActivity.class,
                NearbyPersonsActivity.getStartIntent(1)).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(dialog, dialog.getClass().getSimpleName()).commitAllowingStateLoss();
        return dialog;
    }

    /**
     * Leave a message: the dialog shows the person with the hint for her; sending opens the chat
     * (the chat SDK stand-in shows no panel, the entrance is kept), notes today's greeting and closes.
     */
    @Test
    public void leaveMessageSendsHiAndCloses() {
        LeaveMessageDialogFragment dialog = show(LeaveMessageDialogFragment.newInstance(person("female")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", ((TextView) dialog.getView().findViewById(R.id.frag_leave_message_nickname)).getText().toString());
        assertEquals("跟她打个招呼吧", ((EditText) dialog.getView().findViewById(R.id.frag_leave_message_edit)).getHint().toString());
        assertTrue(((ImageView) dialog.getView().findViewById(R.id.frag_leave_message_hello)).getDrawable() instanceof GifDrawable);
        assertEquals("female", UserMetaInfoManager.getInst().getUserMetaInfoByUserId("p1").userGender);

        dialog.getView().findViewById(R.id.frag_leave_message_send).performClick();
        assertEquals(8, PrefUtil.getKeyInt("chat_user_source_p1", 0));
        String today = DateFormat.getDateInstance().format(new Date());
        TestServer.waitFor(() -> today.equals(PrefUtil.getKeyString("nearby_persons_occurrence_p1", null)));
        TestServer.waitFor(() -> !dialog.isAdded());
    }

    /**
     * Sincere select: the dialog shows the person and the title for him, then stops when it sizes
     * its window: DimentionUtil asks for the window service by a hidden name.
     */
    @Test
    public void sincereSelectShowsThePersonThenStopsAtItsWindowSize() {
        SincereSelectDialogFragment dialog = show(SincereSelectDialogFragment.newInstance(person("male")));
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail();
        } catch (LinkageError e) {
            assertTrue(WithdrawActivityTest.stoppedAtDimentionUtil(e));
        }
        assertEquals("想和他怎么聊？", ((TextView) dialog.getView().findViewById(R.id.frag_sincere_select_title)).getText().toString());
        assertEquals("小明", ((TextView) dialog.getView().findViewById(R.id.frag_sincere_select_nickname)).getText().toString());
        assertFalse(PrefUtil.getKeyInt("chat_user_source_p1", 0) == 8);
    }

    /**
     * Sincere match (nothing opens it; shown as the page's other dialogs are): it shows the
     * user's own avatar and counts the seconds of matching, but stops when it sizes its window:
     * DimentionUtil asks for the window service by a hidden name. Cancelling while matching closes it.
     */
    @Test
    public void sincereMatchCountsMatchingSecondsThenStopsAtItsWindowSize() {
        SincereMatchDialogFragment dialog = show(SincereMatchDialogFragment.newInstance());
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail();
        } catch (LinkageError e) {
            assertTrue(WithdrawActivityTest.stoppedAtDimentionUtil(e));
        }
        View root = dialog.getView();
        ImageView me = (ImageView) root.findViewById(R.id.frag_sincere_match_me_headview);
        TextView text = (TextView) root.findViewById(R.id.frag_sincere_matching_text);
        TestServer.waitFor(() -> me.getDrawable() != null && "正在为你匹配… 2秒".equals(text.getText().toString()));
        assertEquals(View.GONE, root.findViewById(R.id.frag_sincere_match_other_headview).getVisibility());

        root.findViewById(R.id.frag_sincere_match_button).performClick();
        TestServer.waitFor(() -> !dialog.isAdded());
    }
}

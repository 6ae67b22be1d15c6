package com.daltedex.smartdialer.v6.invitepackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.daltedex.lottery.TestServer;
import com.elrobex.night.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import rx.Subscription;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class InvitePackageDialogFragmentTest {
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
     * The new user's package opens on its cover; a tap asks for the rewards, and as the server
     * stand-in doesn't serve them the dialog stays on the cover, which can be tapped again.
     */
    @Test
    public void newUserCoverStaysWhenTheRewardsCannotBeLoaded() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InvitePackageDialogFragment dialog = InvitePackageDialogFragment.getInstance(true);
        dialog.show(activity.getSupportFragmentManager(), "invite");
        ShadowLooper.idleMainLooper();

        View root = dialog.getView();
        TextView content = root.findViewById(R.id.cover_content_tv);
        assertEquals(activity.getString(R.string.launch_reward_content, "新用户"), content.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.reward_result_ll).getVisibility());

        View cover = root.findViewById(R.id.cover_iv);
        cover.performClick();
        TestServer.waitFor(() -> requestEnded(dialog));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.reward_check_tv).getVisibility());
        assertTrue(cover.hasOnClickListeners());
    }

    private static boolean requestEnded(InvitePackageDialogFragment dialog) {
        try {
            Field field = InvitePackageDialogFragment.class.getDeclaredField("mSubscription");
            field.setAccessible(true);
            return ((Subscription) field.get(dialog)).isUnsubscribed();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

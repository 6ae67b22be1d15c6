package com.daltedex.smartdialer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.lottery.TestServer;
import com.daltedex.smartdialer.v6.TPDStartupActivity;
import com.elrobex.night.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CompleteProfileActivityTest {
    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrefEssentialUtil.setKey("account_user_id", "u1");
        UserMetaInfo info = UserMetaInfoManager.getInst().getUserMetaInfoByUserId("u1");
        info.userGender = null;
        info.agegroup = null;
        info.hometownAllSee = null;
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    private CompleteProfileActivity start(String avatar, String nickname) {
        UserMetaInfo info = UserMetaInfoManager.getInst().getUserMetaInfoByUserId("u1");
        info.userAvatarPath = avatar;
        info.userNickname = nickname;
        return Robolectric.buildActivity(CompleteProfileActivity.class, CompleteProfileActivity.getStartIntent()).setup().get();
    }

    /**
     * A user with an avatar and no nickname gets step one; a chosen name leads to step two,
     * and its answers finish the page into the startup screen.
     */
    @Test
    public void stepOneThenStepTwoThenStartup() {
        CompleteProfileActivity activity = start("/sdcard/avatar.jpg", null);
        TestServer.waitFor(() -> activity.findViewById(R.id.frag_complete_profile_step_one_edit) != null);

        EditText name = activity.findViewById(R.id.frag_complete_profile_step_one_edit);
        assertFalse(activity.findViewById(R.id.frag_complete_profile_step_one_ensure).isEnabled());
        name.setText("小明");
        assertTrue(activity.findViewById(R.id.frag_complete_profile_step_one_ensure).isEnabled());
        activity.findViewById(R.id.frag_complete_profile_step_one_ensure).performClick();
        TestServer.waitFor(() -> activity.findViewById(R.id.frag_complete_profile_step_two_gender) != null);
        assertEquals("小明", UserMetaInfoManager.getInst().getUserMetaInfoByUserId("u1").userNickname);

        ((RadioGroup) activity.findViewById(R.id.frag_complete_profile_step_two_gender)).check(R.id.frag_complete_profile_step_two_female);
        ((EditText) activity.findViewById(R.id.frag_complete_profile_step_two_age_group)).setText("90后");
        ((EditText) activity.findViewById(R.id.frag_complete_profile_step_two_hometown)).setText("杭州");
        activity.findViewById(R.id.frag_complete_profile_step_two_ensure).performClick();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TPDStartupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("female", UserMetaInfoManager.getInst().getUserMetaInfoByUserId("u1").userGender);
    }

    /** Without an avatar the phone-number nickname counts as none: the box is empty and a name alone can't confirm. */
    @Test
    public void defaultNicknameIsNotOfferedAndAvatarIsNeeded() {
        CompleteProfileActivity activity = start(null, "13800000000");
        TestServer.waitFor(() -> activity.findViewById(R.id.frag_complete_profile_step_one_edit) != null);
        EditText name = activity.findViewById(R.id.frag_complete_profile_step_one_edit);
        assertEquals("", name.getText().toString());
        name.setText("小明");
        assertFalse(activity.findViewById(R.id.frag_complete_profile_step_one_ensure).isEnabled());
    }

    /** A complete profile goes straight on to the startup screen. */
    @Test
    public void completeProfileGoesToStartup() {
        UserMetaInfo info = UserMetaInfoManager.getInst().getUserMetaInfoByUserId("u1");
        info.userGender = "male";
        info.hometownAllSee = "杭州";
        CompleteProfileActivity activity = start("/sdcard/avatar.jpg", "小明");
        TestServer.waitFor(activity::isFinishing);
        assertEquals(TPDStartupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.daltedex.smartdialer.v6.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RtSettingActivityTest {

    /** The settings job: the recommendation switch starts on and turns off and on, kept; delete account opens its page. */
    @Test
    public void switchTogglesTheSettingAndDeleteAccountOpensItsPage() {
        TestAdapter.install();
        RtSettingActivity activity = Robolectric.buildActivity(RtSettingActivity.class).setup().get();
        View swtch = activity.findViewById(R.id.switch_img);
        assertTrue(swtch.isSelected());

        activity.findViewById(R.id.rl_setting_custome).performClick();
        assertFalse(swtch.isSelected());
        assertFalse(PrefUtil.getKeyBoolean(RtSettingActivity.CS_SETTING_CUSTOME_ENABLE, true));
        activity.findViewById(R.id.rl_setting_custome).performClick();
        assertTrue(swtch.isSelected());

        activity.findViewById(R.id.rl_setting_delete_account).performClick();
        assertEquals(CancelAccountActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

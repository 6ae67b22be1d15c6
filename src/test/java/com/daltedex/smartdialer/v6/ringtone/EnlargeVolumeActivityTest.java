package com.daltedex.smartdialer.v6.ringtone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;
import com.daltedex.smartdialer.v6.ringtone.bean.ShowRingModel;
import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The volume boost page as a ring row opens it. Without the ring permissions the boost button first asks for
 * them through the permission guide. (Past that, the page asks for its notification and audio services by hidden
 * names and gets none.)
 */
@RunWith(RobolectricTestRunner.class)
public class EnlargeVolumeActivityTest {

    @Test
    public void boostAsksForThePermissionsFirst() {
        TestAdapter.install();
        Activity row = Robolectric.buildActivity(Activity.class).setup().get();
        ShowRingModel.ResultBean.DataBean ring = new ShowRingModel.ResultBean.DataBean();
        ring.setName("海浪");
        ring.setUrl("media/silence.wav");
        EnlargeVolumeActivity.start(row, ring, EnlargeVolumeActivity.MODE_VOLUME_UP);
        Intent started = shadowOf(row).getNextStartedActivity();

        EnlargeVolumeActivity page = Robolectric.buildActivity(EnlargeVolumeActivity.class, started).setup().get();
        page.findViewById(R.id.enlarge).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.launch_request_permission).performClick();

        assertEquals(AccessibilityPermissionProcessHaiLaiDianActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}

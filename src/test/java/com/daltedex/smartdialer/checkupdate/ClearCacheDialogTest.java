package com.daltedex.smartdialer.checkupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClearCacheDialogTest {

    /** The clear-cache dialog: confirm opens the app's settings page; a closed screen shows no dialog. */
    @Test
    public void confirmOpensTheAppSettingsAndAClosedScreenShowsNothing() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ClearCacheDialog dialog = new ClearCacheDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("" + activity.getPackageName(), intent.getData().toString());

        dialog.dismiss();
        controller.pause().stop().destroy();
        ClearCacheDialog late = new ClearCacheDialog(activity);
        late.show();
        assertFalse(late.isShowing());
    }
}

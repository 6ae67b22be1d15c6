package com.daltedex.permission.accessibilitypermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.LinearLayout;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.permission.PermissionGuideHalfAutoActivity;
import com.daltedex.permission.R;
import com.daltedex.permission.handler.ConfigHandler;
import com.daltedex.permission.utils.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class EnterPermissionStartActivityTest {

    @Before
    public void setUp() {
        TestAdapter.install();
        // as TPApplication sets it up
        ConfigHandler.getInstance()
                .setAppName("App")
                .setToastDisplayName("toast")
                .setLockDisplayName("lock")
                .setPermissionList(Permission.TOAST, Permission.AUTO_BOOT, Permission.BACKGROUND_SHOW,
                        Permission.ALLOW_NOTI, Permission.BACKGROUND_PROTECT, Permission.LOCK_SCREEN_SHOW);
    }

    private static void setNotificationsEnabled(boolean enabled) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(enabled);
    }

    /** The wizard lists the app's permissions and leads on to their system pages. */
    @Test
    public void wizardListsThePermissionsAndStartsTheGuide() {
        Activity activity = Robolectric.buildActivity(EnterPermissionStartActivity.class).setup().get();

        LinearLayout list = activity.findViewById(R.id.permission_list);
        assertEquals(6, list.getChildCount());
        assertEquals("toast", ((AccessibilityListItemView) list.findViewById(R.id.permission_toast_id)).getPermissionTitle());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionGuideHalfAutoActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The permission process screen lists only what is still missing, and closes once nothing is. */
    @Test
    public void processScreenListsOnlyMissingPermissions() {
        ConfigHandler.getInstance().setPermissionList(Permission.TOAST, Permission.ALLOW_NOTI);
        ShadowSettings.setCanDrawOverlays(true);
        setNotificationsEnabled(false);

        ActivityController<AccessibilityPermissionProcessHaiLaiDianActivity> controller =
                Robolectric.buildActivity(AccessibilityPermissionProcessHaiLaiDianActivity.class).setup();
        LinearLayout list = controller.get().findViewById(R.id.permission_list);
        assertEquals(1, list.getChildCount());
        assertEquals(R.id.permission_allow_noti_id, list.getChildAt(0).getId());
        assertFalse(controller.get().isFinishing());

        setNotificationsEnabled(true);
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    /** The half-automatic guide opens each missing permission's page in turn; pages it can't check count once shown. */
    @Test
    public void guideOpensEachMissingPageInTurn() {
        ConfigHandler.getInstance().setPermissionList(Permission.TOAST, Permission.ALLOW_NOTI, Permission.AUTO_BOOT);
        ShadowSettings.setCanDrawOverlays(false);
        setNotificationsEnabled(true);

        PermissionGuideHalfAutoActivity guide = Robolectric.buildActivity(PermissionGuideHalfAutoActivity.class).setup().get();
        Intent first = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, first.getAction());
        shadowOf(guide).receiveResult(first, Activity.RESULT_CANCELED, null);
        Intent second = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, second.getAction());
        shadowOf(guide).receiveResult(second, Activity.RESULT_CANCELED, null);
        assertTrue(guide.isFinishing());

        // the overlay is still refused; the auto-boot page was shown
        ActivityController<AccessibilityPermissionProcessHaiLaiDianActivity> process =
                Robolectric.buildActivity(AccessibilityPermissionProcessHaiLaiDianActivity.class).setup();
        LinearLayout list = process.get().findViewById(R.id.permission_list);
        assertEquals(1, list.getChildCount());
        assertEquals(R.id.permission_toast_id, list.getChildAt(0).getId());
    }
}

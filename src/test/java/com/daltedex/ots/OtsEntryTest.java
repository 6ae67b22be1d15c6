package com.daltedex.ots;

import android.content.Intent;

import com.daltedex.ots.home.PopupWebViewRenameActivity;
import com.daltedex.ots.install.PopupInstallRenameActivity;
import com.daltedex.ots.present.PopupPresentRenameActivity;
import com.daltedex.ots.wakeup.PopupWakeupRenameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The entry opens the popup an event asks for, and none without access. */
@RunWith(RobolectricTestRunner.class)
public class OtsEntryTest {

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void unlockOpensTheWakeupPopupWhenTheControllerSaysSo() {
        TestOtsAdapter.install("", false);
        OtsEntry.startWakeup(true);
        assertEquals(PopupWakeupRenameActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unlockOpensThePresentPopupOtherwise() {
        TestOtsAdapter.install("present", false);
        OtsEntry.startWakeup(true);
        assertEquals(PopupPresentRenameActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void installOpensTheInstallPopupInANewTask() {
        TestOtsAdapter.install("", false);
        OtsEntry.startInstall("com.example.app", true, true);
        Intent intent = nextStarted();
        assertEquals(PopupInstallRenameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void homeKeyOpensTheWebPopupWhenNotShownToday() {
        TestOtsAdapter.install("", false);
        OtsEntry.startHomeOts(true);
        assertEquals(PopupWebViewRenameActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void noPopupWithoutAccess() {
        TestOtsAdapter.install("", false);
        OtsEntry.startWakeup(false);
        OtsEntry.startInstall("com.example.app", true, false);
        OtsEntry.startHomeOts(false);
        OtsEntry.startNetworkOts(false);
        assertNull(nextStarted());
    }
}

package com.daltedex.smartdialer.checkupdate;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.daltedex.smartdialer.retrofit.model.UpdatePolicyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The changed-policy notice. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdatePolicyDialogTest {

    /**
     * The notice's linked text is a hidden string that reads "": marking its two links fails while the dialog is
     * created, and show() swallows the failure, so the notice never shows.
     */
    @Test
    public void noticeStopsAtItsHiddenText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdatePolicyBean policy = new UpdatePolicyBean();
        policy.change_text = "changed";
        CheckUpdatePolicyDialog dialog = new CheckUpdatePolicyDialog(activity, policy);
        dialog.show();
        assertFalse(dialog.isShowing());
    }
}

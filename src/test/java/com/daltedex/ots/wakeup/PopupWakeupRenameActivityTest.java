package com.daltedex.ots.wakeup;

import android.view.ViewGroup;

import com.daltedex.ots.TestOtsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wake-up form: the unlock popup offers the news link; picking it opens our web page and closes the popup. */
@RunWith(RobolectricTestRunner.class)
public class PopupWakeupRenameActivityTest {

    @Test
    public void pickingTheNewsLinkOpensItInOurWebPage() {
        TestOtsAdapter adapter = TestOtsAdapter.install("", false);
        ActivityController<PopupWakeupRenameActivity> controller = Robolectric.buildActivity(PopupWakeupRenameActivity.class).setup();
        PopupWakeupRenameActivity activity = controller.get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        assertEquals(1, adapter.viewedLinks.size());
        assertEquals(WakeupConst.DEFAULT_NEWS_URL, adapter.viewedLinks.get(0));
        assertTrue(activity.isFinishing());
    }
}

package com.daltedex.smartdialer.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * S3: goTab brings the tab host to the front on a tab. (Creating the tab host stops at the ring
 * tab's list page, which measures through DimentionUtil; see the README.)
 */
@RunWith(RobolectricTestRunner.class)
public class TabHostTest {

    @Test
    public void goTabFromOutsideAnActivityOpensTheTabHostInANewTaskOnThatTab() {
        Application app = RuntimeEnvironment.getApplication();
        TPDTabActivity.goTab(app, TPDTabActivity.FRAGMENT_IDIOM);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TPDTabActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TPDTabActivity.FRAGMENT_IDIOM, intent.getIntExtra(TPDTabActivity.EXTRA_TAB, -1));
        int flags = intent.getFlags();
        assertTrue((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}

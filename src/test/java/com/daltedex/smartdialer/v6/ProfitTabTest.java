package com.daltedex.smartdialer.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfitTabTest {

    /**
     * The tab host opened on the personal tab (as goTab does) makes the profit tab the
     * current page, which builds its page through SkinManager.inflate; that asks for the
     * layout-inflater service by a hidden name and stops there (see the README).
     */
    @Test
    public void theProfitTabStopsAtTheHiddenInflaterService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TPDTabActivity.class)
                .putExtra(TPDTabActivity.EXTRA_TAB, TPDTabActivity.FRAGMENT_PERSONAL);
        try {
            Robolectric.buildActivity(TPDTabActivity.class, intent).setup();
            fail("the profit tab built its page");
        } catch (NullPointerException e) {
            assertEquals("onVisibleCreateView", e.getStackTrace()[3].getMethodName());
            assertEquals(TPDProfitFragment.class.getName(), e.getStackTrace()[3].getClassName());
        }
    }
}

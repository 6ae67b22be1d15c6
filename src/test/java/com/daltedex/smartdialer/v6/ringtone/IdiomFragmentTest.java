package com.daltedex.smartdialer.v6.ringtone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.module_idiomhero.crosswords.activity.CompeteActivity;
import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The idiom tab opens the compete (TianZi) game from its card. */
@RunWith(RobolectricTestRunner.class)
public class IdiomFragmentTest {

    @Test
    public void tianZiCardOpensTheCompeteGame() {
        TestAdapter.install();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IdiomFragment fragment = new IdiomFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.getView().findViewById(R.id.item_tianzi).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CompeteActivity.class.getName(), next.getComponent().getClassName());
    }
}

package com.daltedex.smartdialer.v6.ringtone.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.daltedex.dialer.base.baseutil.TestAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicCounterTest {

    /** Level unlocks: with no unlock levels from the server, listening never locks a ring and no level is above the first. */
    @Test
    public void withoutServerLevelsListeningNeverLocks() {
        TestAdapter.install();
        MusicCounter counter = new MusicCounter();
        for (int i = 0; i < 5; i++) {
            assertFalse(counter.isLocked());
            counter.increase("ring" + i);
        }
        assertFalse(counter.isLocked());
        assertEquals(1, counter.maxLevel());
    }
}

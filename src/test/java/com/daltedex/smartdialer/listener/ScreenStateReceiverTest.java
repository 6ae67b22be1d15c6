package com.daltedex.smartdialer.listener;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The screen state told to the balloon. */
@RunWith(RobolectricTestRunner.class)
public class ScreenStateReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent balloonAfter(String action) throws Exception {
        int before = shadowOf(app).getBroadcastIntents().size();
        app.sendBroadcast(new Intent(action));
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            for (int j = before; j < sent.size(); j++) {
                if (sent.get(j).getAction().startsWith("com.daltedex.smartdialer.balloon.")) {
                    return sent.get(j);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no balloon broadcast");
    }

    /** Screen on starts the balloon's task, screen off stops it; an unlock with no call asks it to scan. */
    @Test
    public void screenStateStartsAndStopsTheBalloonTask() throws Exception {
        assertTrue(balloonAfter(Intent.ACTION_SCREEN_ON).getBooleanExtra("extra_start_task", false));
        assertFalse(balloonAfter(Intent.ACTION_SCREEN_OFF).getBooleanExtra("extra_start_task", true));
        assertTrue(balloonAfter(Intent.ACTION_USER_PRESENT).getAction().endsWith(".scan"));
    }
}

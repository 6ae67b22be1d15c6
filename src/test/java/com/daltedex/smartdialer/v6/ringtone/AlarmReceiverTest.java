package com.daltedex.smartdialer.v6.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily lottery reminder. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    /** The alarm's broadcast hands the work on to CrontabService, which makes the lottery notification. */
    @Test
    public void alarmBroadcastStartsTheCrontabWork() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(CrontabService.class.getName(), work.getComponent().getClassName());
    }

    /** The alarm service is asked for by a hidden name, so there is no alarm manager to set the 08:00 alarm with. */
    @Test(expected = NullPointerException.class)
    public void setAlarmStopsAtTheHiddenAlarmServiceName() {
        assertNull(RuntimeEnvironment.getApplication().getSystemService(com.elrobex.night.b.a("")));
        AlarmReceiver.setAlarm(RuntimeEnvironment.getApplication());
    }
}

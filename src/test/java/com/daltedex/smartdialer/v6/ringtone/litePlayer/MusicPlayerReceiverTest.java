package com.daltedex.smartdialer.v6.ringtone.litePlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.v6.ringtone.bean.ShowRingModel;
import com.daltedex.usage.UsageRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The music notification's controls. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerReceiverTest {

    /**
     * A button of the notification (an explicit broadcast to MusicPlayerReceiver with the ring) reaches the
     * running player service and lets go of it. The button actions are hidden strings that all read "", so every button takes
     * the first branch, which only records the press.
     */
    @Test
    public void notificationButtonReachesThePlayerService() {
        Application app = RuntimeEnvironment.getApplication();
        LiteMusicService service = Robolectric.setupService(LiteMusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, LiteMusicService.class), service.onBind(null));
        ShowRingModel.ResultBean.DataBean ring = new ShowRingModel.ResultBean.DataBean();
        ring.setShow_id("r1");
        int before = UsageRecorder.getRecords().size();

        Intent button = new Intent(com.elrobex.night.b.a("")).setClass(app, MusicPlayerReceiver.class)
                .putExtra(com.elrobex.night.b.a(""), new Music(ring));
        app.sendBroadcast(button);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(UsageRecorder.getRecords().size() > before);
        UsageRecorder.Record last = UsageRecorder.getRecords().get(UsageRecorder.getRecords().size() - 1);
        assertEquals(StatRecorder.PATH_RINGTONE_PLAYER, last.path);
    }
}

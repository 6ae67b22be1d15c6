package com.daltedex.smartdialer.v6.ringtone.jiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.daltedex.smartdialer.v6.TPDTabActivity;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyJPushMessageReceiverTest {

    /** The push job: an opened push notification brings the tab screen to the front with the push's text. */
    @Test
    public void openedPushOpensTheTabScreenWithItsText() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "title";
        message.notificationContent = "content";

        new MyJPushMessageReceiver().onNotifyMessageOpened(app, message);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TPDTabActivity.class.getName(), started.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(flags, started.getFlags() & flags);
        // Both extras are keyed by hidden strings, which read as the same key: the content is the one kept.
        assertTrue(started.getExtras().containsKey(""));
        assertEquals("content", started.getStringExtra(""));
    }
}

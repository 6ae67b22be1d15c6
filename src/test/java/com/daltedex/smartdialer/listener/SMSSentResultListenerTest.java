package com.daltedex.smartdialer.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.SmsManager;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMSSentResultListenerTest {

    /** A sent SMS's result: OK says sent, any other code says it failed. */
    @Test
    public void toastTellsWhetherTheSmsWasSent() {
        TestAdapter.install();
        Context app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new SMSSentResultListener(), new IntentFilter(SMSSentResultListener.SMS_SENT_RESULT),
                Context.RECEIVER_NOT_EXPORTED);
        Intent result = new Intent(SMSSentResultListener.SMS_SENT_RESULT);

        app.sendOrderedBroadcast(result, null, null, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.sms_been_sent), ShadowToast.getTextOfLatestToast());

        app.sendOrderedBroadcast(result, null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.sms_send_fail), ShadowToast.getTextOfLatestToast());
    }
}

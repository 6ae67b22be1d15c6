/*
 * Shows a toast with the outcome of a sent SMS when the app's SMS_SENT_RESULT broadcast arrives,
 * judging only by the result code set on that broadcast.
 */
package com.daltedex.smartdialer.listener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.daltedex.dialer.base.ui.ToastUtil;
import com.elrobex.night.R;

public class SMSSentResultListener extends BroadcastReceiver {

	public static final String SMS_SENT_RESULT = "com.daltedex.smartdialer.SMS_SENT_RESULT";
	public SMSSentResultListener() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {


		if(intent.getAction().equals(SMS_SENT_RESULT))
		{

			// getResultCode returns the code set for the sent-SMS PendingIntent. Only RESULT_OK
			// counts as sent; every other code, such as a radio or no-service error, shows the
			// failure message.
			switch(getResultCode())
			{
			// sms send success.
			case Activity.RESULT_OK:
	            ToastUtil.showMessage(context, R.string.sms_been_sent, Toast.LENGTH_LONG);	
				break;
			//  sms send failed.	
			default:
				ToastUtil.showMessage(context, R.string.sms_send_fail, Toast.LENGTH_LONG);				
				break;
			}
		}

	}

}

package com.daltedex.lottery.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.daltedex.lottery.R;

/**
 * Asks before the check-in reminder is turned off: "turn off" (img_close_notice) or "keep it"
 * (img_cancel); either closes the dialog and goes to the listener.
 */
public class DisableCalenderNoticeDialog extends CustomDialog {

    public DisableCalenderNoticeDialog(Context context, View.OnClickListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_disable_calender_notice, null), 280);
        setCancelable(false);
        View.OnClickListener click = v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        };
        findViewById(R.id.img_close_notice).setOnClickListener(click);
        findViewById(R.id.img_cancel).setOnClickListener(click);
    }
}

package com.daltedex.lottery.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltedex.lottery.R;

/**
 * Asks before leaving the feedback page: "leave" runs the listener, "stay" closes the dialog.
 */
public class FeedbackExitDialog extends CustomDialog {

    public FeedbackExitDialog(Context context, String content, View.OnClickListener exitListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_feedback_exit, null), 280);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            if (exitListener != null) {
                exitListener.onClick(v);
            }
        });
    }
}

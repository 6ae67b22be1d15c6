package com.daltedex.lottery.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltedex.lottery.R;

/**
 * Shown when the user leaves the lottery page with a draw taken for them: the award won. Both of its
 * buttons close it and are handed to the listener.
 */
public class ExitLotteryDialogEz extends CustomDialog {

    public ExitLotteryDialogEz(float award, Context context, View.OnClickListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_exit_lottery, null), 280);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_award)).setText(context.getString(R.string.lottery_exit_award, award));
        View.OnClickListener click = v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        };
        findViewById(R.id.img_close).setOnClickListener(click);
        findViewById(R.id.tv_ok).setOnClickListener(click);
    }
}

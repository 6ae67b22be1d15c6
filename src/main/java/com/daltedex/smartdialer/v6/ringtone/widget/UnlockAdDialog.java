package com.daltedex.smartdialer.v6.ringtone.widget;

import com.daltedex.lottery.dialog.CustomDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.smartdialer.usage.StatRecorder;
import com.elrobex.night.R;
import com.elrobex.night.b;

public class UnlockAdDialog extends CustomDialog {
    public UnlockAdDialog(Context context, String content, String ok, final View.OnClickListener clickListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.layout_unlock_ad_dialog, null), 280);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                StatRecorder.record(b.a(""), Integer.valueOf(1));
            }
        });

        ((TextView) findViewById(R.id.tv_content)).setText(content);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.tv_ok)).setText(ok);
        ((ViewGroup) findViewById(com.daltedex.lottery.R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}

package com.daltedex.lottery.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.lottery.R;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.elrobex.night.b;

public class LotteryTitleDialog extends CustomDialog {

    public LotteryTitleDialog(Context context, String title, String content) {
        super(context, LayoutInflater.from(context).inflate(R.layout.frag_dialog_frag_lack, null), 280);
        setCanceledOnTouchOutside(true);

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);

        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LotteryStatRecorder.record(b.a(""), 1);
                dismiss();
            }
        });
    }
}

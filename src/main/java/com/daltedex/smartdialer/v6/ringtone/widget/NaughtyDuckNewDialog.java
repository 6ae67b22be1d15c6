package com.daltedex.smartdialer.v6.ringtone.widget;

import com.daltedex.lottery.dialog.CustomDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Map;

/**
 * 顽皮鸭 弹窗
 */

public class NaughtyDuckNewDialog extends CustomDialog {

    private String TAG = b.a("");
    private Context context;
    private int mSource;

    public NaughtyDuckNewDialog(Context context,
                                View.OnClickListener listener, int source) {
        super(context, LayoutInflater.from(context).inflate(R.layout.naughty_duck_grant_new_dialog_ez, null), 360);
        this.context = context;
        this.mSource = source;
        setCanceledOnTouchOutside(false);

        final TextView tvGoing = findViewById(R.id.tv_goingto_lottery);

        TLog.i(NaughtyDuckNewDialog.class, b.a(""));
        tvGoing.setVisibility(View.VISIBLE);
        tvGoing.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onClick(tvGoing);
                dismiss();

                Map<String, Object> map = new HashMap<>();
                map.put(b.a(""), mSource);
                LotteryStatRecorder.recordEvent(b.a(""), map);
            }
        }, 3200);
    }

    @Override
    public void onBackPressed() {

    }
}

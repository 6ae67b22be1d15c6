package com.daltedex.module_callershow.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.module_callershow.call.DefaultCallManager;

/**
 * In-call dial pad: each key plays its DTMF tone on the bound call.
 */
public class CallSubNumView extends LinearLayout implements View.OnClickListener {

    private static final String KEYS = "123456789*0#";

    private String mCallId;

    public CallSubNumView(Context context) {
        this(context, null);
    }

    public CallSubNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int i = 0; i < 3; i++) {
                TextView key = new TextView(context);
                key.setText(String.valueOf(KEYS.charAt(row * 3 + i)));
                key.setGravity(Gravity.CENTER);
                key.setTextSize(28);
                key.setTextColor(0xffffffff);
                key.setOnClickListener(this);
                line.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void setCallId(String callId) {
        mCallId = callId;
    }

    @Override
    public void onClick(View v) {
        DefaultCallManager.getInst().playNumberTone(mCallId, ((TextView) v).getText().charAt(0));
    }
}

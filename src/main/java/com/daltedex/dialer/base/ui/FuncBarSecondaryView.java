package com.daltedex.dialer.base.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.R;

/** A screen's title bar: a back button (id funcbar_back, which goes back by default) and the title. */
public class FuncBarSecondaryView extends LinearLayout {
    private final TextView mTitle;

    public FuncBarSecondaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setId(R.id.funcbar_back);
        back.setText(R.string.base_funcbar_back);
        int padding = DimentionUtil.dp2px(12);
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        addView(back);
        mTitle = new TextView(context);
        addView(mTitle);
    }

    public void setTitleString(String title) {
        mTitle.setText(title);
    }
}

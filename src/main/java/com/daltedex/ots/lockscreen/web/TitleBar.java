package com.daltedex.ots.lockscreen.web;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.module_ots.R;

/**
 * The browser's head: back, the page title and close (shown once the page can go back).
 */
class TitleBar {
    final TextView buttonBack;
    final TextView buttonClose;
    private final TextView mTitle;

    TitleBar(ViewGroup head) {
        Context context = head.getContext();
        buttonBack = button(context, R.string.ots_back);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTitle.setSingleLine(true);
        buttonClose = button(context, R.string.ots_close);
        buttonClose.setVisibility(TextView.GONE);
        head.addView(buttonBack, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        head.addView(buttonClose, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        head.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private static TextView button(Context context, int text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    void setTitle(CharSequence title) {
        mTitle.setText(title);
    }
}

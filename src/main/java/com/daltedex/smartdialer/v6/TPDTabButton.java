package com.daltedex.smartdialer.v6;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrobex.night.R;

/**
 * A button of TPDTabActivity's tab bar: the tab's title, and a red dot badge in the corner that
 * TabButtonUtils fills.
 */
public class TPDTabButton extends RelativeLayout {

    public TextView title;
    public TextView redDot;

    public TPDTabButton(Context context, CharSequence text) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tpd_tab_button, this, true);
        title = (TextView) findViewById(R.id.tab_title);
        redDot = (TextView) findViewById(R.id.tab_red_dot);
        title.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        title.setSelected(selected);
    }
}

/*
 * Supplies a guide component whose view is an ImageView showing the contact tab guide drawable. It
 * returns fixed anchor, fit-position and x/y offset values to whatever code places Component
 * views.
 */
package com.daltedex.smartdialer.guide.guideView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elrobex.night.R;

public class ContactTabGuideCompont implements Component {

    @Override
    public View getView(LayoutInflater inflate) {
        final ImageView view = new ImageView(inflate.getContext());
        view.setImageResource(R.drawable.contact_tab_guide_view);
        return view;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return -61;
    }

    @Override
    public int getYOffset() {
        return -35;
    }
}

package com.daltedex.smartdialer.nearby.holder;

import android.view.View;
import android.widget.TextView;

import com.elrobex.night.R;

/** The top row of the likes list: how many likes in all. */
public class HolderNearbyLikeTotalPraise extends HolderBase<Integer> {
    private final TextView mCount;

    public HolderNearbyLikeTotalPraise(View itemView) {
        super(itemView);
        mCount = (TextView) itemView.findViewById(R.id.holder_nearby_like_total_praise_count);
    }

    @Override
    public void bindHolder(Integer praiseCount) {
        mCount.setText(itemView.getResources().getString(R.string.nearby_like_total_praise, praiseCount));
    }
}

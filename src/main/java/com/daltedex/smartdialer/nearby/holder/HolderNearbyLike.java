package com.daltedex.smartdialer.nearby.holder;

import android.view.View;
import android.widget.TextView;

import com.daltedex.smartdialer.retrofit.model.nearby.LikePerson;
import com.elrobex.night.R;

/** A row of the likes list: who liked, and when. */
public class HolderNearbyLike extends HolderBase<LikePerson> {
    private final TextView mName;
    private final TextView mTime;

    public HolderNearbyLike(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.holder_nearby_like_name);
        mTime = (TextView) itemView.findViewById(R.id.holder_nearby_like_time);
    }

    @Override
    public void bindHolder(LikePerson item, Object adapter, Object isSelf) {
        mName.setText(item.nickName);
        mTime.setText(item.time);
    }
}

package com.daltedex.smartdialer.nearby.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModule;
import com.elrobex.night.R;

/**
 * Binds a module's icon URL and title into a divider row; the module must be non-null because both
 * fields are read without a check.
 */
public class HolderNearbyDivider extends HolderBase<NearbyModule> {

    private final ImageView mIcon;
    private final TextView mName;

    public HolderNearbyDivider(View itemView) {
        super(itemView);
        mIcon = (ImageView) itemView.findViewById(R.id.holder_nearby_divider_icon);
        mName = (TextView) itemView.findViewById(R.id.holder_nearby_divider_name);
    }

    @Override
    public void bindHolder(NearbyModule module) {
        super.bindHolder(module);
        Glide.with(itemView.getContext()).load(module.iconUrl).into(mIcon);
        mName.setText(module.title);
    }
}
